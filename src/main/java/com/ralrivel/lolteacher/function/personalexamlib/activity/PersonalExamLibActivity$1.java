package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.entity.ExamList;
import com.ralrivel.lolteacher.function.personalexamlib.adapter.PersonalExamLibListAdapter;
import com.ralrivel.lolteacher.util.LoadingDialog;

/**
 * Reply of list.do for page 1: the papers and the last page number; fills the swipe list (the
 * right part of a row deletes) or shows the empty view.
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
        JSONObject obj = JSON.parseObject(result);
        if (obj.getIntValue("code") != 0) {
            Toast.makeText(this$0.context, obj.getString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        this$0.maxPageNo = obj.getIntValue("maxPageNo");
        this$0.examList = obj.getJSONArray("examList").toJavaList(ExamList.class);
        this$0.adapter = new PersonalExamLibListAdapter(this$0.context, this$0.swipeListView.getRightViewWidth(),
                new PersonalExamLibActivity$1$1(this), this$0.examList);
        this$0.swipeListView.setAdapter(this$0.adapter);
        this$0.noDataRl.setVisibility(this$0.examList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (manualRefreshing) {
            this$0.onLoad();
        }
    }
}
