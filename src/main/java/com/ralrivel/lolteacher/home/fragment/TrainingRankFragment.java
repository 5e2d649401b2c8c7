/*
 * Builds the whole-class ranking screen: a ViewPager of TrainingRankItemFragment tabs with a
 * ViewPagerIndicator above it. Chained setters store the task, academic year, release type and
 * sync-test flag before the fragment is shown, and initTab copies them into every child tab. Both
 * onActivityCreated and setUserVisibleHint call loadData. initTab runs only once the view exists
 * and the page is visible, and at most once, because of the isDataInitiated flag.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.dict.TrainingRankTabEnum;
import com.ralrivel.lolteacher.home.util.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 集体榜单
 */
public class TrainingRankFragment extends Fragment {

    @BindView(R.id.vp_training_rank)
    ViewPager mViewPager;
    @BindView(R.id.tab_training_rank)
    ViewPagerIndicator mIndicator;

    /**
     * These three flags gate lazy loading. The view flag is set in onActivityCreated, visibility
     * in setUserVisibleHint, and the data flag at the end of initTab.
     */
    private boolean isViewInitiated;
    private boolean isVisibleToUser;
    private boolean isDataInitiated;
    private List<TrainingRankTabEnum> mTabList;
    private List<Fragment> fragmentList;

    private String mTaskId;
    private String mAcademicYear;
    private int mReleaseType;
    private int mIsSyncTest;


    public static TrainingRankFragment getInstance() {
        return new TrainingRankFragment();
    }

    /**
     * The setters only store a value and return this for chaining. They must be called before
     * initTab runs, or the child tabs get the old values.
     */
    public TrainingRankFragment setTaskId(String taskId) {
        this.mTaskId = taskId;
        return this;
    }

    public TrainingRankFragment setAcademicYear(String academicYear) {
        this.mAcademicYear = academicYear;
        return this;
    }

    public TrainingRankFragment setIsSyncTest(int isSyncTest) {
        this.mIsSyncTest = isSyncTest;
        return this;
    }

    public TrainingRankFragment setReleaseType(int type) {
        this.mReleaseType = type;
        return this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marked before loadData so that a visibility hint which arrived before the view existed
        // can now trigger the build.
        isViewInitiated = true;
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_training_rank, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Only a true hint can start loading; a false hint just records that the page is hidden.
        if (isVisibleToUser) {
            loadData();
        }
    }

    private void loadData() {
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            initTab();
        }
    }

    private void initTab() {
        List<String> titleList = new ArrayList<>();
        mTabList = new ArrayList<>();
        // A flag of 1 gives four tabs: listen count, listen time, evaluating count and accuracy.
        // Any other value, including the default 0, gives just the two listening tabs.
        if (mIsSyncTest == 1) {
            mTabList.add(TrainingRankTabEnum.ListenCount);
            mTabList.add(TrainingRankTabEnum.ListenTime);
            mTabList.add(TrainingRankTabEnum.EvaluatingCount);
            mTabList.add(TrainingRankTabEnum.Accuracy);
        } else {
            mTabList.add(TrainingRankTabEnum.ListenCount);
            mTabList.add(TrainingRankTabEnum.ListenTime);
        }

        fragmentList = new ArrayList<>();
        for (int i = 0; i < mTabList.size(); i++) {
            titleList.add(mTabList.get(i).getName());
            // Every tab gets the same task, year and release type and the rank type "allRank".
            // Tabs differ only in their TrainingRankTabEnum, and a tab's title comes from that
            // enum's name.
            fragmentList.add(TrainingRankItemFragment.getInstance()
                    .setType(mTabList.get(i))
                    .setTaskId(mTaskId)
                    .setAcademicYear(this.mAcademicYear)
                    .setReleaseType(mReleaseType)
                    .setRankType("allRank"));
        }

        mIndicator.setTabItemTitles(titleList);
        mViewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager()));
        // The limit equals the tab count (4 or 2), so every tab fragment stays attached while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(mTabList.size());
        // Connects the indicator to the pager and starts on the first tab.
        mIndicator.setViewPager(mViewPager, 0);
        isDataInitiated = true;
    }

    /**
     * Serves the prebuilt fragmentList, so getItem returns the same instance for a position each
     * time it is called.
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
