/*
 * Binds the views of a TrainingStatisticsFragment layout to the fragment's fields, and clears them
 * again later. These views include text fields for task details and counts, two DrawCircle rings,
 * a BarChartView, a SectorView, three ProgressBars, a RecyclerView, several LinearLayout
 * containers and a Button. The constructor resolves every id against the supplied root view and
 * assigns the cast view directly to the target's field. unbind sets each of those fields back to
 * null and forgets the target. The two calls pair up as one constructor followed by at most one
 * unbind, because a repeated unbind throws.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.home.util.SectorView;
import com.ralrivel.lolteacher.widget.BarChartView;

public class TrainingStatisticsFragment_ViewBinding<T extends TrainingStatisticsFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is the only record that the bindings
   * were released.
   */
  protected T target;

  /**
   * Must run on the UI thread, and source must be the inflated root that contains every id below.
   */
  @UiThread
  public TrainingStatisticsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw, naming the quoted field in
    // the message. Because the assignments happen one by one, a failure partway leaves the earlier
    // fields bound.
    target.mTaskNameTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_task_name, "field 'mTaskNameTv'", TextView.class);
    target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_create_time, "field 'mCreateTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_count_training_end_time, "field 'mEndTimeTv'", TextView.class);
    // The ids from the task name through the completion progress bars, plus the rate and progress
    // containers further down, are also bound by TrainingStatisticsGroupFragment, so renaming one
    // in the resources affects both screens.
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
    target.mGroupRcView = Utils.findRequiredViewAsType(source, R.id.rc_training_statistics_group, "field 'mGroupRcView'", RecyclerView.class);
    target.mAllTab = Utils.findRequiredViewAsType(source, R.id.ll_training_statistics_all_tab, "field 'mAllTab'", LinearLayout.class);
    target.mTrainingRateLl = Utils.findRequiredViewAsType(source, R.id.ll_count_training_rate, "field 'mTrainingRateLl'", LinearLayout.class);
    target.mProTab = Utils.findRequiredViewAsType(source, R.id.ll_count_training_pro_tab, "field 'mProTab'", LinearLayout.class);
    target.mTaskTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_taskType, "field 'mTaskTypeTv'", TextView.class);
    // These field names must match the fragment's declarations character for character, because
    // the binding assigns them by direct field access.
    target.mRightCirlceInfoLl = Utils.findRequiredViewAsType(source, R.id.ll_rightCirlceInfo, "field 'mRightCirlceInfoLl'", LinearLayout.class);
    target.mLeftCirlceInfoLl = Utils.findRequiredViewAsType(source, R.id.ll_leftCirlceInfo, "field 'mLeftCirlceInfoLl'", LinearLayout.class);
    target.mLeftCircleInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_leftCircle_info, "field 'mLeftCircleInfoTv'", TextView.class);
    target.mRightCircleInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_rightCircle_info, "field 'mRightCircleInfoTv'", TextView.class);
    target.mLeftBottomTv = Utils.findRequiredViewAsType(source, R.id.tv_leftBottom, "field 'mLeftBottomTv'", TextView.class);
    target.mRightBottomTv = Utils.findRequiredViewAsType(source, R.id.tv_rightBottom, "field 'mRightBottomTv'", TextView.class);
    target.mTestCountLl = Utils.findRequiredViewAsType(source, R.id.ll_testCount, "field 'mTestCountLl'", LinearLayout.class);
    target.mTotalScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_totleScore, "field 'mTotalScoreTv'", TextView.class);
    target.mMaxScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_maxScore, "field 'mMaxScoreTv'", TextView.class);
    target.mMinScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_minScore, "field 'mMinScoreTv'", TextView.class);
    // The Button is looked up last. No click listener is attached here, so any handler must be set
    // by the fragment itself.
    target.mRateBtn = Utils.findRequiredViewAsType(source, R.id.btn_count_test_check_rate, "field 'mRateBtn'", Button.class);
  }

  /**
   * A subclass that overrides this must call super so that these fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws rather than silently succeeding, because target was nulled at the end
    // of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the view hierarchy be collected even though the fragment instance
    // lives on.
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
    target.mGroupRcView = null;
    target.mAllTab = null;
    target.mTrainingRateLl = null;
    target.mProTab = null;
    target.mTaskTypeTv = null;
    target.mRightCirlceInfoLl = null;
    target.mLeftCirlceInfoLl = null;
    target.mLeftCircleInfoTv = null;
    target.mRightCircleInfoTv = null;
    target.mLeftBottomTv = null;
    target.mRightBottomTv = null;
    target.mTestCountLl = null;
    target.mTotalScoreTv = null;
    target.mMaxScoreTv = null;
    target.mMinScoreTv = null;
    target.mRateBtn = null;

    // Done after the field writes so the guard above only trips on a later call.
    this.target = null;
  }
}
