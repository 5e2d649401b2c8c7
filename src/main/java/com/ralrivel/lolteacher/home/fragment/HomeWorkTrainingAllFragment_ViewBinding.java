/*
 * Copies three views of the fragment's layout into its fields and later clears them. The
 * constructor looks each id up in source and fails, naming the field, if a view is absent or of
 * another type. unbind nulls those fields and drops the target, so it can run only once.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;

public class HomeWorkTrainingAllFragment_ViewBinding<T extends HomeWorkTrainingAllFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeWorkTrainingAllFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRcView = Utils.findRequiredViewAsType(source, R.id.rc_home_work_training_all, "field 'mRcView'", RecyclerView.class);
    target.mNoDataLl = Utils.findRequiredViewAsType(source, R.id.ll_home_work_training_no_data, "field 'mNoDataLl'", LinearLayout.class);
    target.mGroupNameLabelIv = Utils.findRequiredViewAsType(source, R.id.iv_group_name_label, "field 'mGroupNameLabelIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcView = null;
    target.mNoDataLl = null;
    target.mGroupNameLabelIv = null;

    this.target = null;
  }
}
