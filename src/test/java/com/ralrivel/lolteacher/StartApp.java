/*
 * Walks the app from its launcher entry, screen by screen, the way a user would, printing each
 * screen's visible texts instead of asserting anything. After starting the backend and granting
 * the permission, it repeatedly runs the main looper until the current screen records the start of
 * another activity, then builds that activity from the recorded Intent and prints it. On the intro
 * screen it jumps to the last page and taps the start button so the chain can continue. The walk
 * ends when a screen starts nothing within ten seconds or after ten hops.
 */
package com.ralrivel.lolteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The start (README): runs the backend stand-in, launches BootActivity as the launcher would,
 * answers the permission dialog "allow", then launches each activity the app starts in turn and
 * prints what each screen shows. Not a test: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Backend.start();
        // ACTION_MAIN matches the Intent a launcher sends, so the splash takes its normal start
        // path.
        Activity screen = Robolectric.buildActivity(BootActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        show(screen);
        // the permission dialog, answered "allow"
        shadowOf(screen).getNextStartedActivity();
        screen.onRequestPermissionsResult(101, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        // Capped at ten hops so a loop of screens starting each other cannot run forever.
        for (int i = 0; i < 10 && screen != null; i++) {
            Intent next = null;
            // Wall-clock deadline per screen: network replies come in on other threads, so looper
            // time alone would not bring them.
            long end = System.currentTimeMillis() + 10_000;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                next = shadowOf(screen).getNextStartedActivity();
                // The short real sleep gives background threads time to deliver replies to the
                // main looper.
                sleep();
            }
            if (next == null) {
                break;
            }
            // The next screen is built from the recorded Intent itself, so it receives the extras
            // the previous screen put in.
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            show(screen);
            if (screen instanceof IntroduceActivity) {
                // the user swipes to the last page and taps its start button
                ViewPager pager = screen.findViewById(R.id.introduce_pager);
                // The last page index comes from the adapter count, e.g. 3 pages gives index 2.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                show(screen);
                AppTestCase.click(screen, "立即体验");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class named by the Intent's component is loaded by name; Intents without a
            // component are not handled.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity screen) {
        // Twenty idle passes with 50 ms sleeps give about a second for replies to land before the
        // texts are printed.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppTestCase.texts(screen)) {
            System.out.println("   " + text);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
