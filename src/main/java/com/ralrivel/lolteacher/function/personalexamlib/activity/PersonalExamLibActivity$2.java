package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.widget.AbsListView;

import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.x;

/**
 * Loads the next page when the list stops scrolling with its last row in view.
 */
class PersonalExamLibActivity$2 implements android.widget.AbsListView.OnScrollListener {
    final PersonalExamLibActivity this$0;
    private int firstItem;
    private int lastItem;

    PersonalExamLibActivity$2(PersonalExamLibActivity activity)
    {
        this$0 = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // lastItem counts the header row, so it reaches the list size once the final data row is
        // visible.
        if (lastItem >= this$0.adapter.getmList().size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            //当前页码小于最大页码时，加载下一页
            if (this$0.pageNumber < this$0.maxPageNo)
            {
                String url = "mobile/teacher/exam/teacherexam/list.do";
                SimpleRequestParams params = new SimpleRequestParams(url);
                // The page counter is raised before the request is sent, so another idle event
                // cannot ask for the same page again.
                this$0.pageNumber = this$0.pageNumber + 1;
                params.addBodyParameter("pageNo", Integer.valueOf(this$0.pageNumber));
                params.signature();
                LoadingDialog.show(this$0.context);
                x.http().post(params, new PersonalExamLibActivity$2$1(this));
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Index one past the last visible row, for example first 8 plus 5 visible gives 13.
        lastItem = firstVisibleItem + visibleItemCount;
        firstItem = firstVisibleItem;
    }

}
