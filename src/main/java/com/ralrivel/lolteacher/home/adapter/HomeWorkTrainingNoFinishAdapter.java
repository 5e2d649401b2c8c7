/*
 * Lists users in a RecyclerView, one TrainingUserTaskEntity per row, each with an avatar and real
 * name. onCreateViewHolder inflates the row, and the ViewHolder binds its two views through
 * ButterKnife. onBindViewHolder then fills them from the entity at that position. Avatars load
 * asynchronously through the shared Universal Image Loader instance, which must be initialised
 * before the first bind.
 */
package com.ralrivel.lolteacher.home.adapter;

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
import com.ralrivel.lolteacher.home.data.TrainingUserTaskEntity;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeWorkTrainingNoFinishAdapter extends RecyclerView.Adapter<HomeWorkTrainingNoFinishAdapter.ViewHolder>{

    private Context mContext;

    /**
     * Held by reference and must be non-null. The adapter never changes the list itself, so the
     * caller notifies it after edits.
     */
    private List<TrainingUserTaskEntity> mDataList;

    public HomeWorkTrainingNoFinishAdapter(Context mContext, List<TrainingUserTaskEntity> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_work_training_no_finish, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TrainingUserTaskEntity entity = mDataList.get(position);

        // With no image path any pending load is cancelled and the image view is cleared, so a
        // recycled row does not show the previous user's avatar.
        if (!TextUtils.isEmpty(entity.getAbsImagePath())) {
            // displayImage replaces any load still pending for the same view, so a quickly
            // recycled row ends with its current user's avatar.
            ImageLoader.getInstance().displayImage(entity.getAbsImagePath(), holder.userHeadIv);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.userHeadIv);
            holder.userHeadIv.setImageDrawable(null);
        }

        // An empty name clears the previous text on a recycled row.
        if (!TextUtils.isEmpty(entity.getRealName())) {
            holder.userNameTv.setText(entity.getRealName());
        } else {
            holder.userNameTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The fields are left non-private so the ViewBinding class can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_head)
        CircleImageView userHeadIv;

        @BindView(R.id.tv_user_name)
        TextView userNameTv;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
