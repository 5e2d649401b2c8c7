/*
 * Checks the statistics and ranking screens for each kind of homework task against fixed backend
 * data, asserting the exact figures shown. Every test signs in, opens the class list, enters a
 * class's homework tabs, scrolls until the task row exists and taps it, then opens the statistics
 * screen from the task's detail. Rows are found by exact visible text through a depth-first search
 * that skips hidden subtrees, and a tap climbs to the nearest clickable parent or list item. The
 * qualifier config fixes the screen size, which decides how many list rows are laid out at once
 * and so how far scrolling must go.
 */
package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivel.lolteacher.home.activity.CountActivityActivity;
import com.ralrivel.lolteacher.home.activity.CountChatActivity;
import com.ralrivel.lolteacher.home.activity.CountResourceActivity;
import com.ralrivel.lolteacher.home.activity.CountTestActivity;
import com.ralrivel.lolteacher.home.activity.CountTrainingActivity;
import com.ralrivel.lolteacher.home.activity.CountTrainingGroupActivity;
import com.ralrivel.lolteacher.home.activity.CountWeiActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkActivityActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkChatActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkResourceActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTabActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTestActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTestRateActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTrainingActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkWeiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/** A task's statistics and rankings, one group's, the statistics by type and the right rates. */
@Config(qualifiers = "w360dp-h720dp")
public class StatisticsTest extends AppTestCase {

    /** Clicks the row that shows the text: its nearest clickable parent, or its list item. */
    private static void tap(Activity activity, String text) {
        // Only visible views are searched, so text inside a hidden tab or panel is not found.
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // Climbs from the text until a parent has a click listener or the view is a direct child
        // of an AdapterView, whichever comes first.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            // A row of an AdapterView has no listener of its own, so the click goes through
            // performItemClick with the row's position and id, as a real touch would.
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        // Idles afterwards so the click's handlers and any start request are processed before the
        // caller looks at the result.
        idle();
    }

    /** Swipes every shown list up by half its height, as a user looking for a row would. */
    private static void scrollDown(View v) {
        // Hidden subtrees are skipped, so lists in tabs that are not shown are never scrolled.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ListView is scrolled here; other scrolling views are only descended into.
        if (v instanceof ListView) {
            ((ListView) v).scrollListBy(v.getHeight() / 2);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollDown(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Returns the first visible TextView, in depth-first order, whose full text equals the
     * argument; partial matches do not count.
     */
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

    /** Signs in as zhangming; the main screen the login started is left aside. */
    private static void signedIn() {
        // Drains every start the login recorded, so a later next(...) does not pick up the main
        // screen instead of the expected one.
        Activity login = signIn("zhangming", "12345678");
        while (shadowOf(login).getNextStartedActivity() != null) {
            idle();
        }
    }

    /** Opens the class list as the home tab does, then the class's homework and the task. */
    private static <T extends Activity> T taskDetail(String task, Class<T> detail) {
        // Built directly rather than through the home tab, so no MainActivity is involved.
        HomeWorkActivity classes = Robolectric.buildActivity(HomeWorkActivity.class).setup().get();
        waitForText(classes, "七年级(1)班");
        tap(classes, "七年级(1)班");
        HomeWorkTabActivity tab = next(classes, HomeWorkTabActivity.class);
        // Rows further down are not laid out until the list is scrolled, so the task must be
        // scrolled into view before it can be found.
        scrollTo(tab, task);
        tap(tab, task);
        return next(tab, detail);
    }

    /** Swipes the lists up until the row that shows the text is on the screen. */
    private static void scrollTo(Activity activity, String text) {
        // Each pass scrolls every visible list by half its height and checks again, so a row
        // several screens down takes several passes.
        idleUntil(() -> {
            scrollDown(activity.getWindow().getDecorView());
            return texts(activity).contains(text);
        });
    }

    /** Opens the task's detail screen, waits for its reply, then its statistics screen. */
    private static <T extends Activity> T statistics(String task, Class<? extends Activity> detailType, Class<T> countType) {
        Activity detail = taskDetail(task, detailType);
        // the student tabs appear once the detail's reply is in
        idleUntil(() -> texts(detail).stream().anyMatch(t -> t.startsWith("全部学生")));
        // Clicking statistics before the reply is in would open the statistics screen without the
        // task's data.
        click(detail, "统计");
        return next(detail, countType);
    }

    /**
     * Each text must match one shown text exactly; the failure message lists everything on the
     * screen.
     */
    private static void assertShows(Activity activity, String... shown) {
        List<String> texts = texts(activity);
        for (String s : shown) {
            assertTrue(s + " not in " + texts, texts.contains(s));
        }
    }

    /** The training task's statistics by group, one group's statistics and its ranking. */
    @Test
    public void trainingStatisticsGroupAndRanking() {
        signedIn();
        HomeWorkTrainingActivity detail = taskDetail("方程培优课", HomeWorkTrainingActivity.class);
        waitForText(detail, "方程培优课");
        click(detail, "统计");
        CountTrainingActivity count = next(detail, CountTrainingActivity.class);
        waitForText(count, "第一小组");
        // 第一小组: u1 finished (listened and tested), u2 only listened; 第二小组: u3 only tested
        assertShows(count, "方程培优课", "完成率:50%", "1/2", "第二小组", "完成率:0%", "0/1");

        tap(count, "第一小组");
        CountTrainingGroupActivity group = next(count, CountTrainingGroupActivity.class);
        // Listening times of 540 s and 200 s average (540 + 200) / 2 = 370 s, shown as 6′10″;
        // sync-test rates of 80 and 100 average 90.0%.
        waitForText(group, "6′10″");
        // mean listening time of the two listeners (540 s, 200 s), u1's mean sync-test rate (80, 100)
        assertShows(group, "第一小组", "90.0%", "1人");

        // The ranking is switched in place on the same group screen, not opened as a new activity.
        click(group, "排名");
        waitForText(group, "王小明");
        assertShows(group, "3次", "刘芳", "1次");
    }

    /** A resource task opened by date goes to the newer detail: its statistics count studies and downloads. */
    @Test
    public void resourceStatisticsByDate() {
        signedIn();
        HomeWorkActivity classes = Robolectric.buildActivity(HomeWorkActivity.class).setup().get();
        waitForText(classes, "七年级(1)班");
        tap(classes, "七年级(1)班");
        HomeWorkTabActivity tab = next(classes, HomeWorkTabActivity.class);
        waitForText(tab, "一元一次方程");
        // Switches the tab to date order, where this resource task lies lower and its tap leads to
        // the training detail screen.
        click(tab, "按时间");
        scrollTo(tab, "方程的概念");
        tap(tab, "方程的概念");
        HomeWorkTrainingActivity detail = next(tab, HomeWorkTrainingActivity.class);
        waitForText(detail, "方程的概念");
        click(detail, "统计");
        CountTrainingActivity count = next(detail, CountTrainingActivity.class);
        waitForText(count, "资源:");
        // studied 3 + 1 times, downloaded once; 陈浩 has not studied it
        assertShows(count, "4次", "累计学习", "1次", "累计下载", "2", "1");
    }

    /** A paper task's scores and ranking, then the right rate of each question and option. */
    @Test
    public void testStatisticsAndRightRates() {
        signedIn();
        CountTestActivity count = statistics("解方程练习", HomeWorkTestActivity.class, CountTestActivity.class);
        // 王小明 23 of 24, 刘芳 9, 陈浩 5 (his written answer not yet marked)
        assertShows(count, "12.3", "总分：24分", "最高分：23分", "最低分：5分", "(1人)", "(2人)");
        click(count, "排名");
        assertShows(count, "王小明", "23分", "刘芳", "9分", "陈浩", "5分");

        click(count, "统计");
        click(count, "查看正确率");
        // The right-rate screen is started asynchronously, so the test waits for the recorded
        // start before building it.
        idleUntil(() -> shadowOf(count).peekNextStartedActivity() != null);
        HomeWorkTestRateActivity rate = next(count, HomeWorkTestRateActivity.class);
        idle();
        // 1: C chosen by 王小明 and 刘芳 (right), A by 陈浩; 3: only 王小明 chose all three right options
        assertShows(rate, "66%", "33%", "0%", "正确答案：", "C", "选C:共2人", "选A:共1人", "陈浩");
        RecyclerView questions = rate.findViewById(R.id.activity_homework_test_rate_recycler);
        // getChildAt counts only rows that are laid out, so index 3 assumes the fourth question
        // row is on screen at the configured size.
        questions.getChildAt(3).findViewById(R.id.item_activity_homework_radio_recycler_percent_view).performClick();
        idle();
        ViewPager pages = rate.findViewById(R.id.activity_homework_test_rate_viewPager);
        // Tapping a question's percentage bar turns the pager to that question's page, index 3 for
        // the fourth question.
        assertEquals(3, pages.getCurrentItem());
        // 4: no full marks (9 and 4 of 10), 陈浩's answer is empty
        assertShows(rate, "解答题", "得满分", "共0人", "未得满分", "共2人", "未作答", "共1人");
    }

    /** A Word paper's right rates: each option by letter, right and wrong students of those who submitted. */
    @Test
    public void wordPaperRightRates() {
        signedIn();
        CountTestActivity count = statistics("有理数减法练习", HomeWorkTestActivity.class, CountTestActivity.class);
        click(count, "查看正确率");
        idleUntil(() -> shadowOf(count).peekNextStartedActivity() != null);
        HomeWorkTestRateActivity rate = next(count, HomeWorkTestRateActivity.class);
        idle();
        // 1: B (right) by 王小明, A by 刘芳; 2: both chose B (right); 陈浩 never submitted
        assertShows(rate, "50%", "100%", "正确答案：", "B", "选A:共1人", "刘芳", "选B:共1人", "王小明", "选B:共2人");
        assertFalse(texts(rate).contains("陈浩"));
        RecyclerView questions = rate.findViewById(R.id.activity_homework_test_rate_recycler);
        // Tapping the second question's bar should move the pager to page 1.
        questions.getChildAt(1).findViewById(R.id.item_activity_homework_radio_recycler_percent_view).performClick();
        idle();
        assertEquals(1, ((ViewPager) rate.findViewById(R.id.activity_homework_test_rate_viewPager)).getCurrentItem());
    }

    /** The statistics of an activity, a discussion, a resource and a micro-lesson, each with its ranking. */
    @Test
    public void statisticsByType() {
        signedIn();
        // activity: 王小明 优秀, 刘芳 良好, 陈浩's answer not yet marked
        CountActivityActivity activity = statistics("生活中的方程", HomeWorkActivityActivity.class, CountActivityActivity.class);
        // The totals count only marked answers, so the student still awaiting marking adds to
        // neither grade group.
        assertShows(activity, "50", "(1人)", "(0人)");
        click(activity, "排名");
        assertShows(activity, "王小明", "优秀", "刘芳", "良好");

        // discussion: who took part and when; joined 5 and 2 times, 3 and 1 replies
        Activity discussion = taskDetail("方程与算术的比较", HomeWorkChatActivity.class);
        waitForText(discussion, "完成：2026-09-10 19:10:00");
        click(discussion, "统计");
        CountChatActivity chat = next(discussion, CountChatActivity.class);
        // Joins of 5 and 2 sum to 7, and replies of 3 and 1 sum to 4.
        assertShows(chat, "7", "4");
        click(chat, "排名");
        assertShows(chat, "5次", "2次", "3条", "1条");

        // resource: studied 3 and 1 times, downloaded once
        CountResourceActivity resource = statistics("方程的概念", HomeWorkResourceActivity.class, CountResourceActivity.class);
        // Studies of 3 and 1 sum to 4; the one download gives 1.
        assertShows(resource, "4", "累计学习", "1", "累计下载");
        click(resource, "排名");
        assertShows(resource, "3次", "1次");

        // micro-lesson: listened 400 s and 150 s
        CountWeiActivity wei = statistics("移项微课", HomeWorkWeiActivity.class, CountWeiActivity.class);
        // 400 s plus 150 s is 550 s, shown as 9'10'' with plain quotes on the summary.
        assertShows(wei, "9'10''", "3");
        click(wei, "排名");
        // The ranking formats times with prime marks instead: 400 s is 6′40″ and 150 s is 2′30″.
        assertShows(wei, "6′40″", "2′30″", "2次");
    }
}
