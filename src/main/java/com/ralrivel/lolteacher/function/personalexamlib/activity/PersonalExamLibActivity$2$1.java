package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.entity.ExamList;
import com.ralrivel.lolteacher.util.LoadingDialog;

/**
 * Reply of list.do for a later page: its papers are added below the shown ones.
 */
class PersonalExamLibActivity$2$1 extends LoadingDialog.MyCallBack<String> {
    final PersonalExamLibActivity$2 this$1;

    PersonalExamLibActivity$2$1(PersonalExamLibActivity$2 listener) {
        super(listener.this$0.context);
        this$1 = listener;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject obj = JSON.parseObject(result);
        if (obj.getIntValue("code") != 0) {
            Toast.makeText(this$1.this$0.context, obj.getString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        this$1.this$0.maxPageNo = obj.getIntValue("maxPageNo");
        this$1.this$0.adapter.addExamList(obj.getJSONArray("examList").toJavaList(ExamList.class));
    }
}
