/*
 * Shows the message tab. onCreateView sets the title, hides the back button, finds the ListView
 * and posts the signed message-group request. When the reply comes back, the callback builds a
 * MessageListViewAdapter from the group list and sets it. The update is skipped if the fragment
 * has lost its activity or its view by then.
 */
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
import com.ralrivel.lolteacher.http.ResponseWrapper;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.http.XHttpCallbackAdapter;
import com.ralrivel.lolteacher.tabhost.adapter.MessageListViewAdapter;
import com.ralrivel.lolteacher.tabhost.data.MessageList;

import org.xutils.x;

/**
 * Message tab; it sets the title, hides the back button and lists the teacher's message groups.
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
     * Posts a signed request for the teacher's message groups; the adapter is set when the reply
     * holds a list.
     */
    private void initDate(){
    	SimpleRequestParams params = new SimpleRequestParams("mobile/instantmessaging/getGroupList.do");
    	params.signature();
    	x.http().post(params, new XHttpCallbackAdapter<MessageList>(){
			@Override
			public void onSuccess(ResponseWrapper<MessageList> result) {
				super.onSuccess(result);
				// The reply can arrive after the user has left the tab. With no activity there is
				// no Context for the adapter, and with no view the ListView belongs to a destroyed
				// layout, so the callback returns without touching either.
				if(getActivity()==null || getView()==null){
					return;
				}
				// A null group list leaves the ListView without a new adapter. An empty list still
				// gets an adapter, which shows no rows.
				if(result.getT().getGroupList()!=null){
					adapter = new MessageListViewAdapter(getActivity(),result.getT().getGroupList());
					list.setAdapter(adapter);
				}
			}
    	});
    }
    
    
  
    
    
}
