/*
 * Shows a grid of image path strings, each loaded into its cell with ImageLoader. A tap on an
 * image reports its position to the click listener. When a delete listener is given, each cell
 * also shows a delete icon, and a tap on it reports the position and then refreshes the grid. The
 * list is shared with the owner by reference, so the owner does the actual removal inside its
 * delete callback.
 */
package com.ralrivel.lolteacher.function.correctots.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralrivel.lolteacher.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeacherGrvAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> list;
    private TeacherImgClickListener teacherImgClickListener;
    private DeleteTeacherImgListener deleteTeacherImgListener;
    private boolean deleteModel;

    public TeacherGrvAdapter(Context context, List<String> list, TeacherImgClickListener listener, DeleteTeacherImgListener deleteTeacherImgListener) {
        this.mContext = context;
        this.list = list;
        this.teacherImgClickListener = listener;
        this.deleteTeacherImgListener = deleteTeacherImgListener;
        // Delete mode is derived from the listener, so passing null here gives the same view-only
        // behaviour as the three-argument constructor.
        this.deleteModel = deleteTeacherImgListener != null;
    }

    public TeacherGrvAdapter(Context context, List<String> list, TeacherImgClickListener listener) {
        this.mContext = context;
        this.list = list;
        this.teacherImgClickListener = listener;
        this.deleteTeacherImgListener = null;
        this.deleteModel = false;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getView and getItem are never called for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_img_grv, null);
            mHolder = new MViewHolder();
            mHolder.teacherImgIv = (ImageView) convertView.findViewById(R.id.iv_teacherImage);
            mHolder.deleteImageIv = (ImageView) convertView.findViewById(R.id.iv_deleteImg);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MViewHolder) convertView.getTag();
        }
        if (deleteModel) {
            //设置删除图片的参数
            mHolder.deleteImageIv.setVisibility(View.VISIBLE);
            mHolder.deleteImageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The owner's callback runs first so it can remove the entry from the shared
                    // list, and notifyDataSetChanged then redraws the grid; for example, deleting
                    // position 1 of three paths leaves two cells.
                    deleteTeacherImgListener.onDeleteListener(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            mHolder.deleteImageIv.setVisibility(View.GONE);
        }
        // Set again on every bind so a recycled cell reports its current position.
        mHolder.teacherImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teacherImgClickListener.onTacherImgClick(position);
            }
        });
        ImageLoader.getInstance().displayImage(list.get(position), mHolder.teacherImgIv);
        return convertView;
    }

    class MViewHolder {
        ImageView teacherImgIv;
        ImageView deleteImageIv;
    }

    public interface TeacherImgClickListener {
        void onTacherImgClick(int position);
    }

    public interface DeleteTeacherImgListener {
        void onDeleteListener(int position);
    }
}
