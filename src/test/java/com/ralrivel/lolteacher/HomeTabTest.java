/*
 * Signs in and checks which screen each home entry starts, the unread counts passed to the notice
 * screen and the extras a rank row passes.
 */
package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ralrivel.lolteacher.function.preparelesson.activity.PrepareWeikeActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkRankActivity;
import com.ralrivel.lolteacher.home.activity.NotifyActiviy;
import com.ralrivel.lolteacher.home.activity.SetHomeworkAcivity;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;

import org.junit.Test;

/** The home tab opens the app's top-level screens; the notice entry carries the unread counts. */
public class HomeTabTest extends AppTestCase {

    private static Intent started(MainActivity main, String entry) {
        click(main, entry);
        // The intent is taken off the queue, so each call sees only what its own click started, or
        // null if nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        MainActivity main = next(signIn("zhangming", "12345678"), MainActivity.class);
        // The entries are tapped only after '3' is on screen.
        waitForText(main, "3");
        assertEquals(SetHomeworkAcivity.class.getName(), started(main, "布置作业").getComponent().getClassName());
        assertEquals(HomeWorkActivity.class.getName(), started(main, "批改作业").getComponent().getClassName());
        assertEquals(PrepareWeikeActivity.class.getName(), started(main, "备课").getComponent().getClassName());
        Intent notify = started(main, "通知公告");
        assertEquals(NotifyActiviy.class.getName(), notify.getComponent().getClassName());
        assertEquals(2, notify.getIntExtra("schMsgCount", -1));
        assertEquals(1, notify.getIntExtra("sysMsgCount", -1));

        ListView ranks = main.findViewById(R.id.home_rank_list);
        // The second rank row is clicked with position and id 1; its intent carries class k2, its
        // name and the academic year.
        ranks.performItemClick(ranks.getChildAt(1), 1, 1);
        Intent rank = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeWorkRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("k2", rank.getStringExtra("klassId"));
        assertEquals("七年级(2)班", rank.getStringExtra("name"));
        assertEquals(2026, rank.getIntExtra("academicYear", 0));
    }
}
