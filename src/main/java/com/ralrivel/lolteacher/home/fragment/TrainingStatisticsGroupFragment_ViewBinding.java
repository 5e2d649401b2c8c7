/*
 * Binds the views of the training statistics screen to the fields of a
 * TrainingStatisticsGroupFragment and clears them again. The constructor looks up each view by id
 * in the given root view and stores it straight into the target's fields, so those fields must be
 * reachable from this class and the layout must contain every id. unbind reverses this by nulling
 * every field and then dropping the target, and it may be called only once per binding.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.home.util.SectorView;
import com.ralrivel.lolteacher.widget.BarChartView;

/**
 * T lets a subclass of the fragment be bound with the same set of views; only fields declared on
 * TrainingStatisticsGroupFragment are touched.
 */
public class TrainingStatisticsGroupFragment_ViewBinding<T extends TrainingStatisticsGroupFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared, which unbind checks.
   */
  protected T target;

  /**
   * Must run on the UI thread after source has been inflated. Every lookup below is required, so
   * one missing id or a view of another type stops the whole binding with an exception whose
   * message names the field in the quoted string.
   */
  @UiThread
  public TrainingStatisticsGroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTaskNameTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_task_name, "field 'mTaskNameTv'", TextView.class);
    target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_create_time, "field 'mCreateTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_end_time, "field 'mEndTimeTv'", TextView.class);
    target.mListenTimeDc = Utils.findRequiredViewAsType(source, R.id.dc_count_training_listen_time, "field 'mListenTimeDc'", DrawCircle.class);
    target.mListenTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_listen_time, "field 'mListenTimeTv'", TextView.class);
    target.mListenCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_listen_count, "field 'mListenCountTv'", TextView.class);
    target.mRateDc = Utils.findRequiredViewAsType(source, R.id.dc_count_training_rate, "field 'mRateDc'", DrawCircle.class);
    target.mRateTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_rate, "field 'mRateTv'", TextView.class);
    target.mRateCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_rate_count, "field 'mRateCountTv'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.view_training_bar_chart, "field 'mBarChart'", BarChartView.class);
    target.mSectorView = Utils.findRequiredViewAsType(source, R.id.sv_count_training_finish, "field 'mSectorView'", SectorView.class);
    target.mUnFinishCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_un_finish_count, "field 'mUnFinishCountTv'", TextView.class);
    target.mFinishCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_finish_count, "field 'mFinishCountTv'", TextView.class);
    target.mListenTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_listen, "field 'mListenTv'", TextView.class);
    target.mListenPro = Utils.findRequiredViewAsType(source, R.id.pro_count_training_listen, "field 'mListenPro'", ProgressBar.class);
    target.mEvaluatingTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_evaluating, "field 'mEvaluatingTv'", TextView.class);
    target.mEvaluatingPro = Utils.findRequiredViewAsType(source, R.id.pro_count_training_evaluating, "field 'mEvaluatingPro'", ProgressBar.class);
    target.mNoneTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_none, "field 'mNoneTv'", TextView.class);
    target.mNonePro = Utils.findRequiredViewAsType(source, R.id.pro_count_training_none, "field 'mNonePro'", ProgressBar.class);
    target.mTrainingRateLl = Utils.findRequiredViewAsType(source, R.id.ll_count_training_rate, "field 'mTrainingRateLl'", LinearLayout.class);
    target.mProTab = Utils.findRequiredViewAsType(source, R.id.ll_count_training_pro_tab, "field 'mProTab'", LinearLayout.class);
    target.mGroupNameTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_group_name, "field 'mGroupNameTv'", TextView.class);
    target.mNoAuthorityLl = Utils.findRequiredViewAsType(source, R.id.ll_no_authority, "field 'mNoAuthorityLl'", LinearLayout.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLl'", LinearLayout.class);
  }

  /**
   * Subclasses overriding this must call super so these fields are released as well.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of doing nothing, because the target was dropped at the end
    // of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views be collected while the fragment lives on, and makes any
    // later use of them fail fast.
    target.mTaskNameTv = null;
    target.mCreateTimeTv = null;
    target.mEndTimeTv = null;
    target.mListenTimeDc = null;
    target.mListenTimeTv = null;
    target.mListenCountTv = null;
    target.mRateDc = null;
    target.mRateTv = null;
    target.mRateCountTv = null;
    target.mBarChart = null;
    target.mSectorView = null;
    target.mUnFinishCountTv = null;
    target.mFinishCountTv = null;
    target.mListenTv = null;
    target.mListenPro = null;
    target.mEvaluatingTv = null;
    target.mEvaluatingPro = null;
    target.mNoneTv = null;
    target.mNonePro = null;
    target.mTrainingRateLl = null;
    target.mProTab = null;
    target.mGroupNameTv = null;
    target.mNoAuthorityLl = null;
    target.mContentLl = null;

    // Clearing the reference last is what arms the guard above for the next call.
    this.target = null;
  }
}
