/*
 * Shows a fixed list of four notification titles, each with the app photo and no red dot. getItem
 * and getItemId both return the position itself, since the only per-row data is the title string
 * at that index.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;

public class AppNotifyListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	Context context = null;
	/**
	 * The row count and every title come from this array, so adding an entry adds a row.
	 */
	private String titles[]={"期中考试专题上线！","5月10日教师培训大会","期中考试专题上线","期中考试专题上线"};
	
	
	public AppNotifyListAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are set up when first inflated; the title is set again for every position, so a
		// recycled row shows the title of its current position.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_get_notify, null);
			ViewHolder holder = new ViewHolder();
			holder.img = (CircleImageView) convertView.findViewById(R.id.item_get_notify_photo);
			// The photo, border width and hidden red dot are set only on first inflation. Recycled
			// rows still show them correctly because these values are the same for every row.
			holder.img.setImageResource(R.drawable.app_photo);
			holder.img.setBorderWidth(0);
			holder.title = (TextView) convertView.findViewById(R.id.item_get_notify_title);
			holder.title.setText(titles[position]);
			holder.redCir = (ImageView) convertView.findViewById(R.id.item_get_notify_photo_red);
			holder.redCir.setVisibility(View.GONE);
			convertView.setTag(holder);
		}
		((ViewHolder) convertView.getTag()).title.setText(titles[position]);
		return convertView;
	}
	
	private class ViewHolder {
		CircleImageView img;
		ImageView redCir;//红色点
		TextView title;//标题
		TextView infor;//信息
		TextView date;//日期
	}
}
