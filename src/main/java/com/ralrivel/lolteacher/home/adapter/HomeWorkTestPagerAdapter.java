/*
 * Builds the student tabs for one homework item, in one of two modes. When a fragment list is
 * given, each fragment is its own page and the host supplies the titles. Otherwise wayKey picks
 * the kind of item: test, chat, activity, wei or resource. That choice fixes the number of tabs
 * through the matching title array. It also decides which fragment is built for each tab from the
 * matching value object.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.ralrivel.lolteacher.home.data.HomeWorkActivityVo;
import com.ralrivel.lolteacher.home.data.HomeWorkChatVo;
import com.ralrivel.lolteacher.home.data.HomeWorkResourceVo;
import com.ralrivel.lolteacher.home.data.HomeWorkTestVo;
import com.ralrivel.lolteacher.home.data.HomeWorkWeiVo;
import com.ralrivel.lolteacher.home.fragment.HomeWorkActivityAllStudentFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkActivityUnCorrectFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkActivityUnStudyFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkChatAllStudentFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkChatUnStudyFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkResourceAllStudentFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkResourceUnStudyFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkTestAllStudentFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkTestUnCorrectFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkTestUnStudyFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkWeiAllStudentFragment;
import com.ralrivel.lolteacher.home.fragment.HomeWorkWeiUnStudyFragment;

import java.util.List;

public class HomeWorkTestPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;

    private HomeWorkTestVo testVo;

    private HomeWorkResourceVo resourceVo;

    private HomeWorkActivityVo activityVo;

    private HomeWorkChatVo chatVo;

    private HomeWorkWeiVo weiVo;

    private String taskId;

    private String wayKey;

    /**
     * The length of each title array is the tab count for its kind. Test and activity have three,
     * adding an uncorrected tab, while chat, wei and resource have two.
     */
    private String[] tabTestTitles = new String[] {"全部学生", "未批改", "未学习"};

    private String[] tabChatTitles = new String[] {"全部学生", "未学习"};

    private String[] tabActivityTitles = new String[] {"全部学生", "未批改", "未学习"};

    private String[] tabWeiTitles = new String[] {"全部学生", "未学习"};

    private String[] tabResourceTitles = new String[] {"全部学生", "未学习"};

    /**
     * In this mode the value object matching wayKey must be set through its setter before the
     * pager first calls getItem, because getItem reads its student lists directly.
     */
    public HomeWorkTestPagerAdapter(FragmentManager fragmentManager, Context context, String wayKey) {
        super(fragmentManager);
        mContext = context;
        this.wayKey = wayKey;
    }

    /**
     * 作业发给多个班级时每个班级一页，页面由宿主给出，标签名由宿主设置
     */
    private List<Fragment> fragments;

    private String academicYear;

    private int groupId;

    private int lessonActivityType;

    /**
     * Uses the given fragments as the pages and keeps only taskId from the bundle. wayKey stays
     * null here, which getItem, getCount and getPageTitle tolerate because each checks fragments
     * first.
     */
    public HomeWorkTestPagerAdapter(FragmentManager fragmentManager, Bundle taskBundle, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        this.taskId = taskBundle.getString("taskId");
    }

    /**
     * 微课的学生标签页，标签上带人数：全部学生（总人数）、未学习（未学习人数）
     */
    public HomeWorkTestPagerAdapter(FragmentManager fragmentManager, int studyCount, int unStudyCount, int userCount) {
        // Replaces the default wei titles so the tabs show counts: userCount 30 and unStudyCount
        // 12 give 全部学生（30） and 未学习（12）. weiVo still has to be set before the tabs are built.
        super(fragmentManager);
        this.wayKey = "wei";
        tabWeiTitles = new String[] {"全部学生（" + userCount + "）", "未学习（" + unStudyCount + "）"};
    }

    @Override
    public Fragment getItem(int position) {
        // A host-given fragment list takes precedence over wayKey, so the string comparisons below
        // are only reached when no list was given.
        if (fragments != null) {
            return fragments.get(position);
        }
        // For test, position 0 lists all students, 1 lists those not yet corrected and any other
        // position lists those who have not studied. Activity follows the same layout.
        if (wayKey.equals("test")) {
            if (position == 0) {
                return HomeWorkTestAllStudentFragment.newInstance(testVo.getUserTaskList());
            } else if (1 == position) {
                return HomeWorkTestUnCorrectFragment.newInstance(testVo.getUnreadUserTaskList());
            } else {
                return HomeWorkTestUnStudyFragment.newInstance(testVo.getUnstudyUserTaskList());
            }
        } else if (wayKey.equals("chat")) {
            if (position == 0) {
                return HomeWorkChatAllStudentFragment.newInstance(chatVo.getUserTaskList());
            } else {
                return HomeWorkChatUnStudyFragment.newInstance(chatVo.getUnstudyUserTaskList());
            }
        } else if (wayKey.equals("activity")) {
            if (position == 0) {
                return HomeWorkActivityAllStudentFragment.newInstance(activityVo.getUserTaskList());
            } else if (1 == position) {
                return HomeWorkActivityUnCorrectFragment.newInstance(activityVo.getUnreadUserTaskList());
            } else {
                return HomeWorkActivityUnStudyFragment.newInstance(activityVo.getUnstudyUserTaskList());
            }
        } else if (wayKey.equals("wei")) {
            if (position == 0) {
                return HomeWorkWeiAllStudentFragment.newInstance(weiVo.getUserTaskList());
            } else {
                return HomeWorkWeiUnStudyFragment.newInstance(weiVo.getUnstudyUserTaskList());
            }
        } else if (wayKey.equals("resource")) {
            if (position == 0) {
                return HomeWorkResourceAllStudentFragment.newInstance(resourceVo.getUserTaskList());
            }
            else {
                return HomeWorkResourceUnStudyFragment.newInstance(resourceVo.getUnstudyUserTaskList());
            }
        } else {
            // An unknown wayKey yields no fragment. getCount returns 0 for the same key, so the
            // pager has no page to request.
            return null;
        }

    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }
        // Each count equals the length of its title array, which keeps the indexes used in
        // getPageTitle in range.
        if (wayKey.equals("test")) {
            return tabTestTitles.length;
        } else if (wayKey.equals("chat")) {
            return tabChatTitles.length;
        } else if (wayKey.equals("activity")) {
            return tabActivityTitles.length;
        } else if (wayKey.equals("wei")) {
            return tabWeiTitles.length;
        } else if (wayKey.equals("resource")) {
            return tabResourceTitles.length;
        } else {
            return 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (fragments != null) {
            // Host-given pages get no title from the adapter; their tab names are set by the host.
            return null;
        }
        if (wayKey.equals("test")) {
            Log.d("HomeWorkTestPagerAdapte", "in ");
            return tabTestTitles[position];
        } else if (wayKey.equals("chat")) {
            return tabChatTitles[position];
        } else if (wayKey.equals("activity")) {
            return tabActivityTitles[position];
        } else if (wayKey.equals("wei")) {
            return tabWeiTitles[position];
        } else if (wayKey.equals("resource")) {
            return tabResourceTitles[position];
        } else {
            return null;
        }
    }

    public HomeWorkTestVo getTestVo() {
        return testVo;
    }

    public void setTestVo(HomeWorkTestVo testVo) {
        this.testVo = testVo;
    }

    public HomeWorkResourceVo getResourceVo() {
        return resourceVo;
    }

    public void setResourceVo(HomeWorkResourceVo resourceVo) {
        this.resourceVo = resourceVo;
    }

    public HomeWorkActivityVo getActivityVo() {
        return activityVo;
    }

    public void setActivityVo(HomeWorkActivityVo activityVo) {
        this.activityVo = activityVo;
    }

    public HomeWorkChatVo getChatVo() {
        return chatVo;
    }

    public void setChatVo(HomeWorkChatVo chatVo) {
        this.chatVo = chatVo;
    }

    public HomeWorkWeiVo getWeiVo() {
        return weiVo;
    }

    public void setWeiVo(HomeWorkWeiVo weiVo) {
        this.weiVo = weiVo;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setLessonActivityType(int lessonActivityType) {
        this.lessonActivityType = lessonActivityType;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every current page as stale. After notifyDataSetChanged the pager
        // drops and recreates all fragments, which picks up newly set value objects or titles.
        return POSITION_NONE;
    }
}
