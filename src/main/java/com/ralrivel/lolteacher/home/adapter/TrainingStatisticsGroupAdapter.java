/*
 * Shows one row per training group in a RecyclerView, with the meaning of each row's shared text
 * views chosen by the type code passed to the constructor. onBindViewHolder reads one
 * TrainingProcessListEntity and, by type, writes different values, unit suffixes and caption
 * literals into the same left and right slots. It also shows or hides the secondary tab; for the
 * default type, isSyncTest decides this. Tapping a row's itemTab passes the group's id, name and
 * user count to the listener set through setOnItemClickListener. The list is held by reference and
 * never copied.
 */
package com.ralrivel.lolteacher.home.adapter;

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
import com.ralrivel.lolteacher.home.data.TrainingProcessListEntity;

import java.math.BigDecimal;
import java.util.List;

public class TrainingStatisticsGroupAdapter extends RecyclerView.Adapter<TrainingStatisticsGroupAdapter.ViewHolder> {
    private Context mContext;
    private List<TrainingProcessListEntity> mDataList;
    private onItemClickListener itemClickListener;
    /**
     * Consulted only in the default branch of onBindViewHolder; the value 1 turns on the secondary
     * tab.
     */
    private int isSyncTest;
    /**
     * Selects the layout of each row: 1, 2, 3, 4 and 5 have their own branches, and any other
     * value uses the default branch.
     */
    private int type;

    public TrainingStatisticsGroupAdapter(Context mContext, List<TrainingProcessListEntity> mDataList, int isSyncTest, int type) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.isSyncTest = isSyncTest;
        this.type = type;
    }

    /**
     * The listener is read when a click happens, not when a row is bound, so it can be set or
     * replaced after rows are shown.
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder's constructor runs ButterKnife.bind, which fills its @BindView fields from
        // the inflated row.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_training_statistics_group, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TrainingProcessListEntity itemBean = mDataList.get(position);
        // An empty group name clears the previous text, so a recycled holder can't show another
        // group's name.
        if (!TextUtils.isEmpty(itemBean.getGroupName())) {
            holder.groupNameTv.setText(itemBean.getGroupName());
        } else {
            holder.groupNameTv.setText("");
        }
        // Completion rate and finish/user counts are written for every type; type 4 then
        // overwrites the rate text and hides the count.
        holder.finishRateTv.setText("完成率:" + itemBean.getFinishRate() + "%");
        holder.finishCountTv.setText(itemBean.getFinishCount() + "/" + itemBean.getUserCount());
        // Hidden first on every bind; only type 2, and the default type with isSyncTest 1, show
        // them again. This keeps a recycled holder from carrying the tab over from a previous row.
        holder.syncTestTab.setVisibility(View.GONE);
        holder.lineView.setVisibility(View.GONE);
        // In type 5 the left slot shows listening time formatted by makeTime, and the right slot
        // shows getUseCount with a count suffix. The left suffix is hidden.
        if (5 == type) {
            holder.mLeftCounterTv.setVisibility(View.GONE);
            holder.useCountTv.setText(makeTime(itemBean.getTimeLength()));
            holder.mLeftInfoTv.setText("听课时长");
            holder.avgTimeLengthTv.setText(String.valueOf(itemBean.getUseCount()));
            holder.mRightCounterTv.setVisibility(View.VISIBLE);
            holder.mRightCounterTv.setText("次");
            holder.mRightInfoTv.setText("学习次数");
        } else if (1 == type) {
            holder.mLeftCounterTv.setVisibility(View.VISIBLE);
            holder.mLeftCounterTv.setText("次");
            holder.useCountTv.setText(String.valueOf(itemBean.getFinishCount()));
            holder.mLeftInfoTv.setText("累计学习");
            holder.avgTimeLengthTv.setText(String.valueOf(itemBean.getUseCount()));
            holder.mRightCounterTv.setVisibility(View.VISIBLE);
            holder.mRightCounterTv.setText("次");
            holder.mRightInfoTv.setText("累计下载");
        } else if (2 == type) {
            holder.mLeftCounterTv.setText("分");
            holder.mLeftCounterTv.setVisibility(View.VISIBLE);
            holder.useCountTv.setText(String.valueOf(itemBean.getMaxScore()));
            holder.mLeftInfoTv.setText("最高分");
            holder.mRightInfoTv.setText("平均成绩");
            holder.avgTimeLengthTv.setText(itemBean.getAvgExamScoreLabel());
            holder.mRightCounterTv.setVisibility(View.GONE);
            holder.syncTestTab.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.syncTestCountTv.setText("" + itemBean.getMinScore());
            holder.avgSyncTestRateTv.setText(makeTime(itemBean.getAvgTimeLength()));
            holder.mLeftBottomLabelTv.setText("分");
            holder.mLeftBottomTagTv.setText("最低分");
            holder.mRightBottomTagTv.setText("平均用时");

        }
        else if (3 == type) {
            holder.mLeftCounterTv.setVisibility(View.VISIBLE);
            holder.mLeftCounterTv.setText("%");
            // The rate is multiplied by 100 and printed without rounding; for example, 0.5 becomes
            // "50.0" next to a "%" suffix.
            holder.useCountTv.setText(String.valueOf(itemBean.getExcellentRate()*100.0));
            holder.mLeftInfoTv.setText("优秀率");
            holder.avgTimeLengthTv.setText(String.valueOf(itemBean.getAvgScoreLabel()));
            holder.mRightCounterTv.setVisibility(View.GONE);
            holder.mRightInfoTv.setText("平均成绩");
        }
        else if (4 == type) {
            holder.mLeftCounterTv.setVisibility(View.VISIBLE);
            holder.mLeftCounterTv.setText("次");
            holder.useCountTv.setText(String.valueOf(itemBean.getUseCount()));//学习
            holder.mLeftInfoTv.setText("总学习");
            holder.avgTimeLengthTv.setText(String.valueOf(itemBean.getStudyCount()));//回复
            holder.mRightCounterTv.setVisibility(View.VISIBLE);
            holder.mRightCounterTv.setText("条");
            holder.mRightInfoTv.setText("总回复");
            // In type 4, getIsFinal == 1 picks the first status literal, and any other value picks
            // the second.
            holder.finishRateTv.setText(itemBean.getIsFinal() == 1 ? "已完成" : "未完成");
            holder.finishCountTv.setVisibility(View.GONE);
        }
        else {
            holder.mLeftCounterTv.setVisibility(View.VISIBLE);
            holder.useCountTv.setText(String.valueOf(itemBean.getUseCount()));
            holder.mLeftInfoTv.setText("听课时长");
            holder.avgTimeLengthTv.setText(makeTime(itemBean.getAvgTimeLength()));
            holder.mRightCounterTv.setVisibility(View.GONE);
            if (isSyncTest == 1) {
                holder.syncTestTab.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.syncTestCountTv.setText(String.valueOf(itemBean.getSyncTestCount()));
                BigDecimal b = BigDecimal.valueOf(itemBean.getAvgSyncTestRate());
                // setScale(1, 4) rounds half-up to one decimal place (4 is
                // BigDecimal.ROUND_HALF_UP). For example, 66.65 becomes 66.7 and is shown as
                // "66.7%".
                holder.avgSyncTestRateTv.setText(b.setScale(1, 4).doubleValue() + "%");
            } else {
                holder.syncTestTab.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            }
        }

        // A new listener is attached on every bind and captures this row's itemBean, so a recycled
        // holder reports the entity it currently shows.
        holder.itemTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap is ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemBean.getGroupId(), itemBean.getGroupName(), itemBean.getUserCount());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Field names match those assigned by the binding class; renaming a field here requires the
     * same change there.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_left_bottom_label)
        TextView mLeftBottomLabelTv;
        @BindView(R.id.tv_left_bottom_tag)
        TextView mLeftBottomTagTv;
        @BindView(R.id.tv_right_bottom_tag)
        TextView mRightBottomTagTv;
        @BindView(R.id.tv_group_name)
        TextView groupNameTv;
        @BindView(R.id.tv_finish_rate)
        TextView finishRateTv;
        @BindView(R.id.tv_use_count)
        TextView useCountTv;
        @BindView(R.id.tv_avg_time_length)
        TextView avgTimeLengthTv;
        @BindView(R.id.tv_sync_test_count)
        TextView syncTestCountTv;
        @BindView(R.id.tv_avg_sync_test_rate)
        TextView avgSyncTestRateTv;
        @BindView(R.id.tv_finish_count)
        TextView finishCountTv;
        @BindView(R.id.view_sync_test_tab_line)
        View lineView;
        @BindView(R.id.ll_sync_test_tab)
        LinearLayout syncTestTab;
        @BindView(R.id.ll_item_tab)
        LinearLayout itemTab;
        @BindView(R.id.tv_left_counter)
        TextView mLeftCounterTv;
        @BindView(R.id.tv_left_info)
        TextView mLeftInfoTv;
        @BindView(R.id.tv_right_counter)
        TextView mRightCounterTv;
        @BindView(R.id.tv_right_info)
        TextView mRightInfoTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Treats time as a count of seconds: values of 60 or more become whole minutes plus the
     * remaining seconds, so 125 gives "2′5″", while 45 gives "45″".
     */
    private String makeTime(int time) {
        if (time >= 60) {
            return time / 60 + "′" + time % 60 + "″";
        } else {
            return time + "″";
        }
    }

    /**
     * The arguments come straight from the tapped row's entity, and groupName may be empty or
     * null.
     */
    public interface onItemClickListener {
        void onItemClick(String groupId, String groupName, int userCount);
    }


}
