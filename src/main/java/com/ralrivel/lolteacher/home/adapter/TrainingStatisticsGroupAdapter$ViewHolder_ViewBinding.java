/*
 * Binds the seventeen view fields of a TrainingStatisticsGroupAdapter.ViewHolder to views in its
 * row layout, and later clears them. The constructor looks up each id under source and writes the
 * typed view into the matching field of target. unbind then sets those same fields to null and
 * drops target, so each binding can be unbound only once.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;

/**
 * Works with any ViewHolder subtype T, so the lookups reach the holder's package-private fields
 * directly.
 */
public class TrainingStatisticsGroupAdapter$ViewHolder_ViewBinding<T extends TrainingStatisticsGroupAdapter.ViewHolder> implements Unbinder {
    /**
     * Holds the holder being filled, and becomes null after unbind; that null is what stops a
     * second unbind.
     */
    protected T target;

    /**
     * Must run on the UI thread, since it reads the view hierarchy under source.
     */
    @UiThread
    public TrainingStatisticsGroupAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description is passed to ButterKnife, which uses it in the error it
        // raises when an id is missing from source or has the wrong type.
        target.mLeftBottomLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom_label, "field 'mLeftBottomLabelTv'", TextView.class);
        target.mLeftBottomTagTv = Utils.findRequiredViewAsType(source, R.id.tv_left_bottom_tag, "field 'mLeftBottomTagTv'", TextView.class);
        target.mRightBottomTagTv = Utils.findRequiredViewAsType(source, R.id.tv_right_bottom_tag, "field 'mRightBottomTagTv'", TextView.class);
        target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'groupNameTv'", TextView.class);
        target.finishRateTv = Utils.findRequiredViewAsType(source, R.id.tv_finish_rate, "field 'finishRateTv'", TextView.class);
        target.useCountTv = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'useCountTv'", TextView.class);
        target.avgTimeLengthTv = Utils.findRequiredViewAsType(source, R.id.tv_avg_time_length, "field 'avgTimeLengthTv'", TextView.class);
        target.syncTestCountTv = Utils.findRequiredViewAsType(source, R.id.tv_sync_test_count, "field 'syncTestCountTv'", TextView.class);
        target.avgSyncTestRateTv = Utils.findRequiredViewAsType(source, R.id.tv_avg_sync_test_rate, "field 'avgSyncTestRateTv'", TextView.class);
        target.finishCountTv = Utils.findRequiredViewAsType(source, R.id.tv_finish_count, "field 'finishCountTv'", TextView.class);
        // lineView is declared as a plain View, so the untyped lookup is used and no cast is
        // checked.
        target.lineView = Utils.findRequiredView(source, R.id.view_sync_test_tab_line, "field 'lineView'");
        target.syncTestTab = Utils.findRequiredViewAsType(source, R.id.ll_sync_test_tab, "field 'syncTestTab'", LinearLayout.class);
        target.itemTab = Utils.findRequiredViewAsType(source, R.id.ll_item_tab, "field 'itemTab'", LinearLayout.class);
        target.mLeftCounterTv = Utils.findRequiredViewAsType(source, R.id.tv_left_counter, "field 'mLeftCounterTv'", TextView.class);
        target.mLeftInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_left_info, "field 'mLeftInfoTv'", TextView.class);
        target.mRightCounterTv = Utils.findRequiredViewAsType(source, R.id.tv_right_counter, "field 'mRightCounterTv'", TextView.class);
        target.mRightInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_right_info, "field 'mRightInfoTv'", TextView.class);
    }

    /**
     * Subclasses that override this must call super, or the fields set here are never released.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mLeftBottomLabelTv = null;
        target.mLeftBottomTagTv = null;
        target.mRightBottomTagTv = null;
        target.groupNameTv = null;
        target.finishRateTv = null;
        target.useCountTv = null;
        target.avgTimeLengthTv = null;
        target.syncTestCountTv = null;
        target.avgSyncTestRateTv = null;
        target.finishCountTv = null;
        target.lineView = null;
        target.syncTestTab = null;
        target.itemTab = null;
        target.mLeftCounterTv = null;
        target.mLeftInfoTv = null;
        target.mRightCounterTv = null;
        target.mRightInfoTv = null;

        // Clearing target last makes any later unbind hit the guard above.
        this.target = null;
    }
}
