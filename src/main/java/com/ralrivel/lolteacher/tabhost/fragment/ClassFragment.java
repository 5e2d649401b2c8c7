/*
 * Shows the teaching-class tab. onCreateView sets the title, hides the back button, finds the
 * ListView and then posts the class-list request. The reply arrives in a callback that fills the
 * list with a ClassListViewAdapter, or shows a toast when no classes come back. onAttach has to
 * run before onCreateView, because the loading dialog and the adapter both use the activity it
 * stores.
 */
package com.ralrivel.lolteacher.tabhost.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.TeacherKlass;
import com.ralrivel.lolteacher.http.ResponseWrapper;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.http.XHttpCallbackAdapter;
import com.ralrivel.lolteacher.tabhost.adapter.ClassListViewAdapter;
import com.ralrivel.lolteacher.tabhost.data.TeacherKlassVo;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.Toast;

import org.xutils.x;

import java.util.List;

public class ClassFragment extends Fragment {

	//班级ListView
	ListView list;
    protected Activity mActivity;
	//班级ListView的adapter
	ClassListViewAdapter adapter;
	
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; any other Context type throws
        // ClassCastException here.
        this.mActivity = (Activity) context;
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, null);
        //设置标题
        TextView title = (TextView) view.findViewById(R.id.activity_title_text);
        title.setText("教学班级");
		//隐藏回退按钮
		ImageView back = (ImageView) view.findViewById(R.id.activity_title_back);
		back.setVisibility(View.GONE);
        //初始化获取班级ListView
        list = (ListView) view.findViewById(R.id.fragment_class_listView);
        //初始化数据
        initDate();
		return view;
        
    }
    
    
    private void initDate(){
    	SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/klass/findKlassList.do");
    	params.signature();
    	// The loading dialog is shown on the stored activity before the request is posted.
    	LoadingDialog.show(mActivity);
    	x.http().post(params, new XHttpCallbackAdapter<TeacherKlassVo>(){
			@Override
			public void onSuccess(ResponseWrapper<TeacherKlassVo> result) {
				super.onSuccess(result);
				List<TeacherKlass> tkList = result.getT().getTeacherKlassList();
				// A null list and an empty list end in the same toast. In either case the ListView
				// keeps whatever adapter it already had.
				if(tkList==null){
					Toast.makeToast("无班级信息");
				}else if(tkList.isEmpty()){
					Toast.makeToast("无班级信息");
				}else{
					adapter = new ClassListViewAdapter(mActivity,result.getT().getTeacherKlassList());
					list.setAdapter(adapter);
				}
			}
    	});
    }
    
    
  
    
    
}
