/*
 * Shows readers in a RecyclerView, one row each with a real name and photo. onCreateViewHolder
 * inflates the row against its parent without attaching it. The ViewHolder finds the name and
 * photo views once per row, and onBindViewHolder fills them from the Reader at that position. The
 * list is passed to the constructor and kept by reference, so callers notify the adapter after
 * changing it.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Reader;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NotifyRecyclerAdapter extends RecyclerView.Adapter<NotifyRecyclerAdapter.ViewHolder> {

    private List<Reader> mList;


    @Override
    public NotifyRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        //创建View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_homework_test_unstudy, parent, false);

        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(NotifyRecyclerAdapter.ViewHolder holder, int position) {

        // The name is set on every bind, so a recycled row always shows its current reader.
        holder.mTextView.setText(mList.get(position).getRealName());
        // A null or empty image path shows the default photo.
        if(mList.get(position).getImagePath()!=null){
            if(!TextUtils.isEmpty(mList.get(position).getImagePath())){
                // The photo loads asynchronously through the shared Universal Image Loader
                // instance, which must be initialised before this runs.
                ImageLoader.getInstance().displayImage(mList.get(position).getImagePath(), holder.mPhoto);

            }else {
                holder.mPhoto.setImageResource(R.drawable.user_photo);
            }
        }else {
            holder.mPhoto.setImageResource(R.drawable.user_photo);
        }
    }

    @Override
    public int getItemCount(){

        // The list must be non-null; a null constructor argument fails here when the RecyclerView
        // first asks for the count.
        return mList.size();
    }

    /**
     * The views are looked up by id once, when the holder is created, rather than on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView mTextView;
        public CircleImageView mPhoto;

        public ViewHolder(View view){
            super(view);

            mTextView = (TextView)view.findViewById(R.id.item_fragment_homework_unstudy_name);
            mPhoto = (CircleImageView) view.findViewById(R.id.item_fragment_homework_unstudy_photo);

        }
    }

    public NotifyRecyclerAdapter(List<Reader> list) {
        mList = list;
    }

}
