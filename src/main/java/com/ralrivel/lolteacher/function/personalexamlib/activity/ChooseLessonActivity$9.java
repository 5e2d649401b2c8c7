package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.function.weikelib.adapter.ArrangeHomeworkAdapter;
import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;
import com.ralrivel.lolteacher.util.LoadingDialog;

/**
 * Reply of savecreateLesson.do: on code 0 the chapter's lessons, with the new one, are shown again.
 */
class ChooseLessonActivity$9 extends LoadingDialog.MyCallBack<String> {

    final ChooseLessonActivity activity;

    ChooseLessonActivity$9(ChooseLessonActivity arg0) {
        super(arg0);
        activity = arg0;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject obj = JSON.parseObject(result);
        if (obj.getIntValue("code") != 0) {
            Toast.makeText(activity, "新建课程失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "新建课程成功", Toast.LENGTH_SHORT).show();
        activity.lessons = obj.getJSONArray("lessons").toJavaList(ArrangeHomewrokLessonsEntity.class);
        activity.haveDataLl.setVisibility(View.VISIBLE);
        activity.noDataRl.setVisibility(View.GONE);
        activity.mAdapter = new ArrangeHomeworkAdapter(activity.context, activity.lessons, activity.mListView, 2, obj.getString("lastLessonId"));
        activity.mListView.setAdapter(activity.mAdapter);
        activity.mListView.setOnItemClickListener(new ChooseLessonActivity$9$1(this));
    }
}
