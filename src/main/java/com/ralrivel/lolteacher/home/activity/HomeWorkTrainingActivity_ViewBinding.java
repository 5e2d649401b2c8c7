/*
 * Connects the activity's annotated view fields to the views of its layout and routes taps on the
 * statistics view to onStatisticsClicked. The constructor looks up each view by id, checks its
 * type, and assigns it to the matching field. unbind later sets those fields and the click
 * listener to null so the activity no longer holds the views. It must be called once, after
 * binding; a second call throws.
 */
package com.ralrivel.lolteacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.util.DrawCircle;

public class HomeWorkTrainingActivity_ViewBinding<T extends HomeWorkTrainingActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View view2131232334;

  @UiThread
  public HomeWorkTrainingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist in source with the given type; the quoted text names
    // the field for the error raised when it does not.
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackBtn'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_home_work_training, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_work_training, "field 'mViewPager'", ViewPager.class);
    target.mTaskNameTv = Utils.findRequiredViewAsType(source, R.id.tv_home_work_training_task_name, "field 'mTaskNameTv'", TextView.class);
    target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_home_work_training_create_time, "field 'mCreateTimeTv'", TextView.class);
    target.mFinishCountTv = Utils.findRequiredViewAsType(source, R.id.tv_home_work_training_finish_count, "field 'mFinishCountTv'", TextView.class);
    target.mTotleCountTv = Utils.findRequiredViewAsType(source, R.id.tv_home_work_training_totle_count, "field 'mTotleCountTv'", TextView.class);
    target.mDrawCircle = Utils.findRequiredViewAsType(source, R.id.dc_home_wrok_training, "field 'mDrawCircle'", DrawCircle.class);
    target.mNoAuthorityLl = Utils.findRequiredViewAsType(source, R.id.ll_no_authority, "field 'mNoAuthorityLl'", LinearLayout.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mTypeIv'", ImageView.class);
    target.mFinishCurrectRl = Utils.findRequiredViewAsType(source, R.id.rl_finishCurrect, "field 'mFinishCurrectRl'", RelativeLayout.class);
    target.mFinishDc = Utils.findRequiredViewAsType(source, R.id.dc_finishCurrect, "field 'mFinishDc'", DrawCircle.class);
    target.mRightLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_rightLabel, "field 'mRightLabelTv'", TextView.class);
    target.mLeftLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_leftLabel, "field 'mLeftLabelTv'", TextView.class);
    target.mFinishCurrectAllTv = Utils.findRequiredViewAsType(source, R.id.tv_finishCurrect_countAll, "field 'mFinishCurrectAllTv'", TextView.class);
    target.mFinishCurrectTv = Utils.findRequiredViewAsType(source, R.id.tv_finishCurrect_count, "field 'mFinishCurrectTv'", TextView.class);
    // The statistics view is not stored in a field; only its click is bound to the activity's
    // method.
    view = Utils.findRequiredView(source, R.id.tv_home_work_training_statistics, "method 'onStatisticsClicked'");
    view2131232334 = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap does not open the statistics page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatisticsClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackBtn = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTaskNameTv = null;
    target.mCreateTimeTv = null;
    target.mFinishCountTv = null;
    target.mTotleCountTv = null;
    target.mDrawCircle = null;
    target.mNoAuthorityLl = null;
    target.mContentLl = null;
    target.mTitleTv = null;
    target.mTypeIv = null;
    target.mFinishCurrectRl = null;
    target.mFinishDc = null;
    target.mRightLabelTv = null;
    target.mLeftLabelTv = null;
    target.mFinishCurrectAllTv = null;
    target.mFinishCurrectTv = null;

    // Clearing the listener removes the anonymous listener's hold on the activity through target.
    view2131232334.setOnClickListener(null);
    view2131232334 = null;

    // Cleared last so that any later unbind call is rejected by the check above.
    this.target = null;
  }
}
