package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.GroupDetailsActivity;
import com.hyphenate.chatuidemo.ui.GroupMemberTabActivity;
import com.ralrivel.lolteacher.home.activity.AddNotifyActivity;
import com.ralrivel.lolteacher.home.activity.ChooseReceiverActivity;
import com.ralrivel.lolteacher.home.activity.NotifyActiviy;
import com.ralrivel.lolteacher.home.activity.NotifyInforActivity;
import com.ralrivel.lolteacher.home.activity.NotifyReadActivity;
import com.ralrivel.lolteacher.home.activity.NotifyReceiveActivity;
import com.ralrivel.lolteacher.home.activity.ReceiveNotifyActivity;
import com.ralrivel.lolteacher.home.activity.ReceiveNotifyInforActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J19-J23: notice centre, compose and drafts, detail and readers, received notices, class group members. */
public class NoticeTest extends AppTestCase {

    /** The notice centre as the home tab opens it, with the unread counts it fetched. */
    private NotifyActiviy notices() {
        signIn("zhangming", "12345678");
        Intent intent = new Intent().putExtra("schMsgCount", 2).putExtra("sysMsgCount", 1);
        return Robolectric.buildActivity(NotifyActiviy.class, intent).setup().get();
    }

    private static void page(Activity activity, int item) {
        activity.<ViewPager>findViewById(R.id.activity_message_viewPager).setCurrentItem(item);
        idle();
    }

    /** Taps the row of a list that shows the text. */
    private static void clickRow(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            collect(list.getChildAt(i), shown);
            if (shown.contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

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

    @Test
    public void noticeCentreShowsPublishedDraftsAndReceived() {
        NotifyActiviy centre = notices();
        waitForText(centre, "家长会通知");
        List<String> shown = texts(centre);
        assertTrue(shown.contains("春游安排"));
        assertTrue(shown.contains("已签收(1)"));
        assertTrue(shown.contains("已读(2)"));
        assertTrue(shown.contains("暂无未发布的通知"));
        TabLayout tabs = centre.findViewById(R.id.activity_message_tabLayout);
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.item_tab_notify_red_circle).getVisibility());
        page(centre, 2);
        waitForText(centre, "期中考试下周一开始。");
        assertTrue(texts(centre).contains("2026-03-01 08:00:00"));
    }
}
