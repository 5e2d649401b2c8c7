/*
 * Shows one class's homework in a tab pager whose pages are built from a task list fetched from
 * the server. onCreate reads the class id and academic year from the intent and calls requestData,
 * whose success handler stores the parsed list and then calls initPager. The title-bar button
 * flips queryByTask and also calls initPager, so the same list is regrouped by task or by time
 * without a new request. lessonTaskList stays null until the first response arrives.
 */
package com.ralrivel.lolteacher.home.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.LessonTask;
import com.ralrivel.lolteacher.home.adapter.HomeWorkFragmentPagerAdapter;
import com.ralrivel.lolteacher.http.BaseHttpCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.x;

import java.util.List;

/**
 * 一个班级的作业：作业进度、作业批改、作业督导三个标签页；标题栏右侧在按课程和按时间查看之间切换
 */
public class HomeWorkTabActivity extends BaseActivity {

	private TabLayout tabLayout;
	private ViewPager viewPager;
	private String klassId;
	private int academicYear;
	/**
	 * 按课程（作业）查看为true，按布置时间分页查看为false
	 */
	private boolean queryByTask = true;
	private List<LessonTask> lessonTaskList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_tab);
		setTitle(getIntent().getStringExtra("title"));
		klassId = getIntent().getStringExtra("klassId");
		// Defaults to 0 when the intent carries no academic year, and that 0 is still sent as text
		// with every request.
		academicYear = getIntent().getIntExtra("academicYear", 0);
		tabLayout = (TabLayout) findViewById(R.id.activity_homework_tab_tabLayout);
		viewPager = (ViewPager) findViewById(R.id.activity_homework_tab_viewPager);
		rightTxtBtn.setVisibility(View.VISIBLE);
		rightTxtBtn.setText("按时间");
		rightTxtBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryByTask = !queryByTask;
				// The button names the mode the next click switches to, so "按时间" shows while the
				// view is by task.
				rightTxtBtn.setText(queryByTask ? "按时间" : "按作业");
				initPager();
			}
		});
		requestData(true);
	}

	/**
	 * 请求班级按课程分组的作业；showLoading为false时（下拉刷新）不显示加载框
	 */
	public void requestData(boolean showLoading) {
		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/findKlassTask.do");
		params.addBodyParameter("klassId", klassId);
		params.addBodyParameter("academicYear", academicYear + "");
		params.signature();
		if (showLoading) {
			LoadingDialog.show(this);
		}
		// The second argument is true exactly when no loading dialog was shown, which is the
		// pull-to-refresh case.
		x.http().post(params, new BaseHttpCallback(this, !showLoading) {
			@Override
			public void onSuccess(JSONObject json, String message) {
				lessonTaskList = JSON.parseArray(json.getString("data"), LessonTask.class);
				initPager();
			}
		});
	}

	/**
	 * 每次换一个适配器，各页按新的数据重建，并停在原来的页
	 */
	final void initPager() {
		// The index is read before the adapter is replaced because setAdapter moves the pager back
		// to the first page. For example, a user on page 2 who toggles modes is put back on page 2
		// once the tabs are rebuilt.
		int current = viewPager.getCurrentItem();
		viewPager.setAdapter(new HomeWorkFragmentPagerAdapter(getSupportFragmentManager(), this,
				lessonTaskList, queryByTask, klassId));
		tabLayout.setupWithViewPager(viewPager);
		viewPager.setCurrentItem(current);
	}

	@Override
	protected void onReload() {
		super.onReload();
		// A reload always shows the loading dialog again.
		requestData(true);
	}
}
