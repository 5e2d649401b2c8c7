package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.util.LoadingDialog;

/**
 * Reply of delete.do: the deleted paper's row leaves the list.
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
        Toast.makeText(this$0.context, obj.getString("message"), Toast.LENGTH_SHORT).show();
        if (obj.getIntValue("code") != 0) {
            return;
        }
        for (int i = 0; i < this$0.adapter.getmList().size(); i++) {
            if (paperId.equals(this$0.adapter.getmList().get(i).getId())) {
                this$0.adapter.getmList().remove(i);
                break;
            }
        }
        this$0.adapter.notifyDataSetChanged();
        this$0.noDataRl.setVisibility(this$0.adapter.getmList().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
