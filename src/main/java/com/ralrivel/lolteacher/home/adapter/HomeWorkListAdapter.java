/*
 * Binds a list of classes to rows that show a shortened class name, an unread count and lesson and
 * task totals. Each row's icon and title color cycle through blue, green and orange by row
 * position. The data can be given at construction or later through setData, which also refreshes
 * the list. A null or empty list shows no rows. Each call to getView inflates a fresh row and
 * fills a new holder, so no state carries over from an earlier row.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Klass;

import java.util.List;

public class HomeWorkListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Klass> mList;
	Context context = null;

	public HomeWorkListAdapter(Context context, List<Klass> list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.mList = list;
	}

	/**
	 * Starts with no data, so getCount reports 0 until setData supplies a list.
	 */
	public HomeWorkListAdapter(Context context) {
		this(context, null);
	}

	public void setData(List<Klass> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	public int getCount() {

        // The null check lets the adapter be attached before any data arrives.
        if (mList != null && mList.size() > 0){
            return mList.size();
        }
        
		return 0;
	}

	public Klass getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.item_home_work_list_new, null);
		ViewHolder holder = new ViewHolder();
		holder.groupPhoto = (ImageView) convertView.findViewById(R.id.item_homework_img);
		holder.itemTitle = (TextView) convertView.findViewById(R.id.item_home_work_title);
		holder.countText = (TextView) convertView.findViewById(R.id.item_homework_count);
        holder.lessonCountTv = (TextView)convertView.findViewById(R.id.item_homework_list_lessonCount);
        holder.taskCount = (TextView)convertView.findViewById(R.id.item_homework_list_taskCount);

        // Colors repeat every three rows: position 0 is blue, 1 is green, 2 is orange and 3 is
        // blue again. Position 7 gives 7 % 3 = 1, which is green.
        int selectNum = position % 3;
        if (selectNum == 0) {
            holder.groupPhoto.setImageResource(R.drawable.group_blue_new);
            holder.itemTitle.setTextColor(Color.rgb(48, 180, 255));
        } else if (selectNum == 1) {
            holder.groupPhoto.setImageResource(R.drawable.group_green_new);
            holder.itemTitle.setTextColor(Color.rgb(143, 213, 91));
        } else if (selectNum == 2) {
            holder.groupPhoto.setImageResource(R.drawable.group_orange_new);
            holder.itemTitle.setTextColor(Color.rgb(255, 168, 0));
        }
        String classTitleName = mList.get(position).getName();
        String resultTitle = null;
        // Names longer than ten characters are cut to their first ten plus an ellipsis. A
        // 12-character name shows 10 characters followed by ..., while a name of exactly ten is
        // shown whole.
        if (classTitleName.length() > 10) {
            resultTitle = classTitleName.substring(0, 10) + "...";
        } else {
            resultTitle = classTitleName;
        }
        holder.itemTitle.setText(resultTitle);
		holder.countText.setText(""+mList.get(position).getUnreadCount());
        // A zero unread count is drawn in grey; other counts keep the layout's own color. That
        // holds because the row was just inflated.
        if (mList.get(position).getUnreadCount() == 0) {
            holder.countText.setTextColor(Color.rgb(154, 154, 156));
        }
        // These read like 共5节课 for five lessons and 已布置作业2个 for two tasks.
        holder.lessonCountTv.setText("共"+mList.get(position).getLessonCount()+"节课");
        holder.taskCount.setText("已布置作业"+mList.get(position).getTaskCount()+"个");
		return convertView;
	}

	/** 存放控件 */
	class ViewHolder {
		ImageView groupPhoto;
		TextView itemTitle;
		TextView countText;
        TextView lessonCountTv;//几节课
        TextView taskCount;//作业数

	}

}
