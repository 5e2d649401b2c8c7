/*
 * Binds video-folder entries to grid cells, inflating item_choose_video_dir only when no recycled
 * view is given and refilling every field on each call. Clicks are caught on the whole cell. They
 * are passed on as a position to the optional OnItemClickListener, which the caller sets after
 * construction.
 */
package com.example.aeduchoosevideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.aeduchoosevideo.entity.AttachmentVideoDirEntity;
import com.example.aedurecord.R;

import java.util.List;

/**
 * 视频文件夹网格: 每格为文件夹第一个视频的缩略图、文件夹名与视频个数; 列表为null时为空
 */
public class ChooseVideoDirAdapter extends BaseAdapter {

	private Context context;
	private List<AttachmentVideoDirEntity> list;
	/**
	 * May stay null; clicks are then ignored.
	 */
	private OnItemClickListener onItemClickListener;

	public ChooseVideoDirAdapter(Context context, List<AttachmentVideoDirEntity> list) {
		this.context = context;
		this.list = list;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public AttachmentVideoDirEntity getItem(int position) {
		// Has no null guard; callers must stay below getCount, which is 0 for a null list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_video_dir, parent, false);
		}
		AttachmentVideoDirEntity entity = list.get(position);
		ImageView thumbnail = (ImageView) convertView.findViewById(R.id.iv_item_choose_video_dir_thumbnail);
		// Both branches set the image, so a recycled cell never keeps the previous folder's
		// thumbnail.
		if (entity.getThumbnail() != null) {
			thumbnail.setImageBitmap(entity.getThumbnail());
		} else {
			thumbnail.setImageResource(R.drawable.activity_weike_video_thumbnail_defaul);
		}
		((TextView) convertView.findViewById(R.id.tv_item_choose_video_dir_name)).setText(entity.getFolderName());
		((TextView) convertView.findViewById(R.id.tv_item_choose_video_dir_count)).setText(entity.getFileCounts() + "个视频");
		// A new listener replaces the one from the cell's earlier position, so a click reports the
		// position shown now. onItemClickListener is read at click time, so setting it after
		// binding still works.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(position);
				}
			}
		});
		return convertView;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
