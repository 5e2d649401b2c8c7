/*
 * Lets the user pick a chapter from a tree that the server builds for one grade and textbook
 * version. onCreate reads optional grade and version codes from the launching intent; when both
 * are present, changeCode "true" makes initData send them as filters, otherwise the request
 * carries no filter. The response fills the version and grade labels, replaces the stored codes
 * and names, and feeds the chapter tree. Tapping the header opens ChooseGradeAndVersionActivity,
 * and a returned changeCode of "true" swaps in the new codes and reloads. Picking a chapter
 * returns it with the grade and version under result 1; the back button returns 2.
 */
package com.ralrivel.lolteacher.function.makeweike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.ChooseGradeAndVersionJson;
import com.ralrivel.lolteacher.http.BaseCommonCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.widget.treeview.adapter.TreeViewAdapter;
import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;
import com.ralrivel.lolteacher.widget.treeview.view.SectionTreeView;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.x;

public class ChooseChapterActivity extends BaseActivity {

	private LinearLayout containerView;
	
	TextView versionNameTv;
	TextView gradeNameTv;
	SectionTreeView mTreeView;
	private RelativeLayout chooseRl;//选择年级和版本的入口
	
	/**
	 * Holds "true" or "false" as text and is compared with equals; it decides whether initData
	 * sends the codes.
	 */
	String changeCode;
	String courseVersionCode;
	String courseVersionName;
	String gradeCode;
	String gradeName;
	private String chapterName;
	String chapterId;

	private ChooseChapterActivity activity;
	
	/**
	 * The request code ties the grade screen's reply to onActivityResult.
	 */
	private static final int REQUESTGRADEANDVERSIONCODE = 0;//跳入选择年级和版本界面code
	private static final int RESULTCHAPTERCODEFINISH = 1;//结果返回
	private static final int RESULTCHAPTERCODEBACK = 2;//返回退出
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		
		Intent intent = getIntent();
		// Both codes must be present to filter; courseVersionName is copied along but is not
		// required.
		if(intent.getStringExtra("gradeCode")!=null && intent.getStringExtra("courseVersionCode") !=null){
			changeCode = "true";
			this.gradeCode = intent.getStringExtra("gradeCode");
			this.courseVersionCode = intent.getStringExtra("courseVersionCode");
			this.courseVersionName = intent.getStringExtra("courseVersionName");
		}else {
			changeCode = "false";
			this.gradeCode = null;
			this.courseVersionCode = null;
			this.courseVersionName = null;
		}
		
		if(intent.getStringExtra("chapterId") !=null && intent.getStringExtra("chapterName") !=null){
			this.chapterName = intent.getStringExtra("chapterName");
			this.chapterId = intent.getStringExtra("chapterId");
		}else {
			this.chapterName = null;
			this.chapterId =null;
		}
		
		containerView = (LinearLayout) View.inflate(this,
				R.layout.activity_choose_chapter, null);
		super.setContentView(containerView);
		
		// initView must run before initData so that the labels and tree that the callback writes
		// to have already been found.
		initView();
		initData();
	}
	

	private void initData() {
		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/resource/teacherweike/findCourse.do");
		if(changeCode.equals("true")){
			params.addBodyParameter("gradeCode", gradeCode);
			params.addBodyParameter("courseVersionCode", courseVersionCode);
		}
		params.signature();
		
		LoadingDialog.show(activity);

		x.http().post(params, new BaseCommonCallback<String>(this,activity) {
			@Override
			protected void onSuccess(String result) {
				ChooseGradeAndVersionJson mChooseGradeAndVersion = new Gson().fromJson(result,ChooseGradeAndVersionJson.class);
				
				
				//所属版本
				 versionNameTv.setText(mChooseGradeAndVersion.getCurrentCourse().getCurrentCourseVersion().getCourseVersionName());
				 //所属年级
				 gradeNameTv.setText(mChooseGradeAndVersion.getCurrentCourse().getGradeList().get(0).getGradeName());
				 
				 // The stored codes and names are overwritten by the server's current course, so a
				 // later pick returns these values rather than the ones from the intent.
				 gradeName = mChooseGradeAndVersion.getCurrentCourse().getGradeList().get(0).getGradeName();
				 gradeCode = mChooseGradeAndVersion.getCurrentCourse().getGradeList().get(0).getGradeCode();
				 courseVersionCode = mChooseGradeAndVersion.getCurrentCourse().getCurrentCourseVersion().getCourseVersionCode();
				 courseVersionName = mChooseGradeAndVersion.getCurrentCourse().getCurrentCourseVersion().getCourseVersionName();
				//章节树信息
				String elements = mChooseGradeAndVersion.getResult();
				
				TreeViewAdapter mTreeViewAdapter = mTreeView.getTreeAdapter(elements);
				mTreeView.setTreeAdapter(mTreeViewAdapter);			
			}
		});
	}


	private void initView() {
		setTitle("选择章节");
		
		chooseRl = (RelativeLayout) findViewById(R.id.activity_choose_chapter_rl);
		chooseRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						ChooseGradeAndVersionActivity.class);
				intent.putExtra("gradeCode", gradeCode);
				intent.putExtra("courseVersionCode", courseVersionCode);
				// Passes the current codes so the grade screen can mark the matching entry as
				// selected.
				startActivityForResult(intent,REQUESTGRADEANDVERSIONCODE);
			}
		});
		
		mTreeView = (SectionTreeView) findViewById(R.id.activity_choose_chapter_treeView);
		TreeViewAdapter.OnCustomTreeViewItemOnClickListener ttt = new TreeViewAdapter.OnCustomTreeViewItemOnClickListener() {
			
			@Override
			public void onCustomTreeViewItemOnClick(int position, List<TreeViewElement> _treeElement) {
			  
				// Takes the title and id from the first element of the list the tree passes in.
				chapterName =  (_treeElement.get(0).getTitle());
				chapterId = (_treeElement.get(0).getId());
				Intent intent = new Intent();
				intent.putExtra("chapterName", chapterName);
				intent.putExtra("chapterId", chapterId);
				
				intent.putExtra("gradeCode", gradeCode);
				// gradeName and courseVersionName come from the last server response.
				intent.putExtra("gradeName", gradeName);
				intent.putExtra("courseVersionCode", courseVersionCode);
				intent.putExtra("courseVersionName", courseVersionName);

				// Result 1 tells the caller that a chapter was chosen; all chapter, grade and
				// version extras travel with it.
				setResult(RESULTCHAPTERCODEFINISH, intent);
				finish();
				Log.d("ChooseChapterActivity", _treeElement.get(0).getId());
			}
		};

		mTreeView.setOnCustomTreeViewItemOnClickListener(ttt);
		versionNameTv =(TextView)findViewById(R.id.activity_choose_chapter_version_name_tv);
		gradeNameTv = (TextView)findViewById(R.id.activity_choose_chapter_grade_name_tv);
	
		//返回键 ，拦截 返回后
		onClickBackBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Result 2 with an empty intent means the user left without choosing.
				setResult(RESULTCHAPTERCODEBACK, intent);
				finish();
			}
		});
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The grade screen answers with result 1 on both a pick and a back press, so changeCode is
		// what tells the two apart.
		if (REQUESTGRADEANDVERSIONCODE == requestCode
				&& 1 == resultCode) {						
			changeCode = data.getStringExtra("changeCode");
			// Only the codes are copied here; the names are refreshed when the reload's callback
			// runs.
			if(data.getStringExtra("changeCode").equals("true")){
				gradeCode = data.getStringExtra("gradeCode");
				courseVersionCode = data.getStringExtra("courseVersionCode");

				initData();
			}
		}
	}
}
