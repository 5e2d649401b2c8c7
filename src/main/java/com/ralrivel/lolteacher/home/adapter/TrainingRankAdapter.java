/*
 * Binds a RecyclerView of training rankings from fourth place down, since the first three are
 * shown separately. The release type decides whose identity each row shows: a person's photo and
 * real name, or a group flag and group name. The tab enum decides which metric fills the label and
 * count. Photos load through Universal Image Loader, while durations and average rates are
 * formatted locally.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.data.TrainingRankEntity;
import com.ralrivel.lolteacher.home.dict.TrainingRankTabEnum;
import com.ralrivel.lolteacher.home.dict.TrainingReleaseTypeEnum;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class TrainingRankAdapter extends RecyclerView.Adapter<TrainingRankAdapter.ViewHolder> {


    private Context mContext;
    private List<TrainingRankEntity> mDataList;
    private TrainingRankTabEnum mType;
    /**
     * Compared against the type values of TrainingReleaseTypeEnum, and fixed for the adapter's
     * lifetime.
     */
    private int mReleaseType;

    public TrainingRankAdapter(Context context, List<TrainingRankEntity> dataList, TrainingRankTabEnum type, int releaseType) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mType = type;
        this.mReleaseType = releaseType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_training_rank, null));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TrainingRankEntity entity = mDataList.get(position);
        // 前三名单独展示，列表从第4名开始
        holder.rankNumTv.setText(String.valueOf(position + 4));

        // Any release type other than the two checked sets neither the photo nor the name.
        if (mReleaseType == TrainingReleaseTypeEnum.ALl.getType()) {
            if (!TextUtils.isEmpty(entity.getAbsImagePath())) {
                ImageLoader.getInstance().displayImage(entity.getAbsImagePath(), holder.userHeadIv);
            } else {
                // Cancelling first keeps an earlier pending load for this recycled view from later
                // overwriting the default photo set next.
                ImageLoader.getInstance().cancelDisplayTask(holder.userHeadIv);
                holder.userHeadIv.setImageResource(R.drawable.user_photo);
            }
            if (!TextUtils.isEmpty(entity.getRealName())) {
                holder.nameTv.setText(entity.getRealName());
            } else {
                // The name is cleared explicitly so a recycled row cannot keep the previous
                // entry's name.
                holder.nameTv.setText("");
            }
        } else if (mReleaseType == TrainingReleaseTypeEnum.Group.getType()) {
            // Group rows always show the fixed group flag rather than a loaded image.
            holder.userHeadIv.setImageResource(R.drawable.ic_training_group_flag);
            if (!TextUtils.isEmpty(entity.getGroupName())) {
                holder.nameTv.setText(entity.getGroupName());
            } else {
                holder.nameTv.setText("");
            }
        }

        // There is no default branch, so a tab outside these four leaves the label and count as
        // the view last held them.
        switch (mType) {
            case ListenCount:
                holder.labelTv.setText("听课次数");
                holder.countTv.setText(entity.getTimes() + "次");
                break;
            case ListenTime:
                holder.labelTv.setText("累计听课时长");
                holder.countTv.setText(makeTime(entity.getTimeConsume()));
                break;
            case EvaluatingCount:
                holder.labelTv.setText("评测次数");
                holder.countTv.setText(entity.getSyncTestCount() + "次");
                break;
            case Accuracy:
                holder.labelTv.setText("平均正确率");
                // The average rate is rounded half-up to one decimal before % is appended: 87.25
                // gives 87.3%, and 90 gives 90.0%.
                holder.countTv.setText(BigDecimal.valueOf(entity.getAvgSyncTestRightRate()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_rank_num)
        TextView rankNumTv;
        @BindView(R.id.iv_user_head)
        CircleImageView userHeadIv;
        @BindView(R.id.tv_name)
        TextView nameTv;
        @BindView(R.id.tv_label)
        TextView labelTv;
        @BindView(R.id.tv_count)
        TextView countTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Formats a duration in seconds as minutes and seconds with no zero padding: 125 becomes 2′5″,
     * 60 becomes 1′0″, and 45 stays 45″.
     */
    private String makeTime(int time) {
        if (time >= 60) {
            int min = time / 60;
            int sec = time % 60;
            return min + "′" + sec + "″";
        } else {
            return time + "″";
        }
    }
}
