/*
 * Connects and releases the five view fields of a TrainingRankAdapter.ViewHolder. The constructor
 * looks each one up by id in the row view and casts it, and unbind sets them all to null. Unbind
 * may run once per binding; a second call finds target already null and throws.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;

public class TrainingRankAdapter$ViewHolder_ViewBinding<T extends TrainingRankAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TrainingRankAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name appears in that error message.
    target.rankNumTv = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'rankNumTv'", TextView.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'userHeadIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'labelTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankNumTv = null;
    target.userHeadIv = null;
    target.nameTv = null;
    target.labelTv = null;
    target.countTv = null;

    this.target = null;
  }
}
