/*
 * Shows completion statistics for one resource, all read from the launching intent's extras: a
 * sector chart of submitted versus not submitted, two circle charts with totals, start and end
 * times, and two ranked lists in a tabbed pager. onCreate must call initView before initData,
 * because initView looks up the sector view and builds the two task lists that initData then
 * passes to the tab fragments. The two title texts act as a two-way switch: onClick toggles which
 * of the left and right layouts is visible, and leftDown records the current side.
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
import com.ralrivel.lolteacher.home.fragment.CountResourceDownLoadCountFragment;
import com.ralrivel.lolteacher.home.fragment.CountResourceLearnCountFragment;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.home.util.SectorView;
import com.ralrivel.lolteacher.home.util.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountResourceActivity extends FragmentActivity implements View.OnClickListener {
    private Bundle bundle;
    private TextView leftText, rightText, startTagTv, endTagTv;
    private LinearLayout leftView;
    private View rightView;
    /**
     * True while the left side is selected; it starts true, so the first tap on the left text does
     * nothing.
     */
    private boolean leftDown = true;
    private SectorView mSectorView;
    private DrawCircle leftCircle, rightCircle;
    /**
     * Built in initView from listJsonString; both stay null when that extra is absent and are then
     * passed as null to the fragments.
     */
    private List<UserTask> timesTasks;
    private List<UserTask> downTasks;

    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private ViewPagerIndicator mIndicator;
    /**
     * Tab titles; initData creates one fragment per entry, so this order fixes which list each tab
     * shows.
     */
    private List<String> mDatas = Arrays.asList("学习次数", "下载次数");
    private List<Fragment> mTabContents = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_resource);
        // All counts, times and the list JSON used below are read from this bundle.
        bundle = getIntent().getExtras();
        initView();
        initData();
        // The indicator needs its titles, and the pager needs the adapter built in initData,
        // before the indicator is attached at page 0.
        mIndicator.setTabItemTitles(mDatas);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager, 0);
    }

    private void initData() {
        // Not-done is userCount minus submitUserCount; for example 30 members with 18 submissions
        // gives a 12 to 18 split in the sector and the texts "18" and "12".
        mSectorView.setNotDone(bundle.getInt("userCount") - bundle.getInt("submitUserCount"));
        mSectorView.setHaveDone(bundle.getInt("submitUserCount"));
        ((TextView) findViewById(R.id.activity_count_student_numbei_circle_finishTv))
                .setText(bundle.getInt("submitUserCount") + "");
        ((TextView) findViewById(R.id.activity_count_student_numbei_circle_unFinishTv))
                .setText((bundle.getInt("userCount") - bundle.getInt("submitUserCount")) + "");

        // Index 0 gets the learn-count fragment with timesTasks and every other index the download
        // fragment with downTasks; two titles yield exactly two tabs.
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == 0) {
                CountResourceLearnCountFragment fragment =
                        new CountResourceLearnCountFragment(CountResourceActivity.this, timesTasks);
                mTabContents.add(fragment);
            } else {
                CountResourceDownLoadCountFragment fragment =
                        new CountResourceDownLoadCountFragment(CountResourceActivity.this, downTasks);
                mTabContents.add(fragment);
            }
        }
        // Fragments come straight from mTabContents, so the page count equals that list's size.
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

    private void initView() {
        ((TextView) findViewById(R.id.activity_count_activity_title_left)).setText("资源：");
        ((TextView) findViewById(R.id.activity_count_activity_title)).setText(bundle.getString("name"));
        ((ImageView) findViewById(R.id.activity_title_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.activity_count_time_layout_startTimeTv)).setText(bundle.getString("startTime"));
        TextView endText = (TextView) findViewById(R.id.activity_count_activity_endTime_txt);
        // An isLimit of 2 replaces the end time with a fixed label; any other value shows the
        // endTime extra.
        if (2 == bundle.getInt("isLimit")) {
            endText.setText("不限时");
        } else {
            endText.setText(bundle.getString("endTime"));
        }
        startTagTv = (TextView) findViewById(R.id.activity_count_time_layout_start_tagTv);
        endTagTv = (TextView) findViewById(R.id.activity_count_time_layout_end_tagTv);

        // dueState 0 hides both tags, 1 hides only the end tag, 2 hides only the start tag, and
        // any other value leaves both visible.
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
        }

        leftCircle = ((DrawCircle) findViewById(R.id.activity_count_chat_percent_left));
        rightCircle = ((DrawCircle) findViewById(R.id.activity_count_chat_percent_right));
        // Both circles take totalTimes as their total and as their count.
        leftCircle.setCountAll(bundle.getInt("totalTimes"));
        leftCircle.setCount(bundle.getInt("totalTimes"));
        rightCircle.setCountAll(bundle.getInt("totalTimes"));
        rightCircle.setCount(bundle.getInt("totalTimes"));

        ((TextView) findViewById(R.id.activity_count_chat_percent_count_left)).setText(bundle.getInt("totalTimes")
                + "");
        ((TextView) findViewById(R.id.activity_count_chat_percent_count_title_left)).setText("累计学习");

        ((TextView) findViewById(R.id.activity_count_chat_percent_count_right)).setText(bundle.getInt("studyCount")
                + "");
        ((TextView) findViewById(R.id.activity_count_chat_percent_count_title_right)).setText("累计下载");

        leftText = (TextView) findViewById(R.id.activity_count_activity_left_txt);
        rightText = (TextView) findViewById(R.id.activity_count_activity_right_txt);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        leftView = (LinearLayout) findViewById(R.id.activity_count_resource_left_layout);
        // Looked up here because initData, which runs after this method, sets its done and
        // not-done values.
        mSectorView = (SectorView) findViewById(R.id.activity_count_chat_sectorView);
        rightView = findViewById(R.id.activity_count_resource_right_layout);

        mViewPager = (ViewPager) findViewById(R.id.activity_count_chat_right_viewPager);
        mIndicator = (ViewPagerIndicator) findViewById(R.id.activity_count_chat_right_tab);
        // The same JSON is parsed twice, so each GetList call receives its own freshly parsed list
        // of UserTask records.
        if (bundle.getString("listJsonString") != null) {
            timesTasks =
                    GetList.makeRankListResourceTimes(JSON.parseArray(bundle.getString("listJsonString"),
                            UserTask.class));
            downTasks =
                    GetList.makeRankListResourceDown(JSON.parseArray(bundle.getString("listJsonString"),
                            UserTask.class));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_count_activity_left_txt:
                // Restyles both texts and swaps the layouts only when the right side was selected;
                // a repeat tap on the left is ignored.
                if (!leftDown) {
                    leftText.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.count_activity_title_shape_left_down));
                    rightText
                            .setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_up));
                    leftText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
                    rightText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
                    leftView.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.GONE);
                    leftDown = true;
                }
                break;
            case R.id.activity_count_activity_right_txt:
                // Mirror of the left case: acts only when the left side is currently selected.
                if (leftDown) {
                    leftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_up));
                    rightText.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.count_activity_title_shape_right_down));
                    leftText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
                    rightText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
                    leftDown = false;
                    leftView.setVisibility(View.GONE);
                    rightView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
