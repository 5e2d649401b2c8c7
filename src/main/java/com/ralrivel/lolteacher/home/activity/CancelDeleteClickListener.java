/*
 * Handles the cancel button of the delete-lesson confirmation dialog; its click does nothing
 * itself, since an AlertDialog closes on any button press.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.DialogInterface;

class CancelDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    CancelDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
