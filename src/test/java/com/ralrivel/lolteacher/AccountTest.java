/*
 * Drives the account screens end to end under Robolectric against the inherited backend object,
 * whose tables it reads to check server-side effects. Each test reaches a screen through the
 * inherited helpers such as signIn, mainTab, tap and next, and acts through real views and
 * dialogs. It then asserts on both the backend's records and the client session in LoginSession.
 * Codes a user would receive are read from the backend rather than hard-coded, so the tests do not
 * depend on how codes are generated.
 */
package com.ralrivel.lolteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.common.CommonWebActivity;
import com.ralrivel.lolteacher.login.activity.BindAppAccountNumberActivity;
import com.ralrivel.lolteacher.login.activity.BindPhoneNoActivity;
import com.ralrivel.lolteacher.login.activity.ForgotPassWordActivity;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.mine.mydata.activity.MyDataActivity;
import com.ralrivel.lolteacher.mine.setting.activity.AboutSchoolActivity;
import com.ralrivel.lolteacher.mine.setting.activity.AccountLogoffActivity;
import com.ralrivel.lolteacher.mine.setting.activity.IntroduceSchoolActivity;
import com.ralrivel.lolteacher.mine.setting.activity.MySettingActivity;
import com.ralrivel.lolteacher.mine.setting.activity.PersionalActivity;
import com.ralrivel.lolteacher.mine.setting.activity.UserFeedbackActivity;
import com.ralrivel.lolteacher.mine.version.activity.ChangeVersionActivity;
import com.ralrivel.lolteacher.mine.version.activity.ChooseVersionActivity;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone, password, other account, log out, logoff, about and feedback, textbook version. */
public class AccountTest extends CoreTestCase {

    /**
     * Returns the backend record for a user name; it is null once the account is deleted, which
     * the logoff test relies on.
     */
    private JSONObject teacher(String userName) {
        return backend.find("teachers", "userName", userName);
    }

    /** The SMS code the server sent to the phone for the purpose, or null. */
    private String smsCode(String mobile, String purpose) {
        // The first matching entry wins. The table is re-read on every call, so idleUntil can poll
        // this until the request lands.
        for (Object o : backend.table("smsCodes")) {
            JSONObject sms = (JSONObject) o;
            if (mobile.equals(sms.getString("mobile")) && purpose.equals(sms.getString("purpose"))) {
                return sms.getString("code");
            }
        }
        return null;
    }

    /** Taps "get code" and waits for the captcha dialog; returns it. */
    private Dialog captcha(Activity activity) {
        tap(activity, "获取验证码");
        // Waiting for the code field makes sure the dialog found is the captcha dialog and not
        // just any dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edit_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Types the captcha answer the server drew for the phone and confirms; waits for the SMS. */
    private String answerCaptcha(Dialog dialog, String mobile, String purpose) {
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(backend.find("captchas", "mobile", mobile).getString("answer"));
        // The answer is read from the backend's captcha record for that mobile at the moment of
        // confirming, so it matches the most recent picture drawn.
        dialog.findViewById(R.id.btn_sure).performClick();
        // Returns only after the SMS record exists, which shows the captcha was accepted.
        idleUntil(() -> smsCode(mobile, purpose) != null);
        return smsCode(mobile, purpose);
    }

    private MySettingActivity settings() {
        // Opens settings from the 我的 tab of the default signed-in teacher.
        MainActivity main = mainTab("zhangming", "我的");
        tap(main, "设置");
        return next(main, MySettingActivity.class);
    }

    @Test
    public void teacherWithoutMobileBindsOne() {
        // Signing in with an account that has no mobile goes straight to the bind screen instead
        // of the main tab.
        BindPhoneNoActivity bind = next(signIn("lihua", "12345678"), BindPhoneNoActivity.class);
        type(bind, R.id.bind_phoneno_et, "13800000009");
        // The purpose argument must match the value this screen sends, or answerCaptcha finds no
        // code.
        type(bind, R.id.bind_validate_code, answerCaptcha(captcha(bind), "13800000009", "4"));
        tap(bind, "绑定");
        idleUntil(bind::isFinishing);
        next(bind, MainActivity.class);
        // Both the server record and the client session must show the new number.
        assertEquals("13800000009", teacher("lihua").getString("mobile"));
        assertEquals("13800000009", LoginSession.getUserInfo().getMobile());
    }

    @Test
    public void backOnTheBindScreenSignsOut() {
        BindPhoneNoActivity bind = next(signIn("lihua", "12345678"), BindPhoneNoActivity.class);
        // Back is delivered through onKeyDown directly, the path the activity handles.
        bind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleUntil(bind::isFinishing);
        LoginActivity login = next(bind, LoginActivity.class);
        // The login screen returns with the user name prefilled, while the client session and
        // every server session are gone.
        assertTrue(texts(login).contains("lihua"));
        assertNull(LoginSession.getUserInfo());
        assertTrue(backend.sessions.isEmpty());
    }

    @Test
    public void myDataChangesThePhone() {
        MainActivity main = mainTab("zhangming", "我的");
        tap(main, "我的资料");
        MyDataActivity data = next(main, MyDataActivity.class);
        tap(data, "手机号");
        BindPhoneNoActivity change = next(data, BindPhoneNoActivity.class);
        // Opened from My Data, the same activity shows its change-phone title and confirms with 确定
        // instead of 绑定.
        assertTrue(texts(change).contains("更换手机号"));
        type(change, R.id.bind_phoneno_et, "13800000008");
        // This flow requests its code under a different purpose value than binding does.
        type(change, R.id.bind_validate_code, answerCaptcha(captcha(change), "13800000008", "6"));
        tap(change, "确定");
        idleUntil(change::isFinishing);
        assertEquals("13800000008", teacher("zhangming").getString("mobile"));
        assertEquals("13800000008", LoginSession.getUserInfo().getMobile());
    }

    @Test
    public void wrongCaptchaOrSmsCodeIsRefused() {
        BindPhoneNoActivity bind = next(signIn("lihua", "12345678"), BindPhoneNoActivity.class);
        type(bind, R.id.bind_phoneno_et, "13800000009");
        Dialog dialog = captcha(bind);
        // The real answer is read only to pick one that is surely wrong: 4321 when the real one is
        // 1234, otherwise 1234.
        String answer = backend.find("captchas", "mobile", "13800000009").getString("answer");
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(answer.equals("1234") ? "4321" : "1234");
        dialog.findViewById(R.id.btn_sure).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused captcha must not lead to an SMS being sent.
        assertNull(smsCode("13800000009", "4"));

        // The same dialog stays open and accepts the correct answer afterwards.
        String sms = answerCaptcha(dialog, "13800000009", "4");
        // Same trick for the SMS code: any six digits other than the real ones.
        type(bind, R.id.bind_validate_code, sms.equals("123456") ? "654321" : "123456");
        tap(bind, "绑定");
        idleUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and the mobile remains the empty string it held before.
        assertFalse(bind.isFinishing());
        assertEquals("", teacher("lihua").getString("mobile"));
    }

    @Test
    public void forgottenPasswordIsResetBySms() {
        // Starts from the login screen directly, without signing in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, "忘记密码");
        ForgotPassWordActivity forgot = next(login, ForgotPassWordActivity.class);
        type(forgot, R.id.activity_forgot_password_phoneNo_et, "13800000001");
        tap(forgot, "获取验证码");
        // the permission dialog, answered "allow"
        forgot.onRequestPermissionsResult(0x65, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edit_code) != null);
        // a new picture is drawn; its own code is the one asked for
        ImageView picture = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_code_show);
        Drawable first = picture.getDrawable();
        // Tapping the picture asks for a new one; the wait ends when the ImageView holds a
        // different drawable object.
        picture.performClick();
        idleUntil(() -> picture.getDrawable() != first);
        // The answer is fetched after the refresh, so this checks that the newest picture's code
        // is the one accepted.
        String sms = answerCaptcha(ShadowDialog.getLatestDialog(), "13800000001", "2");
        type(forgot, R.id.activity_forgot_password_validateCode_et, sms);
        type(forgot, R.id.activity_forgot_password_new_pwd_et, "newpass99");
        tap(forgot, "提交");
        idleUntil(forgot::isFinishing);
        // The backend holds the new password, and signing in with it reaches the main tab.
        assertEquals("newpass99", teacher("zhangming").getString("password"));
        next(signIn("zhangming", "newpass99"), MainActivity.class);
    }

    @Test
    public void loginScreenBindsAnotherAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Credentials typed on the login screen are the other account to be bound; the bind screen
        // then asks for the existing account.
        type(login, R.id.login_username_et, "zm_yun");
        type(login, R.id.login_password_et, "yun12345");
        tap(login, "绑定其他账号");
        BindAppAccountNumberActivity bind = next(login, BindAppAccountNumberActivity.class);
        type(bind, R.id.edit_user_id, "zhangming");
        type(bind, R.id.edit_user_password, "wrong");
        tap(bind, "绑定");
        // A wrong password keeps the screen open with a toast, and the same screen accepts the
        // retry.
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(bind, R.id.edit_user_password, "12345678");
        tap(bind, "绑定");
        idleUntil(bind::isFinishing);
        MainActivity main = next(bind, MainActivity.class);
        waitForText(main, "七年级(1)班");
        // After binding, the other account's name is in bindUserNames and the session holds the
        // existing teacher's profile.
        assertTrue(teacher("zhangming").getJSONArray("bindUserNames").contains("zm_yun"));
        assertEquals("张明", LoginSession.getUserInfo().getRealName());
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToLogin() {
        MySettingActivity setting = settings();
        tap(setting, "退出登录");
        LoginActivity login = next(setting, LoginActivity.class);
        assertTrue(texts(login).contains("zhangming"));
        assertNull(LoginSession.getUserInfo());
        // The server sessions are cleared by a request, so this waits, while the client side is
        // checked at once.
        idleUntil(() -> backend.sessions.isEmpty());
    }

    @Test
    public void accountIsLoggedOffAfterTheAgreementAndAnSmsCheck() {
        // Removes the class-leader link from class k1 first; otherwise the logoff is refused, as
        // the next test shows.
        backend.find("klasses", "id", "k1").remove("leaderId");
        MySettingActivity setting = settings();
        tap(setting, "账号注销");
        AccountLogoffActivity logoff = next(setting, AccountLogoffActivity.class);
        tap(logoff, "《账号注销协议》");
        CommonWebActivity web = next(logoff, CommonWebActivity.class);
        // The web page is expected to be the first child of the activity's content container.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.base_content_fl)).getChildAt(0);
        assertEquals("https://docs.example/legaldocument/delete-account.html", shadowOf(page).getLastLoadedUrl());

        tap(logoff, "下一步");
        // Next is refused with a toast until the agreement box is ticked.
        assertEquals("请阅读并同意《账号注销协议》", ShadowToast.getTextOfLatestToast());
        tap(logoff, "我已阅读并同意");
        tap(logoff, "下一步");
        // the code goes to the bound phone by itself
        idleUntil(() -> smsCode("13800000001", "logoff") != null);
        type(logoff, R.id.edt_bind_inputCode, smsCode("13800000001", "logoff"));
        tap(logoff, "确认注销");
        idleUntil(logoff::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // Success deletes the teacher record outright.
        assertNull(teacher("zhangming"));
    }

    @Test
    public void classLeaderIsToldWhyTheAccountCannotBeLoggedOff() {
        MySettingActivity setting = settings();
        tap(setting, "账号注销");
        AccountLogoffActivity logoff = next(setting, AccountLogoffActivity.class);
        tap(logoff, "我已阅读并同意");
        tap(logoff, "下一步");
        idleUntil(() -> smsCode("13800000001", "logoff") != null);
        type(logoff, R.id.edt_bind_inputCode, smsCode("13800000001", "logoff"));
        tap(logoff, "确认注销");
        // With the default data the teacher still leads a class, so the server's reason is shown
        // and the account stays.
        waitForText(logoff, "1、您是七年级(1)班的班主任，请先移交班级");
        assertNotNull(teacher("zhangming"));
        tap(logoff, "我知道了");
        // Dismissing the notice closes the logoff screen at once, without any wait.
        assertTrue(logoff.isFinishing());
    }

    @Test
    public void aboutLeadsToIntroductionPrivacyAndFeedback() {
        MySettingActivity setting = settings();
        tap(setting, "关于我们");
        AboutSchoolActivity about = next(setting, AboutSchoolActivity.class);
        // The about screen shows the app version string.
        assertTrue(texts(about).contains("3.2.1"));
        tap(about, "101教育简介");
        assertTrue(texts(next(about, IntroduceSchoolActivity.class)).contains("101教育简介"));
        tap(about, "个人信息保护");
        assertTrue(texts(next(about, PersionalActivity.class)).contains("个人信息保护"));

        tap(about, "用户反馈");
        UserFeedbackActivity feedback = next(about, UserFeedbackActivity.class);
        type(feedback, R.id.edit_text_feedback, "希望增加批量批改");
        tap(feedback, "提交");
        idleUntil(feedback::isFinishing);
        // Reads the first feedback row, so the table is expected to start empty.
        JSONObject saved = backend.table("feedbacks").getJSONObject(0);
        assertEquals("希望增加批量批改", saved.getString("content"));
        // The feedback carries the signed-in teacher's id, t1.
        assertEquals("t1", saved.getString("teacherId"));
    }

    @Test
    public void textbookVersionOfAGradeIsChosenAndSaved() {
        MainActivity main = mainTab("zhangming", "我的");
        tap(main, "调整版本");
        ChangeVersionActivity change = next(main, ChangeVersionActivity.class);
        // The list shows each grade's current version by its short name.
        waitForText(change, "人教版");
        assertTrue(texts(change).contains("数学"));
        assertTrue(texts(change).contains("七年级"));

        tapItem(change, R.id.activity_change_version_list, 0);
        ChooseVersionActivity choose = next(change, ChooseVersionActivity.class);
        waitForText(choose, "北京师范大学出版社");
        // Exactly one option, the current one, is marked ✓, and a publisher outside the offered
        // list is absent.
        assertEquals(1, texts(choose).stream().filter("✓"::equals).count());
        assertFalse(texts(choose).contains("华东师范大学出版社"));
        // Picking row 1 and saving stores V2 for grade G7, and the version list shows the new
        // short name on return.
        tapItem(choose, R.id.activity_choose_version_list, 1);
        tap(choose, "保存");
        idleUntil(choose::isFinishing);
        assertEquals("V2", teacher("zhangming").getJSONObject("gradeVersions").getString("G7"));
        waitForText(next(choose, ChangeVersionActivity.class), "北师大版");
    }
}
