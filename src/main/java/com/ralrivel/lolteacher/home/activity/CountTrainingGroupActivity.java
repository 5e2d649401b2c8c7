/*
 * Shows training results for one group as a pager with a statistics page and, when the group has
 * users, a ranking page. onCreate copies the task id, academic year, group id, sync-test flag,
 * group name and user count from the launching intent. initView then builds the page list from
 * those values, wires the back button and the two tabs, and attaches the adapter. Tab taps and
 * swipes both apply the same tab styles, so the highlighted tab matches the shown page however it
 * was reached.
 */
package com.ralrivel.lolteacher.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.home.dict.TrainingSyncTesEnum;
import com.ralrivel.lolteacher.home.fragment.TrainingRankGroupFragment;
import com.ralrivel.lolteacher.home.fragment.TrainingStatisticsGroupFragment;

import java.util.ArrayList;
import java.util.List;

public class CountTrainingGroupActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.vp_count_training)
    ViewPager mViewPager;
    @BindView(R.id.tv_training_statistics_tab)
    TextView mStatisticsTab;
    @BindView(R.id.tv_training_rank_tab)
    TextView mRankTab;
    @BindView(R.id.tv_no_authority_title)
    TextView mNoAuthorityTitleTv;
    @BindView(R.id.ll_top_tab)
    LinearLayout mTopTabLl;
    /**
     * Pages in display order: index 0 is the statistics fragment and index 1 the ranking fragment
     * when it was added. The adapter and the offscreen limit both read this list.
     */
    private List<Fragment> fragmentList;
    private String mGroupId;
    /**
     * Used only by the ranking page; when the intent lacks the extra it falls back to the SyncTest
     * type.
     */
    private int mIsSyncTest;
    private String mGroupName;
    private String mAcademicYear;
    private String mTaskId;
    /**
     * Decides whether the ranking page and the tab bar exist; a missing extra reads as 0.
     */
    private int mUserCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_training_group);
        // Binding has to follow setContentView, because each view is looked up as required in the
        // inflated layout.
        ButterKnife.bind(this);
        showTitleView(false);
        mTaskId = getIntent().getStringExtra("taskId");
        mAcademicYear = getIntent().getStringExtra("academicYear");
        mGroupId = getIntent().getStringExtra("groupId");
        mIsSyncTest = getIntent().getIntExtra("isSyncTest", TrainingSyncTesEnum.SyncTest.getType());
        mGroupName = getIntent().getStringExtra("groupName");
        mUserCount = getIntent().getIntExtra("userCount", 0);
        // initView reads every field set above, so it runs only after all the extras are copied.
        initView();
    }

    private void initView() {
        fragmentList = new ArrayList<>();
        // The statistics page is added whatever the user count, so it is always page 0.
        fragmentList.add(TrainingStatisticsGroupFragment.getInstance()
                .setTaskId(mTaskId)
                .setAcademicYear(mAcademicYear)
                .setGroupId(mGroupId)
                .setGroupName(mGroupName));
        // userCount 5 gives two pages with the tab bar shown; userCount 0 or less gives one page,
        // no tab bar and the no-authority title. With the tabs hidden, the rank tab cannot be
        // tapped when page 1 does not exist.
        if (mUserCount > 0) {
            mNoAuthorityTitleTv.setVisibility(View.GONE);
            mTopTabLl.setVisibility(View.VISIBLE);
            fragmentList.add(TrainingRankGroupFragment.getInstance()
                    .setTaskId(mTaskId)
                    .setAcademicYear(mAcademicYear)
                    .setIsSyncTest(mIsSyncTest)
                    .setGroupId(mGroupId));
        } else {
            mNoAuthorityTitleTv.setVisibility(View.VISIBLE);
            mTopTabLl.setVisibility(View.GONE);
        }
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A tap restyles both tabs and then switches page; when the page actually changes,
        // onPageSelected below applies the same styles again.
        mStatisticsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStatisticsTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_down));
                mRankTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_up));
                mStatisticsTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
                mRankTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
                mViewPager.setCurrentItem(0);
            }
        });
        mRankTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStatisticsTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_up));
                mRankTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_down));
                mStatisticsTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
                mRankTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
                mViewPager.setCurrentItem(1);
            }
        });

        // getCount reads fragmentList, so the list is complete before setAdapter. An offscreen
        // limit equal to the page count keeps both pages alive while swiping.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        //设置最大不销毁的ViewPager个数
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(myViewPagerAdapter);

        //滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 can only be the ranking page, because the list holds
                // at most two fragments.
                if (position == 0) {
                    mStatisticsTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_down));
                    mRankTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_up));
                    mStatisticsTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
                    mRankTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
                } else {
                    mStatisticsTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_up));
                    mRankTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_down));
                    mStatisticsTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
                    mRankTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Hands out the prebuilt fragments by index; getCount sets how far the user can swipe.
     */
    private class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

}
