/*
 * Lists the students who have not studied a task, with each row showing a User's real name and
 * photo. Rows with an image path load the photo through the shared ImageLoader instance, and rows
 * without one get the default user photo. The list passed to the constructor is held by reference,
 * so changes to it show once the adapter is notified.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.User;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 未学习学生列表适配器
 */

public class HomeWorkTestUnStudyRecyclerAdapter extends RecyclerView.Adapter<HomeWorkTestUnStudyRecyclerAdapter.ViewHolder> {
    private List<User> mUnStudyTaskList;

    public HomeWorkTestUnStudyRecyclerAdapter(List<User> unStudyTaskList){
        mUnStudyTaskList = unStudyTaskList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextView;
        public CircleImageView mPhoto;
        public ViewHolder(View itemView){
            super(itemView);
            mTextView = (TextView)itemView.findViewById(R.id.item_fragment_homework_unstudy_name);
            mPhoto = (CircleImageView)itemView.findViewById(R.id.item_fragment_homework_unstudy_photo);
        }
    }

    @Override
    public HomeWorkTestUnStudyRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_homework_test_unstudy, parent, false);
        HomeWorkTestUnStudyRecyclerAdapter.ViewHolder viewHolder = new HomeWorkTestUnStudyRecyclerAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeWorkTestUnStudyRecyclerAdapter.ViewHolder holder, int position) {
        holder.mTextView.setText(mUnStudyTaskList.get(position).getRealName());
        // Falling back to the bundled drawable when the path is empty or null also replaces any
        // photo that a recycled row showed before.
        if(!TextUtils.isEmpty(mUnStudyTaskList.get(position).getImagePath())) {
            ImageLoader.getInstance().displayImage(mUnStudyTaskList.get(position).getImagePath(),
                    holder.mPhoto);
        }else{
            holder.mPhoto.setImageResource(R.drawable.user_photo);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list, so an empty list gives an empty view.
        return mUnStudyTaskList.size();
    }
}
