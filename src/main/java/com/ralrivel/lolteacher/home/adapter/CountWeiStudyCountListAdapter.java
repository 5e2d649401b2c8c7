/*
 * Lists per-user study rankings from the fourth user entry onward. Page count 1 shows time spent,
 * turned from seconds into a minutes-and-seconds string. Page count 2 shows a study count and
 * blanks the minute label. Each row shows the rank, the real name, and a photo when the image path
 * is non-empty. Rows are inflated fresh on every call.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.UserTask;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CountWeiStudyCountListAdapter extends BaseAdapter{
	private Context context = null;
	private LayoutInflater mInflater;	 	//视图容器
	private List<UserTask> mList;

	public CountWeiStudyCountListAdapter(Context context, int pageCount, List<UserTask> mList){
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.pageCount = pageCount;
		this.mList = mList;
	}

	class ViewHolder{
		TextView title;
		CircleImageView studentPhoto;
		TextView minuteTv;
        TextView placeTv;
        TextView nameTv;
        TextView studyCountTv;
	}

	/**
	 * Selects the column in getView: 1 formats getTimes as a duration, and 2 shows getTimeConsume
	 * as a count. Other values leave the layout's text.
	 */
	private int pageCount = 0;

	@Override
	public int getCount() {
		// Three less than the list size, as the first three entries are skipped.
		return GetList.getResourceListSize(mList) - 3;
	}

	@Override
	public UserTask getItem(int position) {
		// Position n maps to list index n + 3.
		return mList.get(position + 3);
	}

	@Override
	public long getItemId(int position) {
		return position + 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View view = mInflater.inflate(R.layout.item_fragment_count_wei_study_length_list, null);

		holder.title = (TextView)view.findViewById(R.id.item_fragment_count_wei_count_title);
		holder.studentPhoto = (CircleImageView)view.findViewById(R.id.item_wei_count_activity_right_list_person_photo);
		holder.placeTv = (TextView)view.findViewById(R.id.item_wei_count_activity_right_list_placing_txt);
		holder.nameTv = (TextView)view.findViewById(R.id.item_wei_count_activity_right_list_person_name);
		holder.studyCountTv = (TextView)view.findViewById(R.id.item_fragment_count_wei_join_countTv);
		holder.minuteTv = (TextView)view.findViewById(R.id.item_fragment_count_minute_count_title);

		view.setTag(holder);

		if (1 == pageCount) {
			holder.title.setText("听课时长");
			// getTimes is treated as a number of seconds when building the minutes-and-seconds
			// string.
			holder.studyCountTv.setText(makeTimeString(mList.get(position + 3).getTimes()));

		}else if (2 == pageCount) {
			holder.title.setText("学习次数");
			// In count mode the minute label is blanked with a single space.
			holder.minuteTv.setText(" ");
			holder.studyCountTv.setText(mList.get(position + 3).getTimeConsume() + "次");
		}

		holder.nameTv.setText(mList.get(position + 3).getUser().getRealName());
		// The rank is position plus four, so position 0 shows 4.
		holder.placeTv.setText((position + 4) + "");

		if (!TextUtils.isEmpty(mList.get(position + 3).getUser().getImagePath())) {
			ImageLoader.getInstance().displayImage(mList.get(position + 3).getUser().getImagePath(), holder.studentPhoto);
		}

		return view;
	}

	//根据秒数生成时间字符串 ---- 不足一分钟 sec″， 否则 min′sec″
	private String makeTimeString(int countSec){
		String timeStr = null;

		// For 125 seconds, 125 / 60 = 2 and 125 % 60 = 5, giving 2′5″, while 45 seconds gives 45″.
		// Seconds are not zero-padded, so 61 gives 1′1″.
		if (countSec >= 60){
			timeStr = "" + (countSec / 60) + "′" + (countSec % 60) + "″";
		}else {
			timeStr = countSec + "″";
		}

		return timeStr;
	}

}
