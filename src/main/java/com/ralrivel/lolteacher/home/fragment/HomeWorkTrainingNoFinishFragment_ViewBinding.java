/*
 * Copies the sixteen views the fragment's fields need out of its inflated layout, and clears them
 * again in unbind. The constructor must run on the UI thread after the layout is inflated. Each
 * lookup searches source by id and fails, naming the field, when a view is absent or of another
 * type. unbind nulls the same sixteen fields and then drops target, so a second call throws.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;

public class HomeWorkTrainingNoFinishFragment_ViewBinding<T extends HomeWorkTrainingNoFinishFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null once unbind has run.
   */
  protected T target;

  /**
   * ButterKnife.bind in the fragment's onCreateView runs this constructor, so every field is set
   * before initView reads it.
   */
  @UiThread
  public HomeWorkTrainingNoFinishFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType puts the quoted field name in its exception message when the id is
    // missing or the view has the wrong type.
    target.mListenRcView = Utils.findRequiredViewAsType(source, R.id.rc_home_work_training_listen, "field 'mListenRcView'", RecyclerView.class);
    target.mEvaluatingRcView = Utils.findRequiredViewAsType(source, R.id.rc_home_work_training_evaluating, "field 'mEvaluatingRcView'", RecyclerView.class);
    target.mNoneRcView = Utils.findRequiredViewAsType(source, R.id.rc_home_work_training_none, "field 'mNoneRcView'", RecyclerView.class);
    target.mListenCountTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_count, "field 'mListenCountTv'", TextView.class);
    target.mEvaluatingCountTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluating_count, "field 'mEvaluatingCountTv'", TextView.class);
    target.mNoneCountTv = Utils.findRequiredViewAsType(source, R.id.tv_none_count, "field 'mNoneCountTv'", TextView.class);
    target.mNoFinishCountTv = Utils.findRequiredViewAsType(source, R.id.tv_no_finish_count, "field 'mNoFinishCountTv'", TextView.class);
    target.mListenTab = Utils.findRequiredViewAsType(source, R.id.ll_home_work_training_listen_tab, "field 'mListenTab'", LinearLayout.class);
    target.mEvaluatingTab = Utils.findRequiredViewAsType(source, R.id.ll_home_work_training_evaluating_tab, "field 'mEvaluatingTab'", LinearLayout.class);
    target.mNoneTab = Utils.findRequiredViewAsType(source, R.id.ll_home_work_training_none_tab, "field 'mNoneTab'", LinearLayout.class);
    target.mGroupNoFinishRcView = Utils.findRequiredViewAsType(source, R.id.rc_home_work_training_group_no_finish, "field 'mGroupNoFinishRcView'", RecyclerView.class);
    target.mEvaluatingTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluating_title, "field 'mEvaluatingTitleTv'", TextView.class);
    target.mAllBottomTab = Utils.findRequiredViewAsType(source, R.id.ll_all_bottom_tab, "field 'mAllBottomTab'", LinearLayout.class);
    target.mAllBottomBtn = Utils.findRequiredViewAsType(source, R.id.tv_all_bottom_btn, "field 'mAllBottomBtn'", TextView.class);
    target.mGroupBottomBtn = Utils.findRequiredViewAsType(source, R.id.tv_group_bottom_btn, "field 'mGroupBottomBtn'", TextView.class);
    target.mGroupNameLabelIv = Utils.findRequiredViewAsType(source, R.id.iv_group_name_label, "field 'mGroupNameLabelIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field lets the views be collected while the fragment object lives on. Every
    // field set in the constructor is cleared here.
    target.mListenRcView = null;
    target.mEvaluatingRcView = null;
    target.mNoneRcView = null;
    target.mListenCountTv = null;
    target.mEvaluatingCountTv = null;
    target.mNoneCountTv = null;
    target.mNoFinishCountTv = null;
    target.mListenTab = null;
    target.mEvaluatingTab = null;
    target.mNoneTab = null;
    target.mGroupNoFinishRcView = null;
    target.mEvaluatingTitleTv = null;
    target.mAllBottomTab = null;
    target.mAllBottomBtn = null;
    target.mGroupBottomBtn = null;
    target.mGroupNameLabelIv = null;

    // Dropping target marks this binding as used.
    this.target = null;
  }
}
