package com.ralrivel.lolteacher;

import android.content.DialogInterface;

import com.ralrivel.lolteacher.download.DownloadApkTask;
import com.ralrivel.lolteacher.entity.AppVersion;

class ForceUpdateListener implements DialogInterface.OnClickListener {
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
