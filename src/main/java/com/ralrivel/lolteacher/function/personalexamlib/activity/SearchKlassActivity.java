/*
 * Lets the teacher search their lessons by name through findTeacherLessons.do, pick one, and then
 * confirm, which opens ExamLibSetHomeWorkActivity with the lesson, paper and homework name. name,
 * paperId and homeWorkName arrive in the intent, and name also fills the search box. The loadMore
 * flag decides whether pageNo is sent: a search, a refresh or a tap on the icon clears it, so page
 * 1 is fetched. SearchLessonsCallback replaces or appends rows based on the page it receives and
 * stores the next page number. LessonClickListener records the chosen lessonId.
 */
package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.weikelib.adapter.ArrangeHomeworkAdapter;
import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;
import com.ralrivel.lolteacher.function.weikelib.view.WeiKeLibSwipeListView;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.widget.xlistview.XListView;

import java.util.List;

import org.xutils.x;

public class SearchKlassActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {
    SearchKlassActivity context;
    RelativeLayout noDataRl;
    LinearLayout haveDataLl;

    /**
     * Id of the selected lesson. It is cleared on each new search, and the confirm button refuses
     * to continue while it is empty.
     */
    String lessonId;

    ArrangeHomeworkAdapter mAdapter;

    WeiKeLibSwipeListView mListView;

    /**
     * Total match count from the last reply; onLoadMore compares it with the number of loaded
     * lessons.
     */
    int totalCount;
    // 标记正在加载下一页
    private Boolean loadMore = false;

    /**
     * Next page to ask for, set by the callback to the received pageNo + 1.
     */
    int pageNumber = 1;
    private EditText searchEdit;

    private String name;

    private String paperId;

    private String homeWorkName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        totalCount = 0;
        setContentView(R.layout.activity_search);
        name = getIntent().getStringExtra("name");
        paperId = getIntent().getStringExtra("paperId");
        homeWorkName = getIntent().getStringExtra("homeWorkName");

        initView();
        initData();
    }

    /**
     * pageNo is added only when loadMore is true; otherwise the request carries only the name.
     */
    private void initData() {
        SimpleRequestParams params = new SimpleRequestParams(
                "mobile/teacher/exam/teacherexam/findTeacherLessons.do");
        params.addBodyParameter("name", name);
        if (loadMore) {
            params.addBodyParameter("pageNo", pageNumber);
        }
        // Set after it is read, so the next call (from onLoadMore) sends pageNo unless a search or
        // refresh clears the flag first.
        loadMore = true;

        params.signature();
        LoadingDialog.show(context);
        x.http().post(params, new SearchLessonsCallback(this));
    }

    private void initView() {
        setTitle("选择课程");
        haveDataLl = (LinearLayout) findViewById(R.id.search_home_havedata);
        noDataRl = (RelativeLayout) findViewById(R.id.search_homework_nodata);
        mListView = (WeiKeLibSwipeListView) findViewById(R.id.activity_search_homework_listview);
        mListView.setXListViewListener(this);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);

        TextView sure = (TextView)findViewById(R.id.search_class_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Confirming requires a row to be selected first.
                if(TextUtils.isEmpty(lessonId)){
                    Toast.makeText(context, "请选择课程", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(context, ExamLibSetHomeWorkActivity.class);
                intent.putExtra("lessonId", lessonId);
                intent.putExtra("paperId", paperId);
                intent.putExtra("homeWorkName", homeWorkName);
                startActivity(intent);
            }
        });
        

        searchEdit = (EditText) findViewById(R.id.activity_searchEt);
        searchEdit.setText(name);
        searchEdit.clearFocus();
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {

                // The search key takes the typed text, drops any selection and forces a request
                // without a page number.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    name = searchEdit.getText().toString();
                    lessonId=null;
                    loadMore = false;
                    initData();
                    return true;
                }
                return false;
            }
        });

        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable (the order is left,
                // top, right, bottom).
                Drawable drawable = searchEdit.getCompoundDrawables()[2];
                // 如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                // 如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // Only a release on the drawable's area counts. For example, with width 600, right
                // padding 20 and a drawable 40 wide, x must be more than 540. Returning false
                // still lets the EditText handle the touch.
                if (event.getX() > searchEdit.getWidth()
                        - searchEdit.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    name = searchEdit.getText().toString();
                    loadMore = false;
                    lessonId=null;
                    initData();
                    return false;

                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
       
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to the first page and omits pageNo.
        loadMore = false;
        pageNumber = 1;
        Log.e("=SearchKlassActivity=刷新", "pageNumber" + pageNumber + loadMore);
        mListView.setRefreshTime("刚刚");
        initData();
    }

    @Override
    public void onLoadMore() {
        // Loads more only while fewer lessons are loaded than totalCount. For example, with 20 of
        // 35 loaded it asks for pageNumber; with 35 of 35 it stops and shows a toast.
        if (mAdapter.getLessons() != null && mAdapter.getLessons().size() < totalCount) {
            loadMore = true;
            Log.e("=SearchKlassActivity=加载", "pageNumber" + pageNumber + loadMore);
            initData();
        } else {
            mListView.stopLoadMore();
            Toast.makeText(context, "已无更多数据！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reply of a lesson search (findTeacherLessons.do by name): page 1 replaces the list, later pages
     * are appended; then the next page number is set for load-more.
     */
    static class SearchLessonsCallback extends LoadingDialog.MyCallBack<String> {

        final SearchKlassActivity activity;

        SearchLessonsCallback(SearchKlassActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSuccess(String result) {
            // Both animations end before parsing, so a non-zero code also stops them.
            activity.mListView.stopRefresh();
            activity.mListView.stopLoadMore();
            JSONObject obj = JSON.parseObject(result);
            // This reply uses a top-level "code" and fields, not list.do's status/data shape. A
            // non-zero code returns without a message.
            if (obj.getIntValue("code") != 0) {
                return;
            }
            activity.totalCount = obj.getIntValue("totalCount");
            List<ArrangeHomewrokLessonsEntity> lessons = obj.getJSONArray("lessons").toJavaList(ArrangeHomewrokLessonsEntity.class);
            int pageNo = obj.getIntValue("pageNo");
            // A first page, or no adapter yet, builds a new adapter and click listener. Later
            // pages are appended to the current one.
            if (pageNo <= 1 || activity.mAdapter == null) {
                activity.mAdapter = new ArrangeHomeworkAdapter(activity.context, lessons, activity.mListView, 2, null);
                activity.mListView.setAdapter(activity.mAdapter);
                activity.mListView.setOnItemClickListener(new LessonClickListener(this));
            } else {
                activity.mAdapter.addLessons(lessons);
            }
            // For example, a reply with pageNo 2 sets pageNumber to 3.
            activity.pageNumber = pageNo + 1;
            boolean empty = activity.mAdapter.getLessons().isEmpty();
            activity.haveDataLl.setVisibility(empty ? View.GONE : View.VISIBLE);
            activity.noDataRl.setVisibility(empty ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            activity.mListView.stopRefresh();
            activity.mListView.stopLoadMore();
        }
    }

    /**
     * Stores the tapped lesson as the selection and marks the row as checked.
     */
    static class LessonClickListener implements android.widget.AdapterView.OnItemClickListener
    {
        final SearchLessonsCallback callback;

        LessonClickListener(SearchLessonsCallback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // 列表头部占一个位置
            int index = position - 1;
            ListView listview = (ListView)parent;
            // The adapter is read at the header-adjusted index, and its id stays in lessonId until
            // a new search clears it.
            callback.activity.lessonId = callback.activity.mAdapter.getItem(index).getId();
            listview.setItemChecked(index, true);
        }
    }
}
