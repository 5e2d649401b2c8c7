/*
 * Shows the grades and textbook versions returned by the server, marks the pair matching the codes
 * passed in, and returns the pair the user taps. Each exit sets result 1 with a changeCode extra:
 * "false" on back, and on a pick "false" or "true" depending on how the chosen codes compare with
 * those received. Tapping an entry that has no course version only shows a toast and keeps the
 * screen open.
 */
package com.ralrivel.lolteacher.function.makeweike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.GradeJson;
import com.ralrivel.lolteacher.function.makeweike.adapter.ChooseGradeAndVersionListAdapter;
import com.ralrivel.lolteacher.http.BaseCommonCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.x;

public class ChooseGradeAndVersionActivity extends BaseActivity {
	private LinearLayout containerView;

	List<GradeJson> gradeJsonList;
	ListView mListView;
	
	String gradeCode;
	String courseVersionCode;
	
	/**
	 * Snapshot of the incoming codes, kept unchanged so that a pick can be compared against the
	 * starting selection.
	 */
	private String oldGradeCode;
	private String oldCourseVersionCode;
	
	ChooseGradeAndVersionListAdapter mAdapter;
	ChooseGradeAndVersionActivity activity;
	
	private static final int RESULTGRADEANDVERSIONCODE = 1;//选择code

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		gradeCode = this.getIntent().getStringExtra("gradeCode");
		courseVersionCode = this.getIntent().getStringExtra("courseVersionCode");
		
		this.oldGradeCode = this.gradeCode;
		this.oldCourseVersionCode = this.courseVersionCode;

		containerView = (LinearLayout) View.inflate(this,
				R.layout.activity_choose_grade_and_version, null);
		super.setContentView(containerView);

		initView();
		initData();
	}

	private void initData() {

		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/resource/teacherweike/findCurrentKlassTeacherGrades.do");
		
		params.signature();
		
        LoadingDialog.show(activity);
		
		x.http().post(params, new BaseCommonCallback<String>(this,activity) {
			@Override
			protected void onSuccess(String result) {
				// A TypeToken is needed because Gson cannot learn the element type of a generic
				// List from the class alone.
				Type resultType = new TypeToken<List<GradeJson>>() {}.getType();
				gradeJsonList = new Gson().fromJson(result,resultType);
				
				// Marks the entry that matches the incoming codes before the adapter first draws
				// the list.
				gradeJsonList = makeList(gradeJsonList,gradeCode,courseVersionCode);
			
				mAdapter = new ChooseGradeAndVersionListAdapter(ChooseGradeAndVersionActivity.this);
				
				mAdapter.setmList(gradeJsonList);
				mListView.setAdapter(mAdapter);
			}
		});
	}

	private void initView() {
		setTitle("选择年级和版本");

		mListView = (ListView) findViewById(R.id.activity_choose_grade_and_version_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Entries without a version cannot be returned, so the screen stays open.
				if(gradeJsonList.get(position).getCourseVersion() == null){
					Toast.makeText(activity, "没有教材版本 请去web端设置", Toast.LENGTH_SHORT).show();
				}else {
					// The tapped entry is selected and every other entry is deselected. The codes
					// change only if the tapped entry was not already selected; otherwise they
					// keep their current values.
					for(int i = 0 ;i<gradeJsonList.size();i++){
						if(position == i){
							if(!gradeJsonList.get(position).isSelected()){
								gradeJsonList.get(i).setSelected(true);
								gradeCode = gradeJsonList.get(i).getGradeCode();
								courseVersionCode = gradeJsonList.get(i).getCourseVersionCode();
							}
						}else {
							gradeJsonList.get(i).setSelected(false);
						}
						
						mAdapter.notifyDataSetChanged();
					}
					
					Intent intent = new Intent();
					String changeCode;
					
					// "false" tells ChooseChapterActivity to keep its tree; "true" makes it reload
					// with the returned codes.
					if(activity.oldGradeCode==activity.gradeCode && activity.oldCourseVersionCode==activity.courseVersionCode){//没有改变
						changeCode = "false";
						intent.putExtra("changeCode", changeCode);
					}else {
						changeCode = "true";
						intent.putExtra("changeCode", changeCode);
					}
					intent.putExtra("gradeCode", gradeCode);
					intent.putExtra("courseVersionCode", courseVersionCode);
					setResult(RESULTGRADEANDVERSIONCODE, intent);
					finish();
				}
			}
		});
		
		//返回按钮的 销毁 退出 
		onClickBackBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Back always reports "false", so the chapter screen does not reload.
				String changeCode = "false";
				intent.putExtra("changeCode", changeCode);
				setResult(RESULTGRADEANDVERSIONCODE, intent);
				finish();
			}
		});
	}
	
	/**
	 * Marks each entry selected when both its grade code and version code equal the given ones,
	 * and deselects it otherwise. It changes the list in place and returns the same list. Null
	 * codes passed in never match, but an entry whose own code is null throws when equals is
	 * called on it.
	 */
	final List<GradeJson> makeList(List<GradeJson> gradeJsonList,String gradeCode,String courseVersionCode){
		for(int i = 0;i<gradeJsonList.size();i++){
			if(gradeJsonList.get(i).getGradeCode().equals(gradeCode) && gradeJsonList.get(i).getCourseVersionCode().equals(courseVersionCode)){
				gradeJsonList.get(i).setSelected(true);
			}else {
				gradeJsonList.get(i).setSelected(false);
			}
		}
		return gradeJsonList;
	}
}
