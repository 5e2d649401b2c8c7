/*
 * Negative-button handler for the weike delete dialog: a click only dismisses the dialog, and
 * nothing is deleted.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final WeiKeItemClickListener itemListener;

    CancelDeleteListener(WeiKeItemClickListener itemClickListener) {
        this.itemListener = itemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
