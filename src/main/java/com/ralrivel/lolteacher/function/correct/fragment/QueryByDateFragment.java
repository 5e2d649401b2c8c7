/*
 * Shows a paged, pull-to-refresh list of one class's tasks, with rows grouped under creation-date
 * headers. Each row shows a progress figure that depends on which tab the fragment serves, and
 * tapping a row opens a detail screen chosen by the task's type. newInstance stores the tab index
 * and class id as arguments, and onViewCreated reads them before the first requestData(0). Each
 * server response either replaces or extends mList, then updateView attaches or refreshes
 * MAdapter. The adapter reads mList and page directly, so these fields are the state shared
 * between the network callback and row rendering.
 */
package com.ralrivel.lolteacher.function.correct.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Task;
import com.ralrivel.lolteacher.home.activity.HomeWorkActivityActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkChatActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTestActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTrainingActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkWeiActivity;
import com.ralrivel.lolteacher.home.util.CircleProgressView;
import com.ralrivel.lolteacher.http.ServerConfig;
import com.ralrivel.lolteacher.http.SimpleCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.ralrivel.lolteacher.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 跟踪查询(按日期排序)
 */
public class QueryByDateFragment extends Fragment {

    /**
     * The pull-to-refresh and load-more list. Every server response stops both of its indicators,
     * whichever gesture started the request.
     */
    XListView listView;
    /**
     * Stays null until the first response arrives. A cursor-0 response replaces it and any later
     * page is appended, and MAdapter always reads this field rather than keeping its own copy.
     */
    List<Task> mList;
    private RelativeLayout noDataRl;
    /**
     * Created lazily by updateView the first time there is data to show.
     */
    private MAdapter mAdapter;
    /**
     * Tab index from the arguments: 0, 1 and 2 are handled by the row rendering. It is sent to the
     * server as page + 1, so tab 1 requests listPageType "2".
     */
    private int page;
    private String klassId;

    /**
     * Puts both values into the fragment's arguments Bundle instead of fields, so Android restores
     * them if the fragment is recreated. onViewCreated copies them into page and klassId.
     */
    public static QueryByDateFragment newInstance(int page,String klassId) {
        Bundle args = new Bundle();
        args.putInt("page",page);
        args.putString("klassId",klassId);
        QueryByDateFragment fragment = new QueryByDateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posts one page request for the current class and tab. A cursor of 0 asks for the first page,
     * and any other cursor is the sequence of the last task already loaded. The callback decides
     * whether to replace or append data and whether further loading stays enabled.
     */
    private void requestData(final int cursor) {
        SimpleRequestParams params=new SimpleRequestParams("mobile/teacher/homework/findPageKlassTask.do");
        params.addBodyParameter("klassId",klassId);
        // The cursor is sent as text; for example, a cursor of 57 becomes "57".
        params.addBodyParameter("sequence",""+cursor);
        params.addBodyParameter("listPageType",""+(page+1));
        params.signature();
        x.http().post(params, new SimpleCallback<JsonObject>(getActivity()) {
            @Override
            public void onCompleted(JsonObject resultObject) {
                listView.stopRefresh();
                listView.stopLoadMore();
                // A TypeToken keeps the generic List<Task> type so Gson can build Task objects
                // instead of untyped maps.
                Type listType = new TypeToken<List<Task>>() {
                }.getType();
                // A null result only shows the app_error toast, and the current list and adapter
                // are left as they were.
                if (resultObject != null) {
                    // A JSON-null data field on the first page becomes an empty list, so
                    // updateView shows the no-data layout. On a later page it means nothing
                    // remains, so load-more is turned off.
                    if (resultObject.get("data").isJsonNull()) {
                        if (cursor == 0) {
                            mList = new ArrayList<>();
                            updateView();
                        } else
                            listView.setPullLoadEnable(false);
                    } else {
                        List<Task> tempList;
                        tempList = new Gson().fromJson(resultObject.get("data"), listType);

                        // A refresh (cursor 0) discards the old list, while load-more keeps
                        // earlier rows and appends the new ones after them.
                        if (cursor == 0) mList = tempList;
                        else mList.addAll(tempList);
                        updateView();
                        // A page shorter than ServerConfig.PAGE_SIZE is taken as the last page.
                        // Load-more is turned back on only by a full first page, so a refresh
                        // after reaching the end restores paging.
                        if (tempList.size() < ServerConfig.PAGE_SIZE)
                            listView.setPullLoadEnable(false);
                        else if (cursor == 0)
                            listView.setPullLoadEnable(true);
                    }
                } else
                    ToastUtil.show(getString(R.string.app_error));
            }
        });
    }

    /**
     * The adapter is created and attached once per list view, and later loads only notify it. Visibility is
     * changed only for an empty or null list: the list is hidden and the no-data layout is shown.
     */
    final void updateView() {
        if (mList != null && mList.size() > 0) {
            if (mAdapter == null || listView.getAdapter() == null) {
                mAdapter = new MAdapter();
                listView.setAdapter(mAdapter);
            } else {
                // Because MAdapter reads mList directly, this notify also picks up a list object
                // that a refresh has replaced.
                mAdapter.notifyDataSetChanged();
            }
        } else {
            listView.setVisibility(View.GONE);
            noDataRl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Inflates the list and its no-data layout and wires the refresh and load-more gestures to
     * requestData. The first request itself is made later, in onViewCreated, once the arguments
     * have been read.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress, container, false);
        listView = (XListView) view.findViewById(R.id.fragment_progress_list);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requestData(0);
            }

            @Override
            public void onLoadMore() {
                // Load-more continues from the sequence of the last loaded task; if the last row
                // has sequence 57, the request sends "57". With no rows yet, it falls back to a
                // first-page request.
                if (mList != null && mList.size() > 0) {
                    requestData(mList.get(mList.size() - 1).getSequence());
                } else
                    requestData(0);
            }
        });
        noDataRl= (RelativeLayout) view.findViewById(R.id.fragment_progress_rl);
        return view;
    }

    /**
     * The arguments are read here before requestData(0), because the request body uses both page
     * and klassId.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page=getArguments().getInt("page");
        klassId=getArguments().getString("klassId");
        requestData(0);
    }

    /**
     * Adapter over mList in which each row's id is simply its position. Rows are recycled, so
     * every visibility and text set here must be set again for each position.
     */
    private class MAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Task getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Declared final so the click listener below opens the task shown in this row.
            final Task task = mList.get(position);
            MViewHolder mViewHolder = null;
            // Only the date header views are looked up once per inflated row. The other holder
            // views are looked up again on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fragment_progress_list_resource_date, null);
                mViewHolder = new MViewHolder();
                mViewHolder.dateLl= (LinearLayout) convertView.findViewById(R.id.ll_item_date);
                mViewHolder.dateTv= (TextView) convertView.findViewById(R.id.tv_item_date);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (MViewHolder) convertView.getTag();
            }
            mViewHolder.dateTv.setText(getItem(position).getCreateTimeFormat());
            // The date header shows on the first row and wherever the formatted creation time
            // differs from the previous row. For rows dated A, A, B, headers appear on rows 0 and
            // 2.
            if(position==0){
                mViewHolder.dateLl.setVisibility(View.VISIBLE);
            }else{
                if(mList.get(position).getCreateTimeFormat().equals(
                        mList.get(position - 1).getCreateTimeFormat())){
                    mViewHolder.dateLl.setVisibility(View.GONE);
                }else{
                    mViewHolder.dateLl.setVisibility(View.VISIBLE);
                }
            }
            mViewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_fragment_resource_titleTv);
            mViewHolder.titleImg = (ImageView)
                    convertView.findViewById(R.id.item_fragment_resource_Img);
            mViewHolder.titleType = (TextView) convertView.findViewById(R.id.item_fragment_resource_title);
            mViewHolder.timeLastTv = (TextView) convertView.findViewById(R.id.item_fragment_resource_time_last);
            mViewHolder.progressView = (CircleProgressView) convertView.findViewById(R.id.item_fragment_progress_resource_circle);
            mViewHolder.tagTv = (TextView) convertView.findViewById(R.id.item_fragment_progress_time_tagTv);
            mViewHolder.lineView = convertView.findViewById(R.id.item_fragment_progress_list_lineView);
            mViewHolder.teamTagTv = (TextView) convertView.findViewById(R.id.item_fragment_progress_team_tagTv);
            mViewHolder.unreadRl= (LinearLayout) convertView.findViewById(R.id.fragment_progress_unread_rl);
            mViewHolder.countTv= (TextView) convertView.findViewById(R.id.fragment_progress_unread_count);
            mViewHolder.numTv= (TextView) convertView.findViewById(R.id.fragment_progress_unread_num);
            mViewHolder.reasonTv= (TextView) convertView.findViewById(R.id.item_fragment_progress_list_resource_reasonTv);

            // The team tag is reset first because a recycled row may still show one. Each type
            // then shows the group name if it is non-empty. Discussions (4) and self-directed
            // training (6) fall back to a generic label when only a group id is present.
            mViewHolder.teamTagTv.setVisibility(View.GONE);
            switch (task.getLessonActivityType()) {
                case 1:
                    mViewHolder.titleImg.setImageResource(R.drawable.resource);
                    mViewHolder.titleType.setText("资源");
                    if (task.getGroupName() != null && !task.getGroupName().isEmpty()) {
                        mViewHolder.teamTagTv.setVisibility(View.VISIBLE);
                        mViewHolder.teamTagTv.setText(task.getGroupName());
                    }
                    break;
                case 2:
                    mViewHolder.titleImg.setImageResource(R.drawable.test);
                    mViewHolder.titleType.setText("练习");
                    if (task.getGroupName() != null && !task.getGroupName().isEmpty()) {
                        mViewHolder.teamTagTv.setVisibility(View.VISIBLE);
                        mViewHolder.teamTagTv.setText(task.getGroupName());
                    }
                    break;
                case 3:
                    mViewHolder.titleImg.setImageResource(R.drawable.activity);
                    mViewHolder.titleType.setText("活动");
                    if (task.getGroupName() != null && !task.getGroupName().isEmpty()) {
                        mViewHolder.teamTagTv.setVisibility(View.VISIBLE);
                        mViewHolder.teamTagTv.setText(task.getGroupName());
                    }
                    break;
                case 4:
                    mViewHolder.titleImg.setImageResource(R.drawable.chat);
                    mViewHolder.titleType.setText("讨论");
                    if (task.getGroupName() != null && !task.getGroupName().isEmpty()) {
                        mViewHolder.teamTagTv.setVisibility(View.VISIBLE);
                        mViewHolder.teamTagTv.setText(task.getGroupName());
                    } else if (task.getGroupId() != null && !task.getGroupId().isEmpty()) {
                        mViewHolder.teamTagTv.setVisibility(View.VISIBLE);
                        mViewHolder.teamTagTv.setText("小组讨论");
                    } else
                        mViewHolder.teamTagTv.setVisibility(View.GONE);
                    break;
                case 5:
                    mViewHolder.titleImg.setImageResource(R.drawable.wei);
                    mViewHolder.titleType.setText("微课");
                    if (task.getGroupName() != null && !task.getGroupName().isEmpty()) {
                        mViewHolder.teamTagTv.setVisibility(View.VISIBLE);
                        mViewHolder.teamTagTv.setText(task.getGroupName());
                    }
                    break;
                case 6: //自主培优
                    mViewHolder.titleImg.setImageResource(R.drawable.ic_training);
                    mViewHolder.titleType.setText("自主培优");
                    if (task.getGroupName() != null && !task.getGroupName().isEmpty()) {
                        mViewHolder.teamTagTv.setVisibility(View.VISIBLE);
                        mViewHolder.teamTagTv.setText(task.getGroupName());
                    } else if (task.getGroupId() != null && !task.getGroupId().isEmpty()) {
                        mViewHolder.teamTagTv.setVisibility(View.VISIBLE);
                        mViewHolder.teamTagTv.setText("小组");
                    } else
                        mViewHolder.teamTagTv.setVisibility(View.GONE);
                    break;
            }

            mViewHolder.titleTv.setText(task.getName());

            // An isLimit of 2 means the task has no time limit. Otherwise dueState 0 shows the
            // server's countdown label, 1 shows not started, and 2 shows ended.
            if (task.getIsLimit() == 2) {
                mViewHolder.timeLastTv.setText("不限时");
            } else {
                switch (task.getDueState()) {
                    case 0:
                        mViewHolder.timeLastTv.setText(task.getTaskTimeCountdownLabel());
                        break;
                    case 1:
                        mViewHolder.timeLastTv.setText("未开始");
                        break;
                    case 2:
                        mViewHolder.timeLastTv.setText("已结束");
                        break;
                }
            }
            // The tab decides what the row reports. Tab 0 shows submitted users out of all users.
            // Tab 1 shows uncorrected work out of submitted work. Tab 2 hides the circle and shows
            // a count of users who have not submitted.
            switch (page){
                case 0://全部
                    mViewHolder.progressView.setVisibility(View.VISIBLE);
                    mViewHolder.unreadRl.setVisibility(View.GONE);
                    mViewHolder.progressView.setMaxProgress(task.getUserCount());
                    mViewHolder.progressView.setProgress(task.getSubmitUserCount());
                    // This default hint is kept only for types 2 and 3; resources and
                    // micro-lessons say studied, discussions say joined, and self-directed
                    // training says completed.
                    mViewHolder.progressView.setmTxtHint1("已提交");
                    switch (task.getLessonActivityType()) {
                        case 1://资源
                            mViewHolder.progressView.setmTxtHint1("已学习");
                            break;
                        case 4://讨论
                            mViewHolder.progressView.setmTxtHint1("已参与");
                            break;
                        case 5://微课
                            mViewHolder.progressView.setmTxtHint1("已学习");
                            break;
                        case 6://自主培优
                            mViewHolder.progressView.setmTxtHint1("已完成");
                            break;
                    }

                    break;
                case 1://未批改
                    mViewHolder.progressView.setVisibility(View.VISIBLE);
                    mViewHolder.unreadRl.setVisibility(View.GONE);
                    // For example, 30 submissions with 12 unread draw 12 of 30 with the hint not
                    // corrected.
                    mViewHolder.progressView.setMaxProgress(task.getSubmitUserCount());
                    mViewHolder.progressView.setProgress(task.getUnreadCount());
                    mViewHolder.progressView.setmTxtHint1("未批改");
                    break;
                case 2://未提交
                    mViewHolder.progressView.setVisibility(View.GONE);
                    mViewHolder.unreadRl.setVisibility(View.VISIBLE);
                    mViewHolder.progressView.setMaxProgress(task.getUserCount());
                    // The circle is hidden on this tab, but it is still given the not-submitted
                    // count out of all users.
                    mViewHolder.progressView.setProgress(task.getUserCount()-task.getSubmitUserCount());
                    mViewHolder.progressView.setmTxtHint1("未提交");
                    switch (task.getLessonActivityType()) {
                        case 1:
                            mViewHolder.reasonTv.setText("未学习");
                            break;
                        case 2:
                            mViewHolder.reasonTv.setText("未提交");
                            break;
                        case 3:
                            mViewHolder.reasonTv.setText("未提交");
                            break;
                        case 4:
                            mViewHolder.reasonTv.setText("未参与");
                            break;
                        case 5:
                            mViewHolder.reasonTv.setText("未学习");
                            break;
                        case 6:
                            mViewHolder.reasonTv.setText("未完成");
                            break;
                    }
                    // With 40 users and 32 submissions, countTv shows "8" and numTv shows "40".
                    mViewHolder.countTv.setText(""+(task.getUserCount()-task.getSubmitUserCount()));
                    mViewHolder.numTv.setText(""+task.getUserCount());
                    break;
            }
            // Packs the task's fields and the current tab into extras for the detail screen.
            // questinCount is the size of the whole loaded list, not a per-task figure.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId",task.getId());
                    bundle.putString("startTime",task.getStartTime());
                    bundle.putString("endTime",task.getEndTime());
                    bundle.putString("name",task.getName());
                    bundle.putInt("questinCount" ,mList.size());
                    bundle.putInt("submitUserCount",task.getSubmitUserCount());
                    bundle.putInt("unreadCount",task.getUnreadCount());
                    bundle.putInt("userCount",task.getUserCount());
                    bundle.putInt("studyCount",task.getStudyCount());
                    bundle.putInt("dueState",task.getDueState());
                    bundle.putInt("useCount",task.getUseCount());
                    bundle.putInt("lessonActivityType",task.getLessonActivityType());
                    bundle.putString("taskTimeCountdownLabel",task.getTaskTimeCountdownLabel());
                    bundle.putInt("isLimit", task.getIsLimit());
                    bundle.putInt("pagePosition",page);
                    bundle.putInt("academicYear",task.getAcademicYear());
                    Intent intent;
                    // A releaseType of 2 always opens the training screen whatever the activity
                    // type. Otherwise types 1 and 6 open training, 2 test, 3 activity, and 4 chat.
                    // Any other type, including 5, opens the micro-lesson screen with an extra
                    // timeLength; useCount is put again with the same value.
                    if (2 == task.getReleaseType()){
                        intent = new Intent(getActivity(),HomeWorkTrainingActivity.class);
                    }else{

                        switch (task.getLessonActivityType()) {
                            case 1:
                                intent = new Intent(getActivity(),HomeWorkTrainingActivity.class);
                                break;
                            case 2:
                                intent = new Intent(getActivity(),HomeWorkTestActivity.class);
                                break;
                            case 3:
                                intent = new Intent(getActivity(),HomeWorkActivityActivity.class);
                                break;
                            case 4:
                                intent = new Intent(getActivity(),HomeWorkChatActivity.class);
                                break;
                            case 6://自主培优
                                intent = new Intent(getActivity(),HomeWorkTrainingActivity.class);
                                break;
                            default:
                                intent = new Intent(getActivity(),HomeWorkWeiActivity.class);
                                bundle.putInt("timeLength",task.getTimeLength());
                                bundle.putInt("useCount",task.getUseCount());
                                break;
                        }
                    }
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the looked-up views of one row and is stored as the row's tag so recycled rows can
         * reuse it.
         */
        class MViewHolder {
            TextView titleTv;
            ImageView titleImg;
            TextView titleType;
            TextView timeLastTv;
            CircleProgressView progressView;
            View lineView;
            TextView tagTv;
            TextView teamTagTv;
            LinearLayout unreadRl;
            TextView countTv,reasonTv,numTv;
            LinearLayout dateLl;
            TextView dateTv;
        }
    }

}
