/*
 * Looks up a HomeWorkTrainingNoFinishAdapter row's avatar and name views by id and stores them in
 * the holder's two fields. unbind clears both fields and the stored holder, and throws if it is
 * called a second time.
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

public class HomeWorkTrainingNoFinishAdapter$ViewHolder_ViewBinding<T extends HomeWorkTrainingNoFinishAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public HomeWorkTrainingNoFinishAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if iv_user_head is missing from the row or is not a CircleImageView.
        target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'userHeadIv'", CircleImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.userHeadIv = null;
        target.userNameTv = null;

        this.target = null;
    }
}
