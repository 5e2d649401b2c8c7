package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ralrivel.lolteacher.entity.ExamList;
import com.ralrivel.lolteacher.function.personalexamlib.adapter.PersonalExamLibListAdapter;

/**
 * Delete handler for a swiped row: asks for confirmation before calling deleteExam.
 */
class PersonalExamLibActivity$1$1 implements PersonalExamLibListAdapter.OnItemRightClickListener {
    final PersonalExamLibActivity$1 this$1;

    PersonalExamLibActivity$1$1(PersonalExamLibActivity$1 callback)
    {
        this$1 = callback;
    }

    @Override
    public void onRightClick(View v, final int position)
    {
        (new AlertDialog.Builder(this$1.this$0.context)).setTitle("\u786E\u5B9A\u8981\u5220\u9664\u8BE5\u8BD5\u5377\u5417\uFF1F").setMessage("\u5220\u9664\u540E\u5C06\u65E0\u6CD5\u7EE7\u7EED\u4F7F\u7528\u548C\u5171\u4EAB\n").setNegativeButton("\u786E\u5B9A", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                 // The row is read when the dialog button is pressed, not when the swipe happened,
                 // so position must still be valid in the adapter list then.
                 this$1.this$0.deleteExam(((ExamList)this$1.this$0.adapter.getmList().get(position)).getId());
            }
        }
).setPositiveButton("\u53D6\u6D88", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                //关闭对话框
            }
        }
).show();
    }

}
