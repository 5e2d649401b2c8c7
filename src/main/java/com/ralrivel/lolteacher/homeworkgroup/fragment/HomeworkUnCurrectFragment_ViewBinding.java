/*
 * Binds HomeworkUnCurrectFragment's views: the constructor finds three required views by id in
 * source and assigns them to the target's fields. unbind sets those fields and the stored target
 * to null, which makes a second unbind call throw.
 */
package com.ralrivel.lolteacher.homeworkgroup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;

public class HomeworkUnCurrectFragment_ViewBinding<T extends HomeworkUnCurrectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeworkUnCurrectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field description goes into the error message.
    target.mNoDataLL = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mNoDataLL'", LinearLayout.class);
    target.mLabelIv = Utils.findRequiredViewAsType(source, R.id.iv_group_name_label, "field 'mLabelIv'", ImageView.class);
    target.mUncurrectRcv = Utils.findRequiredViewAsType(source, R.id.rc_uncurrect, "field 'mUncurrectRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoDataLL = null;
    target.mLabelIv = null;
    target.mUncurrectRcv = null;

    // Clearing target is what makes a repeated unbind call detectable.
    this.target = null;
  }
}
