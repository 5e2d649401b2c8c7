/*
 * Shows a RecyclerView list of homework groups that have unfinished students, one row per
 * HomeworkDetailVO.GroupBean. The list is held by reference, so changes to it appear only after
 * the caller notifies the adapter. When isSyncTest is 1, each row also shows a strip with three
 * per-group counts; otherwise the strip is hidden. A tap on a row goes to the listener given to
 * setItemClickListener, which receives the group's id and name.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.data.HomeworkDetailVO;

import java.util.List;

/**
 * 未完成分组列表适配器
 *
 */
public class HomeWorkTrainingGroupNoFinishAdapter extends RecyclerView.Adapter<HomeWorkTrainingGroupNoFinishAdapter.ViewHolder> {

    private Context mContext;

    private List<HomeworkDetailVO.GroupBean> mDataList;

    private onItemClickListener itemClickListener;

    /**
     * Only the value 1 shows the sync-test strip; any other value hides it on every row.
     */
    private int isSyncTest;

    /**
     * The list is kept, not copied, and must be non-null because getItemCount calls size on it.
     */
    public HomeWorkTrainingGroupNoFinishAdapter(Context mContext, List<HomeworkDetailVO.GroupBean> mDataList, int isSyncTest) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.isSyncTest = isSyncTest;
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_work_training_group_no_finish, null));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HomeworkDetailVO.GroupBean itemBean = mDataList.get(position);

        // An empty group name clears the text, so a recycled row can't keep the previous group's
        // name.
        if (!TextUtils.isEmpty(itemBean.getGroupName())) {
            holder.groupNameTv.setText(itemBean.getGroupName());
        } else {
            holder.groupNameTv.setText("");
        }
        holder.studentCountTv.setText("组员：" + itemBean.getStudentCount());
        // The unfinished count is members minus finished. For example, 30 members with 24 finished
        // shows "未完成：6". Nothing clamps it, so a finish count above the member count shows a
        // negative number.
        holder.unFinishCountTv.setText("未完成：" + (itemBean.getStudentCount() - itemBean.getFinishCount()));

        if (isSyncTest == 1) {
            holder.syncTestTab.setVisibility(View.VISIBLE);
            // The three counts are written only in this branch. isClassNoTestCount goes to the
            // listen column, isTestNoClassCount to the evaluating column and noClassNoTestCount to
            // the none column.
            holder.listenCountTv.setText(String.valueOf(itemBean.getIsClassNoTestCount()));
            holder.evaluatingCountTv.setText(String.valueOf(itemBean.getIsTestNoClassCount()));
            holder.noneCountTv.setText(String.valueOf(itemBean.getNoClassNoTestCount()));
        } else {
            holder.syncTestTab.setVisibility(View.GONE);
        }

        // Each bind sets a new listener, replacing the one from the row's previous item, so a tap
        // reports the item now shown. itemBean is final so the anonymous class can capture it.
        holder.itemTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // If no listener has been set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onClick(itemBean.getGroupId(), itemBean.getGroupName());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * ButterKnife.bind fills these fields through the matching ViewBinding class, which assigns
     * them directly, so they must not be private.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tab)
        LinearLayout itemTab;

        @BindView(R.id.tv_group_name)
        TextView groupNameTv;

        @BindView(R.id.tv_student_count)
        TextView studentCountTv;

        @BindView(R.id.tv_un_finish_count)
        TextView unFinishCountTv;

        @BindView(R.id.ll_sync_test_tab)
        LinearLayout syncTestTab;

        @BindView(R.id.tv_listen_count)
        TextView listenCountTv;

        @BindView(R.id.tv_evaluating_count)
        TextView evaluatingCountTv;

        @BindView(R.id.tv_none_count)
        TextView noneCountTv;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the id and name of the tapped group row.
     */
    public interface onItemClickListener{

        // 点击分组参数 -> 1分组id/2分组名称
        void onClick(String groupId, String groupName);

    }
}
