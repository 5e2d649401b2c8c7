/*
 * Binds CountTrainingActivity's six view fields: the constructor looks each id up in source and
 * casts it to the field's type, and unbind clears them again.
 */
package com.ralrivel.lolteacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;

public class CountTrainingActivity_ViewBinding<T extends CountTrainingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CountTrainingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the quoted field
    // in the message.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_count_training, "field 'mViewPager'", ViewPager.class);
    target.mStatisticsTab = Utils.findRequiredViewAsType(source, R.id.tv_training_statistics_tab, "field 'mStatisticsTab'", TextView.class);
    target.mRankTab = Utils.findRequiredViewAsType(source, R.id.tv_training_rank_tab, "field 'mRankTab'", TextView.class);
    target.mTitleLl = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mTitleLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackBtn = null;
    target.mViewPager = null;
    target.mStatisticsTab = null;
    target.mRankTab = null;
    target.mTitleLl = null;
    target.mTitleTv = null;

    this.target = null;
  }
}
