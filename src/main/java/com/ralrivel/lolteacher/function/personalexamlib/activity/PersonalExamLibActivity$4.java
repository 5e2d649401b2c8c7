package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.entity.ExamList;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import java.util.Iterator;

/**
 * Reply of teacherexam/delete.do: on status 0 the paper's row leaves the list.
 */
class PersonalExamLibActivity$4 extends LoadingDialog.MyCallBack<String> {

    final PersonalExamLibActivity this$0;
    private final String paperId;

    PersonalExamLibActivity$4(PersonalExamLibActivity activity, Context context, String paperId) {
        super(context);
        this$0 = activity;
        this.paperId = paperId;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject obj = JSON.parseObject(result);
        if (obj.getIntValue("status") != 0) {
            ToastUtil.show(obj.getString("message"));
            return;
        }
        ToastUtil.show("删除成功");
        for (Iterator<ExamList> it = this$0.adapter.getmList().iterator(); it.hasNext(); ) {
            if (paperId.equals(it.next().getId())) {
                it.remove();
            }
        }
        this$0.adapter.notifyDataSetChanged();
        if (this$0.adapter.getmList().isEmpty()) {
            this$0.swipeListView.setVisibility(View.GONE);
            this$0.noDataRl.setVisibility(View.VISIBLE);
        }
    }
}
