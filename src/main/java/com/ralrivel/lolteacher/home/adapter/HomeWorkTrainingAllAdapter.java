/*
 * Lists the students of a homework task, one TrainingUserTaskEntity per row, with a photo, a name,
 * a state label, a time label, an optional sync-test rate and one action button. What a row shows
 * depends on the entity's state (1 done, 3 awaiting grading, anything else not done), on the
 * adapter's type and on the isSyncTest flag. The action button calls the OnSendClickListener
 * method that matches the state: look, grade or hurry. Callers mark a hurried student with
 * changeHasSend. When this adapter is nested in the group adapter, mPresentIndex carries the
 * group's position into onSend.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.data.TrainingUserTaskEntity;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 学生查看所有
 *
 */

public class HomeWorkTrainingAllAdapter extends RecyclerView.Adapter<HomeWorkTrainingAllAdapter.ViewHolder> {
    private Context mContext;
    private OnSendClickListener listener;
    private List<TrainingUserTaskEntity> mDataList;
    /**
     * When true, the button on rows that are not done (hurry or grade) is hidden.
     */
    private boolean hideCui;
    /**
     * Selects the labels and the timing. Types 1 and 5 read studied or not studied. Type 4 reads
     * participated or not participated and hides the time on done rows. Other types read done or
     * not done. Type 2 shows the time spent in place of the finish time.
     */
    private int type;
    /**
     * Group position passed as the first argument of onSend; it stays 0 unless setPresentIndex is
     * called.
     */
    private int mPresentIndex;
    private boolean isCurrect = false;

    public HomeWorkTrainingAllAdapter(Context context, List<TrainingUserTaskEntity> dataList, int type) {
        mContext = context;
        mDataList = dataList;
        this.hideCui = false;
        this.type = type;
    }

    /**
     * @param hideCui 隐藏催作业  true-隐藏 false-不隐藏
     */
    public HomeWorkTrainingAllAdapter(Context context, List<TrainingUserTaskEntity> dataList, boolean hideCui, boolean isCurrect, int type) {
        mContext = context;
        mDataList = dataList;
        this.hideCui = hideCui;
        this.isCurrect = isCurrect;
        this.type = type;
    }


    /**
     * A value of 1 turns on the sync-test view for done rows: the average rate and a "查看" (view)
     * button, whatever the type.
     */
    private int isSyncTest;

    public void setIsSyncTest(int isSyncTest){
        this.isSyncTest = isSyncTest;
    }

    /**
     * 第pos个学生已催作业
     */
    public void changeHasSend(int pos) {
        // Setting the flag on the held entity and rebinding the row makes the row show the "已催"
        // (hurried) label; pos must be a valid index into the list.
        mDataList.get(pos).setIsHurry(1);
        notifyItemChanged(pos);
    }

    public void setOnSendListener(OnSendClickListener listener1) {
        this.listener = listener1;
    }

    public void setPresentIndex(int presentIndex) {
        mPresentIndex = presentIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_work_training_student, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        final TrainingUserTaskEntity itemBean = mDataList.get(pos);
        // With no image path the default photo is shown, and with no name the name is cleared.
        if (!TextUtils.isEmpty(itemBean.getAbsImagePath())) {
            ImageLoader.getInstance().displayImage(itemBean.getAbsImagePath(),
                    holder.userHeadIv);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.userHeadIv);
            holder.userHeadIv.setImageResource(R.drawable.user_photo);
        }
        if (!TextUtils.isEmpty(itemBean.getRealName())) {
            holder.userNameTv.setText(itemBean.getRealName());
        } else {
            holder.userNameTv.setText("");
        }
        // Branches set visibility explicitly because a reused holder may still show views left
        // over from a row in another state.
        if (itemBean.getState() == 1) { //已学习
            holder.timeTv.setVisibility(View.VISIBLE);
            // Type 2 shows the time spent, so 125 seconds reads "用时：2′5″"; other types show the
            // first-study time as a full date and time.
            if(2 == type){
                holder.timeTv.setText("用时：" + makeTime(itemBean.getTimeConsume()));
            }else{
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timeFinish = formatter.format(itemBean.getFirstStudyTime());
                holder.timeTv.setText("完成：" + timeFinish);
            }
            if(1 == type || 5 == type){
                holder.stateTv.setText("已学习");
            }else if(4 == type){
                holder.stateTv.setText("已参与");
                holder.timeTv.setVisibility(View.GONE);
            }else{
                holder.stateTv.setText("已完成");
            }
            holder.stateTv.setTextColor(Color.parseColor("#35b2ff"));
            if(1 == isSyncTest){
                holder.syncTestRateTv.setVisibility(View.VISIBLE);
                holder.rightBtnTv.setVisibility(View.VISIBLE);
                // The rate is rounded half-up to one decimal place, so a rate of 87.25 shows as
                // "平均正确率:87.3%".
                holder.syncTestRateTv.setText("平均正确率:" + BigDecimal.valueOf(itemBean.getSyncTestRate()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                holder.rightBtnTv.setSelected(true);
                holder.rightBtnTv.setText("查看");
                holder.rightBtnTv.setTextColor(Color.parseColor("#35b2ff"));
            } else {
                holder.syncTestRateTv.setVisibility(View.GONE);
                if(2 == type){
                    holder.rightBtnTv.setVisibility(View.VISIBLE);
                    holder.rightBtnTv.setText("查看");
                    holder.rightBtnTv.setBackgroundResource(R.drawable.all_student_look_for_shape);
                    holder.rightBtnTv.setTextColor(Color.parseColor("#35b2ff"));
                }else if(3 == type){
                    holder.rightBtnTv.setVisibility(View.VISIBLE);
                    holder.rightBtnTv.setSelected(true);
                    holder.rightBtnTv.setText("查看");
                    holder.rightBtnTv.setTextColor(Color.parseColor("#35b2ff"));
                }else{
                    holder.rightBtnTv.setVisibility(View.GONE);
                    holder.syncTestRateTv.setVisibility(View.GONE);
                }
            }
        } else {
            // State 3 means awaiting grading: the button reads "批改" (grade) and the time label
            // shows when the student finished.
            if (3 == itemBean.getState()) {
                holder.stateTv.setTextColor(Color.parseColor("#999999"));
                holder.stateTv.setText("待批改");
                holder.syncTestRateTv.setVisibility(View.GONE);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timeFinish = formatter.format(itemBean.getFirstStudyTime());
                holder.timeTv.setText("完成：" + timeFinish);
                holder.rightBtnTv.setText("批改");
                holder.rightBtnTv.setVisibility(hideCui || (5 == type && 1 == itemBean.getState()) ? View.GONE : View.VISIBLE);
            } else {
                holder.syncTestRateTv.setVisibility(View.GONE);
                if(1 == type || 5 == type){
                    holder.stateTv.setText("未学习");
                }else if(4 == type){
                    holder.stateTv.setText("未参与");
                }else{
                    holder.stateTv.setText("未完成");
                }
                holder.stateTv.setTextColor(Color.parseColor("#666666"));
                holder.rightBtnTv.setSelected(false);
                holder.rightBtnTv.setText("催作业");
                holder.rightBtnTv.setTextColor(Color.parseColor("#ffffff"));
                // The hurried mark reuses the time label, which is hidden on not-done rows that
                // have not been hurried.
                if (itemBean.getIsHurry() == 1) {
                    holder.timeTv.setVisibility(View.VISIBLE);
                    holder.timeTv.setText("已催");
                    holder.timeTv.setBackgroundResource(R.drawable.dark_rct_shape);
                } else {
                    holder.timeTv.setVisibility(View.GONE);
                }
                holder.rightBtnTv.setVisibility(hideCui ? View.GONE : View.VISIBLE);
            }
        }

        // A new listener is set on each bind and captures this row's entity and position. A click
        // calls onLook for a done row, onCurrect for a row awaiting grading and onSend otherwise.
        // Clicks are ignored while no listener is set.
        holder.rightBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemBean.getState() == 1) {
                    if (listener != null) {
                        listener.onLook(itemBean.getId(), itemBean.getRealName());
                    }
                } else {
                    if (3 == itemBean.getState()) {
                        if (listener != null) {
                            listener.onCurrect(itemBean.getId(), itemBean.getRealName(), itemBean.getTaskId(), itemBean.getAcademicYear());
                        }
                    } else {
                        if (listener != null) {
                            // present and pos are the indices that changeHasSend here, or its
                            // group version, expects to locate this student.
                            listener.onSend(mPresentIndex, pos, itemBean.getUserId());
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Formats whole seconds as minutes′seconds″ with no padding, so 125 gives "2′5″", 60 gives
     * "1′0″" and 45 stays "45″".
     */
    private String makeTime(int seconds) {
        if (seconds >= 60) {
            return seconds / 60 + "′" + seconds % 60 + "″";
        }
        return seconds + "″";
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_head)
        CircleImageView userHeadIv; //头像
        @BindView(R.id.tv_user_name)
        TextView userNameTv; //名字
        @BindView(R.id.tv_state)
        TextView stateTv; //状态
        @BindView(R.id.tv_time)
        TextView timeTv; //时间
        @BindView(R.id.tv_sync_test_rate)
        TextView syncTestRateTv; //同步测试正确率
        @BindView(R.id.tv_right_btn)
        TextView rightBtnTv; //催作业 / 批改 / 查看

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for the action button, and the group adapter hands one instance to every nested
     * student adapter. onCurrect receives the entity id, the real name, the task id and the
     * academic year, in that order, whatever its parameter names say.
     */
    public interface OnSendClickListener {
        void onSend(int present, int pos, String userId);

        void onLook(String taskUserId, String name);

        void onCurrect(String userId, String taskName, String taskId, int subjectId);
    }
}
