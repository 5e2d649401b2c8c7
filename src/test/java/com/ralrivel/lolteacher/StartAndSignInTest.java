/*
 * Drives the app's start and sign-in screens under Robolectric against the backend held by
 * AppTestCase, seeding its data or toggling its state before each scenario. Each test either
 * launches BootActivity through boot() and follows the activity it starts, or signs in through the
 * shared signIn helper and opens a screen directly. Activities are never started for real: the
 * test reads the Intent the shadow recorded and builds the next screen from it with next(...) or
 * Robolectric. Assertions read on-screen text, saved preferences, the LoginSession state and the
 * backend's session map.
 */
package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.login.activity.BindPhoneNoActivity;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.mine.setting.activity.MySettingActivity;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;
import com.ralrivel.lolteacher.teachclass.activity.ClassStudentActivity;
import com.ralrivel.lolteacher.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Splash and update check, first run, sign-in, auto sign-in, session expiry, frame, main screen. */
public class StartAndSignInTest extends AppTestCase {

    /** Launches the splash, answers the permission dialog "allow" and waits until it moves on. */
    private BootActivity boot() {
        // setup() drives the activity through create, start and resume, so the splash has made its
        // opening requests before this returns.
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // Pops the first recorded start so it is not mistaken later for the screen the splash
        // moves on to.
        shadowOf(boot).getNextStartedActivity();
        // Request code 101 is the one the splash is answered on here; one GRANTED result with an
        // empty permission array is what lets it continue.
        boot.onRequestPermissionsResult(101, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        return boot;
    }

    /**
     * Advances the main looper one second at a time until the splash finishes, so its delayed
     * hand-off has run before the next screen is read.
     */
    private static void waitFor(BootActivity boot) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return boot.isFinishing();
        });
    }

    @Test
    public void firstRunShowsIntroThenLogin() {
        // A firstOpen of 1 makes the splash route to the intro; the final assertion checks the
        // flow cleared it to 0.
        PreferenceUtil.putInt("firstOpen", 1);
        BootActivity boot = boot();
        waitFor(boot);
        IntroduceActivity intro = next(boot, IntroduceActivity.class);
        // Moves the pager to index 2 before looking for the start button.
        intro.<android.support.v4.view.ViewPager>findViewById(R.id.introduce_pager).setCurrentItem(2);
        idle();
        click(intro, "立即体验");
        next(intro, LoginActivity.class);
        assertEquals(0, PreferenceUtil.getInt("firstOpen", 1));
    }

    @Test
    public void optionalUpdateCanBeSkipped() {
        // Raising versionCodeMax in the backend's version record makes the splash's version check
        // show an update dialog.
        backend.db.getJSONObject("version").put("versionCodeMax", 400);
        BootActivity boot = boot();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        // The negative button declines the update, after which the splash still goes on to the
        // login screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(boot);
        next(boot, LoginActivity.class);
    }

    @Test
    public void signInShowsTheClassesAndWrongPasswordIsRefused() {
        LoginActivity refused = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(refused, R.id.login_username_et, "zhangming");
        type(refused, R.id.login_password_et, "wrong");
        click(refused, "登录");
        // The refusal is reported only by a toast, so the test waits for one to exist before
        // reading it.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused sign-in leaves the login screen open and stores no user.
        assertFalse(refused.isFinishing());
        assertNull(LoginSession.getUserInfo());

        MainActivity main = next(signIn("zhangming", "12345678"), MainActivity.class);
        click(main, "班级");
        waitForText(main, "七年级(2)班");
        assertTrue(texts(main).contains("教学班级"));
        assertTrue(texts(main).contains("七年级(1)班"));
        // The signed-in user info keeps the password exactly as typed.
        assertEquals("12345678", LoginSession.getUserInfo().getPassword());
    }

    @Test
    public void teacherWithoutMobileIsAskedToBindOne() {
        BindPhoneNoActivity bind = next(signIn("lihua", "12345678"), BindPhoneNoActivity.class);
        assertTrue(texts(bind).contains("绑定手机号"));
    }

    @Test
    public void laterStartSignsInByItself() {
        // Signing in first leaves stored credentials, so the later splash goes straight to
        // MainActivity without a login screen.
        signIn("zhangming", "12345678");
        BootActivity boot = boot();
        waitFor(boot);
        MainActivity main = next(boot, MainActivity.class);

        // logging out ends the session of this start
        String session = LoginSession.getSessionId();
        assertTrue(backend.sessions.containsKey(session));
        click(main, "我的");
        CoreTestCase.tap(main, "设置");
        CoreTestCase.tap(next(main, MySettingActivity.class), "退出登录");
        idleUntil(() -> !backend.sessions.containsKey(session));
    }

    @Test
    public void expiredSessionReturnsToLoginWithTheNameFilledIn() {
        signIn("zhangming", "12345678");
        // Emptying the backend's sessions makes the saved session unknown, so the next request
        // from the class screen is refused.
        backend.sessions.clear();
        android.content.Intent intent = new android.content.Intent().putExtra("klassId", "k1").putExtra("activity_title", "七年级(1)班");
        ClassStudentActivity students = Robolectric.buildActivity(ClassStudentActivity.class, intent).setup().get();
        // The redirect to login is started on the application, not on the class activity, so the
        // application's shadow is polled.
        idleUntil(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Builds the login screen from the recorded Intent so its extras reach it, as they would
        // in a real launch.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The login field comes back filled with the name of the expired user, while the stored
        // user info has been cleared.
        assertTrue(texts(login).contains("zhangming"));
        assertNull(LoginSession.getUserInfo());
    }

    @Test
    public void frameShowsTitleAndNoNetworkPanelWithReload() throws Exception {
        signIn("zhangming", "12345678");
        // With the backend offline the class screen's first request fails, which brings up the
        // reload panel.
        backend.setOnline(false);
        android.content.Intent intent = new android.content.Intent().putExtra("klassId", "k1").putExtra("activity_title", "七年级(1)班")
                .putExtra("activity_way", "student");
        ClassStudentActivity students = Robolectric.buildActivity(ClassStudentActivity.class, intent).setup().get();
        // The frame title is built from the activity_title extra plus a suffix and is shown before
        // any network reply.
        assertTrue(texts(students).contains("七年级(1)班学生"));
        waitForText(students, "重新加载");
        backend.setOnline(true);
        click(students, "重新加载");
        waitForText(students, "王小明");
        // A successful reload hides the no-network panel, and the back button stays visible.
        assertFalse(texts(students).contains("重新加载"));
        assertEquals(View.VISIBLE, students.findViewById(R.id.activity_title_back).getVisibility());
    }
}
