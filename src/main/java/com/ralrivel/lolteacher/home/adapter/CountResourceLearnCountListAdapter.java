/*
 * Lists per-user resource usage rankings from the fourth user entry onward. Page count 0 shows
 * each user's study count and 1 shows their download count, both as plain numbers. Rows reuse the
 * discussion-count layout and show the rank, real name and photo. Every call inflates a new row;
 * convertView is not reused.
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

public class CountResourceLearnCountListAdapter extends BaseAdapter{
	Context context = null;
	private LayoutInflater mInflater;	 	//视图容器
	private List<UserTask> mList;

	public CountResourceLearnCountListAdapter(Context context, int pageCount, List<UserTask> mList){
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.pageCount = pageCount;
		this.mList = mList;
	}

	class ViewHolder{
		TextView title;
		CircleImageView studentPhoto;
        TextView countTv;
        TextView studentNameTv;
        TextView studentCountTv;
	}

	/**
	 * Selects the column: 0 for study count, 1 for download count. Any other value leaves the
	 * title and count as inflated.
	 */
	private int pageCount = 0;
	
	@Override
	public int getCount() {
		// The first three list entries are left out, so the count is the list size minus three.
		return GetList.getResourceListSize(mList) - 3;
	}

	@Override
	public UserTask getItem(int position) {
		// Position n maps to list index n + 3, so position 0 maps to index 3.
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
		// countTv is bound to the rank text, while studentCountTv holds the usage number.
		holder.countTv = (TextView)view.findViewById(R.id.item_activity_count_activity_right_list_placing_txt);
		holder.studentNameTv = (TextView)view.findViewById(R.id.item_activity_count_activity_right_list_person_name);
		holder.studentCountTv = (TextView)view.findViewById(R.id.item_fragment_count_chat_join_countTv);

		view.setTag(holder);

		if (0 == pageCount) {
			holder.title.setText("学习次数");
			holder.studentCountTv.setText(mList.get(position + 3).getTimes() + "");
		}else if (1 == pageCount) {
			holder.title.setText("下载次数");
			holder.studentCountTv.setText(mList.get(position + 3).getDownCount() + "");
		}
		
		// The rank is position plus four, so position 2 shows 6.
		holder.countTv.setText((position + 4) +"");
		holder.studentNameTv.setText(mList.get(position + 3).getUser().getRealName());

		// The photo loads only for a non-empty image path. Otherwise the layout's image stays.
		if (mList.get(position + 3).getUser().getImagePath() != null && !mList.get(position + 3).getUser().getImagePath().isEmpty()) {
			if (!TextUtils.isEmpty(mList.get(position + 3).getUser().getImagePath())) {
				ImageLoader.getInstance().displayImage(mList.get(position + 3).getUser().getImagePath(), holder.studentPhoto);
			} else {
				holder.studentPhoto.setImageResource(R.drawable.user_photo);
			}
		}
		return view;
	}

}
