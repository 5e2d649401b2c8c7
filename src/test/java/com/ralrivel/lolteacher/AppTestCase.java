/*
 * Gives every test a reset backend and a signed-out app, then drives screens through the view tree
 * the way a user would. Lookups walk the window's decor view depth-first and skip any view that is
 * not VISIBLE, along with its whole subtree. Actions run the main looper afterwards, so posted
 * work has happened before the next assertion. next() turns the last intent an activity started
 * into a real activity, and signIn() chains typing, a click and a wait on the login screen.
 */
package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the app's tests: the backend stand-in runs with the seed's data, the app starts signed
 * out, and helpers act as a user would (type, click, wait for the server's answer).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Set anew before every test; subclasses read and edit its tables to arrange data and to check
     * what the app sent.
     */
    protected Backend backend;

    @Before
    public void startBackend() {
        // reset() runs after start() so each test sees the seed data again, whatever earlier tests
        // wrote.
        backend = Backend.start();
        backend.reset();
        LoginSession.clear();
        PreferenceUtil.putInt("firstOpen", 0);
    }

    @After
    public void settle() {
        // Drains anything still queued on the main thread before the next test's setup runs.
        idle();
    }

    /** Runs what is queued on the main thread, including ButterKnife's click debouncer. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, e.g. until an xUtils callback has run. */
    public static void idleUntil(BooleanSupplier condition) {
        // The wait has a 30-second wall-clock budget. Each round runs the looper, checks the
        // condition, then sleeps 20 ms so that work on other threads has time to finish. The loop
        // ends only by returning or by an AssertionError.
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Every text shown in the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view is skipped together with all its children, so texts of closed
        // panels are not reported.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. An EditText is a TextView, so typed text counts too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits until the activity shows the text. */
    public static void waitForText(Activity activity, String text) {
        idleUntil(() -> texts(activity).contains(text));
    }

    /** Clicks the first shown view whose text is the given one. */
    public static void click(Activity activity, String text) {
        // The search is depth-first in child order, so when two views match, the earlier one in
        // the layout wins. The assertion fails at once when nothing matches.
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // performClick calls the listener directly, with no touch events. idle() then runs
        // anything the listener posted.
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the field's text directly with no key events, so only text watchers see the change.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The activity the given one started last, created and shown as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call for
        // the same start finds nothing and fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup() drives create, start and resume and makes the window visible, so its views can
        // be found and clicked.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Signs in through the login screen; returns the login screen, which has started the next one. */
    public static LoginActivity signIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username_et, userName);
        type(login, R.id.login_password_et, password);
        click(login, "登录");
        // Sign-in success is detected by the login screen finishing itself. A failed sign-in
        // therefore times out after 30 seconds.
        idleUntil(login::isFinishing);
        return login;
    }
}
