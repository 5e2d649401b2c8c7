/*
 * Robolectric tests that drive the lesson-preparation screens against the fake backend from
 * AppTestCase: the hub's entries and upload limit, the personal micro-lesson library with a
 * locally saved upload, chapter lists and renaming, assigning a micro-lesson as homework through
 * lesson, chapter, version and search choices, and the duration picker. Each test signs in or
 * builds a screen from an intent, taps by visible text through the local find and clickRow
 * helpers, and waits with idleUntil wherever a server answer arrives later. Screens built
 * separately get their results handed back with receiveResult, and the @Before step empties the
 * task tables so counts start from zero.
 */
package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivel.lolteacher.function.makeexam.activity.MakeWeikeByChapterActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.MakeWeikeActivity;
import com.ralrivel.lolteacher.function.personalexamlib.activity.PersonalExamLibActivity;
import com.ralrivel.lolteacher.function.preparelesson.activity.PrepareWeikeActivity;
import com.ralrivel.lolteacher.function.preparelesson.activity.TimePickerTestActivity;
import com.ralrivel.lolteacher.function.preparelesson.widget.WheelView;
import com.ralrivel.lolteacher.function.preparelesson.activity.VideoPreviewActivity;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.function.makeweike.activity.ChooseChapterActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.ChooseGradeAndVersionActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.ArrangeHomeWorkActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.SearchClassActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.EditHomeWorNameActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.EditWeikeActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.PersonageWeiKeLibListActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.SetArrangeHomeActivity;
import com.ralrivel.lolteacher.function.weikelib.util.CustomDialog;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.PersonweikelibActivity;
import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.db.WeiKeLibDBManager;
import com.ralrivel.lolteacher.function.weikelib.dict.WeikeDataUploaderStateEnum;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The prepare-lesson hub, my micro-lessons, assigning one as homework, the time picker. */
public class WeikeTest extends AppTestCase {

    /**
     * The login screen of the current test; openHub takes the main screen it started, so signIn
     * must set this before openHub or library is called.
     */
    private LoginActivity login;

    /** Signs in and opens the hub from the home tab's "备课". */
    private PrepareWeikeActivity hub() {
        login = signIn("zhangming", "12345678");
        return openHub();
    }

    private PrepareWeikeActivity openHub() {
        MainActivity main = next(login, MainActivity.class);
        click(main, "备课");
        return next(main, PrepareWeikeActivity.class);
    }

    /** The class of the activity the given one started last, after the server's answer. */
    private static String started(android.app.Activity from) {
        // The start follows a server answer, so it is awaited with peek, which leaves the intent
        // queued, and then taken with get, which removes it, so each later call sees only the next
        // start.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    /** Clicks the row whose text is shown: the nearest enclosing view that listens for clicks. */
    private static void clickRow(android.app.Activity activity, String text) {
        // The text must be on screen, or find returns null and the loop throws; the walk climbs
        // from the TextView to the nearest ancestor with a click listener and throws if it reaches
        // the top without finding one.
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets the work posted by the click run before the caller looks at the screen.
        idle();
    }

    /**
     * Gathers the dialog window's texts for contains checks; hidden views are included because
     * collect never looks at visibility.
     */
    private static List<String> texts(android.app.Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Walks depth first, parents before children, so texts come out in layout order; EditText
     * extends TextView, so typed text is collected as well.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first exact match in depth-first order, hidden or not; an empty string finds the
     * first TextView or EditText with no text, which is how the naming dialog's input is reached.
     */
    private static View find(View v, String text) {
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

    /** The library as the hub opens it, once its list has come. */
    private PersonweikelibActivity library() {
        // Opens a fresh hub from the current login and waits for a known title, so later
        // assertions see the loaded list rather than an empty one.
        PrepareWeikeActivity hub = openHub();
        click(hub, "个人微课库");
        PersonweikelibActivity lib = next(hub, PersonweikelibActivity.class);
        waitForText(lib, "有理数加法微课");
        return lib;
    }

    @Test
    public void libraryListsPlaysDeletesAndBrowsesByChapter() {
        login = signIn("zhangming", "12345678");
        // a micro-lesson saved earlier whose upload was paused: the title badge counts it
        LocalWeiKeEntity pending = new LocalWeiKeEntity();
        pending.setWeikeCreatTime(System.currentTimeMillis());
        pending.setWeikeDisplayName("未上传的微课");
        pending.setWeikeRemark("");
        pending.setWeikeSectionCode("C02G7V1-C01S1");
        pending.setWeikeSectionName("1.1 正数和负数");
        pending.setWeikeGradeCode("G7");
        pending.setWeikeGradeName("七年级");
        pending.setWeikeCourseVersionCode("V1");
        pending.setWeikeCourseVersionName("人教版");
        pending.setWeikeIsshare(1);
        pending.setVideoName("v.mp4");
        pending.setVideoPath("/sdcard/v.mp4");
        pending.setWeikeDataUploaderState(WeikeDataUploaderStateEnum.PAUSE.getVal());
        // The paused record goes into the device database before the library opens, so the badge
        // computed on load counts it.
        WeiKeLibDBManager.getInstance().insertElement(pending);
        PersonweikelibActivity lib = library();
        // One paused local record gives a badge of 1.
        assertEquals("1", ((TextView) lib.findViewById(R.id.subcript_tv)).getText().toString());
        assertTrue(texts(lib).contains("解方程移项"));
        assertTrue(!texts(lib).contains("平行线的判定"));

        // the first row (newest) is played after the server's check, which counts the play
        lib.findViewById(R.id.person_item_iv).performClick();
        // The click went to the first row's image, the first match findViewById returns; the
        // player starts only after the server check, hence the wait.
        idleUntil(() -> shadowOf(lib).peekNextStartedActivity() != null);
        Intent play = shadowOf(lib).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/video/w2.mp4", play.getStringExtra(VideoPreviewActivity.VIDEOPATHURL));
        assertEquals(4, backend.find("weikes", "id", "w2").getIntValue("seeCount"));

        // delete the first row after confirming
        click(lib, "删除");
        // The delete button only opens a confirmation; the positive button sends the deletion.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row goes only after the server confirms, so the test waits for the text to disappear
        // before checking the backend record is gone.
        idleUntil(() -> !texts(lib).contains("解方程移项"));
        assertTrue(backend.find("weikes", "id", "w2") == null);
        assertTrue(texts(lib).contains("有理数加法微课"));

        // the chapter tab: the textbook's chapters, a section opens its micro-lessons
        clickRow(lib, "按章节");
        waitForText(lib, "第一章 有理数");
        assertEquals("七年级", ((TextView) lib.findViewById(R.id.person_choose_chapter_grade_name_tv)).getText().toString());
        assertEquals("人教版", ((TextView) lib.findViewById(R.id.person_choose_chapter_version_name_tv)).getText().toString());
        clickRow(lib, "第一章 有理数");
        clickRow(lib, "1.3 有理数的加减法");
        // Read without waiting, so the section tap must start the list screen within the click and
        // idle, or this is null.
        Intent chapter = shadowOf(lib).getNextStartedActivity();
        assertEquals(PersonageWeiKeLibListActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals("C02G7V1-C01S3", chapter.getStringExtra("id"));
        assertEquals("G7", chapter.getStringExtra("gradeCode"));
        assertEquals("V1", chapter.getStringExtra("courseVersionCode"));
    }

    /** A chapter's micro-lessons as the library's tree opens them. */
    private static PersonageWeiKeLibListActivity chapter(String title, String topicCode) {
        // Carries the extras the library's tree was shown to pass, the topic code as id plus the
        // grade and version codes, with a title for the header.
        Intent intent = new Intent().putExtra("title", title).putExtra("id", topicCode)
                .putExtra("gradeCode", "G7").putExtra("courseVersionCode", "V1");
        return Robolectric.buildActivity(PersonageWeiKeLibListActivity.class, intent).setup().get();
    }

    @Test
    public void chapterListsItsOwnMicroLessonsAndOneIsRenamed() {
        signIn("zhangming", "12345678");
        PersonageWeiKeLibListActivity chapter = chapter("1.3 有理数的加减法", "C02G7V1-C01S3");
        waitForText(chapter, "有理数加法微课");
        ListView list = chapter.findViewById(R.id.personage_weikelib_listview);
        // Header and footer rows are subtracted so only micro-lesson rows count, two for this
        // section.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(texts(chapter).contains("有理数减法微课"));

        // 编辑 on the first (newest) row: an empty name is refused, a new one is saved and shown
        clickRow(chapter, "编辑");
        // The edit screen is built from the intent the chapter started for a result; peek leaves
        // that request queued so it can be taken again when the result is handed back.
        EditWeikeActivity edit = Robolectric.buildActivity(EditWeikeActivity.class,
                shadowOf(chapter).peekNextStartedActivityForResult().intent).setup().get();
        EditText name = edit.findViewById(R.id.edit_weike_name_edit);
        // The name is filled in after loading, so the test waits before clearing it.
        idleUntil(() -> name.getText().toString().equals("有理数加法微课"));
        name.setText("");
        click(edit, "保存");
        idleUntil(() -> "请填写微课名称".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!edit.isFinishing());
        name.setText("有理数加法法则");
        click(edit, "保存");
        idleUntil(edit::isFinishing);
        assertEquals("有理数加法法则", backend.find("weikes", "id", "w1").getString("displayName"));
        // Separately built screens are not linked, so the edit screen's result code and data are
        // passed to the chapter by hand, which makes it show the new name.
        shadowOf(chapter).receiveResult(shadowOf(chapter).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitForText(chapter, "有理数加法法则");

        // another chapter lists its own; one without micro-lessons shows the empty panel
        PersonageWeiKeLibListActivity other = chapter("3.2 解一元一次方程", "C02G7V1-C03S2");
        waitForText(other, "解方程移项");
        assertTrue(!texts(other).contains("有理数加法微课"));
        waitForText(chapter("1.1 正数和负数", "C02G7V1-C01S1"), "暂无微课");
    }

    /** Clicks the view showing the text inside a dialog's window. */
    private static void clickIn(android.app.Dialog dialog, String text) {
        // The text must be in the dialog's window, or find returns null and the click throws.
        find(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    /** The seed's homework belongs to the marking screens; these tests start without any. */
    @Before
    public void noHomeworkYet() {
        // Emptying both tables before each test lets the assignment test read the first task as
        // its own and count only the records its assignment created.
        backend.table("tasks").clear();
        backend.table("userTasks").clear();
    }

    @Test
    public void assignAMicroLessonToANewLessonOfItsChapter() {
        login = signIn("zhangming", "12345678");
        PersonweikelibActivity lib = library();
        // the newest micro-lesson, 解方程移项, belongs to 3.2 解一元一次方程 where lesson 一元一次方程 is
        clickRow(lib, "布置作业");
        ArrangeHomeWorkActivity arrange = next(lib, ArrangeHomeWorkActivity.class);
        waitForText(arrange, "一元一次方程");
        assertTrue(texts(arrange).contains("3.2 解一元一次方程"));

        // a second lesson for the chapter: the server asks to confirm, then the name is typed
        click(arrange, "新建");
        // The confirmation appears after the server answers, so the test waits for the dialog
        // class before pressing its 确定.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        clickIn(ShadowDialog.getLatestDialog(), "确定");
        android.app.Dialog naming = ShadowDialog.getLatestDialog();
        // The naming dialog proposes the section title with the next lesson number.
        assertTrue(texts(naming).contains("3.2 解一元一次方程 课时2"));
        ((EditText) find(naming.getWindow().getDecorView(), "")).setText("移项解方程");
        clickIn(naming, "确定");
        waitForText(arrange, "移项解方程");

        ListView lessons = arrange.findViewById(R.id.activity_arrange_homework_listview);
        // Selects the list's second row, position and id 1; the final checks on the lesson named
        // 移项解方程 depend on that row being the new lesson.
        lessons.performItemClick(lessons.getChildAt(1), 1, 1);
        idle();
        click(arrange, "确定");
        SetArrangeHomeActivity set = next(arrange, SetArrangeHomeActivity.class);
        waitForText(set, "七年级(2)班");

        // rename the homework; both classes come ticked: untick class 1 and begin, cancel, tick it
        // again, untick class 2, assign
        clickRow(set, "作业名称");
        EditHomeWorNameActivity rename = next(set, EditHomeWorNameActivity.class);
        type(rename, R.id.activity_edit_arrange_homework_et, "移项练习微课");
        click(rename, "保存");
        // The request intent names the same screen the settings page started for a result, so
        // Robolectric matches it to that request and delivers the new name.
        shadowOf(set).receiveResult(new Intent(set, EditHomeWorNameActivity.class), shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertTrue(texts(set).contains("移项练习微课"));
        clickRow(set, "七年级(1)班");
        click(set, "布置");
        // The negative button cancels, so no task is created before the classes are changed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        clickRow(set, "七年级(1)班");
        clickRow(set, "七年级(2)班");
        click(set, "布置");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The task appears only after the server stores it, so the test waits for the table to
        // fill.
        idleUntil(() -> backend.db.getJSONArray("tasks") != null && !backend.db.getJSONArray("tasks").isEmpty());

        // With the tables emptied beforehand and only class 1 ticked in the end, the created task
        // is the first entry and belongs to k1.
        JSONObject task = backend.db.getJSONArray("tasks").getJSONObject(0);
        assertEquals("k1", task.getString("klassId"));
        assertEquals("移项练习微课", task.getString("name"));
        assertEquals("w2", task.getString("resourceId"));
        JSONObject lesson = backend.find("lessons", "name", "移项解方程");
        assertEquals("C02G7V1-C03S2", lesson.getString("topicCode"));
        assertEquals("w2", lesson.getJSONArray("lessonActivityList").getJSONObject(0).getString("resourceId"));
        assertEquals(3, backend.db.getJSONArray("userTasks").size());
    }

    /** Ticks a leaf of a chapter tree (its check area). */
    private static void tickChapter(android.app.Activity activity, String title) {
        ((View) find(activity.getWindow().getDecorView(), title).getParent())
                .findViewById(R.id.weikelib_section_treeview_item_check_container).performClick();
        // Lets the tick's handlers run before the caller reads the result.
        idle();
    }

    @Test
    public void lessonsOfAnotherChapterOrVersionAndBySearch() {
        login = signIn("zhangming", "12345678");
        PersonweikelibActivity lib = library();
        clickRow(lib, "布置作业");
        ArrangeHomeWorkActivity arrange = next(lib, ArrangeHomeWorkActivity.class);
        waitForText(arrange, "一元一次方程");

        // another chapter of the same textbook
        clickRow(arrange, "3.2 解一元一次方程");
        ChooseChapterActivity chapters = next(arrange, ChooseChapterActivity.class);
        waitForText(chapters, "第一章 有理数");
        clickRow(chapters, "第一章 有理数");
        tickChapter(chapters, "1.3 有理数的加减法");
        // The chooser's result is handed back by hand, as with the other separately built screens,
        // so the arrange screen reloads lessons for the ticked section.
        shadowOf(arrange).receiveResult(new Intent(arrange, ChooseChapterActivity.class), shadowOf(chapters).getResultCode(), shadowOf(chapters).getResultIntent());
        waitForText(arrange, "有理数的加减");
        assertTrue(!texts(arrange).contains("一元一次方程"));

        // another textbook version of the grade
        clickRow(arrange, "1.3 有理数的加减法");
        chapters = next(arrange, ChooseChapterActivity.class);
        waitForText(chapters, "人教版");
        clickRow(chapters, "人教版");
        ChooseGradeAndVersionActivity versions = next(chapters, ChooseGradeAndVersionActivity.class);
        waitForText(versions, "北师大版");
        ListView grades = versions.findViewById(R.id.activity_choose_grade_and_version_list);
        // Picks the second row of the grade and version list; its result returns to the chapter
        // chooser, not to the arrange screen.
        grades.performItemClick(grades.getChildAt(1), 1, 1);
        shadowOf(chapters).receiveResult(new Intent(chapters, ChooseGradeAndVersionActivity.class), shadowOf(versions).getResultCode(), shadowOf(versions).getResultIntent());
        waitForText(chapters, "第三章 整式及其加减");
        clickRow(chapters, "第三章 整式及其加减");
        tickChapter(chapters, "3.1 字母表示数");
        shadowOf(arrange).receiveResult(new Intent(arrange, ChooseChapterActivity.class), shadowOf(chapters).getResultCode(), shadowOf(chapters).getResultIntent());
        waitForText(arrange, "整式的加减");

        // search all lessons by name
        EditText search = arrange.findViewById(R.id.activity_arrangehomework_searchEt);
        search.setText("方程");
        // Sends the keyboard's search action straight to the field, as pressing search on the soft
        // keyboard would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchClassActivity found = next(arrange, SearchClassActivity.class);
        waitForText(found, "一元一次方程");
        assertTrue(!texts(found).contains("整式的加减"));
        ListView results = found.findViewById(R.id.activity_search_homework_listview);
        results.performItemClick(results.getChildAt(1), 1, 1);
        click(found, "确定");
        SetArrangeHomeActivity set = next(found, SetArrangeHomeActivity.class);
        // The lesson id of the chosen search result reaches the settings screen in its intent.
        assertEquals("l1", set.getIntent().getStringExtra("lessonId"));
        waitForText(set, "七年级(1)班");
    }

    /** Taps the row of a wheel that shows the text. */
    private static void tap(WheelView wheel, String text) {
        View row = find(wheel, text);
        // getTop is relative to the row's parent, so this centre line matches the wheel's touch
        // coordinates when the row is a direct child; a row at top 80 with height 40 is tapped at
        // y 100.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        // A down and an up at the same point 50 ms apart, with no move in between, so the wheel
        // sees a tap on that row rather than a scroll.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }

    @Test
    public void timePickerChoosesHoursThenMinutes() {
        TimePickerTestActivity picker = Robolectric.buildActivity(TimePickerTestActivity.class).setup().get();
        click(picker, "选择时长");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView hours = dialog.findViewById(R.id.year);
        WheelView minutes = dialog.findViewById(R.id.month);
        // The minutes wheel stays hidden until an hour is chosen.
        assertEquals(View.GONE, minutes.getVisibility());
        tap(hours, "1小时");
        assertEquals("2", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, minutes.getVisibility());
        tap(minutes, "15分钟");
        clickIn(dialog, "确定");
        // Confirming joins the two choices into one text, shown in a toast, and closes the dialog.
        assertEquals("1小时15分钟", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());

        click(picker, "答题方式");
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("全部交卷后显示答案"));
    }

    @Test
    public void hubOpensLibrariesAndChecksBeforeMakingALessonOrPaper() {
        PrepareWeikeActivity hub = hub();
        click(hub, "个人微课库");
        // Each start is taken off the queue before the next click, so each assertion sees only the
        // screen its own click opened.
        assertEquals(PersonweikelibActivity.class.getName(), started(hub));
        click(hub, "个人试卷库");
        assertEquals(PersonalExamLibActivity.class.getName(), started(hub));
        click(hub, "上传微课");
        assertEquals(MakeWeikeActivity.class.getName(), started(hub));
        click(hub, "组卷");
        assertEquals(MakeWeikeByChapterActivity.class.getName(), started(hub));

        // zhangming keeps 3 micro-lessons: a limit of 3 refuses the fourth
        backend.db.getJSONArray("teachers").getJSONObject(0).put("weikeLimit", 3);
        // The limit was set after the hub opened, so the refusal depends on the check made when
        // 上传微课 is tapped.
        click(hub, "上传微课");
        // The refusal comes after the server answers, hence the wait for any toast.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微课上传个数已达上限(3个)", ShadowToast.getTextOfLatestToast());
        // No screen is started when the limit is reached.
        assertTrue(shadowOf(hub).getNextStartedActivity() == null);
    }
}
