/*
 * Finds the six views that CountTrainingGroupActivity declares with @BindView inside the given
 * root view and assigns them directly to its fields. unbind reverses this by nulling each field
 * and dropping the target.
 */
package com.ralrivel.lolteacher.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrivel.lolteacher.R;

public class CountTrainingGroupActivity_ViewBinding<T extends CountTrainingGroupActivity> implements Unbinder{
    protected T target;

    @UiThread
    public CountTrainingGroupActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup is required: an id absent from the layout, or a view of another type, fails
        // here with the field named in the message instead of leaving the field null.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.iv_back,"field 'mBackBtn'",ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_count_training, "field 'mViewPager'", ViewPager.class);
        target.mStatisticsTab = Utils.findRequiredViewAsType(source, R.id.tv_training_statistics_tab, "field 'mStatisticsTab'", TextView.class);
        target.mRankTab = Utils.findRequiredViewAsType(source, R.id.tv_training_rank_tab, "field 'mRankTab'", TextView.class);
        target.mNoAuthorityTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_no_authority_title, "field 'mNoAuthorityTitleTv'", TextView.class);
        target.mTopTabLl = Utils.findRequiredViewAsType(source, R.id.ll_top_tab, "field 'mTopTabLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mBackBtn = null;
        target.mViewPager = null;
        target.mStatisticsTab = null;
        target.mRankTab = null;
        target.mNoAuthorityTitleTv = null;
        target.mTopTabLl = null;

        this.target = null;
    }
}
