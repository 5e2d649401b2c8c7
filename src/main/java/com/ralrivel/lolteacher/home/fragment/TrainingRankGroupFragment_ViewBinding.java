/*
 * Butter Knife binding for TrainingRankGroupFragment. It uses the same two view ids as
 * TrainingRankFragment, so its layout must also define vp_training_rank and tab_training_rank.
 * Fields are set in the constructor and cleared once in unbind.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.util.ViewPagerIndicator;

public class TrainingRankGroupFragment_ViewBinding<T extends TrainingRankGroupFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TrainingRankGroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either view is missing or of the wrong type; the quoted text names the field in
    // the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_training_rank, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_training_rank, "field 'mIndicator'", ViewPagerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings are already gone, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mIndicator = null;

    // Releases the fragment reference after its fields are cleared.
    this.target = null;
  }
}
