/*
 * Builds a row of equal-width text tabs and keeps their colours in step with a ViewPager.
 * setTabItemTitles creates the tabs and setViewPager links the pager. The stored pager lets a tab
 * click switch pages, and the page-change listener recolours the tabs through highLight. Set the
 * titles before calling setViewPager, because highLight only recolours tabs that already exist.
 */
package com.ralrivel.lolteacher.home.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 与ViewPager联动的标题栏：每个标题一个等宽的标签，点击切换页面，当前页的标题高亮
 */
public class ViewPagerIndicator extends LinearLayout {

	private static final int COLOR_NORMAL = Color.rgb(102, 102, 102);
	private static final int COLOR_HIGHLIGHT = Color.rgb(53, 178, 255);

	private ViewPager mViewPager;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setTabItemTitles(List<String> titles) {
		// Clearing first lets the method be called again with a new list without keeping the old
		// tabs.
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setText(titles.get(i));
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(COLOR_NORMAL);
			tv.setPadding(0, 20, 0, 20);
			final int index = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click before setViewPager does nothing, since no pager is linked yet.
					if (mViewPager != null) {
						mViewPager.setCurrentItem(index);
					}
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the row; for example, three
			// tabs each take a third.
			addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setViewPager(ViewPager viewPager, int pos) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				highLight(position);
			}
		});
		viewPager.setCurrentItem(pos);
		// The tab is highlighted directly because setCurrentItem may not fire onPageSelected when
		// pos is already the current page.
		highLight(pos);
	}

	private void highLight(int pos) {
		// Each child is cast to TextView, so only tabs built by setTabItemTitles may be children.
		// The tab at pos gets the highlight colour and all others get the normal one.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == pos ? COLOR_HIGHLIGHT : COLOR_NORMAL);
		}
	}
}
