/*
 * Shows the "mine" tab: a header with the user's photo, name, score and project, plus four rows
 * that open the my-data, settings, teaching-class and change-version activities. onCreateView
 * finds the views and wires the click listeners. onStart loads the photo and onResume fills the
 * text, both from LoginSession, so the header shows current session values each time the fragment
 * starts or resumes. All four listeners put their Intent in one shared field and start it through
 * the fragment.
 */
package com.ralrivel.lolteacher.tabhost.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.mine.myclass.activity.TeachingClassActivity;
import com.ralrivel.lolteacher.mine.mydata.activity.MyDataActivity;
import com.ralrivel.lolteacher.mine.setting.activity.MySettingActivity;
import com.ralrivel.lolteacher.mine.version.activity.ChangeVersionActivity;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.ralrivel.lolteacher.tabhost.util.MakeProject;
import com.nostra13.universalimageloader.core.ImageLoader;

/**我的界面
 */
public class MineFragment extends Fragment{
	private Activity mActivity;
	//班级项目的TextView
	private TextView projectTv;
	//用户名
	private TextView userNameTv;
	//学币
	private TextView scoreTv;
	//我的信息关联布局
	private RelativeLayout myInforRl;
	//我的设置关联布局
	private RelativeLayout mySettingRl;
	//我的班级关联布局
	private RelativeLayout teachingClassRl;
	//修改版本关联布局
	private RelativeLayout changeVersionRl;
	//头像
	private CircleImageView userPhoto;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast assumes the host is an Activity. The stored activity is the Context for every
		// Intent built by the row clicks.
		this.mActivity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, null);
		projectTv = (TextView)view.findViewById(R.id.fragment_mine_SpecialtyCode);
		userNameTv = (TextView)view.findViewById(R.id.fragment_mine_userName);
		scoreTv = (TextView)view.findViewById(R.id.fragment_mine_score);
		
		myInforRl = (RelativeLayout)view.findViewById(R.id.my_infor_relative);
		myInforRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each listener writes a new Intent into the shared field and starts it at once,
				// so no click uses another row's target.
				intent = new Intent(mActivity, MyDataActivity.class);
				startActivity(intent);
			}
		});
		
		mySettingRl = (RelativeLayout)view.findViewById(R.id.my_setting_relative);
		mySettingRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(mActivity, MySettingActivity.class);
				startActivity(intent);
			}
		});
		
		teachingClassRl = (RelativeLayout)view.findViewById(R.id.my_teaching_class_relative);
		teachingClassRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(mActivity, TeachingClassActivity.class);
				startActivity(intent);
			}
		});
		
		changeVersionRl = (RelativeLayout)view.findViewById(R.id.change_version_relative);
		changeVersionRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(mActivity, ChangeVersionActivity.class);
				startActivity(intent);
			}
		});
		
		userPhoto = (CircleImageView)view.findViewById(R.id.mine_user_photo);
		
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		//赋值用户名
		userNameTv.setText(LoginSession.getUserInfo().getRealName()+"老师");
		//赋值用户学币
		scoreTv.setText(LoginSession.getUserInfo().getScore()+"");
		//赋值用户项目
		projectTv.setText(MakeProject.projectType(LoginSession.getUserInfo().getSpecialtyCode()));
	}

	@Override
	public void onStart() {
		super.onStart();
		// TextUtils.isEmpty is true for both null and empty paths, and those fall back to the
		// bundled user_photo drawable. Any other path is loaded into the circular view by the
		// Universal Image Loader singleton.
		if(!TextUtils.isEmpty(LoginSession.getUserInfo().getAbsImagePath())){
			//用户头像
			ImageLoader.getInstance().displayImage(LoginSession.getUserInfo().getAbsImagePath(), userPhoto);
		}else{
			userPhoto.setImageResource(R.drawable.user_photo);
		}
		
	}
	
	/**
	 * The four click listeners share this field, and each sets it just before starting its
	 * activity.
	 */
	Intent intent = null;
	
}
