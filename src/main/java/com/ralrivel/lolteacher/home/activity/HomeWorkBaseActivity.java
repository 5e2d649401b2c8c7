/*
 * Base for the homework detail screens: onCreate copies the intent extras into taskBundle and
 * mTaskId, then calls initView before requestData so subclass reply handlers find their views
 * already bound.
 */
package com.ralrivel.lolteacher.home.activity;

import android.os.Bundle;

import com.ralrivel.lolteacher.base.BaseActivity;

public abstract class HomeWorkBaseActivity extends BaseActivity {

    protected Bundle taskBundle;

    protected String mTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskBundle = getIntent().getExtras();
        mTaskId = taskBundle.getString("taskId");
        initView();
        requestData();
    }

    protected abstract void initView();

    public void requestData() {

    }

    public String getmTaskId() {
        return this.mTaskId;
    }

    public Bundle getTaskBundle() {
        return this.taskBundle;
    }
}
