/*
 * Keeps a weak reference to the last Activity passed to setCurrentActivity, readable from anywhere
 * through the static getter. The field is static and shared by all callers. getCurrentActivity
 * returns null before any set, and again once that Activity has been collected.
 */
package manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前前台的Activity
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();
    private static WeakReference<Activity> currentActivity;

    public static ActivityManager getIntance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
