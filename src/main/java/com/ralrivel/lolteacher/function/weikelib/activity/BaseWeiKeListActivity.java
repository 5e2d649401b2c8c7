/*
 * Shared list logic for weike screens. initTimeData posts a signed list request, rebuilds the
 * adapter from the reply and switches between the list and the no-data layout. deleteItem posts a
 * delete for deleteItemId and calls initTimeData again on success, and onRefresh reloads the same
 * way. Every request shows LoadingDialog while it runs. The subclass must assign leftListView and
 * leftNoDataLayout before any of these run, because the callbacks use them without checks.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.weikelib.adapter.PersonweikelistviewAdapter;
import com.ralrivel.lolteacher.function.weikelib.data.TeacherWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.view.WeiKeLibSwipeListView;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.widget.xlistview.XListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * A screen that lists the teacher's weike in the library's row form, with the row actions of
 * WeiKeItemClickListener: the whole library (PersonweikelibActivity) or one chapter's
 * (PersonageWeiKeLibListActivity). The subclass finds leftListView and leftNoDataLayout and hands
 * the list its pull listener (this).
 */
public abstract class BaseWeiKeListActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Built from the runtime class name, so log lines name the concrete screen.
     */
    String TAG = "=" + getClass().getSimpleName() + "=";

    String gradeCode;
    String courseVersionCode;
    /**
     * The chapter whose weike are listed; null lists them all.
     */
    String topicCode;
    String videoUrl;

    RelativeLayout leftNoDataLayout;

    WeiKeLibSwipeListView leftListView;
    PersonweikelistviewAdapter mAdapter;
    /**
     * Replaced on every successful load, and the new adapter is built over it.
     */
    List<TeacherWeiKeEntity> weikeList;

    /**
     * Reloads the list, of one chapter when topicCode is set. A new adapter is built each time, and
     * pull-load is turned on only when the list is non-empty.
     */
    final void initTimeData() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/resource/teacherweike/list.do");
        // For the whole library, topicCode is left out entirely rather than sent empty.
        if (topicCode != null) {
            params.addBodyParameter("topicCode", topicCode);
        }
        // Called after the last addBodyParameter, the order every request in this class follows.
        params.signature();
        // Each show is matched by a dismiss in onSuccess or onError.
        LoadingDialog.show(this);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismiss(BaseWeiKeListActivity.this);
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when status is missing; the catch then
                    // dismisses the dialog.
                    String status = jsonObject.getString("status");
                    // A status of "1" means success; any other value shows the server's message.
                    if ("1".equals(status)) {
                        // getList is given the whole reply body, not the parsed status object.
                        weikeList = TeacherWeiKeEntity.getList(result);
                        // A new adapter on every load replaces the old one along with its click
                        // listener, which is why the listener is set again next.
                        mAdapter = new PersonweikelistviewAdapter(BaseWeiKeListActivity.this, weikeList);
                        leftListView.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener(new WeiKeItemClickListener(BaseWeiKeListActivity.this));
                        // A null list and an empty list are treated alike: footer and pull-load
                        // are turned off and the no-data layout shows.
                        if (null == weikeList || weikeList.size() == 0) {
                            leftListView.showFooterView(false);
                            leftListView.setPullLoadEnable(false);
                            leftListView.setVisibility(View.GONE);
                            leftNoDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            leftListView.showFooterView(true);
                            leftListView.setPullLoadEnable(true);
                            leftListView.setVisibility(View.VISIBLE);
                            leftNoDataLayout.setVisibility(View.GONE);
                        }


                    } else {
                        // message must also be present, or getString throws into the catch below.
                        Toast.makeText(BaseWeiKeListActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    LoadingDialog.dismiss(BaseWeiKeListActivity.this);
                    e.printStackTrace();
                }
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingDialog.dismiss(BaseWeiKeListActivity.this);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(BaseWeiKeListActivity.this, cex.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the pull-to-refresh
                // header always stops.
                leftListView.stopRefresh();
            }
        });
    }

    /**
     * Deletes the weike whose id was stored in deleteItemId by the delete dialog, then reloads the
     * list when the server reports success.
     */
    final void deleteItem() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/resource/teacherweike/delete.do");
        // deleteItemId must be set before this runs; it is posted as resourceId.
        params.addBodyParameter("resourceId", deleteItemId);
        params.signature();
        LoadingDialog.show(this);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismiss(BaseWeiKeListActivity.this);
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if ("1".equals(status)) {
                        // The reload keeps the current topicCode, so a chapter screen stays on its
                        // chapter.
                        initTimeData();
                    } else {
                        Toast.makeText(BaseWeiKeListActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    LoadingDialog.dismiss(BaseWeiKeListActivity.this);
                    e.printStackTrace();
                }
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingDialog.dismiss(BaseWeiKeListActivity.this);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(BaseWeiKeListActivity.this, cex.getMessage(), Toast.LENGTH_LONG).show();
            }

            // Nothing to stop here, since a delete is not started by a pull; the reload it
            // triggers stops the header through its own onFinished.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Set by WeiKeItemClickListener before the confirm dialog opens and read by deleteItem.
     */
    String deleteItemId;

    /**
     * XListView calls this on pull-down because the subclass registers this activity as the list's
     * listener.
     */
    @Override
    public void onRefresh() {

        Log.e(TAG, "=onRefresh=");
        // The refresh label reads "just now", and the whole list is fetched again.
        leftListView.setRefreshTime("刚刚");
        initTimeData();
    }

    @Override
    public void onLoadMore() {
        // Paging is not used here: the full list comes in one request, so load-more just stops the
        // spinner.
        leftListView.stopLoadMore();
    }
}
