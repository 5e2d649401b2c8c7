/*
 * Searches the teacher's lessons by name and, once one is picked, moves on to
 * SetArrangeHomeActivity with that lesson and the weike extras received from the caller. initData
 * posts the search. Page 1 replaces the adapter and attaches LessonItemClickListener; later pages
 * append to the adapter's list. name, pageNumber, isFirst and lessonId are shared state. A new
 * search, started by the keyboard search action or a tap on the right-hand icon, resets them.
 * onLoadMore asks for further pages until the list holds totalCount lessons.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.weikelib.adapter.ArrangeHomeworkAdapter;
import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;
import com.ralrivel.lolteacher.function.weikelib.view.WeiKeLibSwipeListView;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.widget.xlistview.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class SearchClassActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Package-private because LessonItemClickListener reads mAdapter and writes lessonId.
     */
    WeiKeLibSwipeListView mListView;
    ArrangeHomeworkAdapter mAdapter;

    LinearLayout haveData;
    RelativeLayout noData;

    /**
     * Total matches reported by the server; onLoadMore stops once the adapter holds this many.
     */
    int totalCount;

    private TextView makeSure;

    private String name;
    /**
     * Starts as the caller's extra, is replaced by a row click and is cleared by every new search;
     * the confirm button requires it to be non-empty.
     */
    String lessonId;
    private String gradeCode;
    private String id;
    private String weiKeName;
    private EditText searchEdit;
    /**
     * When true, the request includes pageNo. initData sets it true after each call, so only the
     * first request of a search leaves the page out.
     */
    private Boolean isFirst = false;
    /**
     * Page the next request asks for; it is raised after each successful reply.
     */
    int pageNumber = 1;
    String topicCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        name = getIntent().getStringExtra("name");
        lessonId = getIntent().getStringExtra("lessonId");
        id = getIntent().getStringExtra("resourceId");
        gradeCode = getIntent().getStringExtra("gradeCode");
        weiKeName = getIntent().getStringExtra("weiKeName");
        // No matches are known until the first reply.
        totalCount = 0;

        initView();
        initData();
    }


    private void initView() {
        setTitle("选择课程");
        haveData = (LinearLayout) findViewById(R.id.search_home_havedata);
        noData = (RelativeLayout) findViewById(R.id.search_homework_nodata);

        mListView = (WeiKeLibSwipeListView) findViewById(R.id.activity_search_homework_listview);
        mListView.setXListViewListener(this);
        // Only paging is enabled; onRefresh does nothing.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);

        makeSure = (TextView) findViewById(R.id.search_class_sure);
        searchEdit = (EditText) findViewById(R.id.activity_searchEt);
        // The search box starts with the name the caller passed, which is also the first query.
        searchEdit.setText(name);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event) {
                // Only the IME search action starts a new search; returning false keeps the
                // editor's default handling.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    name = searchEdit.getText().toString();
                    pageNumber = 1;
                    lessonId = null;
                    isFirst = false;
                    initData();
                }
                return false;
            }
        });

        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand one.
                Drawable drawable = searchEdit.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // The tap counts only if its x falls within the icon's width left of the right
                // padding; e.g. width 600, padding 20 and icon 48 need x above 532.
                if (event.getX() > searchEdit.getWidth() - searchEdit.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    name = searchEdit.getText().toString();
                    isFirst = false;
                    lessonId = null;
                    pageNumber = 1;
                    initData();
                }
                return false;
            }
        });

        makeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks navigation until a lesson is chosen.
                if (lessonId == null || lessonId.isEmpty()) {
                    Toast.makeText(SearchClassActivity.this, "请选择课程", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("lessonId", lessonId);
                    intent.putExtra("resourceId", id);
                    intent.putExtra("gradeCode", gradeCode);
                    intent.putExtra("weiKeName", weiKeName);
                    intent.setClass(SearchClassActivity.this, SetArrangeHomeActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Posts the name search and shows a loading dialog; the reply either rebuilds or extends the
     * list.
     */
    private void initData() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/resource/teacherweike/findTeacherLessons.do");
        params.addBodyParameter("name", name);
        // Decides whether pageNo is sent, then sets isFirst so that later calls send it.
        if (isFirst) {
            params.addBodyParameter("pageNo", pageNumber);
        }
        isFirst = true;
        params.signature();
        LoadingDialog.show(this);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismiss(SearchClassActivity.this);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status "1" is treated as a result; any other status shows the server's
                    // message.
                    if ("1".equals(jsonObject.getString("status"))) {
                        List<ArrangeHomewrokLessonsEntity> weiKeList = JSON.parseArray(jsonObject.optString("lessons"), ArrangeHomewrokLessonsEntity.class);
                        totalCount = jsonObject.getInt("totalCount");

                        // Page 1 builds a new adapter and click listener and switches between the
                        // data and empty views. Later pages append; a null list shows the no-more
                        // toast.
                        if (pageNumber == 1) {
                            mAdapter = new ArrangeHomeworkAdapter(SearchClassActivity.this, weiKeList);
                            mListView.setAdapter(mAdapter);
                            mListView.setOnItemClickListener(new LessonItemClickListener(SearchClassActivity.this));

                            if (mAdapter.getLessons().size() == 0) {
                                haveData.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                            } else {
                                haveData.setVisibility(View.VISIBLE);
                                noData.setVisibility(View.GONE);
                            }
                        } else {
                            if (weiKeList != null) {
                                for (int i = 0; i < weiKeList.size(); i++) {
                                    mAdapter.getLessons().add(weiKeList.get(i));
                                }
                            } else {
                                Toast.makeText(SearchClassActivity.this, "已无更多数据！", Toast.LENGTH_SHORT).show();
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        // Advanced after every successful reply, so after page 1 the next load
                        // asks for page 2.
                        pageNumber++;

                    } else {
                        Toast.makeText(SearchClassActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply also closes the loading dialog; the list is left
                    // unchanged.
                    LoadingDialog.dismiss(SearchClassActivity.this);
                    e.printStackTrace();
                }
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingDialog.dismiss(SearchClassActivity.this);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(SearchClassActivity.this, cex.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // Runs after every outcome, so the list footer stops its loading state.
                mListView.stopLoadMore();
            }
        });
    }

    @Override
    public void onRefresh() {
    }



    @Override
    public void onLoadMore() {
        // Stops without a request once the adapter holds totalCount lessons; e.g. 20 loaded out of
        // 20 shows the toast.
        if (mAdapter.getLessons() == null || mAdapter.getLessons().size() >= totalCount) {
            mListView.stopLoadMore();
            Toast.makeText(SearchClassActivity.this, "已无更多数据！", Toast.LENGTH_SHORT).show();
        } else {
            // Makes sure the next request carries pageNo.
            isFirst = true;
            Log.e("=SearchKlassActivity=加载", "pageNumber" + pageNumber + isFirst);
            initData();
        }
    }
}
