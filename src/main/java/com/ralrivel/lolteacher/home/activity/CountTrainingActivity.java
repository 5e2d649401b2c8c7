/*
 * Hosts a training task's statistics page and, for type 6 only, a rank page in a ViewPager,
 * switched by two tab texts. The task id, academic year, release type, sync-test flag, type and
 * exam type come from the intent on first creation and from saved state after recreation, and
 * onSaveInstanceState writes the same six keys so both paths agree. initView builds the fragments
 * from these values, so they must be loaded before it runs. The tab click handlers and the
 * page-change listener apply the same two styling states.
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
import com.ralrivel.lolteacher.home.dict.TrainingReleaseTypeEnum;
import com.ralrivel.lolteacher.home.dict.TrainingSyncTesEnum;
import com.ralrivel.lolteacher.home.fragment.TrainingRankFragment;
import com.ralrivel.lolteacher.home.fragment.TrainingStatisticsFragment;

import java.util.ArrayList;
import java.util.List;

public class CountTrainingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mBackBtn;
    @BindView(R.id.vp_count_training)
    ViewPager mViewPager;
    @BindView(R.id.tv_training_statistics_tab)
    TextView mStatisticsTab;
    @BindView(R.id.tv_training_rank_tab)
    TextView mRankTab;
    @BindView(R.id.ll_title)
    LinearLayout mTitleLl;
    @BindView(R.id.tv_title)
    TextView mTitleTv;

    private List<Fragment> fragmentList;
    private String mTaskId;
    private String mAcademicYear;
    private int mReleaseType;
    private int mIsSyncTest;
    private int type;
    private int examType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_training);
        // Binding fills the @BindView fields that initView uses, so it must come before initView.
        ButterKnife.bind(this);
        showTitleView(false);
        // A null savedInstanceState means first launch: values come from the intent with defaults
        // (TrainingReleaseTypeEnum.ALl, TrainingSyncTesEnum.SyncTest, type 1, exam type 0);
        // otherwise the saved keys are read without those defaults.
        if (savedInstanceState == null) {
            mTaskId = getIntent().getStringExtra("taskId");
            mAcademicYear = getIntent().getStringExtra("academicYear");
            mReleaseType = getIntent().getIntExtra("releaseType", TrainingReleaseTypeEnum.ALl.getType());
            mIsSyncTest = getIntent().getIntExtra("isSyncTest", TrainingSyncTesEnum.SyncTest.getType());
            type = getIntent().getIntExtra("type", 1);
            examType = getIntent().getIntExtra("examType", 0);
        } else {
            mTaskId = savedInstanceState.getString("taskId");
            mAcademicYear = savedInstanceState.getString("academicYear");
            mReleaseType = savedInstanceState.getInt("releaseType");
            mIsSyncTest = savedInstanceState.getInt("isSyncTest");
            type = savedInstanceState.getInt("type");
            examType = savedInstanceState.getInt("examType");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the names read back in onCreate; a missing key would restore as
        // null or 0.
        outState.putString("taskId", mTaskId);
        outState.putString("academicYear", mAcademicYear);
        outState.putInt("releaseType", mReleaseType);
        outState.putInt("isSyncTest", mIsSyncTest);
        outState.putInt("type", type);
        outState.putInt("examType", examType);
    }

    private void initView() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap styles its tab as selected and moves the pager; the page-change listener then
        // applies the same styles when the page actually changes.
        mStatisticsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatisticsTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_down));
                mRankTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_up));
                mStatisticsTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
                mRankTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
                mViewPager.setCurrentItem(0);
            }
        });
        mRankTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatisticsTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_up));
                mRankTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_down));
                mStatisticsTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
                mRankTab.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
                mViewPager.setCurrentItem(1);
            }
        });
        fragmentList = new ArrayList<>();
        // The statistics page is always added first, so it sits at index 0 and the rank page, when
        // present, at index 1, matching the tab handlers.
        fragmentList.add(TrainingStatisticsFragment.getInstance().setTaskId(mTaskId).setAcademicYear(mAcademicYear).setReleaseType(mReleaseType).setType(type).setExamType(examType));
        // Only type 6 gets the rank page and the tab title bar
        if (6 == type) {
            fragmentList.add(TrainingRankFragment.getInstance().setTaskId(mTaskId).setAcademicYear(mAcademicYear).setIsSyncTest(mIsSyncTest).setReleaseType(mReleaseType));
        }
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        // With at most two pages, a limit of 2 keeps every page attached rather than recreating it
        // on a swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tab styles in step with swipes: position 0 marks statistics selected, any
                // other position marks rank selected.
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
        // Type 6 shows the two-tab bar; every other type has only the statistics page and shows
        // the single title view instead.
        mTitleLl.setVisibility(6 == type ? View.VISIBLE : View.GONE);
        mTitleTv.setVisibility(6 != type ? View.VISIBLE : View.GONE);
    }

    /**
     * Serves pages straight from fragmentList, so its count is one or two depending on type.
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
