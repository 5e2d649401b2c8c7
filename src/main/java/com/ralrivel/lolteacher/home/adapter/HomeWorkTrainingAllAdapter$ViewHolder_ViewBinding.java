/*
 * Connects the six view fields of a HomeWorkTrainingAllAdapter.ViewHolder to the views with
 * matching ids in its row, and clears them again on unbind. The constructor looks up each view in
 * the source row and casts it to the field's type, and it fails when a required view is absent.
 * unbind nulls every field and the target, and a second call throws IllegalStateException.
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

public class HomeWorkTrainingAllAdapter$ViewHolder_ViewBinding<T extends HomeWorkTrainingAllAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public HomeWorkTrainingAllAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the view is missing or has
        // the wrong type.
        target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'userHeadIv'", CircleImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'stateTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
        target.syncTestRateTv = Utils.findRequiredViewAsType(source, R.id.tv_sync_test_rate, "field 'syncTestRateTv'", TextView.class);
        target.rightBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'rightBtnTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userHeadIv = null;
        target.userNameTv = null;
        target.stateTv = null;
        target.timeTv = null;
        target.syncTestRateTv = null;
        target.rightBtnTv = null;

        this.target = null;
    }
}
