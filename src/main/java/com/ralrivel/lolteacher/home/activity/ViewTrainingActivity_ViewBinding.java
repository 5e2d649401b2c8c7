/*
 * Binds the activity's view fields to the views in its layout and releases them again. The
 * constructor looks up each id in source and casts it to the field's type. Butter Knife's
 * findRequiredViewAsType throws when a required view is missing, using the description string to
 * name the field. unbind clears every field the constructor set and then the target itself.
 */
package com.ralrivel.lolteacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.util.DrawCircle;

public class ViewTrainingActivity_ViewBinding<T extends ViewTrainingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ViewTrainingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mFinishTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_training_finish_time, "field 'mFinishTimeTv'", TextView.class);
    target.mQuestionRcView = Utils.findRequiredViewAsType(source, R.id.rc_training_question, "field 'mQuestionRcView'", RecyclerView.class);
    target.mTotalScoreDc = Utils.findRequiredViewAsType(source, R.id.dc_total_score, "field 'mTotalScoreDc'", DrawCircle.class);
    target.mTotalScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTotalScoreTv'", TextView.class);
    target.mAvgScoreDc = Utils.findRequiredViewAsType(source, R.id.dc_avg_score, "field 'mAvgScoreDc'", DrawCircle.class);
    target.mAvgScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_avg_score, "field 'mAvgScoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so a second call throws here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackIv = null;
    target.mTitleTv = null;
    target.mFinishTimeTv = null;
    target.mQuestionRcView = null;
    target.mTotalScoreDc = null;
    target.mTotalScoreTv = null;
    target.mAvgScoreDc = null;
    target.mAvgScoreTv = null;

    this.target = null;
  }
}
