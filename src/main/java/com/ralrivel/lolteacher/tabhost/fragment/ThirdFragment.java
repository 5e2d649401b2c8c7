package com.ralrivel.lolteacher.tabhost.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.tabhost.adapter.MessageListViewAdapter;

/**
 * Message tab; it sets the title and hides the back button, and nothing loads data into the list.
 */
public class ThirdFragment extends Fragment {
	//消息模块ListView
	private ListView list;
	//消息模块ListView的adapter
	private MessageListViewAdapter adapter;
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment3, null);
        //设置标题
        TextView title = (TextView) view.findViewById(R.id.activity_title_text);
        title.setText("消息");
		//隐藏回退按钮
		ImageView back = (ImageView) view.findViewById(R.id.activity_title_back);
		back.setVisibility(View.GONE);
        //初始化消息ListView
        list = (ListView) view.findViewById(R.id.fragment_message_listView);
        //初始化数据
        initDate();
		return view;
        
    }
    
    
    /**
     * This method is empty, so the message list stays without an adapter.
     */
    private void initDate(){
    }
    
    
  
    
    
}
