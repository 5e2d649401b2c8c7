/*
 * Splash screen that picks its boot image by model, makes sure three runtime permissions are held,
 * then asks the server for the newest app version. If no update is needed or one is skipped,
 * BootHandler runs after a 3000 ms delay and routes to the intro screen on first launch, to an
 * automatic login via LoginCallback when a user logged in before, or to LoginActivity otherwise.
 * Update dialogs either start an APK download (ForceUpdateListener, OptionalUpdateListener) or
 * resume that routing (SkipUpdateListener). mLoginVo is filled by LoginCallback before easeLogin
 * reads it.
 */
package com.ralrivel.lolteacher;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.base.BaseEmptyActivity;
import com.ralrivel.lolteacher.download.DownloadApkTask;
import com.ralrivel.lolteacher.entity.AppVersion;
import com.ralrivel.lolteacher.entity.Teacher;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.login.activity.BindPhoneNoActivity;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.login.data.LoginVo;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;
import com.ralrivel.lolteacher.util.AppUtil;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ModelUtil;
import com.ralrivel.lolteacher.util.PreferenceUtil;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.HttpCallback;
import org.xutils.x;

public class BootActivity extends BaseEmptyActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUECT_CODE_LOGIN_MY = 101;
    /**
     * Reference to this activity, used by the callbacks and the static listener classes that hold
     * a BootActivity.
     */
    BootActivity activity;
    private boolean progressShow;
    private final String TAG = "=BootActivity=";
    private ImageView bootIv;
    /**
     * Installed version code, compared against the server's versionCodeMaxForce and versionCodeMax
     * thresholds.
     */
    int mVersionCode;
    /**
     * Null until LoginCallback stores a successful login response; easeLogin dereferences it, so
     * it must be set first.
     */
    LoginVo mLoginVo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_boot);
        bootIv = (ImageView) findViewById(R.id.boot_iv_0);
        if (ModelUtil.isCloudModel()) {
            bootIv.setImageResource(R.mipmap.boot_e);
        } else {
            bootIv.setImageResource(R.mipmap.boot);
        }

        mVersionCode = AppUtil.getVersionCode(this);


        // If any one of the three permissions is missing, all three are requested and the version
        // check waits for the result callback; otherwise the check runs at once, without the
        // loading dialog.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_SETTINGS,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    REQUECT_CODE_LOGIN_MY);
        } else {
            checkVersion();
        }
    }

    private void checkVersion() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/checkupdate/findMaxVersion.do");
        params.addBodyParameter("versionCode", mVersionCode);
        params.signature();
        x.http().post(params, new HttpCallback<AppVersion>() {
            @Override
            public void onSuccess(final AppVersion appVersion) {
                LoadingDialog.cancel(activity);
                // A non-zero status skips every update decision and goes straight to the delayed
                // routing.
                if (appVersion.getStatus() != 0) {
                    new BootHandler().sendEmptyMessageDelayed(1, 3000);
                    return;
                }
                // The version info is persisted before any dialog is shown, so it is stored
                // whichever button the user picks.
                AppVersion.saveAppVersion(appVersion);
                boolean forceUpdate = appVersion.isForceUpdate();
                if (forceUpdate) {
                    // Not cancelable, so only the download or cancel buttons can close it; cancel
                    // still continues booting through SkipUpdateListener.
                    new AlertDialog.Builder(activity).setTitle(R.string.download_dialog_title).setMessage(R.string.dialog_versioncode).setPositiveButton(R.string.download, new ForceUpdateListener(activity, appVersion)).setNegativeButton(R.string.cancel, new SkipUpdateListener(activity)).setCancelable(false).show();
                    return;
                } else {
                    // With no mobile version given and an installed code below the forced
                    // threshold, the same forced-style dialog is shown; e.g. installed 5,
                    // versionCodeMaxForce 7 shows it, while installed 7 falls through.
                    if ((appVersion.getMobileVersion() == null || appVersion.getMobileVersion().isEmpty()) && mVersionCode < appVersion.getVersionCodeMaxForce()) {
                        new AlertDialog.Builder(activity).setTitle(R.string.download_dialog_title).setMessage(R.string.dialog_version_error).setPositiveButton(R.string.download, new ForceUpdateListener(activity, appVersion)).setNegativeButton(R.string.cancel, new SkipUpdateListener(activity)).setCancelable(false).show();
                        return;
                    }

                    // Optional update when below the newest code, e.g. installed 5 and
                    // versionCodeMax 6; the server's update text becomes the message and the
                    // dialog is cancelable by default.
                    if (mVersionCode < appVersion.getVersionCodeMax()) {
                        new AlertDialog.Builder(activity).setTitle(R.string.download_dialog_title).setMessage(appVersion.getUpdateInfo()).setPositiveButton(R.string.download, new OptionalUpdateListener(activity, appVersion)).setNegativeButton(R.string.cancel, new SkipUpdateListener(activity)).show();
                        return;
                    }

                    // Already current: the splash stays visible for 3 seconds before routing.
                    new BootHandler().sendEmptyMessageDelayed(1, 3000);
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only hides the loading dialog and shows a toast; no routing message is posted
                // here.
                LoadingDialog.cancel(activity);
                ToastUtil.show("无法连接网络");
            }
        });
    }

    /**
     * Persists the login response into LoginSession; the stored password is read from the old user
     * info and copied onto the new teacher before saveUserInfo overwrites it, so the next
     * automatic login still has credentials.
     */
    final void saveLoginVo(LoginVo loginVo) {
        LoginSession.saveSessionId(loginVo.getKEY_SESSIONID());
        Teacher teacher = loginVo.getTeacher();
        teacher.setPassword(LoginSession.getUserInfo().getPassword());
        teacher.setSchoolName(loginVo.getSchoolName());
        teacher.setImUserId(loginVo.getImUserId());
        LoginSession.saveUserInfo(teacher);
        LoginSession.saveKlassList(loginVo.getKlassList());
        LoginSession.saveLoginId(loginVo.getLoginId());
        LoginSession.saveOtsUrl(loginVo.getOtsUrl());
        LoginSession.saveIsTrain(loginVo.getIsTrain());
        AppVersion.saveAppVersion(loginVo.getVersion());
    }

    /**
     * Routes on the teacher's mobile number: non-empty goes to MainActivity, empty goes to
     * BindPhoneNoActivity with action "bind"; both finish the splash.
     */
    public void easeLogin() {
      if (!TextUtils.isEmpty(mLoginVo.getTeacher().getMobile())) {
          Intent mIntent = new Intent();
          mIntent.setClass(activity, MainActivity.class);
          activity.startActivity(mIntent);
          finish();
      } else {
          Intent mIntent = new Intent();
          mIntent.setClass(activity, BindPhoneNoActivity.class);
          mIntent.putExtra("action", "bind");
          activity.startActivity(mIntent);
          finish();
      }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUECT_CODE_LOGIN_MY:
                // Continues only when the first entry in the result array is granted; the loading
                // dialog shown here is cancelled by either callback of checkVersion.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LoadingDialog.show(activity);
                    checkVersion();
                } else {
                    Toast.makeText(activity, "权限申请被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    class BootHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The default of 1 means a fresh install shows the intro; the flag is set to 0 before
            // leaving, so later launches skip it.
            int firstOpen = PreferenceUtil.getInt("firstOpen", 1);
            Intent i;
            if (firstOpen == 1) {
                i = new Intent(activity, IntroduceActivity.class);
                PreferenceUtil.putInt("firstOpen", 0);
                startActivity(i);
                finish();
            } else if (LoginSession.haveLoginedBefore()) {
                Teacher teacher = LoginSession.getUserInfo();
                SimpleRequestParams params = new SimpleRequestParams("mobile/common/login/login.do");
                params.addBodyParameter("userName", teacher.getUserName());
                params.addBodyParameter("password", teacher.getPassword());
                params.addBodyParameter("isCookie", "1");
                params.signature();
                x.http().post(params, new LoginCallback(BootActivity.this));
            } else {
                i = new Intent(activity, LoginActivity.class);
                startActivity(i);
                finish();
            }
        }
    }

    /**
     * Starts downloading the APK from the server's mobile version URL; it does not post a routing
     * message, so booting does not continue after a download.
     */
    static class ForceUpdateListener implements DialogInterface.OnClickListener {
        final BootActivity bootActivity;
        final AppVersion appVersion;

        ForceUpdateListener(BootActivity bootActivity, AppVersion appVersion) {
            this.bootActivity = bootActivity;
            this.appVersion = appVersion;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            new DownloadApkTask(bootActivity.activity).execute(new String[]{appVersion.getMobileVersionUrl()});
            dialog.dismiss();
        }
    }

    /**
     * Resumes the normal boot routing after a 3000 ms delay when an update is declined.
     */
    static class SkipUpdateListener implements DialogInterface.OnClickListener {
        final BootActivity bootActivity;

        SkipUpdateListener(BootActivity bootActivity) {
            this.bootActivity = bootActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // BootHandler is an inner class, so this static listener creates it through the held
            // activity instance.
            bootActivity.new BootHandler().sendEmptyMessageDelayed(1, 3000L);
        }
    }

    /**
     * Same action as ForceUpdateListener, attached to the optional-update dialog.
     */
    static class OptionalUpdateListener implements DialogInterface.OnClickListener {
        final BootActivity bootActivity;
        final AppVersion appVersion;

        OptionalUpdateListener(BootActivity bootActivity, AppVersion appVersion) {
            this.bootActivity = bootActivity;
            this.appVersion = appVersion;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            new DownloadApkTask(bootActivity.activity).execute(new String[]{appVersion.getMobileVersionUrl()});
            dialog.dismiss();
        }
    }

}
