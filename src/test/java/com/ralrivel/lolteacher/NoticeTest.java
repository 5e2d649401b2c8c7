/*
 * Drives the notice screens under Robolectric against the backend of AppTestCase. Each test signs
 * in, builds the notice centre or a compose screen from an Intent, acts on its views, and then
 * checks both the texts on screen and the records the backend holds. Robolectric records started
 * activities without launching them, so each next screen is taken with next or built from the
 * captured Intent. Results are handed back with receiveResult. The draft database is wiped before
 * each test, so a draft saved in one test never shows in another.
 */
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
import com.ralrivel.lolteacher.home.activity.NetErrorActivity;
import com.ralrivel.lolteacher.home.activity.NotifyActiviy;
import com.ralrivel.lolteacher.home.activity.NotifyInforActivity;
import com.ralrivel.lolteacher.home.activity.NotifyReadActivity;
import com.ralrivel.lolteacher.home.activity.NotifyReceiveActivity;
import com.ralrivel.lolteacher.home.activity.ReceiveNotifyActivity;
import com.ralrivel.lolteacher.home.activity.ReceiveNotifyInforActivity;
import com.ralrivel.lolteacher.home.data.FindUnreadMessageCountVo;
import com.ralrivel.lolteacher.http.SimpleRequestParams;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Notice centre, compose and drafts, detail and readers, received notices, class group members. */
public class NoticeTest extends AppTestCase {

    /** A new install has no local drafts: the draft database of an earlier test is not this one's. */
    @Before
    public void noDrafts() {
        // deleteDatabase just returns false when the file is absent, so the first test of a run
        // starts the same way as the rest.
        RuntimeEnvironment.getApplication().deleteDatabase("lolteacher.db");
    }

    /** The notice centre as the home tab opens it, with the unread counts it fetched. */
    private NotifyActiviy notices() {
        signIn("zhangming", "12345678");
        // The two unread counts are passed the way the home tab passes them. The first and
        // received-notice tests expect the received tab's red markers to be visible with these
        // nonzero values.
        Intent intent = new Intent().putExtra("schMsgCount", 2).putExtra("sysMsgCount", 1);
        // setup runs create, start, postCreate, resume and visible, so the pager's fragments are
        // attached and have begun loading before the caller waits on any text.
        return Robolectric.buildActivity(NotifyActiviy.class, intent).setup().get();
    }

    /**
     * Tests use page 1 for the drafts list and page 2 for received notices. After switching, idle
     * runs so the page's views exist before texts are read.
     */
    private static void page(Activity activity, int item) {
        activity.<ViewPager>findViewById(R.id.activity_message_viewPager).setCurrentItem(item);
        idle();
    }

    /** The row of a list that shows the text. */
    private static View row(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        // Only rows the ListView has laid out are searched, because getChildCount counts attached
        // children and not adapter items. A text that is not on screen therefore ends in the
        // AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            collect(list.getChildAt(i), shown);
            if (shown.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the row of a list that shows the text. */
    private static void clickRow(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        View row = row(activity, listId, text);
        // getPositionForView maps the child back to its adapter position, header views included,
        // so the item-click listener sees the position a real tap would give. The id argument is 0
        // rather than the adapter's id.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    /**
     * Adds the view's own text and then recurses into its children, so out holds texts in
     * depth-first layout order. EditText and Button texts count too, since both extend TextView.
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

    @Test
    public void noticeCentreShowsPublishedDraftsAndReceived() {
        NotifyActiviy centre = notices();
        // One text from the published page and one from the drafts page are both awaited, because
        // each page fills on its own. The signed and read counts are then read off whatever is
        // showing.
        waitForText(centre, "家长会通知");
        waitForText(centre, "暂无未发布的通知");
        List<String> shown = texts(centre);
        assertTrue(shown.contains("春游安排"));
        assertTrue(shown.contains("已签收(1)"));
        assertTrue(shown.contains("已读(2)"));
        TabLayout tabs = centre.findViewById(R.id.activity_message_tabLayout);
        // Tab index 2 is the received tab. Its custom view's red circle must be visible, given the
        // counts of 2 and 1 the centre was opened with.
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.item_tab_notify_red_circle).getVisibility());
        page(centre, 2);
        waitForText(centre, "期中考试下周一开始。");
        waitForText(centre, "2026-03-01 08:00:00");
    }

    @Test
    public void composedNoticeIsSentToTheChosenReceiversAndShowsAsPublished() {
        NotifyActiviy centre = notices();
        centre.findViewById(R.id.message_title_add).performClick();
        AddNotifyActivity add = next(centre, AddNotifyActivity.class);
        // Sending before any receiver is chosen must only raise this toast and leave the screen
        // open.
        click(add, "发送");
        assertEquals("请先选择接收人！", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.add_receiver_img).performClick();
        // getNextStartedActivity also consumes the Intent. receiveResult later finds the request
        // code by this same Intent object, so it is kept in pick.
        Intent pick = shadowOf(add).getNextStartedActivity();
        ChooseReceiverActivity chooser = Robolectric.buildActivity(ChooseReceiverActivity.class, pick).setup().get();
        // Three taps select one class and two parent groups, so the chooser's counter reads 3.
        clickRow(chooser, R.id.activity_choose_receiver_list, "七年级(1)班");
        clickRow(chooser, R.id.activity_choose_receiver_list, "七年级(1)班家长");
        clickRow(chooser, R.id.activity_choose_receiver_list, "七年级(2)班家长");
        assertTrue(texts(chooser).contains("3"));
        click(chooser, "确定");
        // The chooser's result Intent goes to the compose screen's onActivityResult by hand,
        // paired with the request Intent it was started with.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        idle();
        assertTrue(texts(add).contains("七年级(1)班，七年级(1)班家长，七年级(2)班家长"));

        type(add, R.id.activity_add_notify_title_edt, "运动会通知");
        type(add, R.id.activity_add_notify_contentEdt, "下周五举行秋季运动会。");
        // Clicking this toggle is what gives the stored notice a needMark of 1, as checked below.
        add.findViewById(R.id.activity_my_setting_download_file_toggle).performClick();
        click(add, "发送");
        // Sending is asynchronous and the screen finishes only once it succeeds, so the wait is on
        // isFinishing rather than a single idle.
        idleUntil(add::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JSONObject notice = backend.find("notices", "title", "运动会通知");
        assertEquals(1, notice.getIntValue("needMark"));
        // The three picks become two targets, one per klassId, each with its own flag. Comparing
        // the whole JSON string also pins the key order and the order of the classes.
        assertEquals("[{\"klassId\":\"k1\",\"flag\":18},{\"klassId\":\"k2\",\"flag\":16}]", notice.getJSONArray("targets").toJSONString());

        // A fresh centre built from the first one's Intent reloads its lists, so the new notice
        // appears with 0 signatures.
        NotifyActiviy again = Robolectric.buildActivity(NotifyActiviy.class, centre.getIntent()).setup().get();
        waitForText(again, "运动会通知");
        assertTrue(texts(again).contains("已签收(0)"));
    }

    @Test
    public void draftIsKeptReopenedForEditingAndDeleted() {
        NotifyActiviy centre = notices();
        centre.findViewById(R.id.message_title_add).performClick();
        AddNotifyActivity add = next(centre, AddNotifyActivity.class);
        type(add, R.id.activity_add_notify_title_edt, "运动会通知");
        // Leaving through the back image keeps what was typed as a local draft. The screen
        // finishes at once, so no wait is needed.
        add.findViewById(R.id.activity_add_notify_back_img).performClick();
        assertTrue(add.isFinishing());
        assertEquals("通知已存入草稿！", ShadowToast.getTextOfLatestToast());

        // Drafts are read when the centre is built, so a new instance is needed to see the saved
        // one.
        NotifyActiviy drafts = Robolectric.buildActivity(NotifyActiviy.class, centre.getIntent()).setup().get();
        page(drafts, 1);
        assertTrue(texts(drafts).contains("草稿"));
        clickRow(drafts, R.id.fragment_unpublished_notify_listView, "运动会通知");
        // Opening a draft starts the compose screen with its title filled in. Backing out after
        // editing updates that same draft, which is why the count below is 1 and not 2.
        AddNotifyActivity edit = next(drafts, AddNotifyActivity.class);
        assertTrue(texts(edit).contains("运动会通知"));
        type(edit, R.id.activity_add_notify_contentEdt, "下周五举行。");
        edit.findViewById(R.id.activity_add_notify_back_img).performClick();

        NotifyActiviy after = Robolectric.buildActivity(NotifyActiviy.class, centre.getIntent()).setup().get();
        page(after, 1);
        ListView list = after.findViewById(R.id.fragment_unpublished_notify_listView);
        assertEquals(1, list.getAdapter().getCount());
        // Child 0 is the only laid-out draft row. Its delete image opens a confirmation dialog.
        list.getChildAt(0).findViewById(R.id.item_unpublished_fragment_delete_img).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除该通知吗？", shadowOf(dialog).getTitle().toString());
        // On this dialog the negative button carries out the deletion; the list then shows its
        // empty message.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(texts(after).contains("暂无未发布的通知"));
        assertFalse(texts(after).contains("运动会通知"));
    }

    @Test
    public void sendingWithoutNetworkOpensTheErrorScreen() throws Exception {
        shadowOf(signIn("zhangming", "12345678")).getNextStartedActivity();
        // The extras rebuild a draft opened for change, with title, content, receiver and needMark
        // already set, so sending needs no chooser.
        Intent draft = new Intent().putExtra("from", "change").putExtra("id", "d1").putExtra("title", "运动会通知")
                .putExtra("content", "下周五举行。").putExtra("needMark", 2).putExtra("receiver", "七年级(1)班")
                .putExtra("receiverId", "k1,2").putExtra("reason", "草稿");
        AddNotifyActivity add = Robolectric.buildActivity(AddNotifyActivity.class, draft).setup().get();
        // The backend goes offline only after setup, so anything the screen loads on create still
        // succeeds. The finally restores it even if the wait below fails.
        backend.setOnline(false);
        try {
            click(add, "发送");
            // A failed send starts the error screen instead of finishing. peekNextStartedActivity
            // waits for it without consuming it, so next can still take it.
            idleUntil(() -> shadowOf(add).peekNextStartedActivity() != null);
        } finally {
            backend.setOnline(true);
        }
        NetErrorActivity error = next(add, NetErrorActivity.class);
        assertTrue(texts(error).contains("网络连接失败，请检查网络后重试"));
        assertFalse(add.isFinishing());
        // The compose screen stays open with its text, and no notice reaches the backend; find
        // returns null for an absent record.
        assertEquals(null, backend.find("notices", "title", "运动会通知"));
    }

    @Test
    public void noticeDetailShowsWhoSignedAndWhoRead() {
        NotifyActiviy centre = notices();
        waitForText(centre, "家长会通知");
        // The row view is clicked directly here, not through the list's item-click path that
        // clickRow uses.
        row(centre, R.id.fragment_published_notify_listView, "家长会通知").performClick();
        NotifyInforActivity detail = next(centre, NotifyInforActivity.class);
        List<String> shown = texts(detail);
        assertTrue(shown.contains("2026-03-02 09:00:00"));
        assertTrue(shown.contains("接收人：七年级(1)班家长"));
        click(detail, "已签收(1)");
        NotifyReceiveActivity signed = next(detail, NotifyReceiveActivity.class);
        waitForText(signed, "王小明家长");
        assertTrue(texts(signed).contains("已签收(1)"));
        // The signed list holds one parent and leaves out another receiver.
        assertFalse(texts(signed).contains("刘芳家长"));

        // The read count is clicked on the centre's own row, so the readers list is started from
        // the centre and not from the detail screen.
        click(centre, "已读(2)");
        NotifyReadActivity read = next(centre, NotifyReadActivity.class);
        waitForText(read, "已读(2)");
        assertTrue(texts(read).contains("王小明"));
        assertTrue(texts(read).contains("赵丽家长"));
    }

    /** The unread counts as the home tab asks them (findUnreadMessageCount.do, FindUnreadMessageCountVo). */
    private static FindUnreadMessageCountVo unread() {
        // Queries the counts directly, outside any screen, so they show only what the backend
        // holds after a screen marks messages read.
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/notify/findUnreadMessageCount.do");
        params.signature();
        // An anonymous class can write only to an effectively final holder, hence the
        // AtomicReference. Only onSuccess is overridden, so a failed request never sets a result
        // for idleUntil to see.
        AtomicReference<FindUnreadMessageCountVo> result = new AtomicReference<>();
        x.http().post(params, new org.xutils.common.HttpCallback<FindUnreadMessageCountVo>() {
            @Override
            public void onSuccess(FindUnreadMessageCountVo o) {
                result.set(o);
            }
        });
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    private boolean read(String messageId) {
        // True once t1 is in the message's readBy array. If messageId is not in teacherMessages,
        // find gives null and this throws NullPointerException.
        return backend.find("teacherMessages", "id", messageId).getJSONArray("readBy").contains("t1");
    }

    @Test
    public void receivedSchoolAndSystemNoticesAreListedAndMarkedRead() {
        NotifyActiviy centre = notices();
        page(centre, 2);
        waitForText(centre, "期中考试下周一开始。");
        waitForText(centre, "2026-03-01 08:00:00");
        assertEquals(View.VISIBLE, centre.findViewById(R.id.school_message_photo_red).getVisibility());
        // Before the school list is opened, the backend still counts 2 unread school messages, the
        // same value the centre was started with.
        assertEquals(2, unread().getSchMsgCount());

        centre.findViewById(R.id.school_message_relative).performClick();
        idle();
        ReceiveNotifyActivity school = next(centre, ReceiveNotifyActivity.class);
        assertTrue(texts(school).contains("校内消息"));
        assertTrue(texts(school).contains("期中考试安排"));
        // Opening the school list marks m3 read in the backend asynchronously, so the counts are
        // queried again only after that record changes. The system count stays at 1 because that
        // list has not been opened yet.
        idleUntil(() -> read("m3"));
        FindUnreadMessageCountVo counts = unread();
        assertEquals(0, counts.getSchMsgCount());
        assertEquals(1, counts.getSysMsgCount());
        row(school, R.id.activity_receive_notify_listView, "教研活动安排").performClick();
        ReceiveNotifyInforActivity infor = next(school, ReceiveNotifyInforActivity.class);
        assertTrue(texts(infor).contains("发布人：教务处"));
        // A school notice's detail shows its publisher and the attachment note. The system notice
        // below shows no such note.
        assertTrue(texts(infor).contains("本通知有附件"));

        centre.findViewById(R.id.app_message_relative).performClick();
        idle();
        ReceiveNotifyActivity system = next(centre, ReceiveNotifyActivity.class);
        row(system, R.id.activity_receive_notify_listView, "系统升级通知").performClick();
        ReceiveNotifyInforActivity sysInfor = next(system, ReceiveNotifyInforActivity.class);
        assertTrue(texts(sysInfor).contains("系统消息"));
        assertTrue(texts(sysInfor).contains("发布人：系统管理员"));
        assertFalse(texts(sysInfor).contains("本通知有附件"));
        // m1 is checked only after its detail screen is open, and after that the unread system
        // count is 0.
        idleUntil(() -> read("m1"));
        assertEquals(0, unread().getSysMsgCount());
    }

    @Test
    public void classGroupShowsParentsAndTeachersAndTheTabScreenShowsReceivedNotices() {
        signIn("zhangming", "12345678");
        // The group screen is built straight from an Intent whose groupId and groupName are the
        // same text.
        Intent group = new Intent().putExtra("groupId", "七年级(1)班群").putExtra("groupName", "七年级(1)班群");
        GroupDetailsActivity members = Robolectric.buildActivity(GroupDetailsActivity.class, group).setup().get();
        waitForText(members, "王小明的家长");
        waitForText(members, "数学—张老师");
        List<String> shown = texts(members);
        assertTrue(shown.contains("陈浩的家长"));
        // One parent is expected to be absent from this group's members while others are listed.
        assertFalse(shown.contains("赵丽的家长"));
        assertTrue(shown.contains("语文—李老师"));
        assertTrue(shown.contains("班主任"));

        // Built with no Intent at all. Page 2 of its pager lists the same received notice content
        // as the centre's received page.
        GroupMemberTabActivity tabs = Robolectric.buildActivity(GroupMemberTabActivity.class).setup().get();
        page(tabs, 2);
        waitForText(tabs, "期中考试下周一开始。");
    }
}
