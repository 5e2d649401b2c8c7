/*
 * Attaches the eight views of a group row to the matching fields of
 * HomeWorkTrainingGroupNoFinishAdapter.ViewHolder, and later detaches them. The constructor looks
 * up each view by id in the row and casts it to the field's type. unbind nulls the same fields and
 * drops the holder, so it must follow construction and can succeed only once.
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

public class HomeWorkTrainingGroupNoFinishAdapter$ViewHolder_ViewBinding<T extends HomeWorkTrainingGroupNoFinishAdapter.ViewHolder>
        implements Unbinder {
    /**
     * Holder whose fields are filled in. It becomes null after unbind, which is how a second
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public HomeWorkTrainingGroupNoFinishAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type. The row layout must therefore contain all eight ids with these view
        // classes.
        target.listenCountTv = Utils.findRequiredViewAsType(source, R.id.tv_listen_count, "field 'listenCountTv'", TextView.class);
        target.evaluatingCountTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluating_count, "field 'evaluatingCountTv'", TextView.class);
        target.noneCountTv = Utils.findRequiredViewAsType(source, R.id.tv_none_count, "field 'noneCountTv'", TextView.class);
        target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'groupNameTv'", TextView.class);
        target.syncTestTab = Utils.findRequiredViewAsType(source, R.id.ll_sync_test_tab, "field 'syncTestTab'", LinearLayout.class);
        target.studentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'studentCountTv'", TextView.class);
        target.unFinishCountTv = Utils.findRequiredViewAsType(source, R.id.tv_un_finish_count, "field 'unFinishCountTv'", TextView.class);
        target.itemTab = Utils.findRequiredViewAsType(source, R.id.item_tab, "field 'itemTab'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listenCountTv = null;
        target.evaluatingCountTv = null;
        target.noneCountTv = null;
        target.groupNameTv = null;
        target.syncTestTab = null;
        target.studentCountTv = null;
        target.unFinishCountTv = null;
        target.itemTab = null;

        this.target = null;
    }
}
