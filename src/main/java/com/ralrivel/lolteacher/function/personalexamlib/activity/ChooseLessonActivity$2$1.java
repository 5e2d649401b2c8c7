package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.function.weikelib.util.CustomDialog;
import com.ralrivel.lolteacher.util.LoadingDialog;

/**
 * Reply of checkTeacherCanCreateLesson.do: code 0 opens the naming dialog, 1 only shows the
 * message, 2 asks for confirmation first.
 */
class ChooseLessonActivity$2$1 extends LoadingDialog.MyCallBack<String> {

    final ChooseLessonActivity$2 outer;

    ChooseLessonActivity$2$1(ChooseLessonActivity$2 arg0) {
        super(arg0.activity);
        outer = arg0;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject obj = JSON.parseObject(result);
        int code = obj.getIntValue("code");
        if (code == 0) {
            outer.activity.createDialog();
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(outer.activity);
        builder.setTitle("错误提示");
        builder.setMessage(obj.getString("msg"));
        if (code == 1) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (code == 2) {
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    outer.activity.createDialog();
                }
            });
        } else {
            return;
        }
        builder.create().show();
    }
}
