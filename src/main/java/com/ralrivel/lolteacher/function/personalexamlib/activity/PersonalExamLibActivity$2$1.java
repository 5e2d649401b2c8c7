package com.ralrivel.lolteacher.function.personalexamlib.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.entity.ExamList;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

/**
 * Reply of teacherexam/list.do for a later page: its papers are appended to the list.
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
        if (obj.getIntValue("status") != 0) {
            ToastUtil.show(obj.getString("message"));
            return;
        }
        JSONObject data = obj.getJSONObject("data");
        this$1.this$0.maxPageNo = data.getIntValue("maxPageNo");
        this$1.this$0.adapter.addExamList(data.getJSONArray("examList").toJavaList(ExamList.class));
    }
}
