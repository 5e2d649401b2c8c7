/*
 * Feeds an AdapterView with lesson activities. Each row shows an icon chosen by the activity's
 * type, the activity name, and a check box that mirrors the activity's checked flag. getView
 * builds a fresh row on every call and stores its views in a ViewHolder set as the row's tag.
 * setmList swaps the backing list, and the view refreshes only after notifyDataSetChanged.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.dict.LessonActivityTypeEnum;
import com.ralrivel.lolteacher.entity.LessonActivity;

import java.util.List;

public class LessonActivitysAdapter extends BaseAdapter {

	private List<LessonActivity> mList;
	private LayoutInflater mInflater;
	Context context = null;

	public LessonActivitysAdapter(Context context, List<LessonActivity> mList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public LessonActivity getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the position, not the activity, when the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LessonActivity activity = mList.get(position);
		View view=null;
		view = mInflater.inflate(R.layout.item_choose_activity_lesson_activity_new, null);
			ViewHolder holder = new ViewHolder();

			holder.activityImg = (ImageView) view
					.findViewById(R.id.item_choose_activity_img_new);
			holder.activityName = (TextView) view
					.findViewById(R.id.item_choose_activity_activityName_tv_new);
			holder.checkBox = (CheckBox) view
					.findViewById(R.id.item_choose_activity_cb_new);
			view.setTag(holder);

		// The box only displays isChecked; no listener is set on it here.
		if (activity.isChecked()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// LessonActivityTypeEnum.parse maps the raw type to a constant. A constant other than the
		// six listed falls to default, which clears the icon by setting resource 0.
		switch (LessonActivityTypeEnum.parse(activity.getType())) {
			case Resource:
				holder.activityImg.setImageResource(R.drawable.choose_resource);
				break;
			case Exam: // 课堂测试
				holder.activityImg.setImageResource(R.drawable.choose_test);
				break;
			case Homework: // 课程活动
				holder.activityImg.setImageResource(R.drawable.choose_activity);
				break;
			case Discuss: // 课堂讨论
				holder.activityImg.setImageResource(R.drawable.choose_chat);
				break;
			case WeiKe: // 微课录播
				holder.activityImg.setImageResource(R.drawable.choose_wei);
				break;
			case Train:
				holder.activityImg.setImageResource(R.drawable.choose_pei);
				break;
			default:
				holder.activityImg.setImageResource(0);
				break;
		}

		holder.activityName.setText(activity.getActivityName());

		return view;
	}


	/**
	 * Returns the backing list itself, so the caller's changes to it or its items affect the rows.
	 */
	public List<LessonActivity> getmList() {
		return mList;
	}

	public void setmList(List<LessonActivity> mList) {
		this.mList = mList;
	}

	class ViewHolder {
		ImageView activityImg;
		TextView activityName;
		CheckBox checkBox;
	}

}
