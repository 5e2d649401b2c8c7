/*
 * Shows a homework's students grouped by GroupBean. Each row has the group's name with its head
 * count, a finish tag, and a nested RecyclerView that lists the group's students through
 * HomeWorkTrainingAllAdapter. At bind time the adapter copies its settings (hideCui, isCurrect,
 * type, isSyncTest and the send listener) into a new student adapter for each group, together with
 * the group's position. Setters therefore take effect only for rows bound after they run. Marking
 * a student hurried goes through changeHasSend, which rebinds the whole group row.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.data.HomeworkDetailVO;

import java.util.List;

/**
 * 学生列表按组查看适配器
 */

public class HomeWorkTrainingGroupAllAdapter extends RecyclerView.Adapter<HomeWorkTrainingGroupAllAdapter.ViewHolder> {
    private Context mContext;
    private List<HomeworkDetailVO.GroupBean> mDataList;
    private boolean hideCui = false;
    private boolean isCurrect = false;
    private int type;

    public HomeWorkTrainingGroupAllAdapter(Context context, List<HomeworkDetailVO.GroupBean> dataList, int type) {
        mContext = context;
        mDataList = dataList;
        this.hideCui = false;
        this.type = type;
    }

    public HomeWorkTrainingGroupAllAdapter(Context context, List<HomeworkDetailVO.GroupBean> dataList,
                                           boolean hideCui, int type) {
        mContext = context;
        mDataList = dataList;
        this.hideCui = hideCui;
        this.type = type;
    }

    /**
     * This constructor leaves type at 0, so nested rows use the default done and not-done labels
     * and show finish times.
     */
    public HomeWorkTrainingGroupAllAdapter(Context context, List<HomeworkDetailVO.GroupBean> dataList,
                                           boolean hideCui, boolean isCurrect) {
        mContext = context;
        mDataList = dataList;
        this.hideCui = hideCui;
        this.isCurrect = isCurrect;
    }

    private HomeWorkTrainingAllAdapter.OnSendClickListener onSendListener;

    public void setOnSendListener(HomeWorkTrainingAllAdapter.OnSendClickListener listener1) {
        onSendListener = listener1;
    }

    private int isSyncTest;

    public void setIsSyncTest(int isSyncTest) {
        this.isSyncTest = isSyncTest;
    }

    /**
     * 第group组第pos个学生已催作业
     */
    public void changeHasSend(int group, int pos) {
        mDataList.get(group).getUserTaskList().get(pos).setIsHurry(1);
        // Notifying the group row rebinds it, which builds a fresh student adapter from the
        // updated entity so the hurried mark appears; group and pos must be valid indices.
        notifyItemChanged(group);
    }

    @Override
    public HomeWorkTrainingGroupAllAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_work_training_group_all, null);
        HomeWorkTrainingGroupAllAdapter.ViewHolder viewHolder = new HomeWorkTrainingGroupAllAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(HomeWorkTrainingGroupAllAdapter.ViewHolder holder, int position) {
        HomeworkDetailVO.GroupBean groupBean = mDataList.get(position);
        if (!TextUtils.isEmpty(groupBean.getGroupName())) {
            // The header shows the name followed by "（共5人）" for five students, and a null list
            // counts as 0.
            holder.groupNameTv.setText(groupBean.getGroupName() + "（共"
                    + ((groupBean.getUserTaskList() != null) ? (groupBean.getUserTaskList().size()) : (0))
                    + "人）");
        } else {
            holder.groupNameTv.setText("");
        }

        // A new layout manager and a new student adapter are created on every bind. Disabling
        // nested scrolling makes the inner list move with the outer one instead of scrolling on
        // its own.
        holder.mRcView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRcView.setNestedScrollingEnabled(false);

        // With an empty or null list the adapter is cleared, so a recycled row shows no students
        // from the group it showed before.
        if(groupBean.getUserTaskList() != null && groupBean.getUserTaskList().size() > 0){
            HomeWorkTrainingAllAdapter studentAdapter = new HomeWorkTrainingAllAdapter(mContext, groupBean.getUserTaskList(), hideCui, isCurrect, type);
            studentAdapter.setIsSyncTest(isSyncTest);
            // The group position becomes the present argument of onSend, so the callback can
            // locate both the group and the student.
            studentAdapter.setPresentIndex(position);
            studentAdapter.setOnSendListener(onSendListener);
            holder.mRcView.setAdapter(studentAdapter);
        } else {
            holder.mRcView.setAdapter(null);
        }
        // isFinal 1 shows "已完成" (done), 2 shows "未完成" (not done), and any other value hides the
        // tag.
        if(1 == groupBean.getIsFinal()){
            holder.finishTagTv.setVisibility(View.VISIBLE);
            holder.finishTagTv.setText("已完成");
            holder.finishTagTv.setTextColor(Color.parseColor("#35b2ff"));
        }else if (2 == groupBean.getIsFinal()){
            holder.finishTagTv.setVisibility(View.VISIBLE);
            holder.finishTagTv.setText("未完成");
            holder.finishTagTv.setTextColor(Color.parseColor("#999999"));
        }else{
            holder.finishTagTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rc_training_group_student)
        RecyclerView mRcView;
        @BindView(R.id.tv_group_name)
        TextView groupNameTv;
        @BindView(R.id.tv_finishTag)
        TextView finishTagTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
