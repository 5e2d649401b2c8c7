/*
 * Robolectric tests of the marking and viewing screens, run on a fixed 360 by 720 dp screen. They
 * cover marking a paper with a comment, an annotated photo and a score, marking an activity
 * answer, and viewing a student's paper, word paper and sync test. Each test signs in, then builds
 * the screen with the extras its real starter passes. Screens opened for a result are built by
 * hand from the peeked intent, and returnResult feeds their result code and intent back to the
 * opener. Outcomes are checked in the shown views and in the backend's userTasks and files rows.
 */
package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.function.correctots.activity.CorrectJudgeActivity;
import com.ralrivel.lolteacher.function.correctots.imageviewer.ImageViewerActivity;
import com.ralrivel.lolteacher.home.activity.CorrectActivityActivity;
import com.ralrivel.lolteacher.home.activity.CorrectEditActivity;
import com.ralrivel.lolteacher.home.activity.CorrectTestActivity;
import com.ralrivel.lolteacher.home.activity.CorrectTestInfoActivity;
import com.ralrivel.lolteacher.home.activity.ReviewActivityActivity;
import com.ralrivel.lolteacher.home.activity.StudentAnswerActivity;
import com.ralrivel.lolteacher.home.activity.ViewTestActivity;
import com.ralrivel.lolteacher.home.activity.ViewTrainingActivity;
import com.ralrivel.lolteacher.widget.imgpicture.view.IMGView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Marking a student's paper and activity, and viewing the students' work. */
@Config(qualifiers = "w360dp-h720dp")
public class MarkingTest extends AppTestCase {

    /** Signs in and starts the screen as its starter does, with the starter's extras. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        signIn("zhangming", "12345678");
        // setClass points the caller's intent at the screen, so callers only fill in extras.
        intent.setClass(androidx(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the application from RuntimeEnvironment, used as the package context for setClass.
     */
    private static android.content.Context androidx() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** CorrectTestActivity as HomeWorkTrainingAllFragment and HomeworkUnCurrectFragment start it. */
    private CorrectTestActivity correctTest(String userTaskId, String studentName) {
        Intent intent = new Intent();
        intent.putExtra("userTaskId", userTaskId);
        intent.putExtra("studentName", studentName);
        CorrectTestActivity activity = open(CorrectTestActivity.class, intent);
        ViewPager pager = activity.findViewById(R.id.act_correct_test_question_vp);
        // The question pager gets its adapter only once the paper has loaded, so the test waits
        // for it and then idles once more so the first page binds.
        idleUntil(() -> pager.getAdapter() != null);
        idle();
        return activity;
    }

    /** Delivers what the screen started for a result sends back. */
    private static void returnResult(Activity from, Activity started) {
        // getNext consumes the intent that was started for a result, so callers build the started
        // screen from a peek, which leaves the intent queued for this call.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        // A single-pointer event with its down and event times both set to now; it is recycled
        // after dispatch.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static View findById(View v, int id) {
        // Unlike findViewById, this matches only views actually shown, so a copy of the id on an
        // off-screen pager page is skipped. Invisible parents are still searched, but isShown
        // rejects their children.
        if (v.getId() == id && v.getVisibility() == View.VISIBLE && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findById(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JSONObject row(String userTaskId) {
        return backend.find("userTasks", "id", userTaskId);
    }

    @Test
    public void markAPaperWithAnAnnotatedPhoto() {
        // ut6 is the student's handed-in paper with its written question still unmarked.
        CorrectTestActivity test = correctTest("ut6", "陈浩");
        assertTrue(texts(test).contains("陈浩的作业"));
        assertTrue(texts(test).contains("解答题"));
        assertTrue(texts(test).contains("/4"));
        assertEquals("10", ((TextView) test.findViewById(R.id.act_correct_test_question_score)).getText().toString());

        // a comment for question 4, the paper's written one
        click(test, "添加评语");
        // Built from the peeked intent so that the intent stays queued for returnResult to
        // consume.
        CorrectJudgeActivity judge = (CorrectJudgeActivity) Robolectric.buildActivity(CorrectJudgeActivity.class,
                shadowOf(test).peekNextStartedActivityForResult().intent).setup().get();
        ListView remarks = judge.findViewById(R.id.lv_selete_inputType);
        // Picks the third preset remark by position, and its text is checked on the paper once the
        // result returns.
        remarks.performItemClick(remarks.getChildAt(2), 2, 2);
        click(judge, "确定");
        returnResult(test, judge);
        assertTrue(texts(test).contains("再接再厉，继续努力！"));

        // annotate the student's photo: draw on it and save
        returnResult(test, annotate(test));
        // The annotation thumbnail appears some time after the editor's result is delivered, so
        // the test polls for a shown one.
        idleUntil(() -> findById(test.getWindow().getDecorView(), R.id.iv_teacherImage) != null);

        // the annotation opens full size
        findById(test.getWindow().getDecorView(), R.id.iv_teacherImage).performClick();
        idle();
        ImageViewerActivity viewer = next(test, ImageViewerActivity.class);
        ViewPager pages = viewer.findViewById(R.id.vp_imageviewer_image_pager);
        // Only the annotation is passed to the viewer, so its pager holds a single page.
        assertEquals(1, pages.getAdapter().getCount());
        idleUntil(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null);

        // score it and go to the summary
        type(test, R.id.act_correct_test_answerscore, "8");
        test.findViewById(R.id.act_correct_test_toCorrectInfo).performClick();
        idle();
        CorrectTestInfoActivity info = Robolectric.buildActivity(CorrectTestInfoActivity.class,
                shadowOf(test).peekNextStartedActivityForResult().intent).setup().get();
        assertEquals("8.0", ((TextView) info.findViewById(R.id.correct_test_subject_score_tv)).getText().toString());
        assertEquals("5.0", ((TextView) info.findViewById(R.id.correct_test_object_score_tv)).getText().toString());
        // The total is the typed written score plus the objective score the paper already had: 8.0
        // + 5.0 = 13.0.
        assertEquals("13.0", ((TextView) info.findViewById(R.id.correct_test_total_score_tv)).getText().toString());
        click(info, "提交");
        idleUntil(info::isFinishing);

        JSONObject userTask = row("ut6");
        // Submitting sets state 1, the marked state; the row was at 3 before, as the
        // unmarked-questions test shows.
        assertEquals(1, userTask.getIntValue("state"));
        // the task's marked count (getDetail's checkCount) now holds all three students
        int marked = 0;
        for (Object o : backend.table("userTasks")) {
            // Counts the rows of task tk2 in state 1, the figure the task detail shows as marked.
            marked += "tk2".equals(((JSONObject) o).getString("taskId")) && ((JSONObject) o).getIntValue("state") == 1 ? 1 : 0;
        }
        assertEquals(3, marked);
        assertEquals(13f, userTask.getFloatValue("finalScore"), 0.001);
        // Question 4 is index 3 in the zero-based answers array.
        assertEquals("再接再厉，继续努力！", userTask.getJSONArray("answers").getJSONObject(3).getString("comment"));
        String annotation = userTask.getJSONArray("attachments").getJSONObject(0).getJSONArray("reviewFiles").getString(0);
        // The stored URL is the file host followed by the web path, so cutting off the host gives
        // the key of the files row, whose bytes must be non-empty.
        String webPath = annotation.substring(System.getProperty("lolteacher.fileHost").length());
        assertTrue(webPath, backend.find("files", "webPath", webPath).getBytes("bytes").length > 0);
    }

    /** Opens the student's photo for annotation, draws on it and saves; returns the closed edit screen. */
    private static CorrectEditActivity annotate(CorrectTestActivity test) {
        // findById returns only a shown photo, so a copy on a pager page that is not shown cannot
        // be clicked by mistake.
        View correctPhoto = findById(test.getWindow().getDecorView(), R.id.iv_item_pi);
        assertNotNull(correctPhoto);
        correctPhoto.performClick();
        idle();
        CorrectEditActivity edit = Robolectric.buildActivity(CorrectEditActivity.class,
                shadowOf(test).peekNextStartedActivityForResult().intent).setup().get();
        IMGView canvas = edit.findViewById(R.id.view_image_canvas);
        // saveBitmap returns null until the canvas has its image, so a non-null result is taken as
        // the photo having loaded.
        idleUntil(() -> canvas.saveBitmap() != null);
        click(edit, "涂鸦");
        // In doodle mode a down, move and up sequence draws one stroke from (20, 20) to (80, 60).
        touch(canvas, MotionEvent.ACTION_DOWN, 20, 20);
        touch(canvas, MotionEvent.ACTION_MOVE, 80, 60);
        touch(canvas, MotionEvent.ACTION_UP, 80, 60);
        click(edit, "保存");
        // Saving finishes the editor at once, with its result already set for the opener.
        assertTrue(edit.isFinishing());
        return edit;
    }

    @Test
    public void annotationOfAFullSizePhotoIsUploadedInBlocks() throws Exception {
        CorrectTestActivity test = correctTest("ut6", "陈浩");
        CorrectEditActivity edit = annotate(test);
        // a full-size photo's annotation: over the qiniu SDK's threshold (4 MB), sent in blocks
        byte[] large = new byte[5 * 1024 * 1024 + 123];
        new Random(1).nextBytes(large);
        // Overwrites the saved annotation at the path the editor returned, before its result is
        // delivered, so the upload sends these bytes.
        Files.write(Paths.get(shadowOf(edit).getResultIntent().getStringExtra("path")), large);
        returnResult(test, edit);
        idleUntil(() -> findById(test.getWindow().getDecorView(), R.id.iv_teacherImage) != null);
        // Rows are appended, so the last row of files is the upload just made.
        JSONObject stored = (JSONObject) backend.table("files").get(backend.table("files").size() - 1);
        assertTrue(stored.getString("webPath").startsWith("qiniu/files/android-"));
        assertTrue(Arrays.equals(large, stored.getBytes("bytes")));
    }

    @Test
    public void submittingWithUnmarkedQuestionsGoesBackToTheFirst() {
        CorrectTestActivity test = correctTest("ut6", "陈浩");
        // a score begun as "." is no number yet, so it is not saved
        type(test, R.id.act_correct_test_answerscore, ".");
        test.findViewById(R.id.act_correct_test_toCorrectInfo).performClick();
        idle();
        CorrectTestInfoActivity info = Robolectric.buildActivity(CorrectTestInfoActivity.class,
                shadowOf(test).peekNextStartedActivityForResult().intent).setup().get();
        click(info, "提交");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("第4题还未批改！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming sends back the special result code with index 0, moving the marker to the
        // first question, and finishes the summary screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(CorrectTestInfoActivity.RESULT_QUESTION_NOT_CORRECTED, shadowOf(info).getResultCode());
        assertEquals(0, shadowOf(info).getResultIntent().getIntExtra("notCorrectedQuestionIndex", -1));
        assertTrue(info.isFinishing());
        // Nothing was saved: the row stays in state 3 and question 4 has no score key at all.
        assertEquals(3, row("ut6").getIntValue("state"));
        assertFalse(row("ut6").getJSONArray("answers").getJSONObject(3).containsKey("score"));
    }

    @Test
    public void markAnActivityAnswerAndViewIt() {
        // as HomeWorkTrainingAllFragment starts it (批改, type 3)
        Intent intent = new Intent();
        intent.putExtra("userTaskId", "ut9");
        intent.putExtra("studentName", "陈浩");
        intent.putExtra("taskId", "tk3");
        intent.putExtra("academicYear", 2026);
        // The extras are those the marking list sends, with academicYear as an int.
        CorrectActivityActivity correct = open(CorrectActivityActivity.class, intent);
        waitForText(correct, "2026-09-13 19:00:00");
        assertTrue(texts(correct).contains("陈浩的作业"));
        // Submitting before a verdict is chosen changes nothing, so the row is still in state 3.
        click(correct, "提交");
        assertEquals(3, row("ut9").getIntValue("state"));
        // With the good verdict chosen and a comment typed, submitting marks the row and stores a
        // final score of 3.
        correct.findViewById(R.id.correct_good_img).performClick();
        type(correct, R.id.activity_correct_activity_comment_et, "方程列得对，含义说得清楚");
        click(correct, "提交");
        idleUntil(correct::isFinishing);
        assertEquals(1, row("ut9").getIntValue("state"));
        assertEquals(3, row("ut9").getIntValue("finalScore"));

        // 查看 in the grouped list opens the answer with a Bundle and an int academicYear
        Bundle bundle = new Bundle();
        bundle.putString("userTaskId", "ut9");
        bundle.putString("studentName", "陈浩");
        bundle.putString("taskId", "tk3");
        bundle.putInt("academicYear", 2026);
        // The review screen takes its extras from a Bundle, with academicYear as an int, whereas
        // the view screens below receive it as a string.
        ReviewActivityActivity review = Robolectric.buildActivity(ReviewActivityActivity.class, new Intent().putExtras(bundle)).setup().get();
        waitForText(review, "方程列得对，含义说得清楚");
        // getCreatedFromResId tells which drawable the image was set from, here the checked form
        // of the good verdict.
        assertEquals(R.drawable.correct_good_checked, shadowOf(((ImageView) review.findViewById(R.id.review_good_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void viewAStudentsPaperAndEachAnswer() {
        // as HomeWorkTrainingAllFragment starts it (查看, type 2): examType as fromType, academicYear a string
        Intent intent = new Intent();
        intent.putExtra("userTaskId", "ut4");
        intent.putExtra("studentName", "王小明");
        // fromType carries the paper's examType; 1 is the ordinary paper here, and the word paper
        // below uses 2.
        intent.putExtra("fromType", 1);
        intent.putExtra("academicYear", "2026");
        ViewTestActivity view = open(ViewTestActivity.class, intent);
        waitForText(view, "完成：2026-09-11 19:30:00");
        assertTrue(texts(view).contains("书写工整，继续保持"));
        assertEquals("23", ((TextView) view.findViewById(R.id.activity_student_homework_infor_stu_score_tv)).getText().toString());
        // The first figure is the student's own score, and the second is the average score the
        // screen shows next to it.
        assertEquals("16", ((TextView) view.findViewById(R.id.activity_student_homework_infor_avg_score_tv)).getText().toString());

        RecyclerView grid = view.findViewById(R.id.activity_student_homework_infor_radio_recycler);
        // The grid's fourth cell, question 4, opens the answer screen on that question.
        grid.getChildAt(3).performClick();
        idle();
        StudentAnswerActivity answers = next(view, StudentAnswerActivity.class);
        idle();
        List<String> shown = texts(answers);
        assertTrue(shown.toString(), shown.contains("步骤完整"));
        assertTrue(shown.contains("9"));

        // every question has its page
        ViewPager pages = answers.findViewById(R.id.activity_student_answer_vp);
        java.util.Set<String> seen = new java.util.HashSet<>();
        String radio = "", multi = "";
        // Each of the four pages is made current in turn and its texts and option markup are
        // gathered, since only pages near the current one are attached.
        for (int i = 0; i < 4; i++) {
            pages.setCurrentItem(i);
            idle();
            seen.addAll(texts(answers));
            radio += optionMarkup(answers.getWindow().getDecorView(), R.id.item_question_analyse_option_content_wv);
            multi += optionMarkup(answers.getWindow().getDecorView(), R.id.item_question_analyse_multi_option_content_wv);
        }
        assertTrue(seen.containsAll(java.util.Arrays.asList("单选题", "多选题", "解答题", "ACD")));
        // the right option's green markup reaches its WebView whole, '#' and all
        assertTrue(radio, radio.contains("<font color=\"#56cb00\">"));
        assertTrue(multi, multi.contains("<font color=\"#56cb00\">"));
    }

    /** The HTML that the WebViews with this id were given together with a base URL. */
    private static String optionMarkup(View v, int id) {
        // A matching WebView returns its last loadDataWithBaseURL data; any other view
        // concatenates its children's results, so every matching WebView contributes.
        if (v instanceof WebView && v.getId() == id && shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) {
            return shadowOf((WebView) v).getLastLoadDataWithBaseURL().data;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(optionMarkup(((ViewGroup) v).getChildAt(i), id));
        }
        return out.toString();
    }

    @Test
    public void aWordPaperShowsItsScoresAndOnlyAHintPerQuestion() {
        Intent intent = new Intent();
        intent.putExtra("userTaskId", "ut16");
        intent.putExtra("studentName", "王小明");
        // fromType 2 opens a word paper, which has scores and comments but no answer pages.
        intent.putExtra("fromType", 2);
        intent.putExtra("academicYear", "2026");
        ViewTestActivity view = open(ViewTestActivity.class, intent);
        waitForText(view, "完成：2026-09-04 19:00:00");
        assertEquals("10", ((TextView) view.findViewById(R.id.activity_student_homework_infor_stu_score_tv)).getText().toString());
        assertEquals("7", ((TextView) view.findViewById(R.id.activity_student_homework_infor_avg_score_tv)).getText().toString());
        assertTrue(texts(view).contains("合并同类项要注意符号"));
        RecyclerView grid = view.findViewById(R.id.activity_student_homework_infor_radio_recycler);
        // The word paper's grid holds just two cells.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        idle();
        // Tapping a question only shows this hint toast in place of an answer screen.
        assertEquals("该作业是word卷，请到电脑端查看！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewAStudentsSyncTest() {
        // as HomeWorkTrainingAllFragment starts it (查看, grouped list, type 6)
        Intent intent = new Intent();
        intent.putExtra("academicYear", "2026");
        intent.putExtra("userTaskId", "ut19");
        intent.putExtra("name", "王小明");
        ViewTrainingActivity view = open(ViewTrainingActivity.class, intent);
        waitForText(view, "完成：2026-09-11 19:20:00");
        assertTrue(texts(view).contains("王小明的作业详情"));
        // The sync test's accuracy, shown as a percentage with one decimal.
        assertTrue(texts(view).contains("100.0%"));
        RecyclerView grid = view.findViewById(R.id.rc_training_question);
        assertEquals(6, grid.getAdapter().getItemCount());

        // the true/false question (4th): 对 is right, and the student's 对 is right, then 错 is wrong
        assertEquals(R.drawable.y_green, judgement(grid, R.id.act_question_analyse_judgement_rightAnswer_iv));
        assertEquals(R.drawable.y_green, judgement(grid, R.id.act_question_analyse_judgement_stuAnswer_iv));
        // Setting the stored answer to 0 and reopening the screen makes it read the row afresh, so
        // the student's mark turns red.
        row("ut19").getJSONArray("answers").getJSONObject(3).put("answer", "0");
        view.finish();
        view = open(ViewTrainingActivity.class, intent);
        RecyclerView again = view.findViewById(R.id.rc_training_question);
        // Waits for all six cells, because judgement clicks the fourth child of the grid.
        idleUntil(() -> again.getAdapter() != null && again.getChildCount() == 6);
        assertEquals(R.drawable.y_green, judgement(again, R.id.act_question_analyse_judgement_rightAnswer_iv));
        assertEquals(R.drawable.x_red, judgement(again, R.id.act_question_analyse_judgement_stuAnswer_iv));
    }

    /** Opens the student's answer to the 4th question and returns the drawable of the image. */
    private int judgement(RecyclerView grid, int image) {
        // The fourth child is the true/false question, which opens the answer screen on that
        // question.
        grid.getChildAt(3).performClick();
        idle();
        // The grid's context is its activity, which started the answer screen.
        StudentAnswerActivity answers = next((Activity) grid.getContext(), StudentAnswerActivity.class);
        idle();
        // "/6" is the question count, and a bare "/" must not appear as a text of its own.
        assertTrue(texts(answers).contains("/6"));
        assertFalse(texts(answers).contains("/"));
        return shadowOf(answers.<ImageView>findViewById(image).getDrawable()).getCreatedFromResId();
    }
}
