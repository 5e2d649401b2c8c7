package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.function.correctots.activity.CorrectJudgeActivity;
import com.ralrivel.lolteacher.home.activity.CorrectEditActivity;
import com.ralrivel.lolteacher.home.activity.CorrectTestActivity;
import com.ralrivel.lolteacher.home.activity.CorrectTestInfoActivity;
import com.ralrivel.lolteacher.widget.imgpicture.view.IMGView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** J32-J34: marking a student's paper and activity, and viewing the students' work. */
@Config(qualifiers = "w360dp-h720dp")
public class MarkingTest extends AppTestCase {

    /** Signs in and starts the screen as its starter does, with the starter's extras. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        signIn("zhangming", "12345678");
        intent.setClass(androidx(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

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
        idleUntil(() -> pager.getAdapter() != null);
        idle();
        return activity;
    }

    /** Delivers what the screen started for a result sends back. */
    private static void returnResult(Activity from, Activity started) {
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static View findById(View v, int id) {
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

    private JSONObject row(String table, String id) {
        return backend.find(table, table.equals("examAnswers") ? "userTaskId" : "id", id);
    }

    @Test
    public void markAPaperWithAnAnnotatedPhoto() {
        CorrectTestActivity test = correctTest("ut1", "王小明");
        assertTrue(texts(test).toString(), texts(test).contains("王小明的作业"));
        assertTrue(texts(test).contains("解答题"));
        assertTrue(texts(test).contains("/6"));
        assertEquals("30", ((TextView) test.findViewById(R.id.act_correct_test_question_score)).getText().toString());

        // a comment for question 5
        click(test, "添加评语");
        CorrectJudgeActivity judge = (CorrectJudgeActivity) Robolectric.buildActivity(CorrectJudgeActivity.class,
                shadowOf(test).peekNextStartedActivityForResult().intent).setup().get();
        ListView remarks = judge.findViewById(R.id.lv_selete_inputType);
        remarks.performItemClick(remarks.getChildAt(2), 2, 2);
        click(judge, "确定");
        returnResult(test, judge);
        assertTrue(texts(test).contains("再接再厉，继续努力！"));

        // annotate the student's photo: draw on it and save
        View correctPhoto = findById(test.getWindow().getDecorView(), R.id.iv_item_pi);
        assertNotNull(correctPhoto);
        correctPhoto.performClick();
        idle();
        CorrectEditActivity edit = Robolectric.buildActivity(CorrectEditActivity.class,
                shadowOf(test).peekNextStartedActivityForResult().intent).setup().get();
        IMGView canvas = edit.findViewById(R.id.view_image_canvas);
        idleUntil(() -> canvas.saveBitmap() != null);
        click(edit, "涂鸦");
        touch(canvas, MotionEvent.ACTION_DOWN, 20, 20);
        touch(canvas, MotionEvent.ACTION_MOVE, 80, 60);
        touch(canvas, MotionEvent.ACTION_UP, 80, 60);
        click(edit, "保存");
        assertTrue(edit.isFinishing());
        returnResult(test, edit);
        idleUntil(() -> findById(test.getWindow().getDecorView(), R.id.iv_teacherImage) != null);

        // score question 5, then both parts of question 6
        type(test, R.id.act_correct_test_answerscore, "25");
        ViewPager pager = test.findViewById(R.id.act_correct_test_question_vp);
        pager.setCurrentItem(1);
        idle();
        assertTrue(texts(test).contains("综合题"));
        type(test, R.id.act_correct_test_answerscore, "8");
        ((TextView) test.findViewById(R.id.act_correct_test_answerscore)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        idle();
        type(test, R.id.act_correct_test_answerscore, "6");
        test.findViewById(R.id.act_correct_test_toCorrectInfo).performClick();
        idle();
        CorrectTestInfoActivity info = Robolectric.buildActivity(CorrectTestInfoActivity.class,
                shadowOf(test).peekNextStartedActivityForResult().intent).setup().get();
        assertEquals("39.0", ((TextView) info.findViewById(R.id.correct_test_subject_score_tv)).getText().toString());
        assertEquals("30.0", ((TextView) info.findViewById(R.id.correct_test_object_score_tv)).getText().toString());
        assertEquals("69.0", ((TextView) info.findViewById(R.id.correct_test_total_score_tv)).getText().toString());
        click(info, "提交");
        idleUntil(info::isFinishing);

        JSONObject userTask = row("userTasks", "ut1");
        assertEquals(1, userTask.getIntValue("state"));
        assertEquals(69f, userTask.getFloatValue("finalScore"), 0.001);
        JSONObject record = row("examAnswers", "ut1");
        assertEquals("再接再厉，继续努力！", record.getJSONObject("comments").getString("q5"));
        String annotation = record.getJSONArray("attachments").getJSONObject(0).getJSONArray("reviewFiles").getString(0);
        String webPath = annotation.substring(System.getProperty("lolteacher.fileHost").length());
        assertTrue(webPath, backend.find("files", "webPath", webPath).getBytes("bytes").length > 0);
    }
}
