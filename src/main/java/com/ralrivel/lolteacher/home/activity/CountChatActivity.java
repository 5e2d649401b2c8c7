/*
 * Builds a discussion statistics screen from the extras of the launching Intent. onCreate keeps
 * the extras in bundle, and getList builds two rankings from "listJson": one by participation
 * times and one by reply length. initView then binds the header, the counts, the rings and the
 * sector view, and finds the pager and its indicator. initData wraps the two rankings in one
 * fragment per tab title and creates the pager adapter. Only after both have run can onCreate
 * connect the titles, the adapter and the indicator. onClick switches between the summary page and
 * the ranking page, and also closes the screen.
 */
package com.ralrivel.lolteacher.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.UserTask;
import com.ralrivel.lolteacher.home.fragment.CountChatJoinCountFragment;
import com.ralrivel.lolteacher.home.fragment.CountChatReplyCountFragment;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.home.util.SectorView;
import com.ralrivel.lolteacher.home.util.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 讨论信息
 */
public class CountChatActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * True while the left summary page is showing; onClick checks it so that tapping the selected
	 * tab does nothing.
	 */
	private boolean leftDown = true;
	private TextView leftText;
	private TextView rightText;
	private LinearLayout leftView;
	private View rightView;
	private Bundle bundle;
	private ViewPager mViewPager;
	private ViewPagerIndicator mIndicator;
	private SectorView mSectorView;

	private TextView startTagTv;
	private TextView endTagTv;


	/**
	 * Tab titles; initData creates one fragment per entry, so index 0 must stay the participation
	 * tab and index 1 the reply tab.
	 */
	private List<String> mDatas = Arrays.asList("参与次数","回复条数");
	/**
	 * Filled once by initData; the adapter hands back these same fragment instances by position.
	 */
	private List<Fragment> mTabContents = new ArrayList<Fragment>();
	private FragmentPagerAdapter mAdapter;
	private List<UserTask> timesList;
	private List<UserTask> lengthList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_count_chat);
		bundle = this.getIntent().getExtras();
		getList();
		// initView must run before the three calls below, because it assigns mIndicator and
		// mViewPager, while initData assigns mAdapter.
		initView();
		initData();
		mIndicator.setTabItemTitles(mDatas);
		mViewPager.setAdapter(mAdapter);
		// Connects the indicator to the pager and starts on the first tab, the participation
		// ranking.
		mIndicator.setViewPager(mViewPager, 0);
	}
	
	private void getList() {
		// "listJson" is parsed separately for each ranking, so each GetList call receives its own
		// list objects.
		timesList = GetList.makeRankListByTimes(JSON.parseArray(bundle.getString("listJson"), UserTask.class));
		lengthList = GetList.makeRankListByLength(JSON.parseArray(bundle.getString("listJson"), UserTask.class));
	}

	private void initData() {
		// Index 0 gets the join-count fragment with timesList; every later index gets the
		// reply-count fragment with lengthList.
		for (int i = 0; i < mDatas.size(); i++)
		{
			if (i == 0) {
				CountChatJoinCountFragment countChatJoinCountFragment = new CountChatJoinCountFragment(this, timesList);
				mTabContents.add(countChatJoinCountFragment);
			}else {
				CountChatReplyCountFragment countChatReplyCountFragment = new CountChatReplyCountFragment(this, lengthList);
				mTabContents.add(countChatReplyCountFragment);
			}
		}
		// getCount and getItem read mTabContents, so the adapter must be created after the loop
		// has filled it.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
		{

			@Override
			public int getCount()
			{
				return mTabContents.size();
			}

			@Override
			public Fragment getItem(int position)
			{
				return mTabContents.get(position);
			}
		};
	}

	//控件初始化
	private void initView() {
		//设置左侧头部"讨论："
		TextView leftTextView = (TextView) findViewById(R.id.activity_count_activity_title_left);
		leftTextView.setText("讨论：");
		//返回键
		ImageView backImg = (ImageView) findViewById(R.id.activity_title_back);
		backImg.setOnClickListener(this);
		//设置讨论标题
		TextView name = (TextView) findViewById(R.id.activity_count_activity_title);
		name.setText(bundle.getString("name"));

		//开始时间
		TextView startTimeTv = (TextView) findViewById(R.id.activity_count_time_layout_startTimeTv);
		startTimeTv.setText(bundle.getString("startTime"));
		//结束时间
		TextView endTimeTv = (TextView) findViewById(R.id.activity_count_activity_endTime_txt);
		//判断是否限时
		if (2 == bundle.getInt("isLimit")) {//不限时
			// An isLimit of 2 shows the no-time-limit label; any other value, including 0 for a
			// missing key, shows endTime.
			endTimeTv.setText("不限时");
		}else {
			endTimeTv.setText(bundle.getString("endTime"));
		}
		//开始到期
		startTagTv = (TextView) findViewById(R.id.activity_count_time_layout_start_tagTv);
		//结束到期
		endTagTv = (TextView) findViewById(R.id.activity_count_time_layout_end_tagTv);
		//总回复的text
		TextView percentCountTitle = (TextView) findViewById( R.id.activity_count_chat_percent_count_title_right );

		percentCountTitle.setText("总回复");
		//根据解析的状态值判断
		switch (bundle.getInt("dueState")) {
		// dueState 0 hides both due tags, 1 keeps only the start tag and 2 keeps only the end tag;
		// any other value leaves the layout unchanged.
		case 0:
			startTagTv.setVisibility(View.GONE);
			endTagTv.setVisibility(View.GONE);
			break;
		case 1:
			endTagTv.setVisibility(View.GONE);
			break;
		case 2:
			startTagTv.setVisibility(View.GONE);
			break;
		default:
			break;
		}



		//左右两个页面的切换
		leftText = (TextView) findViewById(R.id.activity_count_activity_left_txt);
		rightText = (TextView) findViewById(R.id.activity_count_activity_right_txt);
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		leftView = (LinearLayout) findViewById(R.id.activity_count_chat_left_layout);

		//左右调查统计人数
		mSectorView = (SectorView)findViewById(R.id.activity_count_chat_sectorView);
		// The unfinished slice and label are userCount minus submitUserCount; for example, 30
		// users with 25 submitted gives 5 and 25.
		mSectorView.setNotDone(bundle.getInt("userCount") - bundle.getInt("submitUserCount"));
		mSectorView.setHaveDone(bundle.getInt("submitUserCount"));
		TextView haveDoneTv = (TextView) findViewById(R.id.activity_count_student_numbei_circle_finishTv);
		haveDoneTv.setText(""+bundle.getInt("submitUserCount"));
		TextView notDoneTv = (TextView) findViewById(R.id.activity_count_student_numbei_circle_unFinishTv);
		notDoneTv.setText(""+(bundle.getInt("userCount") - bundle.getInt("submitUserCount")));

		// The left number shows the "useCount" extra, and the right number shows "studyCount"
		// followed by the unit label "条".
		TextView chatCountLeftTv = (TextView) findViewById( R.id.activity_count_chat_percent_count_left );
		//总回复次数
		chatCountLeftTv.setText("" + bundle.getInt("useCount"));
		TextView chatCountRightTv = (TextView) findViewById( R.id.activity_count_chat_percent_count_right );
		//总回复条数
		chatCountRightTv.setText("" + bundle.getInt("studyCount"));
		TextView chatCountUnitTv = (TextView) findViewById( R.id.activity_count_chat_percent_count_unit_right );
		chatCountUnitTv.setText("条");
		//各个圆环的绘制
		DrawCircle leftCircle = (DrawCircle) findViewById(R.id.activity_count_chat_percent_left);
		leftCircle.setCount(bundle.getInt("submitUserCount"));
		leftCircle.setCountAll(bundle.getInt("submitUserCount"));

		DrawCircle rightCircle = (DrawCircle) findViewById(R.id.activity_count_chat_percent_right);
		rightCircle.setCount(bundle.getInt("studyCount"));
		rightCircle.setCountAll(bundle.getInt("studyCount"));

		//右侧排名页面
		rightView = findViewById(R.id.activity_count_chat_right_layout);
		// Only looked up here; onCreate attaches the adapter and indicator after initData has
		// built the fragments.
		mViewPager = (ViewPager)findViewById(R.id.activity_count_chat_right_viewPager);
		mIndicator = (ViewPagerIndicator)findViewById(R.id.activity_count_chat_right_tab);
	}


	@Override
	public void onClick(View view) {
		// Handles both tab titles and the back arrow, which initView all register with this
		// activity.
		int id = view.getId();
		if (id == R.id.activity_count_activity_left_txt) {
			if (!leftDown) {
				leftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_down));
				rightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_up));
				leftText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
				rightText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
				leftView.setVisibility(View.VISIBLE);
				rightView.setVisibility(View.GONE);
				leftDown = true;
			}
		} else if (id == R.id.activity_count_activity_right_txt) {
			if(leftDown) {
				leftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_up));
				rightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_down));
				leftText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
				rightText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
				leftDown = false;
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.activity_title_back) {
			this.finish();
		}
	}
}
