/*
 * Negative-button handler for the 确定要布置作业吗 dialog; its onClick does nothing, so choosing 取消 only
 * closes the dialog.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ConfirmClickListener confirmListener;

    CancelClickListener(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
