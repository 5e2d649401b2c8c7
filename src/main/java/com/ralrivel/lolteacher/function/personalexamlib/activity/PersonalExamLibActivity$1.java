package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.entity.ExamList;
import com.ralrivel.lolteacher.function.personalexamlib.adapter.PersonalExamLibListAdapter;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

/**
 * Reply of teacherexam/list.do page 1 ({status, message, data: {examList, maxPageNo}}): a new
 * adapter with swipe-to-delete rows, or the empty view; a pull refresh is ended.
 */
class PersonalExamLibActivity$1 extends LoadingDialog.MyCallBack<String> {

    final PersonalExamLibActivity this$0;
    private final boolean manualRefreshing;

    PersonalExamLibActivity$1(PersonalExamLibActivity activity, Context context, boolean manualRefreshing) {
        super(context);
        this$0 = activity;
        this.manualRefreshing = manualRefreshing;
    }

    @Override
    public void onSuccess(String result) {
        if (manualRefreshing) {
            this$0.onLoad();
        }
        JSONObject obj = JSON.parseObject(result);
        if (obj.getIntValue("status") != 0) {
            ToastUtil.show(obj.getString("message"));
            return;
        }
        JSONObject data = obj.getJSONObject("data");
        this$0.maxPageNo = data.getIntValue("maxPageNo");
        this$0.examList = data.getJSONArray("examList").toJavaList(ExamList.class);
        this$0.adapter = new PersonalExamLibListAdapter(this$0, this$0.swipeListView.getRightViewWidth(), new PersonalExamLibActivity$1$1(this), this$0.examList);
        this$0.swipeListView.setAdapter(this$0.adapter);
        boolean empty = this$0.examList.isEmpty();
        this$0.swipeListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        this$0.noDataRl.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
