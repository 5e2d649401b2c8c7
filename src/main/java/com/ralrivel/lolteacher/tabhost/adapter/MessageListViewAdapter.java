/*
 * Builds one list row per Message for the message tab. Only the group name is written into the
 * row; the message, time, count and image views are looked up into the holder but not set in this
 * method. The list given to the constructor is kept by reference.
 */
package com.ralrivel.lolteacher.tabhost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Message;

import java.util.List;

public class MessageListViewAdapter extends BaseAdapter {
	Context context = null;
	private LayoutInflater mInflater;
	/**
	 * This field holds Message entries, one per row, whatever its name says.
	 */
	private List<Message> mTeacherKlassList;
public MessageListViewAdapter(Context context , List<Message> mTeacherKlassList){
	this.context = context;
	this.mInflater = LayoutInflater.from(context);
	this.mTeacherKlassList = mTeacherKlassList;
}
	@Override
	public int getCount() {
		return mTeacherKlassList.size();
	}

	@Override
	public Message getItem(int position) {
		return mTeacherKlassList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call and convertView is not used.
		View v = mInflater.inflate(R.layout.item_fragment_message_listview, null);
		ViewHolder holder = new ViewHolder();
		holder.className = (TextView) v.findViewById(R.id.item_fragment_class_message_title);
		holder.classMsg = (TextView) v.findViewById(R.id.item_fragment_class_message_message);
		holder.classTime = (TextView) v.findViewById(R.id.item_fragment_message_time);
		holder.classNum = (TextView) v.findViewById(R.id.item_fragment_message_num);
		holder.classImage = (ImageView) v.findViewById(R.id.fragment_class_item_message_img);
		// Each row shows getGroupName() of the Message at that position.
		holder.className.setText(mTeacherKlassList.get(position).getGroupName());
		
		
		return v;
	}
	
	class ViewHolder{
		TextView className; //班级名字
		TextView classMsg;//最新消息
		TextView classTime;//最新消息时间
		TextView classNum;//最新消息数量
		ImageView classImage;
	}

}
