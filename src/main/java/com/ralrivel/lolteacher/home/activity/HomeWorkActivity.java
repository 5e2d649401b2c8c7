/*
 * Loads a list of classes from the server and shows it in a pull-to-refresh list. Tapping a class
 * opens HomeWorkTabActivity with that class's name, id and academic year. initData posts the
 * request, creates the adapter on the first successful response and replaces its data on later
 * ones. A refresh reuses the same request and stops the list's refresh indicator when it finishes.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.Klass;
import com.ralrivel.lolteacher.home.adapter.HomeWorkListAdapter;
import com.ralrivel.lolteacher.http.BaseHttpCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.widget.xlistview.XListView;

import org.xutils.x;

import java.util.List;

public class HomeWorkActivity extends BaseActivity implements
		XListView.IXListViewListener {
	XListView listView;
	HomeWorkListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework);
		initView();
	}

	private void initView() {
		setTitle("批改作业");
		listView = (XListView) findViewById(R.id.activity_home_work_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked item is read through the parent's adapter at the reported position
				// and cast to Klass.
				Klass klass = (Klass) parent.getAdapter().getItem(position);
				Intent i = new Intent(HomeWorkActivity.this,
						HomeWorkTabActivity.class);
				i.putExtra("title", klass.getName());
				i.putExtra("klassId", klass.getId());
				i.putExtra("academicYear", klass.getAcademicYear());
				startActivity(i);
			}
		});
		listView.setXListViewListener(this);
		initData(false);
	}

	/**
	 * isRefresh is passed to the callback and also decides in onFinished whether the refresh
	 * indicator is stopped; the first load and onReload pass false.
	 */
	private void initData(final boolean isRefresh) {
		SimpleRequestParams params = new SimpleRequestParams(
				"mobile/teacher/homework/findKlassList.do");
		params.signature();
		LoadingDialog.show(this);
		x.http().post(params, new BaseHttpCallback(this, isRefresh) {

			@Override
			public void onSuccess(JSONObject json, String message) {
				JSONArray array = json.getJSONArray("data");
				List<Klass> klassList = JSON.parseObject(
						array.toJSONString(), new TypeReference<List<Klass>>() {
						});

				// The adapter is created and attached once, so later refreshes only swap its data.
				if (adapter == null) {
					adapter = new HomeWorkListAdapter(HomeWorkActivity.this);
					listView.setAdapter(adapter);
				}
				adapter.setData(klassList);
			}

			@Override
			public void onFinished() {
				if (isRefresh)
					onLoad();
			}

			@Override
			public void onError() {

			}
		});
	}

	public void onRefresh() {
		initData(true);
	}

	/**
	 * Load-more has an empty body, so the list's load-more gesture triggers no request.
	 */
	public void onLoadMore() {
	}

	/**
	 * Ends both the refresh and load-more animations and sets the refresh time text.
	 */
	final void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	protected void onReload() {
		super.onReload();
		initData(false);
	}
}
