/*
 * Supplies one pager page per entry in questionType. It uses the fragment from the fragments array
 * when that slot is filled, and otherwise creates one for that question type. Both arrays are
 * indexed by page position, so fragments must be at least as long as questionType.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralrivel.lolteacher.home.fragment.ViewRightRateJudgementFragment;
import com.ralrivel.lolteacher.home.fragment.ViewRightRateMultiFragment;
import com.ralrivel.lolteacher.home.fragment.ViewRightRateRadioFragment;

public class AllCountAdapter extends FragmentStatePagerAdapter {
	private int[] questionType;
	private Fragment[] fragments;
	private int tagIndex = -1;

	public AllCountAdapter(FragmentManager fm,int[] questionType,Fragment[] fragments) {
		super(fm);
		this.questionType=questionType;
		this.fragments=fragments;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// tagIndex records the highest position requested so far.
		if(tagIndex<position){
			tagIndex =position;
		}
		// Type 0 gives the radio fragment, 1 the multi fragment and 2 the judgement fragment, and
		// any other type returns null. A created fragment is not stored back into the array, so an
		// empty slot yields a new instance on every call.
		if(fragments[position]==null){
			switch (questionType[position]) {
				case 0:
					fragment = new ViewRightRateRadioFragment();
					break;
				case 1:
					fragment = new ViewRightRateMultiFragment();
					break;
				case 2:
					fragment = new ViewRightRateJudgementFragment();
					break;
			}
		}else{
			fragment =fragments[position];
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return questionType.length;
	}
}
