/*
 * Binds the thirteen views of a TrainingRankItemFragment layout to the fragment's fields, and
 * clears them again later. The constructor looks up each id in the given root view, casts it to
 * the field's type and writes it straight into the target's package-visible field. unbind nulls
 * the same fields and then drops the target. Each constructor call therefore pairs with at most
 * one unbind, because a second unbind throws.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;

public class TrainingRankItemFragment_ViewBinding<T extends TrainingRankItemFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards; that null is what marks the bindings
   * as cleared.
   */
  protected T target;

  @UiThread
  public TrainingRankItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested type,
    // and the quoted field description appears in that error message. Lookups run in order, so a
    // failure partway leaves the earlier fields already set.
    target.mOneHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_training_rank_one_head, "field 'mOneHeadIv'", CircleImageView.class);
    target.mOneNameTv = Utils.findRequiredViewAsType(source, R.id.tv_training_rank_name_one, "field 'mOneNameTv'", TextView.class);
    target.mOneScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_training_rank_score_one, "field 'mOneScoreTv'", TextView.class);
    target.mOneTab = Utils.findRequiredViewAsType(source, R.id.ll_training_rank_one_tab, "field 'mOneTab'", LinearLayout.class);
    target.mTwoHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_training_rank_two_head, "field 'mTwoHeadIv'", CircleImageView.class);
    target.mTwoNameTv = Utils.findRequiredViewAsType(source, R.id.tv_training_rank_name_two, "field 'mTwoNameTv'", TextView.class);
    target.mTwoScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_training_rank_score_two, "field 'mTwoScoreTv'", TextView.class);
    target.mTwoTab = Utils.findRequiredViewAsType(source, R.id.ll_training_rank_two_tab, "field 'mTwoTab'", LinearLayout.class);
    target.mThreeHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_training_rank_three_head, "field 'mThreeHeadIv'", CircleImageView.class);
    target.mThreeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_training_rank_name_three, "field 'mThreeNameTv'", TextView.class);
    target.mThreeScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_training_rank_score_three, "field 'mThreeScoreTv'", TextView.class);
    target.mThreeTab = Utils.findRequiredViewAsType(source, R.id.ll_training_rank_three_tab, "field 'mThreeTab'", LinearLayout.class);
    target.mRcView = Utils.findRequiredViewAsType(source, R.id.rc_training_rank, "field 'mRcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOneHeadIv = null;
    target.mOneNameTv = null;
    target.mOneScoreTv = null;
    target.mOneTab = null;
    target.mTwoHeadIv = null;
    target.mTwoNameTv = null;
    target.mTwoScoreTv = null;
    target.mTwoTab = null;
    target.mThreeHeadIv = null;
    target.mThreeNameTv = null;
    target.mThreeScoreTv = null;
    target.mThreeTab = null;
    target.mRcView = null;

    // Clearing the reference after the field writes is what makes any later unbind call hit the
    // guard above.
    this.target = null;
  }
}
