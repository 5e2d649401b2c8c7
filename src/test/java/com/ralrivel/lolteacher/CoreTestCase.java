/*
 * Adds taps that reach the listener a user's touch would reach. tap() climbs from the matching
 * text to the nearest ancestor with a click listener, and tapItem() clicks a ListView row by
 * position. mainTab() signs in, builds MainActivity and switches to a tab by its label.
 */
package com.ralrivel.lolteacher;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivel.lolteacher.tabhost.activity.MainActivity;

/** Helpers of the main-screen and account tests. */
public abstract class CoreTestCase extends AppTestCase {

    /** Taps a row or button by its text: the touch goes to the nearest view that handles clicks. */
    public static void tap(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // Climbs until it finds a view with an OnClickListener or reaches the decor view. If no
        // view has a listener, the decor view itself is clicked and nothing happens.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a row of a list. */
    public static void tapItem(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // position indexes the laid-out children, so it reaches only rows currently on screen; the
        // id comes from the adapter.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Signs in and opens a tab of the main screen. */
    public static MainActivity mainTab(String userName, String tab) {
        // The login screen is the one that started MainActivity, so next() reads that screen's
        // intent.
        MainActivity main = next(signIn(userName, "12345678"), MainActivity.class);
        click(main, tab);
        return main;
    }
}
