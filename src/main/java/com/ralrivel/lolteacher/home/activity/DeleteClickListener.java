/*
 * Receives the delete tap from InventoryAdapter and asks for confirmation in an AlertDialog. The
 * confirm action sits in the negative-button slot and cancel in the positive one. Both listeners
 * keep this object, which gives them the activity and the same lesson list the adapter shows.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.AlertDialog;
import android.view.View;

import com.ralrivel.lolteacher.function.sethomework.adapter.InventoryAdapter;

import java.util.List;

class DeleteClickListener implements InventoryAdapter.OnDeleteClickLister {

    final SetHomeworkAcivity activity;
    final List lessons;

    DeleteClickListener(SetHomeworkAcivity setHomeworkAcivity, List lessons) {

        this.activity = setHomeworkAcivity;
        this.lessons = lessons;
    }

    @Override
    public void onDeleteClick(View view, int position) {
        new AlertDialog.Builder(activity).setMessage("\n 确定要删除该课程吗？\n")
                .setNegativeButton("确定", new ConfirmDeleteClickListener(this, position)).
                setPositiveButton("取消", new CancelDeleteClickListener(this)).show();
    }
}
