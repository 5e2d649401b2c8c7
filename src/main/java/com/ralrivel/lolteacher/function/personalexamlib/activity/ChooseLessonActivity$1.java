package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.function.weikelib.adapter.ArrangeHomeworkAdapter;
import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;
import com.ralrivel.lolteacher.util.LoadingDialog;

/**
 * Reply of findTeacherLessons.do: the lessons of the paper's (or the chosen) chapter with the
 * chapter, grade and version they belong to; fills the list or shows the empty view.
 */
class ChooseLessonActivity$1 extends LoadingDialog.MyCallBack<String> {

    final ChooseLessonActivity activity;

    ChooseLessonActivity$1(ChooseLessonActivity arg0) {
        super(arg0);
        activity = arg0;
    }

    @Override
    public void onSuccess(String result) {
        JSONObject obj = JSON.parseObject(result);
        if (obj.getIntValue("code") != 0) {
            activity.haveDataLl.setVisibility(View.GONE);
            activity.noDataRl.setVisibility(View.VISIBLE);
            return;
        }
        activity.lessons = obj.getJSONArray("lessons").toJavaList(ArrangeHomewrokLessonsEntity.class);
        activity.lastLessonId = obj.getString("lastLessonId");
        activity.classTitle = obj.getString("classTitle");
        activity.topicCode = obj.getString("topicCode");
        activity.gradeCode = obj.getString("gradeCode");
        activity.courseVersionCode = obj.getString("courseVersionCode");
        activity.weikeTitle = obj.getString("weikeTitle");
        activity.gradeTv.setText(obj.getString("gradeName"));
        activity.chapterTv.setText(activity.weikeTitle);
        // The exam count is the one highlighted on this path.
        activity.mAdapter = new ArrangeHomeworkAdapter(activity.context, activity.lessons, activity.mListView, 2, activity.lastLessonId);
        activity.mListView.setAdapter(activity.mAdapter);
        activity.mListView.setOnItemClickListener(new ChooseLessonActivity$1$1(this));
        boolean empty = activity.lessons.isEmpty();
        activity.haveDataLl.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.noDataRl.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
