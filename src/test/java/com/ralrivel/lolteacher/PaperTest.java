/*
 * Walks the exam paper screens of the prepare-lesson hub under Robolectric, on a 360 by 720 dp
 * screen. The tests cover listing, deleting and sharing papers in the personal library, editing a
 * paper's questions, making a paper from chapters, counts, scores and difficulty, and assigning a
 * paper to a lesson's classes. Each test signs in and follows the app's own navigation, taking
 * every started Intent with next and handing each finished screen's result back with returnResult.
 * Row helpers search only laid-out children, and the fixed screen size fixes how many rows are
 * laid out and so which ones can be reached. Outcomes are checked both on screen and in the
 * backend tables.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.function.makeexam.activity.ChooseDifficultyActivity;
import com.ralrivel.lolteacher.function.makeexam.activity.ChooseKnowledgeActivity;
import com.ralrivel.lolteacher.function.makeexam.activity.MakeExamChangeGAndVActivity;
import com.ralrivel.lolteacher.function.makeexam.activity.MakeWeikeByChapterActivity;
import com.ralrivel.lolteacher.function.makeexam.activity.MakeWeikeByKnowledgeActivity;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperInforActivity;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperNatureActivitiy;
import com.ralrivel.lolteacher.function.makeexam.activity.QuestionCardActivity;
import com.ralrivel.lolteacher.function.makeexam.activity.QuestionCountAndGradeActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.ChooseChapterActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.WeikeNameActivity;
import com.ralrivel.lolteacher.function.personalexamlib.activity.ChooseLessonActivity;
import com.ralrivel.lolteacher.function.personalexamlib.activity.ExamLibSetHomeWorkActivity;
import com.ralrivel.lolteacher.function.personalexamlib.activity.PersonalExamLibActivity;
import com.ralrivel.lolteacher.function.personalexamlib.activity.SearchKlassActivity;
import com.ralrivel.lolteacher.function.preparelesson.activity.PrepareWeikeActivity;
import com.ralrivel.lolteacher.function.weikelib.util.CustomDialog;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The paper library, a paper's questions, making a paper, assigning it as homework. */
@Config(qualifiers = "w360dp-h720dp")
public class PaperTest extends AppTestCase {

    /** Signs in and opens the prepare-lesson hub from the home tab's "备课". */
    private static PrepareWeikeActivity hub() {
        // The screen signIn returns starts MainActivity, and MainActivity's 备课 entry starts the
        // hub.
        MainActivity main = next(signIn("zhangming", "12345678"), MainActivity.class);
        click(main, "备课");
        return next(main, PrepareWeikeActivity.class);
    }

    /** The hub's paper library tile, once the first page has come. */
    private PersonalExamLibActivity library() {
        PrepareWeikeActivity hub = hub();
        click(hub, "个人试卷库");
        PersonalExamLibActivity lib = next(hub, PersonalExamLibActivity.class);
        // Waiting for a paper known to be on the first page means the library's first load has
        // arrived before any test touches it.
        waitForText(lib, "有理数单元练习卷");
        return lib;
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        // Only attached rows are searched, and a row matches when any TextView in it has exactly
        // the given text. Any other row, including one that has scrolled away, ends in the
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search that stops at the first TextView whose whole text equals text. Partial
     * matches never count, so a paper name that is a prefix of another name is not a match.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the view showing the label inside the paper's row of the library. */
    private static void clickInRow(PersonalExamLibActivity lib, String paper, String label) {
        View v = find(row(lib, R.id.activity_personal_exam_lib_list, paper), label);
        // find returns null when the label is not in the row, and this assert names the paper and
        // label instead of letting the click throw NullPointerException. The click then goes to
        // the label's parent when that parent is a clickable ViewGroup, so a listener set on the
        // container is reached; otherwise the label itself is clicked.
        assertNotNull("no " + label + " in the row of " + paper, v);
        ((View) (v.getParent() instanceof ViewGroup && ((View) v.getParent()).isClickable() ? v.getParent() : v)).performClick();
        idle();
    }

    /**
     * Same walk as shows but returns the matching view, or null when the subtree holds none.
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

    /** Hands the finished screen's result back to the screen that started it, as the system does. */
    private static void returnResult(Activity from, Activity finished) {
        // The request Intent handed back is the finished screen's own starting Intent, which
        // receiveResult uses to find the starter's request code. finished must therefore have been
        // built from the very Intent its starter started, as next does.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** What the shown page's question stem WebView was given. */
    private static String stem(PaperInforActivity paper) {
        // ViewPager keeps the current page and its neighbours as children in no fixed order. The
        // current page is the one whose counter shows the 1-based index: current item 4 shows "5".
        // The stem is the data last given to that page's WebView through loadData.
        ViewPager pager = paper.findViewById(R.id.activity_paper_infor_vp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView count = page.findViewById(R.id.activity_question_rate_count);
            if (count != null && count.getText().toString().equals(String.valueOf(pager.getCurrentItem() + 1))) {
                return shadowOf((WebView) page.findViewById(R.id.act_question_analyse_stem)).getLastLoadData().data;
            }
        }
        throw new AssertionError("no page for " + pager.getCurrentItem());
    }

    /** Ticks the tree row that shows the title. */
    private static void tick(Activity activity, int treeId, String title) {
        // The click goes to the row's check container rather than the row, so it is the tick
        // handler that runs.
        row(activity, treeId, title).findViewById(R.id.weikelib_section_treeview_item_check_container).performClick();
        idle();
    }

    /** Taps the list row that shows the text, as a finger on the row would. */
    private static void tapRow(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        View v = row(activity, listId, text);
        int position = list.getPositionForView(v);
        // Passes the adapter's own item id for that position, so a listener that reads the id gets
        // the same value as from a real tap.
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The make-paper screens as the hub's "组卷" opens them after its check. */
    private MakeWeikeByChapterActivity makePaper() {
        PrepareWeikeActivity hub = hub();
        click(hub, "组卷");
        // The hub runs a check before starting the paper maker, so the started Intent appears only
        // later. peekNextStartedActivity waits for it without consuming it, which leaves it for
        // next.
        idleUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        MakeWeikeByChapterActivity chapters = next(hub, MakeWeikeByChapterActivity.class);
        waitForText(chapters, "第一章 有理数");
        return chapters;
    }

    /** The lesson chooser as the library's "布置作业" opens it for the first paper. */
    private ChooseLessonActivity chooseLesson() {
        PersonalExamLibActivity lib = library();
        clickInRow(lib, "有理数单元练习卷", "布置作业");
        ChooseLessonActivity choose = next(lib, ChooseLessonActivity.class);
        waitForText(choose, "有理数的加减");
        return choose;
    }

    private static void search(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key, reaching the
        // field's OnEditorActionListener after the text is set.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private List<JSONObject> tasksOf(String paperId) {
        List<JSONObject> list = new ArrayList<>();
        // Collects every task whose paperId matches, in table order. Tasks for other papers, or
        // with no paperId, are skipped.
        for (Object t : backend.table("tasks")) {
            if (paperId.equals(((JSONObject) t).getString("paperId"))) {
                list.add((JSONObject) t);
            }
        }
        return list;
    }

    @Test
    public void libraryListsDeletesAndSharesPapers() {
        PersonalExamLibActivity lib = library();
        assertTrue(texts(lib).contains("一元一次方程测验"));
        assertTrue(texts(lib).contains("共6题"));
        assertTrue(texts(lib).contains("25分"));
        assertTrue(texts(lib).contains("查看试卷"));

        clickInRow(lib, "整式期中模拟卷", "删除");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // On this dialog the negative button confirms the delete. The row vanishes only after the
        // backend answers, hence the wait, and afterwards record p3 is gone.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> !texts(lib).contains("整式期中模拟卷"));
        assertNull(backend.find("papers", "id", "p3"));

        clickInRow(lib, "有理数单元练习卷", "属性");
        PaperNatureActivitiy nature = next(lib, PaperNatureActivitiy.class);
        waitForText(nature, "第一章 有理数");
        ToggleButton share = nature.findViewById(R.id.activity_paper_toggleBtn);
        // The paper starts shared. One click unchecks the toggle, and saving stores isShare as 2.
        assertTrue(share.isChecked());
        share.performClick();
        click(nature, "保存");
        idleUntil(nature::isFinishing);
        assertEquals(2, backend.find("papers", "id", "p1").getIntValue("isShare"));
        returnResult(lib, nature);
        clickInRow(lib, "有理数单元练习卷", "编辑试卷");
        PaperInforActivity paper = next(lib, PaperInforActivity.class);
        waitForText(paper, "/6");
        // Saving the paper from the edit screen after the property change must leave isShare at 2.
        click(paper, "保存");
        idleUntil(paper::isFinishing);
        assertEquals(2, backend.find("papers", "id", "p1").getIntValue("isShare"));
    }

    @Test
    public void paperQuestionsAreSwipedReplacedRenamedAndSaved() {
        PersonalExamLibActivity lib = library();
        clickInRow(lib, "有理数单元练习卷", "编辑试卷");
        PaperInforActivity paper = next(lib, PaperInforActivity.class);
        waitForText(paper, "/6");
        paper.findViewById(R.id.activity_introduce_paper_i_konw_img).performClick();
        assertTrue(stem(paper).endsWith("下列各数中，是负数的是（　）"));

        click(paper, "换题");
        // Replacing a question is asynchronous, so the wait ends when the current page's WebView
        // gets the new stem. The first structure in the backend then lists q2 first.
        idleUntil(() -> stem(paper).endsWith("如果向东走5米记作+5米，那么向西走3米记作（　）"));
        JSONObject structure = backend.find("papers", "id", "p1").getJSONArray("structures").getJSONObject(0);
        assertEquals("q2", structure.getJSONArray("questionIds").getString(0));

        paper.findViewById(R.id.activity_title_right_img).performClick();
        idle();
        QuestionCardActivity card = next(paper, QuestionCardActivity.class);
        assertTrue(texts(card).contains("一、单选题"));
        assertTrue(texts(card).contains("三、填空题"));
        // Clicking 5 on the answer card finishes it with a result. Once the result is delivered,
        // the pager stands at item 4, the zero-based index of question 5.
        click(card, "5");
        assertTrue(card.isFinishing());
        returnResult(paper, card);
        assertEquals(4, ((ViewPager) paper.findViewById(R.id.activity_paper_infor_vp)).getCurrentItem());
        assertTrue(stem(paper).endsWith("某地一天的最高气温是8℃，最低气温是-2℃，这天的温差是____℃。"));

        paper.findViewById(R.id.activity_paper_name_rl).performClick();
        idle();
        WeikeNameActivity name = next(paper, WeikeNameActivity.class);
        type(name, R.id.activity_weike_name_edit, "有理数周测");
        click(name, "保存");
        returnResult(paper, name);
        // The new name reaches the backend as soon as the name screen's result is handled, before
        // the paper's own save button is pressed.
        idleUntil(() -> "有理数周测".equals(backend.find("papers", "id", "p1").getString("name")));
        assertTrue(texts(paper).contains("有理数周测"));

        click(paper, "保存");
        idleUntil(paper::isFinishing);
        // Once the edit screen's result reaches the library, the row shows the new name.
        returnResult(lib, paper);
        assertTrue(texts(lib).contains("有理数周测"));
    }

    @Test
    public void usedPaperOpensReadOnly() {
        PersonalExamLibActivity lib = library();
        clickInRow(lib, "一元一次方程测验", "查看试卷");
        PaperInforActivity paper = next(lib, PaperInforActivity.class);
        waitForText(paper, "/4");
        // A paper already in use opens with neither the replace nor the save control shown.
        assertFalse(texts(paper).contains("换题"));
        assertFalse(texts(paper).contains("保存"));
        ((ViewPager) paper.findViewById(R.id.activity_paper_infor_vp)).setCurrentItem(3);
        idle();
        // Item 3 is the fourth and last of the paper's four questions.
        assertTrue(stem(paper).endsWith("解方程：(x+1)/2-(2x-1)/3=1。"));
        assertTrue(texts(paper).contains("解答题"));
        assertTrue(texts(paper).contains("多选题"));
    }

    /** Drags the list up by the distance, slowly enough to stop where the finger leaves. */
    private static void dragUp(View list, float distance) {
        // Ten moves of distance/10, 100 ms apart, then the up at 2000 ms, well after the last
        // move, so the speed at release is near zero and the list does not fling. With a height of
        // 600 and a distance of 300, y starts at 590, steps 560, 530 and so on down to 290, and
        // the up lands at 290. Starting 10 px above the bottom keeps the down inside the list.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - distance * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - distance, 0));
        idle();
    }

    @Test
    public void libraryLoadsTheNextPageAtTheBottom() {
        // Twelve more papers for t1 push the library past its first page of 10. Header and footer
        // views are subtracted so only paper rows are counted.
        for (int i = 1; i <= 12; i++) {
            JSONObject paper = new JSONObject();
            paper.put("id", "n" + i);
            paper.put("teacherId", "t1");
            paper.put("name", "周测卷" + i);
            paper.put("createTime", String.format("2026-08-%02d 08:00:00", i));
            paper.put("fromType", 1);
            paper.put("structures", new ArrayList<>());
            backend.table("papers").add(paper);
        }
        PersonalExamLibActivity lib = library();
        ListView list = lib.findViewById(R.id.activity_personal_exam_lib_list);
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Drags half the list height at a time, at most ten times and only while exactly 10 papers
        // are shown, until reaching the bottom triggers the next page. The wait then ends when 15
        // papers are listed.
        for (int i = 0; i < 10 && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10; i++) {
            dragUp(list, list.getHeight() / 2f);
        }
        idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 15);
    }

    @Test
    public void paperIsMadeFromChosenChaptersCountsScoresAndDifficulty() {
        MakeWeikeByChapterActivity chapters = makePaper();
        assertTrue(texts(chapters).contains("七年级"));
        assertTrue(texts(chapters).contains("人教版"));
        // The chapter tree starts collapsed. Ticking the chapter is followed by its sections
        // appearing.
        assertFalse(texts(chapters).contains("1.1 正数和负数"));
        tick(chapters, R.id.activity_make_weike_by_chapter_treeView, "第一章 有理数");
        assertTrue(texts(chapters).contains("1.3 有理数的加减法"));
        click(chapters, "下一步");

        QuestionCountAndGradeActivity count = next(chapters, QuestionCountAndGradeActivity.class);
        waitForText(count, "单选题");
        // Before any change, the total count reads 10 and the single-choice row reads 5.
        assertEquals("10", ((TextView) count.findViewById(R.id.activity_count_and_grade_quantityCountTv)).getText().toString());
        View single = row(count, R.id.activity_question_count_and_grade_list, "单选题");
        assertEquals("5", ((TextView) single.findViewById(R.id.question_count_tv)).getText().toString());
        single.findViewById(R.id.change_question_count_add_Img).performClick();
        idle();
        // Each change can rebuild the list's rows, so the row is looked up again after every idle
        // instead of reusing a view that may no longer be it.
        single = row(count, R.id.activity_question_count_and_grade_list, "单选题");
        single.findViewById(R.id.change_question_count_add_Img).performClick();
        idle();
        single = row(count, R.id.activity_question_count_and_grade_list, "单选题");
        // a score begun as "." is no number yet
        ((TextView) single.findViewById(R.id.change_question_point_tv)).setText(".");
        idle();
        single = row(count, R.id.activity_question_count_and_grade_list, "单选题");
        ((TextView) single.findViewById(R.id.change_question_point_tv)).setText("5");
        idle();
        // With 2 questions chosen at a score of 5 each, the total reads 10.
        assertTrue(texts(count).contains("已选2题"));
        assertTrue(texts(count).contains("总分10分"));
        click(count, "下一步");

        ChooseDifficultyActivity difficulty = next(count, ChooseDifficultyActivity.class);
        View seekbar = difficulty.findViewById(R.id.activity_choose_difficulty_rangeSeekbar);
        long now = SystemClock.uptimeMillis();
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0));
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 10, 0));
        click(difficulty, "确定");
        // Creating the paper is asynchronous, so the wait is on the success toast before the
        // backend is read.
        idleUntil(() -> "创建试卷成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject made = backend.find("papers", "name", "第一章 有理数练习卷");
        // The new paper is named after the ticked chapter, and its first structure holds q1 and q2
        // in that order.
        JSONObject structure = made.getJSONArray("structures").getJSONObject(0);
        assertEquals("单选题", structure.getString("name"));
        assertEquals(Arrays.asList("q1", "q2"), structure.getJSONArray("questionIds").toJavaList(String.class));

        PersonalExamLibActivity lib = library();
        // Child 1, not child 0, is the first paper row here, and the paper just made is listed
        // there ahead of the older ones.
        View first = ((ListView) lib.findViewById(R.id.activity_personal_exam_lib_list)).getChildAt(1);
        assertTrue(shows(first, "第一章 有理数练习卷"));
        assertTrue(shows(first, "共2题"));
        assertTrue(shows(first, "10分"));
    }

    @Test
    public void gradeVersionAndKnowledgeRangeChangeTheTrees() {
        MakeWeikeByChapterActivity chapters = makePaper();
        chapters.findViewById(R.id.activity_make_weike_by_chapter_rl).performClick();
        idle();
        MakeExamChangeGAndVActivity gv = next(chapters, MakeExamChangeGAndVActivity.class);
        waitForText(gv, "八年级");
        tapRow(gv, R.id.activity_choose_grade_list, "八年级");
        tapRow(gv, R.id.activity_choose_version_list, "人教版");
        click(gv, "完成");
        // The chooser's result is delivered by hand. The tree then reloads for the other grade and
        // the first grade's chapter disappears.
        returnResult(chapters, gv);
        waitForText(chapters, "第十一章 三角形");
        assertTrue(texts(chapters).contains("八年级"));
        assertFalse(texts(chapters).contains("第一章 有理数"));

        // The first grade in the list can be chosen back.
        chapters.findViewById(R.id.activity_make_weike_by_chapter_rl).performClick();
        idle();
        gv = next(chapters, MakeExamChangeGAndVActivity.class);
        waitForText(gv, "七年级");
        tapRow(gv, R.id.activity_choose_grade_list, "七年级");
        tapRow(gv, R.id.activity_choose_version_list, "人教版");
        click(gv, "完成");
        returnResult(chapters, gv);
        waitForText(chapters, "第一章 有理数");

        // Switches from chapters to the knowledge-point screen, which has its own range chooser.
        click(chapters, "知识点");
        MakeWeikeByKnowledgeActivity knowledge = next(chapters, MakeWeikeByKnowledgeActivity.class);
        waitForText(knowledge, "数与式");
        assertTrue(texts(knowledge).contains("初中数学"));
        knowledge.findViewById(R.id.activity_make_weike_by_chapter_rl).performClick();
        idle();
        ChooseKnowledgeActivity range = next(knowledge, ChooseKnowledgeActivity.class);
        waitForText(range, "初中语文");
        // Tapping the range is all this chooser needs before its result is delivered.
        tapRow(range, R.id.choose_knowledge_list, "初中语文");
        returnResult(knowledge, range);
        waitForText(knowledge, "积累与运用");
        assertTrue(texts(knowledge).contains("初中语文"));
        assertFalse(texts(knowledge).contains("数与式"));
    }

    @Test
    public void paperIsAssignedToTheChosenLessonsClasses() {
        ChooseLessonActivity choose = chooseLesson();
        assertTrue(texts(choose).contains("七年级"));
        assertTrue(texts(choose).contains("第一章 有理数"));
        choose.findViewById(R.id.activity_choose_lesson_change_chapter_rl).performClick();
        idle();
        ChooseChapterActivity chapter = next(choose, ChooseChapterActivity.class);
        waitForText(chapter, "第三章 一元一次方程");
        // Clicking the chapter's item container, not its check box, opens the chapter so its
        // section row is laid out for tick.
        row(chapter, R.id.activity_choose_chapter_treeView, "第三章 一元一次方程")
                .findViewById(R.id.weikelib_section_treeview_item_container).performClick();
        idle();
        tick(chapter, R.id.activity_choose_chapter_treeView, "3.2 解一元一次方程");
        returnResult(choose, chapter);
        // After the chapter change, the lesson list shows the new chapter's lesson, and the old
        // chapter's lesson is gone.
        waitForText(choose, "一元一次方程");
        assertFalse(texts(choose).contains("有理数的加减"));
        tapRow(choose, R.id.activity_choose_lesson_list, "一元一次方程");
        click(choose, "确定");

        ExamLibSetHomeWorkActivity assign = next(choose, ExamLibSetHomeWorkActivity.class);
        waitForText(assign, "七年级(2)班");
        assertTrue(texts(assign).contains("有理数单元练习卷"));
        assertTrue(texts(assign).contains("全部交卷后显示答案"));
        click(assign, "布置");
        // The positive button confirms the assignment. The screen then starts the library and
        // finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(assign::isFinishing);
        assertEquals("布置成功！", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(assign).getNextStartedActivity();
        assertEquals(PersonalExamLibActivity.class.getName(), back.getComponent().getClassName());

        List<JSONObject> tasks = tasksOf("p1");
        // Two tasks now exist for p1, and the first is tied to lesson l1 with activity type 2 and
        // answer type 2.
        assertEquals(2, tasks.size());
        assertEquals(2, tasks.get(0).getIntValue("lessonActivityType"));
        assertEquals("l1", tasks.get(0).getString("lessonId"));
        assertEquals(2, tasks.get(0).getIntValue("examAnswerType"));
        // The sixth entry of lesson l1's activity list now points at p1 by id and name, and the
        // paper's useCount has become 1.
        JSONObject activity = backend.find("lessons", "id", "l1").getJSONArray("lessonActivityList").getJSONObject(5);
        assertEquals("p1", activity.getString("paperId"));
        assertEquals("有理数单元练习卷", activity.getString("activityName"));
        assertEquals(1, backend.find("papers", "id", "p1").getIntValue("useCount"));
    }

    @Test
    public void lessonIsCreatedOrFoundByNameForThePaper() {
        ChooseLessonActivity choose = chooseLesson();
        click(choose, "新建");
        // The new-lesson dialog is a CustomDialog shown after a wait, so the test waits until it
        // is the latest dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertNotNull(find(content, "第一章 有理数 课时2"));
        // The name field is taken as the third child of the container that holds the suggested
        // default name. Replacing its text gives the lesson its new name.
        EditText name = (EditText) ((ViewGroup) find(content, "第一章 有理数 课时2").getParent()).getChildAt(2);
        name.setText("有理数复习课");
        find(content, "确定").performClick();
        waitForText(choose, "有理数复习课");
        JSONObject lesson = backend.find("lessons", "name", "有理数复习课");
        assertEquals("C02G7V1-C01", lesson.getString("topicCode"));

        // Searching from the chooser opens a separate search screen filtered by the text, and only
        // matching lessons are listed there.
        search(choose, R.id.activity_choose_lesson_edit_edv, "方程");
        SearchKlassActivity found = next(choose, SearchKlassActivity.class);
        waitForText(found, "一元一次方程");
        assertFalse(texts(found).contains("有理数的加减"));
        tapRow(found, R.id.activity_search_homework_listview, "一元一次方程");
        click(found, "确定");
        ExamLibSetHomeWorkActivity assign = next(found, ExamLibSetHomeWorkActivity.class);
        waitForText(assign, "七年级(1)班");
        assertTrue(texts(assign).contains("有理数单元练习卷"));
    }

    @Test
    public void lessonSearchPagesOnAndStartsOverForNewText() {
        // Twelve lessons whose names contain the search text are more than one page of 10.
        for (int i = 1; i <= 12; i++) {
            JSONObject lesson = new JSONObject();
            lesson.put("id", "x" + i);
            lesson.put("teacherId", "t1");
            lesson.put("name", "复习课" + i);
            lesson.put("gradeCode", "G7");
            lesson.put("courseVersionCode", "V1");
            lesson.put("createTime", String.format("2026-10-%02d", i));
            lesson.put("lessonActivityList", new ArrayList<>());
            backend.table("lessons").add(lesson);
        }
        ChooseLessonActivity choose = chooseLesson();
        search(choose, R.id.activity_choose_lesson_edit_edv, "复习");
        SearchKlassActivity found = next(choose, SearchKlassActivity.class);
        waitForText(found, "复习课12");
        ListView list = found.findViewById(R.id.activity_search_homework_listview);
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // onLoadMore is called directly instead of scrolling, and the next page brings the count
        // from 10 to 12.
        found.onLoadMore();
        idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);

        // A new search text starts the results over instead of adding to them, so only the one
        // matching lesson remains.
        search(found, R.id.activity_searchEt, "方程");
        idleUntil(() -> texts(found).contains("一元一次方程"));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
