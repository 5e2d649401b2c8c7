/*
 * Binds the three view fields of a HomeWorkTrainingGroupAllAdapter.ViewHolder (the nested student
 * list, the group name and the finish tag) to their views in the row by id, and releases them on
 * unbind. Each lookup fails when its view is missing. unbind nulls the fields and the target, and
 * it throws if the bindings were already cleared.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;

public class HomeWorkTrainingGroupAllAdapter$ViewHolder_ViewBinding<T extends HomeWorkTrainingGroupAllAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public HomeWorkTrainingGroupAllAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mRcView = Utils.findRequiredViewAsType(source, R.id.rc_training_group_student, "field 'mRcView'", RecyclerView.class);
        target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'groupNameTv'", TextView.class);
        target.finishTagTv = Utils.findRequiredViewAsType(source, R.id.tv_finishTag, "field 'finishTagTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRcView = null;
        target.groupNameTv = null;
        target.finishTagTv = null;

        this.target = null;
    }
}
