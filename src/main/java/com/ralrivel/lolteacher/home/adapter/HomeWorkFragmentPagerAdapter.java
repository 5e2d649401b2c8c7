/*
 * Supplies the tabs of a homework pager: the titles come from tabTitles and the count is fixed at
 * PAGE_COUNT. The mode given at construction decides the fragment behind each tab. With
 * queryByTask set, the tabs show progress, correcting and unstudied views of the same lesson task
 * list. Otherwise every tab is a date-based query fragment for the class id, told which tab it is
 * by its position.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralrivel.lolteacher.entity.LessonTask;
import com.ralrivel.lolteacher.function.correct.fragment.QueryByDateFragment;
import com.ralrivel.lolteacher.home.fragment.CorrectFragment;
import com.ralrivel.lolteacher.home.fragment.ProgressFragment;
import com.ralrivel.lolteacher.home.fragment.UnStudyFragment;

import java.util.List;

public class HomeWorkFragmentPagerAdapter extends FragmentStatePagerAdapter {
    
    /**
     * This must match the length of tabTitles, because getPageTitle indexes that array with every
     * position below this count.
     */
    final int PAGE_COUNT = 3;

    private Context context;

    private List<LessonTask> lessonTaskList;

    private String[] tabTitles = new String[] {"作业进度", "作业批改", "作业督导"};

    private boolean queryByTask;//作业按时间查询还是按任务查询

    private String klassId;

    public HomeWorkFragmentPagerAdapter(FragmentManager fragmentManager, Context context,
                                        List<LessonTask> lessonTaskList, boolean queryByTask, String klassId) {
        super(fragmentManager);
        this.context = context;
        this.lessonTaskList = lessonTaskList;
        this.queryByTask = queryByTask;
        this.klassId = klassId;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 2, and any other position above 1, falls through to UnStudyFragment.
        if (queryByTask) {
            if (position == 0) {
                return ProgressFragment.newInstance(position, lessonTaskList);
            } else if (1 == position) {
                return CorrectFragment.newInstance(position, lessonTaskList);
            } else {
                return UnStudyFragment.newInstance(position, lessonTaskList);
            }
        } else {
            // All three tabs get the same fragment type here and differ only by the position
            // passed in.
            return QueryByDateFragment.newInstance(position, klassId);
        }
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
    
    @Override
    public int getItemPosition(Object object) {
        return 0;
    }
}
