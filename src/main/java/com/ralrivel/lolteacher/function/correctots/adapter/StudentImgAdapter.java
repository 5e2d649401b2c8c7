/*
 * Shows a student's attachment images, loading each entry's absolute file path with the shared
 * ImageLoader instance. The three-argument constructor hides the correction icon on each item, and
 * the four-argument one shows it and stores a second listener. Taps on the image and on the icon
 * are reported by position to the matching listener, and the owner decides what happens next. The
 * adapter keeps the list it is given rather than a copy, so the owner's changes to that list
 * appear after the adapter is notified.
 */
package com.ralrivel.lolteacher.function.correctots.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.function.correctots.entity.AttachmentListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StudentImgAdapter extends BaseAdapter {

    private Context context;
    private List<AttachmentListEntity> list;
    private StuImgClickListener listener;
    /**
     * True only when the four-argument constructor supplied a correction listener; it controls the
     * icon's visibility in getView.
     */
    private boolean correctModle;
    private CorrectClickListener correctClickListener;

    public StudentImgAdapter(Context context, List<AttachmentListEntity> list, StuImgClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.correctClickListener = null;
        this.correctModle = false;
    }


    public StudentImgAdapter(Context context, List<AttachmentListEntity> list, StuImgClickListener listener , CorrectClickListener correctClickListener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.correctClickListener = correctClickListener;
        this.correctModle = true;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AttachmentListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stu_img, null);
            holder = new MViewHolder();
            holder.stuImg = (ImageView) convertView.findViewById(R.id.iv_item_stu);
            holder.piImg = (ImageView) convertView.findViewById(R.id.iv_item_pi);
            convertView.setTag(holder);
        } else {
            holder = (MViewHolder) convertView.getTag();
        }

        // Each row shows the image at the attachment's absolute path, loaded by the ImageLoader
        // singleton into the recycled image view.
        ImageLoader.getInstance().displayImage(list.get(position).getAbsFilePath(), holder.stuImg);
        // Listeners are set again on every getView call so a recycled row reports its current
        // position, not the position it was first inflated for.
        holder.stuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImgClick(position);
            }
        });

        // In the three-argument mode correctClickListener is null, and the icon is set to GONE
        // below, so it receives no taps.
        holder.piImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                correctClickListener.onCorrectClick(position);
            }
        });

        holder.piImg.setVisibility(correctModle ? View.VISIBLE : View.GONE);

        return convertView;
    }

    class MViewHolder {
        ImageView stuImg;
        ImageView piImg;
    }


    public interface StuImgClickListener {
        void onImgClick(int position);
    }

    public interface CorrectClickListener{
        void onCorrectClick(int position);
    }

}
