/*
 * Shows the statistics of one micro-lesson: header details, total time and study count, a
 * finished/unfinished split, and two ranked lists in a paged view. Every value comes from the
 * launch extras. onCreate parses the task list, then finds and fills the views, then feeds the
 * sector view and builds the two ranking pages. Only after that does it set the titles, adapter
 * and indicator on the pager. The left and right title tabs swap between two panels, and leftDown
 * records which one is shown.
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
import com.ralrivel.lolteacher.home.fragment.CountWeiLengthFragment;
import com.ralrivel.lolteacher.home.fragment.CountWeiStudyCountFragment;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.home.util.SectorView;
import com.ralrivel.lolteacher.home.util.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 微课统计
 */
public class CountWeiActivity extends FragmentActivity implements View.OnClickListener {

    private TextView leftText;

    private TextView rightText;

    private LinearLayout leftView;

    private TextView startTagTv;
    private TextView endTagTv;

    private View rightView;

    private SectorView mSectorView;

    /**
     * True while the left panel is shown. It starts true, so a first tap on the left tab does
     * nothing and a first tap on the right tab switches.
     */
    private boolean leftDown = true;

    /**
     * Launch extras read by getList, initView and initData; missing int keys read as 0 throughout.
     */
    private Bundle bundle;

    private List<UserTask> timesList;

    private List<UserTask> lengthList;

    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;


    /**
     * Fixed tab titles whose order matches the fragments built in initData: index 0 is listening
     * duration and index 1 is study count.
     */
    private List<String> mDatas = Arrays.asList("听课时长", "学习次数");

    private List<Fragment> mTabContents = new ArrayList<Fragment>();
    private ViewPagerIndicator mIndicator;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_wei);
        // getList, initView and initData all read this bundle, so it is captured first.
        bundle = getIntent().getExtras();
        getList();
        // initView runs before initData because initData writes to mSectorView, which is found in
        // initView. initData in turn builds mAdapter before the adapter is set on the pager below.
        initView();
        initData();
        mIndicator.setTabItemTitles(mDatas);
        mViewPager.setAdapter(mAdapter);
        // The indicator gets its titles before it is tied to the pager, which then opens on page
        // 0.
        mIndicator.setViewPager(mViewPager,0);
    }

    /**
     * 分别生成用于右侧listView的两个list
     */
    private void getList() {
        // listJson is parsed once per call, so each GetList method receives its own freshly parsed
        // list of UserTask objects.
        timesList = GetList.makeRankListByTimes(JSON.parseArray(bundle.getString("listJson"), UserTask.class));
        lengthList = GetList.makeRankListByTimeConsume(JSON.parseArray(bundle.getString("listJson"), UserTask.class));
    }

    /**
     * 设置已完成与未完成的人数并显示出来
     */
    private void initData() {
        mSectorView.setHaveDone(bundle.getInt("submitUserCount"));
        // The unfinished count is total minus submitted: userCount 40 and submitUserCount 32 give
        // 8.
        mSectorView.setNotDone(bundle.getInt("userCount") - bundle.getInt("submitUserCount"));


        // Builds one fragment per title. i == 0 gets the duration list and every later index gets
        // the study-count list, so the two titles yield two pages in title order.
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == 0) {
                CountWeiLengthFragment fragment = new CountWeiLengthFragment(this, lengthList);
                mTabContents.add(fragment);
            } else {
                CountWeiStudyCountFragment fragment = new CountWeiStudyCountFragment(this, timesList);
                mTabContents.add(fragment);
            }
        }
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTabContents.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mTabContents.get(position);
            }
        };
    }

    /**
     * 初始化一些view
     */
    private void initView() {
        ((TextView) findViewById(R.id.activity_count_activity_title_left)).setText("微课：");
        ((TextView) findViewById(R.id.activity_count_activity_title)).setText(bundle.getString("name"));
        ((TextView) findViewById(R.id.activity_count_time_layout_startTimeTv)).setText(bundle.getString("startTime"));
        TextView endTimeTv = (TextView) findViewById(R.id.activity_count_activity_endTime_txt);
        // An isLimit of 2 shows the no-time-limit text in place of the end time; any other value,
        // including a missing key, shows endTime.
        if (2 == bundle.getInt("isLimit")) {
            endTimeTv.setText("不限时");
        } else {
            endTimeTv.setText(bundle.getString("endTime"));
        }
        startTagTv = (TextView) findViewById(R.id.activity_count_time_layout_start_tagTv);
        endTagTv = (TextView) findViewById(R.id.activity_count_time_layout_end_tagTv);
        // 根据dueState隐藏开始/截止标签
        switch (bundle.getInt("dueState")) {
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
        ((TextView) findViewById(R.id.activity_count_chat_percent_count_left)).setText((bundle.getInt("timeLength") / 60) + "'" + (bundle.getInt("timeLength") % 60) + "''");
        // The total above already carries its own marks: a timeLength of 125 reads 2'5'',
        // unpadded. This unit label is given text but kept hidden.
        TextView unitTv = ((TextView) findViewById(R.id.activity_count_chat_percent_count_unit_left));
        unitTv.setText("分钟");
        unitTv.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.activity_count_chat_percent_count_title_left)).setText("总时长");
        ((TextView) findViewById(R.id.activity_count_chat_percent_count_right)).setText(bundle.getInt("useCount") + "");
        ((TextView) findViewById(R.id.activity_count_chat_percent_count_title_right)).setText("总学习");
        DrawCircle leftCircle = (DrawCircle) findViewById(R.id.activity_count_chat_percent_left);
        leftCircle.setCount(bundle.getInt("timeLength"));
        leftCircle.setCountAll(bundle.getInt("timeLength"));
        DrawCircle rightCircle = (DrawCircle) findViewById(R.id.activity_count_chat_percent_right);
        rightCircle.setCount(bundle.getInt("submitUserCount"));
        rightCircle.setCountAll(bundle.getInt("submitUserCount"));
        ((TextView) findViewById(R.id.activity_count_student_numbei_circle_finishTv)).setText(bundle.getInt("submitUserCount") + "");
        ((TextView) findViewById(R.id.activity_count_student_numbei_circle_unFinishTv)).setText(bundle.getInt("userCount") - bundle.getInt("submitUserCount") + "");
        ((ImageView) findViewById(R.id.activity_title_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountWeiActivity.this.finish();
            }
        });
        // Both tabs go to onClick below, which swaps leftView and rightView.
        leftText = (TextView) findViewById(R.id.activity_count_activity_left_txt);
        rightText = (TextView) findViewById(R.id.activity_count_activity_right_txt);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        leftView = (LinearLayout) findViewById(R.id.activity_count_wei_left_layout);
        mSectorView = (SectorView) findViewById(R.id.activity_count_chat_sectorView);
        rightView = findViewById(R.id.activity_count_wei_right_layout);


        // The pager and indicator are only found here; onCreate wires them to the adapter after
        // initData.
        mViewPager = (ViewPager) findViewById(R.id.activity_count_chat_right_viewPager);
        mIndicator = (ViewPagerIndicator) findViewById(R.id.activity_count_chat_right_tab);
    }

    public void onClick(View v) {
        // Each branch acts only when its panel is not already shown. It styles the tapped tab as
        // selected, swaps panel visibility and flips leftDown, so taps on the selected tab change
        // nothing.
        switch (v.getId()) {
            case R.id.activity_count_activity_left_txt:
                if (!leftDown) {
                    leftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_down));
                    rightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_up));
                    leftText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
                    rightText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
                    leftView.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.GONE);
                    leftDown = true;
                }
                break;
            case R.id.activity_count_activity_right_txt:
                if (leftDown) {
                    leftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_up));
                    rightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_down));
                    leftText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
                    rightText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
                    leftDown = false;
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
