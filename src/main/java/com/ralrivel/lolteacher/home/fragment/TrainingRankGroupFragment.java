/*
 * Builds the ranking screen for one group: a ViewPager of TrainingRankItemFragment tabs under a
 * ViewPagerIndicator. Chained setters store the task, academic year, group id and sync-test flag,
 * and initTab copies them into each child tab. onActivityCreated and setUserVisibleHint both call
 * loadData. The tabs are built only after the view exists and the page is visible, and the
 * isDataInitiated flag keeps that to at most once.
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
import com.ralrivel.lolteacher.home.dict.TrainingReleaseTypeEnum;
import com.ralrivel.lolteacher.home.dict.TrainingSyncTesEnum;
import com.ralrivel.lolteacher.home.util.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 分组榜单
 */
public class TrainingRankGroupFragment extends Fragment {

    @BindView(R.id.vp_training_rank)
    ViewPager mViewPager;
    @BindView(R.id.tab_training_rank)
    ViewPagerIndicator mIndicator;

    /**
     * These flags gate lazy loading. The view flag is set in onActivityCreated, visibility in
     * setUserVisibleHint, and the data flag after initTab finishes.
     */
    private boolean isViewInitiated;
    private boolean isVisibleToUser;
    private boolean isDataInitiated;
    private List<TrainingRankTabEnum> mTabList;
    private List<Fragment> fragmentList;

    private String mTaskId;
    private String mAcademicYear;
    private String mGroupId;
    private int mIsSyncTest;

    public static TrainingRankGroupFragment getInstance() {
        return new TrainingRankGroupFragment();
    }

    /**
     * The setters store a value and return this for chaining. They take effect only if called
     * before initTab builds the tabs.
     */
    public TrainingRankGroupFragment setTaskId(String taskId) {
        this.mTaskId = taskId;
        return this;
    }

    public TrainingRankGroupFragment setAcademicYear(String academicYear) {
        this.mAcademicYear = academicYear;
        return this;
    }

    public TrainingRankGroupFragment setIsSyncTest(int isSyncTest) {
        this.mIsSyncTest = isSyncTest;
        return this;
    }

    public TrainingRankGroupFragment setGroupId(String groupId) {
        this.mGroupId = groupId;
        return this;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before loadData so that an earlier visible hint can complete the build now that the
        // view exists.
        isViewInitiated = true;
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Uses the group layout, inflated with a null parent so the root's layout_* attributes are
        // not applied against the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_training_rank_group, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A false hint only records that the page is hidden and never tears the tabs down.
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
        // The flag is matched against the two TrainingSyncTesEnum types. SyncTest gives four tabs
        // and UnSyncTest gives the two listening tabs. Any other value leaves the tab list empty,
        // which produces a pager with no pages and an offscreen limit of 0.
        if (mIsSyncTest == TrainingSyncTesEnum.SyncTest.getType()) {
            mTabList.add(TrainingRankTabEnum.ListenCount);
            mTabList.add(TrainingRankTabEnum.ListenTime);
            mTabList.add(TrainingRankTabEnum.EvaluatingCount);
            mTabList.add(TrainingRankTabEnum.Accuracy);
        } else if (mIsSyncTest == TrainingSyncTesEnum.UnSyncTest.getType()) {
            mTabList.add(TrainingRankTabEnum.ListenCount);
            mTabList.add(TrainingRankTabEnum.ListenTime);
        }

        fragmentList = new ArrayList<>();
        for (int i = 0; i < mTabList.size(); i++) {
            titleList.add(mTabList.get(i).getName());
            // Each tab asks for "groupRank" data for this group. The release type is fixed to ALl,
            // so the podium in each tab shows member avatars and real names rather than group
            // names.
            fragmentList.add(TrainingRankItemFragment.getInstance()
                    .setType(mTabList.get(i))
                    .setTaskId(mTaskId)
                    .setAcademicYear(this.mAcademicYear)
                    .setGroupId(mGroupId)
                    .setReleaseType(TrainingReleaseTypeEnum.ALl.getType())
                    .setRankType("groupRank"));
        }

        mIndicator.setTabItemTitles(titleList);
        mViewPager.setAdapter(new TrainingRankGroupFragment.MyViewPagerAdapter(getChildFragmentManager()));
        // Keeps every tab fragment attached while the user swipes, because the limit equals the
        // number of tabs.
        mViewPager.setOffscreenPageLimit(mTabList.size());
        mIndicator.setViewPager(mViewPager, 0);
        // Set only after the pager is wired, so later visibility hints skip initTab.
        isDataInitiated = true;
    }

    /**
     * Returns entries from the prebuilt fragmentList, so positions always map to the same fragment
     * instances.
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
