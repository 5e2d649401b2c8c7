/*
 * Builds the home tab: four shortcut buttons open the homework, notice and lesson-preparation
 * screens, and a list of the teacher's classes opens each class's homework ranking. On each resume
 * it asks the server for unread school and system message counts, shows their sum as a badge and
 * keeps both numbers so the notice screen receives them. mActivity, set in onAttach, is the
 * context for every Intent and the adapter.
 */
package com.ralrivel.lolteacher.tabhost.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.entity.Klass;
import com.ralrivel.lolteacher.function.preparelesson.activity.PrepareWeikeActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkRankActivity;
import com.ralrivel.lolteacher.home.activity.NotifyActiviy;
import com.ralrivel.lolteacher.home.activity.SetHomeworkAcivity;
import com.ralrivel.lolteacher.home.data.FindUnreadMessageCountVo;
import com.ralrivel.lolteacher.http.SimpleRequestParams;

import org.xutils.common.HttpCallback;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：布置作业、批改作业、通知公告、备课，以及各班的作业排行榜
 */
public class FirstFragment extends Fragment implements View.OnClickListener {

	private Activity mActivity;
	// 通知公告的未读数
	private TextView notifyCountTv;
	private int schMsgCount;
	private int sysMsgCount;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast requires the host to be an Activity.
		this.mActivity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout attributes on the root in the XML are not
		// applied.
		View view = inflater.inflate(R.layout.fragment1, null);
		((TextView) view.findViewById(R.id.activity_title_text)).setText("首页");
		view.findViewById(R.id.activity_title_back).setVisibility(View.GONE);
		view.findViewById(R.id.home_set_homework).setOnClickListener(this);
		view.findViewById(R.id.home_correct_homework).setOnClickListener(this);
		view.findViewById(R.id.home_notify).setOnClickListener(this);
		view.findViewById(R.id.home_prepare_lesson).setOnClickListener(this);
		notifyCountTv = (TextView) view.findViewById(R.id.home_notify_count);
		// 班级作业排行榜：点击班级进入排行
		final List<Klass> klassList = LoginSession.getKlassList();
		List<String> names = new ArrayList<>();
		// This loop requires a non-null list from LoginSession, which LoginActivity fills at
		// login.
		for (Klass klass : klassList) {
			names.add(klass.getName());
		}
		ListView rankList = (ListView) view.findViewById(R.id.home_rank_list);
		rankList.setAdapter(new ArrayAdapter<>(mActivity, R.layout.item_home_rank, R.id.item_home_rank_name, names));
		rankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Names were added in list order, so the clicked position indexes klassList
				// directly; e.g. row 2 opens the third class.
				Klass klass = klassList.get(position);
				Intent intent = new Intent(mActivity, HomeWorkRankActivity.class);
				intent.putExtra("klassId", klass.getId());
				intent.putExtra("name", klass.getName());
				intent.putExtra("academicYear", klass.getAcademicYear());
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * The unread counts are fetched again each time the tab shows, so reading a notice lowers them.
	 */
	@Override
	public void onResume() {
		super.onResume();
		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/notify/findUnreadMessageCount.do");
		params.signature();
		// The request is sent whenever the fragment resumes, which follows the host activity;
		// before the first reply both counts are 0.
		x.http().post(params, new HttpCallback<FindUnreadMessageCountVo>() {
			@Override
			public void onSuccess(FindUnreadMessageCountVo vo) {
				// A non-zero status leaves the badge and the stored counts as they were.
				if (vo.getStatus() == 0) {
					schMsgCount = vo.getSchMsgCount();
					sysMsgCount = vo.getSysMsgCount();
					// For example 2 school and 3 system messages show 5; a sum of 0 hides the
					// badge.
					int count = schMsgCount + sysMsgCount;
					notifyCountTv.setText(String.valueOf(count));
					notifyCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.home_set_homework:
				intent = new Intent(mActivity, SetHomeworkAcivity.class);
				break;
			case R.id.home_correct_homework:
				intent = new Intent(mActivity, HomeWorkActivity.class);
				break;
			case R.id.home_notify:
				intent = new Intent(mActivity, NotifyActiviy.class);
				// The counts passed on are those from the latest successful reply.
				intent.putExtra("schMsgCount", schMsgCount);
				intent.putExtra("sysMsgCount", sysMsgCount);
				break;
			case R.id.home_prepare_lesson:
				intent = new Intent(mActivity, PrepareWeikeActivity.class);
				break;
		}
		startActivity(intent);
	}
}
