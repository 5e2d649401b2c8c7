/*
 * Base activity that wraps its context with CalligraphyContextWrapper before attaching it, so
 * views inflated by subclasses get Calligraphy's font handling.
 */
package com.ralrivel.lolteacher.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 无标题栏的基础Activity
 */
public class BaseEmptyActivity extends FragmentActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
