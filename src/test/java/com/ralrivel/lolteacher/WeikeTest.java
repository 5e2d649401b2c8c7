package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralrivel.lolteacher.function.makeexam.activity.MakeWeikeByChapterActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.MakeWeikeActivity;
import com.ralrivel.lolteacher.function.personalexamlib.activity.PersonalExamLibActivity;
import com.ralrivel.lolteacher.function.preparelesson.activity.PrepareWeikeActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.PersonweikelibActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J35, J36, J39, J40: the prepare-lesson hub, my micro-lessons, assigning one as homework, the time picker. */
public class WeikeTest extends AppTestCase {

    /** Signs in and opens the hub as the home tab does (no extras). */
    private PrepareWeikeActivity hub() {
        signIn("zhangming", "12345678");
        PrepareWeikeActivity hub = Robolectric.buildActivity(PrepareWeikeActivity.class).setup().get();
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // the sign-in's main screen
        }
        return hub;
    }

    /** The class of the activity the given one started last, after the server's answer. */
    private static String started(android.app.Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void hubOpensLibrariesAndChecksBeforeMakingALessonOrPaper() {
        PrepareWeikeActivity hub = hub();
        click(hub, "个人微课库");
        assertEquals(PersonweikelibActivity.class.getName(), started(hub));
        click(hub, "个人试卷库");
        assertEquals(PersonalExamLibActivity.class.getName(), started(hub));
        click(hub, "上传微课");
        assertEquals(MakeWeikeActivity.class.getName(), started(hub));
        click(hub, "组卷");
        assertEquals(MakeWeikeByChapterActivity.class.getName(), started(hub));

        // zhangming keeps 2 micro-lessons: a limit of 2 refuses the third
        backend.db.getJSONArray("teachers").getJSONObject(0).put("weikeLimit", 2);
        click(hub, "上传微课");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微课上传个数已达上限(2个)", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(hub).getNextStartedActivity() == null);
    }
}
