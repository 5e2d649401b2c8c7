package com.ralrivel.lolteacher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrivel.lolteacher.home.activity.CountTrainingActivity;
import com.ralrivel.lolteacher.home.activity.CountTrainingGroupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** J30-J31: a task's statistics and rankings, one group's, the statistics by type and the right rates. */
@Config(qualifiers = "w360dp-h720dp")
public class StatisticsTest extends AppTestCase {

    /** Clicks the row (or its nearest clickable parent) that shows the text. */
    private static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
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

    private static void assertShows(Activity activity, String... shown) {
        List<String> texts = texts(activity);
        for (String s : shown) {
            assertTrue(s + " not in " + texts, texts.contains(s));
        }
    }

    /** J30: the training task's statistics by group, one group's statistics and its ranking. */
    @Test
    public void trainingStatisticsGroupAndRanking() {
        signIn("zhangming", "12345678");
        // the extras HomeWorkTrainingActivity puts from the task detail it fetched
        Intent intent = new Intent(RuntimeEnvironment.application, CountTrainingActivity.class)
                .putExtra("taskId", "tk7").putExtra("academicYear", "2026").putExtra("releaseType", 2)
                .putExtra("isSyncTest", 1).putExtra("type", 6).putExtra("examType", 0);
        CountTrainingActivity count = Robolectric.buildActivity(CountTrainingActivity.class, intent).setup().get();
        waitForText(count, "第一小组");
        // 第一小组: u1 finished (listened and tested), u2 only listened; 第二小组: u3 only tested
        assertShows(count, "方程培优课", "完成率:50%", "1/2", "第二小组", "完成率:0%", "0/1");

        tap(count, "第一小组");
        CountTrainingGroupActivity group = next(count, CountTrainingGroupActivity.class);
        waitForText(group, "6′10″");
        // mean listening time of the two listeners (540 s, 200 s), u1's mean sync-test rate (80, 100)
        assertShows(group, "第一小组", "90.0%", "1人");

        click(group, "排名");
        waitForText(group, "王小明");
        assertShows(group, "3次", "刘芳", "1次");
    }
}
