/*
 * Connects the fields of a TrainingGroupDialog, marked with @BindView, to the views in its
 * inflated layout, and later clears them. ButterKnife.bind(this, view) in the dialog runs this
 * constructor, which looks up each id under the source view and stores the result in the matching
 * field. unbind sets every one of those fields back to null and then drops the target, so a second
 * unbind throws. The two field lists must stay in step with the @BindView fields in the dialog.
 */
package com.ralrivel.lolteacher.home.dialog;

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

public class TrainingGroupDialog_ViewBinding<T extends TrainingGroupDialog>
		implements Unbinder
{
	/**
	 * Non-null from construction until unbind; null marks bindings that have already been cleared.
	 */
	protected T target;

	@UiThread
	public TrainingGroupDialog_ViewBinding(T target, View source)
	{
		this.target = target;

		// Each lookup searches under the given source view. The quoted field name is used in the
		// error raised when a required view is missing or has the wrong type.
		target.mListenCountTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_count, "field 'mListenCountTv'", TextView.class);
		target.mListenRcView = Utils.findRequiredViewAsType(source, R.id.rc_home_work_training_listen, "field 'mListenRcView'", RecyclerView.class);
		target.mListenTab = Utils.findRequiredViewAsType(source, R.id.ll_home_work_training_listen_tab, "field 'mListenTab'", LinearLayout.class);
		target.mEvaluatingTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluating_title, "field 'mEvaluatingTitleTv'", TextView.class);
		target.mEvaluatingCountTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluating_count, "field 'mEvaluatingCountTv'", TextView.class);
		target.mEvaluatingRcView = Utils.findRequiredViewAsType(source, R.id.rc_home_work_training_evaluating, "field 'mEvaluatingRcView'", RecyclerView.class);
		target.mEvaluatingTab = Utils.findRequiredViewAsType(source, R.id.ll_home_work_training_evaluating_tab, "field 'mEvaluatingTab'", LinearLayout.class);
		target.mNoneCountTv = Utils.findRequiredViewAsType(source, R.id.tv_none_count, "field 'mNoneCountTv'", TextView.class);
		target.mNoneRcView = Utils.findRequiredViewAsType(source, R.id.rc_home_work_training_none, "field 'mNoneRcView'", RecyclerView.class);
		target.mNoneTab = Utils.findRequiredViewAsType(source, R.id.ll_home_work_training_none_tab, "field 'mNoneTab'", LinearLayout.class);
		target.mNoFinishCountTv = Utils.findRequiredViewAsType(source, R.id.tv_no_finish_count, "field 'mNoFinishCountTv'", TextView.class);
		target.mAllBottomBtn = Utils.findRequiredViewAsType(source, R.id.tv_all_bottom_btn, "field 'mAllBottomBtn'", TextView.class);
		target.mGroupNameTv = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mGroupNameTv'", TextView.class);
		target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mCloseBtn'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// Guards against a second unbind, because the target reference is gone after the first
		// one.
		if(target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}

		target.mListenCountTv = null;
		target.mListenRcView = null;
		target.mListenTab = null;
		target.mEvaluatingTitleTv = null;
		target.mEvaluatingCountTv = null;
		target.mEvaluatingRcView = null;
		target.mEvaluatingTab = null;
		target.mNoneCountTv = null;
		target.mNoneRcView = null;
		target.mNoneTab = null;
		target.mNoFinishCountTv = null;
		target.mAllBottomBtn = null;
		target.mGroupNameTv = null;
		target.mCloseBtn = null;

		// Dropping the target makes any later unbind fail at the check above.
		this.target = null;
	}
}
