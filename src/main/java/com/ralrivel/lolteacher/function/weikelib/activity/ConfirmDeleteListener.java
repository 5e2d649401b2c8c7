/*
 * Positive-button handler for the weike delete dialog: a click makes the list activity delete the
 * item whose id onDeleteClick stored there before showing the dialog.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final WeiKeItemClickListener itemListener;

    ConfirmDeleteListener(WeiKeItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        itemListener.activity.deleteItem();
    }
}
