package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.home.activity.HomeWorkActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkActivityActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTabActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTrainingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J26-J29: classes to mark, a class's homework, ranking, task detail. */
public class MarkHomeworkTest extends AppTestCase {

    /** Signs in and opens the class list as the home tab does (no extras). */
    private HomeWorkActivity classes() {
        // the sign-in started the main screen; the home tab then opens the class list
        shadowOf(signIn("zhangming", "12345678")).getNextStartedActivity();
        HomeWorkActivity classes = Robolectric.buildActivity(HomeWorkActivity.class).setup().get();
        waitForText(classes, "七年级(1)班");
        return classes;
    }

    /** Clicks the clickable row that shows the text (the text itself is not clickable). */
    static void clickRow(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        idle();
    }

    static View find(View v, String text) {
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

    /** Scrolls every shown list to its last row, as a user swiping up would. */
    static void scrollToEnd(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof ListView) {
            ListView list = (ListView) v;
            for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
                list.scrollListBy(list.getHeight() / 2);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) v).getChildAt(i));
            }
        }
        idle();
    }

    private Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void classHomeworkByLessonAndByDateWithPaging() {
        HomeWorkActivity classes = classes();
        assertTrue(texts(classes).contains("共2节课"));
        assertTrue(texts(classes).contains("已布置作业7个"));
        clickRow(classes, "七年级(1)班");
        HomeWorkTabActivity tab = next(classes, HomeWorkTabActivity.class);
        waitForText(tab, "一元一次方程");

        // a task opens the detail screen of its type with its figures
        clickRow(tab, "生活中的方程");
        Intent detail = started(tab, HomeWorkActivityActivity.class);
        assertEquals("tk3", detail.getStringExtra("taskId"));
        assertEquals(3, detail.getIntExtra("userCount", 0));
        assertEquals(1, detail.getIntExtra("unreadCount", 0));
        clickRow(tab, "方程培优课");
        started(tab, HomeWorkTrainingActivity.class);

        // by date, 20 tasks a page: 21 newer tasks push the seed's into the second page
        for (int i = 1; i <= 21; i++) {
            JSONObject task = (JSONObject) backend.find("tasks", "id", "tk1").clone();
            task.put("id", "new" + i);
            task.put("name", "新作业" + i);
            task.put("sequence", 100 + i);
            backend.table("tasks").add(task);
        }
        click(tab, "按时间");
        waitForText(tab, "新作业21");
        assertFalse(texts(tab).contains("新作业1"));
        scrollToEnd(tab.getWindow().getDecorView());
        click(tab, "查看更多");
        idleUntil(() -> {
            scrollToEnd(tab.getWindow().getDecorView());
            return texts(tab).contains("方程的概念");
        });
        assertFalse(texts(tab).contains("查看更多"));
    }
}
