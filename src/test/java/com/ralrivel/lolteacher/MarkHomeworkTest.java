package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.home.activity.CorrectActivityActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkActivityActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkRankActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTabActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTestActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTrainingActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkWeiActivity;
import com.ralrivel.lolteacher.home.widget.HomeWorkWeiStudentDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Classes to mark, a class's homework, ranking, task detail. */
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
        while (!v.hasOnClickListeners() && !v.isClickable() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners() || v.isClickable()) {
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

    /** Opens the class ranking as the home tab does: klassId, name, academicYear. */
    private HomeWorkRankActivity rank(String klassId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWorkRankActivity.class);
        intent.putExtra("klassId", klassId);
        intent.putExtra("name", "七年级");
        intent.putExtra("academicYear", 2026);
        return Robolectric.buildActivity(HomeWorkRankActivity.class, intent).setup().get();
    }

    @Test
    public void rankingPodiumAndListFromTheFinishedTasks() {
        shadowOf(signIn("zhangming", "12345678")).getNextStartedActivity();
        // a fourth student who finished one task comes fourth, in the list under the podium
        JSONObject student = new JSONObject();
        student.put("id", "u6");
        student.put("studentRealName", "周杰");
        student.put("klassId", "k1");
        backend.table("students").add(student);
        JSONObject work = new JSONObject();
        work.put("id", "ut99");
        work.put("taskId", "tk1");
        work.put("userId", "u6");
        work.put("state", 1);
        backend.table("userTasks").add(work);

        HomeWorkRankActivity rank = rank("k1");
        waitForText(rank, "王小明");
        List<String> shown = texts(rank);
        // first 7 tasks, second 6, third 2: the podium shows second, first, third from the left
        assertEquals(Arrays.asList("刘芳", "6", "王小明", "7", "陈浩", "2", "4", "周杰", "1"), shown.subList(shown.indexOf("刘芳"), shown.indexOf("刘芳") + 9));

        // a class where no one has finished anything has no ranking
        HomeWorkRankActivity none = rank("k2");
        waitForText(none, "暂无排行");
        assertFalse(texts(none).contains("王小明"));
    }

    /** Opens the class's homework and taps the task, as the progress list does. */
    private HomeWorkTabActivity tab;

    private <T extends Activity> T openTask(String taskName, Class<T> screen) {
        return openTaskScreen(taskName, screen).get();
    }

    /** Back on the class's homework, taps another task. */
    private <T extends Activity> T openTaskAgain(String taskName, Class<T> screen) {
        waitForText(tab, taskName);
        clickRow(tab, taskName);
        return next(tab, screen);
    }

    /** Opens the task, with the screen's controller, to leave or recreate it as the system does. */
    private <T extends Activity> ActivityController<T> openTaskScreen(String taskName, Class<T> screen) {
        HomeWorkActivity classes = classes();
        clickRow(classes, "七年级(1)班");
        tab = next(classes, HomeWorkTabActivity.class);
        waitForText(tab, taskName);
        clickRow(tab, taskName);
        return Robolectric.buildActivity(screen, started(tab, screen)).setup();
    }

    private static void waitForToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }


    @Test
    public void taskDetailRemindsTheUnfinished() {
        HomeWorkTrainingActivity detail = openTask("方程培优课", HomeWorkTrainingActivity.class);
        waitForText(detail, "第一小组（共2人）");
        List<String> shown = texts(detail);
        assertTrue(shown.contains("作业（自主培优）"));
        assertTrue(shown.contains("全部学生"));
        assertTrue(shown.contains("未完成"));
        // 1 of 3 finished; 刘芳 has not and is reminded from her row
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_home_work_training_finish_count)).getText().toString());
        assertEquals("3", ((TextView) detail.findViewById(R.id.tv_home_work_training_totle_count)).getText().toString());
        assertTrue(shown.contains("平均正确率:90.0%"));
        clickRow(detail, "催作业");
        idleUntil(() -> backend.find("userTasks", "id", "ut20").getIntValue("isHurry") == 1);
        waitForText(detail, "已催");
        assertEquals(0, backend.find("userTasks", "id", "ut21").getIntValue("isHurry"));

        // the unfinished tab: a group opens the list of its unfinished students
        clickRow(detail, "未完成");
        settlePages();
        clickRow(detail, "第二小组");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof HomeWorkWeiStudentDialog);
        Dialog students = ShadowDialog.getLatestDialog();
        idleUntil(() -> find(students.getWindow().getDecorView(), "陈浩") != null);
        find(students.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(students.isShowing());

        // remind every unfinished student at once
        detail.findViewById(R.id.tv_group_bottom_btn).performClick();
        idleUntil(() -> backend.find("userTasks", "id", "ut21").getIntValue("isHurry") == 1);
    }

    @Test
    public void groupAnswerAfterLeavingTheTaskIsDropped() {
        ActivityController<HomeWorkTrainingActivity> screen = openTaskScreen("方程培优课", HomeWorkTrainingActivity.class);
        HomeWorkTrainingActivity detail = screen.get();
        waitForText(detail, "第一小组（共2人）");
        clickRow(detail, "未完成");
        settlePages();
        // the group is tapped, and the teacher goes back before its students come
        View group = find(detail.getWindow().getDecorView(), "第二小组");
        while (!group.hasOnClickListeners()) {
            group = (View) group.getParent();
        }
        group.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        screen.pause().stop().destroy();
        idleUntil(() -> !loading.isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof HomeWorkWeiStudentDialog);
    }

    /** Lets a tab switch of a ViewPager run to its end. */
    private static void settlePages() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void detailScreensByTypeShowTheirStudentTabs() {
        // an activity: all students, the one waiting to be marked, and marking her
        HomeWorkActivityActivity activity = openTask("生活中的方程", HomeWorkActivityActivity.class);
        waitForText(activity, "王小明");
        assertTrue(texts(activity).contains("优秀"));
        clickRow(activity, "未批改");
        settlePages();
        assertTrue(texts(activity).contains("陈浩"));
        click(activity, "批改");
        Intent correct = started(activity, CorrectActivityActivity.class);
        assertEquals("ut9", correct.getStringExtra("userTaskId"));
        assertEquals("陈浩", correct.getStringExtra("studentName"));
        activity.finish();

        // a micro-lesson: its tabs count the students; the one who has not studied is reminded
        HomeWorkWeiActivity wei = openTaskAgain("移项微课", HomeWorkWeiActivity.class);
        waitForText(wei, "未学习（1）");
        clickRow(wei, "未学习（1）");
        settlePages();
        click(wei, "一键提醒");
        idleUntil(() -> backend.find("userTasks", "id", "ut15").getIntValue("isHurry") == 1);
        waitForToast("已提醒1名学生");

        // a paper: each student's score, judged from the answers
        HomeWorkTestActivity test = openTaskAgain("解方程练习", HomeWorkTestActivity.class);
        waitForText(test, "王小明");
        List<String> shown = texts(test);
        assertEquals("23", shown.get(shown.indexOf("王小明") + 1));
        scrollToEnd(test.getWindow().getDecorView());
        shown = texts(test);
        // 陈浩 has handed in and waits for his written answer to be marked
        assertTrue(shown.contains("陈浩"));
        assertTrue(shown.contains("待批改"));
    }

    @Test
    public void studentTabsKeepTheirStudentsWhenTheScreenIsRecreated() {
        ActivityController<HomeWorkWeiActivity> wei = openTaskScreen("移项微课", HomeWorkWeiActivity.class);
        waitForText(wei.get(), "王小明");
        // turned, or restored after the system ended the app: the pages come back from their state
        wei.recreate();
        waitForText(wei.get(), "未学习（1）");
        waitForText(wei.get(), "王小明");
        clickRow(wei.get(), "未学习（1）");
        settlePages();
        assertTrue(texts(wei.get()).contains("一键提醒"));
    }
}
