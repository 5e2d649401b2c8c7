/*
 * Lists per-user rankings for a discussion statistic, starting from the fourth entry of the user
 * list. The page count passed in chooses the column: 1 shows how many times each user took part,
 * and 2 shows how many replies they posted. Each row shows the rank, the user's real name and,
 * when an image path is present, a photo loaded through the image loader. Every call inflates a
 * new row.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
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

public class CountChatJoinCountListAdapter extends BaseAdapter{
	private Context context = null;
	private LayoutInflater mInflater;	 	//视图容器
	private List<UserTask> mList;

	public CountChatJoinCountListAdapter(Context context, int pageCount, List<UserTask> mList){
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.pageCount = pageCount;
		this.mList = mList;
	}

	class ViewHolder{
		TextView title;
		CircleImageView studentPhoto;
        TextView studentIndex;
        TextView studentNameTv;
        TextView countTv;
	}

	/**
	 * Chooses the count column in getView. Values other than 1 or 2 leave the title and count text
	 * as the layout defines them.
	 */
	private int pageCount = 0;

	@Override
	public int getCount() {
		// Three less than the list size, because this adapter does not list the first three
		// entries.
		return GetList.getResourceListSize(mList) - 3;
	}

	@Override
	public UserTask getItem(int position) {
		// Adapter positions are offset by three, so position 0 maps to list index 3.
		return mList.get(position + 3);
	}

	@Override
	public long getItemId(int position) {
		return position + 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View view = mInflater.inflate(R.layout.item_fragment_count_chat_join_count_list, null);
		
		holder.title = (TextView)view.findViewById(R.id.item_fragment_count_chat_join_count_title);
		holder.studentPhoto = (CircleImageView)view.findViewById(R.id.item_activity_count_activity_right_list_person_photo);
		holder.studentIndex = (TextView)view.findViewById(R.id.item_activity_count_activity_right_list_placing_txt);
		holder.studentNameTv = (TextView)view.findViewById(R.id.item_activity_count_activity_right_list_person_name);
		holder.countTv = (TextView)view.findViewById(R.id.item_fragment_count_chat_join_countTv);

		view.setTag(holder);

		if (1 == pageCount) {
			holder.title.setText("参与次数");
			holder.countTv.setText(mList.get(position + 3).getTimes() + "次");
		} else if (2 == pageCount) {
			holder.title.setText("回复条数");
			holder.countTv.setText(mList.get(position + 3).getLength() + "条");
		}
		
		holder.studentNameTv.setText(mList.get(position + 3).getUser().getRealName());
		// The rank is position plus four, so position 0 (list index 3) shows rank 4.
		holder.studentIndex.setText((position + 4) + "");

		// With a null or empty image path, the photo view keeps whatever the layout sets.
		if (mList.get(position + 3).getUser().getImagePath() != null && !mList.get(position + 3).getUser().getImagePath().isEmpty()) {
			ImageLoader.getInstance().displayImage(mList.get(position + 3).getUser().getImagePath(), holder.studentPhoto);
		}

		return view;
	}

}
