/*
 * Drives the homework flow from the lesson list, through choosing activities and classes, to
 * publishing. It checks both the screens and the backend's tasks and userTasks tables. Every test
 * signs in as a seeded teacher, opens SetHomeworkAcivity directly and waits for its grade header.
 * The activity and class screens are then built with next() from the intents the previous screen
 * started. Row taps, wheel drags and swipes are simulated with clicks, item clicks and raw
 * MotionEvents, and the main looper runs after each.
 */
package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.function.preparelesson.widget.WheelView;
import com.ralrivel.lolteacher.home.activity.ChooseActivityActivity;
import com.ralrivel.lolteacher.home.activity.ChooseClassActivity;
import com.ralrivel.lolteacher.home.activity.SetHomeworkAcivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Lessons by grade and version, search, delete; choose activities and classes, publish. */
@Config(qualifiers = "w360dp-h720dp")
public class AssignHomeworkTest extends AppTestCase {

    /** Signs in and opens the lesson list as the home tab does (no extras). */
    private SetHomeworkAcivity lessons(String user) {
        signIn(user, "12345678");
        SetHomeworkAcivity activity = Robolectric.buildActivity(SetHomeworkAcivity.class).setup().get();
        // Waiting for '七年级' keeps later assertions from running before the grade header is drawn.
        idleUntil(() -> texts(activity).contains("七年级"));
        return activity;
    }

    /** Taps the list row (RecyclerView or ListView) that shows the text. */
    private static void tapRow(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows " + text, v);
        // Climbs from the matching text to the row itself, the direct child of the list. The text
        // must sit inside a RecyclerView or ListView; otherwise the climb reaches the window root,
        // which is not a View, and the cast throws.
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        // A ListView row is reported through performItemClick with its adapter position and id, as
        // a real tap on an item would be. A RecyclerView has no item-click path, so its row view
        // is clicked itself.
        if (v.getParent() instanceof ListView) {
            ListView list = (ListView) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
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
     * Builds a single-pointer event at (x, y) whose down time and event time are both now, sends
     * it through the normal touch path and recycles it. Each phase of a gesture is sent
     * separately, with the looper run in between.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /** Drags a wheel up by the given number of rows, as a finger would. */
    private static void dragWheel(WheelView wheel, int rows) {
        // Row height is taken from the wheel's first child, and the finger goes down three rows
        // from the top and ends (3 - rows) rows from the top, one pixel higher. For rows = 2 and
        // rows 48 px high: down at y 144, then move and up at y 47.
        float row = wheel.getChildAt(0).getHeight();
        touch(wheel, MotionEvent.ACTION_DOWN, 10, row * 3);
        touch(wheel, MotionEvent.ACTION_MOVE, 10, row * (3 - rows) - 1);
        touch(wheel, MotionEvent.ACTION_UP, 10, row * (3 - rows) - 1);
    }

    /** The seed's homework belongs to the marking screens; these tests start without any. */
    @Before
    public void noHomeworkYet() {
        // Cleared before each test, so task counts checked later come only from what the test
        // itself publishes.
        backend.table("tasks").clear();
        backend.table("userTasks").clear();
    }

    private List<JSONObject> tasks() {
        List<JSONObject> list = new ArrayList<>();
        for (Object t : backend.table("tasks")) {
            list.add((JSONObject) t);
        }
        return list;
    }

    @Test
    public void lessonsOfEachGradeAndVersion() {
        SetHomeworkAcivity activity = lessons("zhangming");
        waitForText(activity, "我的课程（3）");
        List<String> shown = texts(activity);
        // Expects the lessons in the order 一元一次方程, 几何图形初步, 有理数的加减, with the counters showing 微课(1)
        // and 自主培优课(0).
        assertTrue(shown.indexOf("一元一次方程") < shown.indexOf("几何图形初步"));
        assertTrue(shown.indexOf("几何图形初步") < shown.indexOf("有理数的加减"));
        assertTrue(shown.contains("微课(1)"));
        assertTrue(shown.contains("自主培优课(0)"));

        activity.findViewById(R.id.activity_set_homework_chose_grade_linear).performClick();
        idle();
        // Robolectric's application shadow keeps the latest PopupWindow, and the same popup is
        // reused for the second choice below.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tapRow(popup.getContentView(), "七年级  北师大版");
        // Choosing 七年级 北师大版 reloads the list to a single lesson and closes the popup.
        waitForText(activity, "我的课程（1）");
        assertTrue(texts(activity).contains("整式的加减"));
        assertFalse(popup.isShowing());

        activity.findViewById(R.id.activity_set_homework_chose_grade_linear).performClick();
        idle();
        // A grade with no version chosen shows the notice instead of lessons, while the header
        // switches to 八年级.
        tapRow(popup.getContentView(), "八年级  未选择版本");
        assertTrue(texts(activity).contains("您还没有选择该年级的教材版本"));
        assertTrue(texts(activity).contains("八年级"));
        assertFalse(texts(activity).contains("整式的加减"));
    }

    @Test
    public void teacherWithoutTextbookVersionIsToldSo() {
        // For lihua the first grade shown already has no version, so the notice appears at once
        // and no lesson is listed.
        SetHomeworkAcivity activity = lessons("lihua");
        assertTrue(texts(activity).contains("您还没有选择该年级的教材版本"));
        assertFalse(texts(activity).contains("相交线与平行线"));
    }

    @Test
    public void searchNarrowsTheShownLessons() {
        SetHomeworkAcivity activity = lessons("zhangming");
        EditText search = activity.findViewById(R.id.activity_set_homework_searchEt);
        search.setText("方程");
        // onEditorAction with IME_ACTION_SEARCH is what the keyboard's search key sends.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(texts(activity).contains("我的课程（1）"));
        assertTrue(texts(activity).contains("一元一次方程"));
        assertFalse(texts(activity).contains("有理数的加减"));

        // the next search looks through all the lessons again
        search.setText("有理数");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(texts(activity).contains("有理数的加减"));
        assertFalse(texts(activity).contains("一元一次方程"));

        // A keyword that matches no lesson gives the empty-result message. An empty keyword brings
        // back all three lessons.
        search.setText("函数");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(texts(activity).contains("没有找到相关信息，换个关键词试试吧！"));

        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(texts(activity).contains("我的课程（3）"));
    }

    @Test
    public void swipedLessonIsDeletedAfterConfirming() {
        SetHomeworkAcivity activity = lessons("zhangming");
        waitForText(activity, "我的课程（3）");
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        View row = list.getChildAt(0);
        // The swipe runs along the first row's vertical middle, from 10 px inside the list's right
        // edge to 200 px inside it: a 190 px drag to the left.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() - 200, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 200, y);
        // item_right_txt is the row action that the swipe uncovers. It is clicked directly on that
        // row.
        row.findViewById(R.id.item_right_txt).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\n 确定要删除该课程吗？\n", shadowOf(dialog).getMessage().toString());
        // In this dialog the negative button is the one that deletes. The count falling from 3 to
        // 2 and l1 leaving the lessons table show this.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForText(activity, "我的课程（2）");
        assertFalse(texts(activity).contains("一元一次方程"));
        assertNull(backend.find("lessons", "id", "l1"));
    }

    @Test
    public void chosenActivitiesArePublishedToEachClass() {
        SetHomeworkAcivity lessons = lessons("zhangming");
        waitForText(lessons, "我的课程（3）");
        tapRow(lessons.getWindow().getDecorView(), "一元一次方程");
        ChooseActivityActivity choose = next(lessons, ChooseActivityActivity.class);
        waitForText(choose, "生活中的方程");
        // Confirming with no activity selected only shows a toast and stays on the screen. The two
        // rows tapped next each select one activity.
        click(choose, "确定");
        assertEquals("请先选择活动！", ShadowToast.getTextOfLatestToast());
        tapRow(choose.getWindow().getDecorView(), "方程的概念");
        tapRow(choose.getWindow().getDecorView(), "解方程练习");
        click(choose, "确定");

        ChooseClassActivity classes = next(choose, ChooseClassActivity.class);
        waitForText(classes, "七年级(2)班");
        click(classes, "确定");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\n 确定要布置作业吗？\n", shadowOf(dialog).getMessage().toString());
        // The positive button publishes. The request completes asynchronously, so the wait is for
        // the success toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "布置成功！".equals(ShadowToast.getTextOfLatestToast()));

        // After publishing, the class screen returns to the lesson list with
        // FLAG_ACTIVITY_CLEAR_TOP and finishes itself.
        Intent back = shadowOf(classes).getNextStartedActivity();
        assertEquals(SetHomeworkAcivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(classes.isFinishing());
        List<JSONObject> tasks = tasks();
        // 4 tasks = the 2 chosen activities (la1 and la2) × the 2 listed classes, which start out
        // selected. None of them has an end time or a parent notice.
        assertEquals(4, tasks.size());
        for (JSONObject task : tasks) {
            assertTrue(task.getString("lessonActivityId").equals("la1") || task.getString("lessonActivityId").equals("la2"));
            assertNull(task.getString("endTime"));
            assertEquals(0, task.getIntValue("taskNotifyFlag"));
            assertEquals(2026, task.getIntValue("academicYear"));
        }
        // Two activities times 3 + 2 gives the 10 userTasks rows expected for this publication.
        assertEquals(2 * (3 + 2), backend.table("userTasks").size());
    }

    /** Opens the classes for the lesson l2 with both of its activities chosen. */
    private ChooseClassActivity classesForLesson2() {
        // Follows the same flow as the publish test, for 有理数的加减: one row is tapped on the activity
        // screen before confirming. The method returns once the class list is drawn.
        SetHomeworkAcivity lessons = lessons("zhangming");
        waitForText(lessons, "我的课程（3）");
        tapRow(lessons.getWindow().getDecorView(), "有理数的加减");
        ChooseActivityActivity choose = next(lessons, ChooseActivityActivity.class);
        waitForText(choose, "有理数减法练习");
        tapRow(choose.getWindow().getDecorView(), "有理数减法练习");
        click(choose, "确定");
        ChooseClassActivity classes = next(choose, ChooseClassActivity.class);
        waitForText(classes, "七年级(2)班");
        return classes;
    }

    /** Picks a row's end time on the wheels: the year wheel dragged by the given rows, then 确定. */
    private static void pickEndTime(ChooseClassActivity classes, int row, int yearRows) {
        ListView list = classes.findViewById(R.id.activity_choose_class_list);
        // The row's end-time field opens a plain Dialog, not an AlertDialog, so ShadowDialog is
        // used to find it.
        list.getChildAt(row).findViewById(R.id.item_choose_class_end_date_time_show).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the year wheel is moved; the other wheels keep the values the dialog opens with.
        // start_set confirms the choice.
        dragWheel(dialog.findViewById(R.id.start_year), yearRows);
        dialog.findViewById(R.id.start_set).performClick();
        idle();
    }

    @Test
    public void parentNoticeAndEndTimeAreSentPerClass() {
        ChooseClassActivity classes = classesForLesson2();
        ListView list = classes.findViewById(R.id.activity_choose_class_list);
        // Turns on the parent notice for row 1 only, so the two classes' tasks differ in
        // taskNotifyFlag.
        list.getChildAt(1).findViewById(R.id.item_choose_class_notifyparent_btn).performClick();
        // Dragging the year wheel by 2 rows gives 1 January of next year at 00:00, as the shown
        // text asserts. The year comes from the running clock, so the check holds in any year.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickEndTime(classes, 0, 2);
        assertTrue(texts(classes).contains(nextYear + "年01月01日 00:00"));
        // cancelled once, then confirmed: each time is converted once
        click(classes, "确定");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(classes, "确定");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "布置成功！".equals(ShadowToast.getTextOfLatestToast()));

        List<JSONObject> tasks = tasks();
        assertEquals(2, tasks.size());
        for (JSONObject task : tasks) {
            if (task.getString("klassId").equals("k1")) {
                assertEquals(0, task.getIntValue("taskNotifyFlag"));
                // The end time, shown as yyyy年MM月dd日 HH:mm, is stored as yyyy-MM-dd HH:mm:ss
                // together with isLimit 1. The other class gets no end time.
                assertEquals(nextYear + "-01-01 00:00:00", task.getString("endTime"));
                assertEquals(1, task.getIntValue("isLimit"));
            } else {
                assertEquals(1, task.getIntValue("taskNotifyFlag"));
                assertNull(task.getString("endTime"));
            }
        }
    }

    @Test
    public void endTimeNotAfterNowIsRefused() {
        ChooseClassActivity classes = classesForLesson2();
        // One row of drag on the year wheel gives a time that the screen treats as not after now.
        pickEndTime(classes, 0, 1);
        // the rows redrawn after another class is left out and taken again still show that time
        ListView list = classes.findViewById(R.id.activity_choose_class_list);
        String picked = ((TextView) list.getChildAt(0).findViewById(R.id.item_choose_class_end_date_time_show)).getText().toString();
        // Two clicks on row 1's checkbox area leave that class out and then take it back, and the
        // list redraws between them.
        list.getChildAt(1).findViewById(R.id.item_choose_class_checkbox_ll).performClick();
        list.getChildAt(1).findViewById(R.id.item_choose_class_checkbox_ll).performClick();
        idle();
        assertEquals(picked, ((TextView) list.getChildAt(0).findViewById(R.id.item_choose_class_end_date_time_show)).getText().toString());
        click(classes, "确定");
        // The refusal comes before any request, so after the toast no task has been written.
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(tasks().isEmpty());
    }
}
