/*
 * Shows the teacher's own exam papers in a swipe list that is loaded page by page from
 * teacherexam/list.do. initData asks for page 1, and ExamListCallback builds a new adapter for it;
 * LoadMoreScrollListener asks for later pages when scrolling stops at the end of the list, and
 * NextPageCallback appends them. Swiping a row shows a delete button, which opens a confirm
 * dialog, posts delete.do, and DeleteExamCallback then removes the row. The nested classes write
 * straight into this activity's package fields (pageNumber, maxPageNo, examList, adapter), so
 * those fields are state they share with it.
 */
package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.ExamList;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperInforActivity;
import com.ralrivel.lolteacher.function.makeexam.activity.PaperNatureActivitiy;
import com.ralrivel.lolteacher.function.personalexamlib.adapter.PersonalExamLibListAdapter;
import com.ralrivel.lolteacher.function.preparelesson.activity.PrepareWeikeActivity;
import com.ralrivel.lolteacher.function.weikelib.view.WeiKeLibSwipeListView;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.ralrivel.lolteacher.widget.xlistview.XListView;

import java.util.Iterator;
import java.util.List;

import org.xutils.x;

public class PersonalExamLibActivity extends BaseActivity implements XListView.IXListViewListener {   
    /**
     * The activity itself, used both as the Context and as the XListView listener.
     */
    PersonalExamLibActivity context;
    WeiKeLibSwipeListView swipeListView;
    PersonalExamLibListAdapter adapter;
    /**
     * Last page number in the latest list reply; LoadMoreScrollListener compares it with
     * pageNumber to decide whether another page exists.
     */
    int maxPageNo;
    /**
     * Highest page requested so far. initData resets it to 1, and the scroll listener raises it
     * before each request for a later page.
     */
    int pageNumber;
    List<ExamList> examList;
    /**
     * Request codes that tell onActivityResult which screen returned.
     */
    private static final int REVISEPAPERNATUREREQUESTCODE = 0;
    private static final  int CHANGENAMEREQUESTCODE = 1;
    RelativeLayout noDataRl;
    /**
     * Row index saved by jump2PaperInfor, so that a name returned with result code 2 goes into
     * that row.
     */
    private int mCheckedPosition;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pageNumber = 1;
        setContentView(R.layout.activity_personal_exam_lib);    
        initView();
        // false because there is no pull-refresh header to stop on first load.
        initData(false);
    }

    /**
     * Always loads page 1 and resets pageNumber, so load-more continues from page 2.
     * manualRereshing tells the callback to end the pull-refresh animation.
     */
    private void initData(final boolean manualRereshing) {
        pageNumber = 1;
        String url = "mobile/teacher/exam/teacherexam/list.do";
        SimpleRequestParams params = new SimpleRequestParams(url);
        params.addBodyParameter("pageNo", pageNumber);
        params.signature();
        LoadingDialog.show(context);
        x.http().post(params, new ExamListCallback(this, context, manualRereshing));
    }

    private void initView() {
    	setTitle("个人试卷库");
        swipeListView = (WeiKeLibSwipeListView) findViewById(R.id.activity_personal_exam_lib_list);
        swipeListView.setXListViewListener(context);
        // Paging is driven by this scroll listener; onLoadMore is left empty.
        swipeListView.setOnScrollListener(new LoadMoreScrollListener(this));
        
        ImageView backIv  = (ImageView) findViewById(R.id.activity_title_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The back icon starts PrepareWeikeActivity instead of finishing this screen.
                Intent intent = new Intent(context,PrepareWeikeActivity.class);
                startActivity(intent);
            }
        });
        
        noDataRl = (RelativeLayout) findViewById(R.id.no_data_rl);
    }
    /**
     * Rows are not removed here. DeleteExamCallback removes them, and only once the server returns
     * status 0.
     */
    final void deleteExam(String paperId) {
        String url = "mobile/teacher/exam/teacherexam/delete.do";
        SimpleRequestParams params = new SimpleRequestParams(url);
        params.addBodyParameter("paperId", paperId);
        params.signature();
        LoadingDialog.show(context);
        x.http().post(params, new DeleteExamCallback(this, context, paperId));
    };
    @Override
    public void onRefresh() {
        initData(true);
    }

    @Override
    public void onLoadMore() {
        
    }
    /**
     * Ends both the refresh and the load-more animations and sets the refresh-time label.
     */
    final void onLoad() {
        swipeListView.stopRefresh();
        swipeListView.stopLoadMore();
        swipeListView.setRefreshTime("刚刚");
    }
    @Override
    protected void onReload() {
        super.onReload();
        initData(false);
    }
    /**
     * itemPosition goes out with the intent so the result can bring it back, and that row's share
     * flag can then be changed in place without reloading.
     */
    public void revisePaperNature(String paperId,int itemPosition) {
        Intent intent = new Intent(context,PaperNatureActivitiy.class);
        intent.putExtra("activityFrom", "personalExamLibActivity");
        intent.putExtra("paperId", paperId);
        intent.putExtra("itemPosition", itemPosition);
        startActivityForResult(intent, REVISEPAPERNATUREREQUESTCODE);
        
    }
    
    public void jumpToChooseLessons(String paperId,String name) {
        Intent intent = new Intent(context,ChooseLessonActivity.class);
        intent.putExtra("loadDataKey", 0);//从个人试卷库进入,加载数据key值传0
        intent.putExtra("paperId",paperId);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * checkPosition is saved before launching so the result can find the row. isShare is sent
     * under the key "ifShare".
     */
    public void jump2PaperInfor(String paperId,String fromType,String paperName,String topicCode,String gradeCode,int isShare, int checkPosition){
        mCheckedPosition = checkPosition;
        Intent intent = new Intent (context, PaperInforActivity.class);
        intent.putExtra("paperId", paperId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("paperName", paperName);
        intent.putExtra("topicCode", topicCode);
        intent.putExtra("gradeCode", gradeCode);
        intent.putExtra("ifShare", isShare);
        intent.putExtra("activityName", "PersonalExamLibActivity");
        startActivityForResult(intent, CHANGENAMEREQUESTCODE);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REVISEPAPERNATUREREQUESTCODE:
            // Acts only when data came back with result code 0. If the changedShare extra is
            // missing, it is read as true.
            if (null != data && resultCode == 0 ) {
                boolean changedShare = data.getBooleanExtra("changedShare", true);
                if (changedShare) {
                    int itemPosition = data.getIntExtra("itemPosition", -1);
                    // -1 is the default when no position came back, and then nothing changes.
                    if (itemPosition != -1) {
                        //在1和2之间切换共享状态
                        if (adapter.getmList().get(itemPosition).getIsShare() == 1) {
                            adapter.getmList().get(itemPosition).setIsShare(2);
                        } else {
                            // For example, isShare 2, or any value other than 1, becomes 1.
                            adapter.getmList().get(itemPosition).setIsShare(1);
                        }
                    }
                } 
            }
            break;
        case CHANGENAMEREQUESTCODE:
            Log.d("PersonalExamLibActivity", "hahaha");
        	// Result code 2 carries a new paper name. It is written into the row saved in
        	// mCheckedPosition, and the list is redrawn.
        	if (2 == resultCode) {
        		adapter.getmList().get(mCheckedPosition).setName(data.getStringExtra("name"));
        		adapter.notifyDataSetChanged();
			}
            break;
        }       
    }

    /**
     * Reply of teacherexam/list.do page 1 ({status, message, data: {examList, maxPageNo}}): a new
     * adapter with swipe-to-delete rows, or the empty view; a pull refresh is ended.
     */
    static class ExamListCallback extends LoadingDialog.MyCallBack<String> {

        final PersonalExamLibActivity activity;
        private final boolean manualRefreshing;

        /**
         * manualRefreshing says whether the request came from a pull refresh.
         */
        ExamListCallback(PersonalExamLibActivity activity, Context context, boolean manualRefreshing) {
            super(context);
            this.activity = activity;
            this.manualRefreshing = manualRefreshing;
        }

        @Override
        public void onSuccess(String result) {
            // The refresh header is stopped before parsing, so it also ends when the status is not
            // 0.
            if (manualRefreshing) {
                activity.onLoad();
            }
            JSONObject obj = JSON.parseObject(result);
            // A non-zero status shows the server message and leaves the current list and adapter
            // as they were.
            if (obj.getIntValue("status") != 0) {
                ToastUtil.show(obj.getString("message"));
                return;
            }
            JSONObject data = obj.getJSONObject("data");
            activity.maxPageNo = data.getIntValue("maxPageNo");
            // The exam list is replaced in full, and the adapter is rebuilt rather than refreshed.
            // The swipe width comes from the list view.
            activity.examList = data.getJSONArray("examList").toJavaList(ExamList.class);
            // The delete listener reaches the activity through this callback's activity field.
            activity.adapter = new PersonalExamLibListAdapter(activity, activity.swipeListView.getRightViewWidth(), new DeleteExamClickListener(this), activity.examList);
            activity.swipeListView.setAdapter(activity.adapter);
            // If page 1 is empty, the list is hidden and noDataRl is shown; otherwise the reverse.
            boolean empty = activity.examList.isEmpty();
            activity.swipeListView.setVisibility(empty ? View.GONE : View.VISIBLE);
            activity.noDataRl.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles the button behind a swiped row by asking for confirmation before deleting that
     * paper.
     */
    static class DeleteExamClickListener implements PersonalExamLibListAdapter.OnItemRightClickListener {
        final ExamListCallback callback;

        DeleteExamClickListener(ExamListCallback callback)
        {
            this.callback = callback;
        }

        /**
         * The negative button starts the delete and the positive button does nothing else. The
         * dialog closes itself when either is tapped.
         */
        @Override
        public void onRightClick(View v, final int position)
        {
            (new AlertDialog.Builder(callback.activity.context)).setTitle("\u786E\u5B9A\u8981\u5220\u9664\u8BE5\u8BD5\u5377\u5417\uFF1F").setMessage("\u5220\u9664\u540E\u5C06\u65E0\u6CD5\u7EE7\u7EED\u4F7F\u7528\u548C\u5171\u4EAB\n").setNegativeButton("\u786E\u5B9A", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                     // The paper id is read from the adapter's list when the button is tapped, not
                     // when the dialog opened.
                     callback.activity.deleteExam(callback.activity.adapter.getmList().get(position).getId());
                }
            }
    ).setPositiveButton("\u53D6\u6D88", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    //关闭对话框
                }
            }
    ).show();
        }

    }

    /**
     * Asks for the next page once scrolling comes to rest with the last row in view.
     */
    static class LoadMoreScrollListener implements android.widget.AbsListView.OnScrollListener {
        final PersonalExamLibActivity activity;
        private int firstItem;
        /**
         * One past the last visible position, updated by onScroll.
         */
        private int lastItem;

        LoadMoreScrollListener(PersonalExamLibActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // For example, with 20 rows loaded, first visible 12 and 8 visible, lastItem is 20,
            // which is at least size 20. With the list idle, the next page is considered.
            if (lastItem >= activity.adapter.getmList().size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                //当前页码小于最大页码时，加载下一页
                if (activity.pageNumber < activity.maxPageNo)
                {
                    String url = "mobile/teacher/exam/teacherexam/list.do";
                    SimpleRequestParams params = new SimpleRequestParams(url);
                    // pageNumber is raised before the request is sent. For example, with maxPageNo
                    // 3 it asks for 2, then 3, and then 3 < 3 stops any further requests.
                    activity.pageNumber = activity.pageNumber + 1;
                    params.addBodyParameter("pageNo", Integer.valueOf(activity.pageNumber));
                    params.signature();
                    LoadingDialog.show(activity.context);
                    x.http().post(params, new NextPageCallback(this));
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            // Stores the position just past the last visible row.
            lastItem = firstVisibleItem + visibleItemCount;
            firstItem = firstVisibleItem;
        }

    }

    /**
     * Reply of teacherexam/list.do for a later page: its papers are appended to the list.
     */
    static class NextPageCallback extends LoadingDialog.MyCallBack<String> {

        final LoadMoreScrollListener listener;

        /**
         * The listener is kept only to reach the activity and its context.
         */
        NextPageCallback(LoadMoreScrollListener listener) {
            super(listener.activity.context);
            this.listener = listener;
        }

        @Override
        public void onSuccess(String result) {
            JSONObject obj = JSON.parseObject(result);
            if (obj.getIntValue("status") != 0) {
                ToastUtil.show(obj.getString("message"));
                return;
            }
            JSONObject data = obj.getJSONObject("data");
            // maxPageNo is refreshed from each later page as well, so the limit follows the latest
            // reply.
            listener.activity.maxPageNo = data.getIntValue("maxPageNo");
            // Appended through the adapter. The empty view is not touched here.
            listener.activity.adapter.addExamList(data.getJSONArray("examList").toJavaList(ExamList.class));
        }
    }

    /**
     * Reply of teacherexam/delete.do: on status 0 the paper's row leaves the list.
     */
    static class DeleteExamCallback extends LoadingDialog.MyCallBack<String> {

        final PersonalExamLibActivity activity;
        private final String paperId;

        /**
         * paperId identifies which rows to drop once the server confirms the delete.
         */
        DeleteExamCallback(PersonalExamLibActivity activity, Context context, String paperId) {
            super(context);
            this.activity = activity;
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
            // Every row with a matching id is removed through the iterator, because removing from
            // a list during a for-each loop would throw ConcurrentModificationException.
            for (Iterator<ExamList> it = activity.adapter.getmList().iterator(); it.hasNext(); ) {
                if (paperId.equals(it.next().getId())) {
                    it.remove();
                }
            }
            activity.adapter.notifyDataSetChanged();
            // When the last row has been deleted, the list is swapped for the empty view.
            if (activity.adapter.getmList().isEmpty()) {
                activity.swipeListView.setVisibility(View.GONE);
                activity.noDataRl.setVisibility(View.VISIBLE);
            }
        }
    }
}
