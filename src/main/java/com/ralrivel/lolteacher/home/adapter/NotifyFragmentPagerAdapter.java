/*
 * Supplies a ViewPager with three notification tabs in this order: published, unpublished and
 * received. getItem builds a new fragment for a position. The received tab also gets the two
 * message counts, so callers set them with setSysMsgCount and setSchMsgCount before that page is
 * created. getItemPosition always returns POSITION_NONE, so notifyDataSetChanged makes the pager
 * rebuild every page, which is how new counts reach the received tab.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.ralrivel.lolteacher.home.fragment.GotNotifyFragment;
import com.ralrivel.lolteacher.home.fragment.PublishedNotifyFragment;
import com.ralrivel.lolteacher.home.fragment.UnPublishedNotifyFragment;

public class NotifyFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Only its length is used; it fixes the page count at three.
     */
    private String[] tabTitles;
    private int sysMsgCount;
    private int schMsgCount;
    private Context context;

    public NotifyFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        tabTitles = new String[]{"已发布", "未发布", "收到的"};
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 gets the received tab. getCount keeps positions within 0
        // to 2.
        if(position == 0){
            fragment = PublishedNotifyFragment.newInstance(position);
        }else if(1 == position) {
            fragment = UnPublishedNotifyFragment.newInstance(position);
        } else {
            fragment = GotNotifyFragment.newInstance(position, sysMsgCount, schMsgCount);
        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        //notifyDataSetChanged时重新创建页面
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    public int getSysMsgCount() {
        return sysMsgCount;
    }

    public void setSysMsgCount(int sysMsgCount) {
        this.sysMsgCount = sysMsgCount;
    }

    public int getSchMsgCount() {
        return schMsgCount;
    }

    public void setSchMsgCount(int schMsgCount) {
        this.schMsgCount = schMsgCount;
    }

}
