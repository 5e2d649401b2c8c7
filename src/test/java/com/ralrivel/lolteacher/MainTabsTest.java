/*
 * Signs in as seeded teachers and checks what the classes, messages and mine tabs show and which
 * screens their entries open.
 */
package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ralrivel.lolteacher.mine.myclass.activity.TeachingClassActivity;
import com.ralrivel.lolteacher.mine.mydata.activity.MyDataActivity;
import com.ralrivel.lolteacher.mine.setting.activity.MySettingActivity;
import com.ralrivel.lolteacher.mine.version.activity.ChangeVersionActivity;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;
import com.ralrivel.lolteacher.teachclass.activity.ClassStudentActivity;

import org.junit.Test;

/** The classes, messages and mine tabs of the main screen. */
public class MainTabsTest extends CoreTestCase {

    @Test
    public void classRowOpensItsParents() {
        MainActivity main = mainTab("zhangming", "班级");
        waitForText(main, "教学班级");
        waitForText(main, "七年级(1)班");
        // The first '家长' found belongs to the first class row, so the parents shown are those of
        // 七年级(1)班, not another class's.
        tap(main, "家长");
        ClassStudentActivity parents = next(main, ClassStudentActivity.class);
        waitForText(parents, "王小明的家长");
        assertTrue(texts(parents).contains("七年级(1)班家长"));
        assertTrue(texts(parents).contains("陈浩的家长"));
        assertTrue(!texts(parents).contains("赵丽的家长"));
    }

    @Test
    public void messagesTabListsTheTeachersClassGroups() {
        MainActivity main = mainTab("zhangming", "消息");
        waitForText(main, "七年级(2)班群");
        assertTrue(texts(main).contains("七年级(1)班群"));

        // another teacher sees the groups of her own classes only
        backend.find("teachers", "userName", "lihua").put("mobile", "13800000002");
        MainActivity other = mainTab("lihua", "消息");
        waitForText(other, "七年级(1)班群");
        ListView groups = other.findViewById(R.id.fragment_message_listView);
        assertEquals(1, groups.getAdapter().getCount());
    }

    @Test
    public void mineTabShowsTheTeacherAndOpensItsScreens() {
        MainActivity main = mainTab("zhangming", "我的");
        // The mine tab shows the teacher's name with 老师, her subject and '120', all read from the
        // seeded data.
        assertTrue(texts(main).contains("张明老师"));
        assertTrue(texts(main).contains("数学"));
        assertTrue(texts(main).contains("120"));

        // Each entry is tapped from the same MainActivity. next() takes only the intent started by
        // that tap, since earlier ones were already consumed.
        tap(main, "我的资料");
        MyDataActivity data = next(main, MyDataActivity.class);
        assertTrue(texts(data).contains("13800000001"));
        assertTrue(texts(data).contains("阳光实验中学"));

        tap(main, "任教班级");
        TeachingClassActivity klasses = next(main, TeachingClassActivity.class);
        assertTrue(texts(klasses).contains("七年级(1)班"));
        assertTrue(texts(klasses).contains("七年级(2)班"));

        tap(main, "设置");
        MySettingActivity setting = next(main, MySettingActivity.class);
        assertTrue(texts(setting).containsAll(java.util.Arrays.asList("关于我们", "账号注销", "退出登录")));

        tap(main, "调整版本");
        waitForText(next(main, ChangeVersionActivity.class), "人教版");
    }
}
