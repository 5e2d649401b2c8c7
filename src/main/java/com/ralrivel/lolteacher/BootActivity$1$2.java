package com.ralrivel.lolteacher;

import android.content.DialogInterface;

class SkipUpdateListener implements DialogInterface.OnClickListener {
        final BootActivity bootActivity;

        SkipUpdateListener(BootActivity bootActivity) {
            this.bootActivity = bootActivity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            bootActivity.new BootHandler().sendEmptyMessageDelayed(1, 3000L);
        }
    }
