package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.function.weikelib.adapter.ArrangeHomeworkAdapter;
import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;
import com.ralrivel.lolteacher.util.LoadingDialog;

import java.util.List;

/**
 * Reply of a lesson search (findTeacherLessons.do by name): page 1 replaces the list, later pages
 * are appended; then the next page number is set for load-more.
 */
class SearchKlassActivity$1 extends LoadingDialog.MyCallBack<String> {

    final SearchKlassActivity this$0;

    SearchKlassActivity$1(SearchKlassActivity activity) {
        super(activity);
        this$0 = activity;
    }

    @Override
    public void onSuccess(String result) {
        this$0.mListView.stopRefresh();
        this$0.mListView.stopLoadMore();
        JSONObject obj = JSON.parseObject(result);
        if (obj.getIntValue("code") != 0) {
            return;
        }
        this$0.totalCount = obj.getIntValue("totalCount");
        List<ArrangeHomewrokLessonsEntity> lessons = obj.getJSONArray("lessons").toJavaList(ArrangeHomewrokLessonsEntity.class);
        int pageNo = obj.getIntValue("pageNo");
        if (pageNo <= 1 || this$0.mAdapter == null) {
            this$0.mAdapter = new ArrangeHomeworkAdapter(this$0.context, lessons, this$0.mListView, 2, null);
            this$0.mListView.setAdapter(this$0.mAdapter);
            this$0.mListView.setOnItemClickListener(new SearchKlassActivity$1$1(this));
        } else {
            this$0.mAdapter.addLessons(lessons);
        }
        this$0.pageNumber = pageNo + 1;
        boolean empty = this$0.mAdapter.getLessons().isEmpty();
        this$0.haveDataLl.setVisibility(empty ? View.GONE : View.VISIBLE);
        this$0.noDataRl.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        this$0.mListView.stopRefresh();
        this$0.mListView.stopLoadMore();
    }
}
