/*
 * Shows a list of grade/version entries in a ListView, one course version alias per row. The row
 * at vPosition is drawn blue and every other row dark grey. The selection lives only in vPosition,
 * which callers set through setvPosition. The adapter handles no clicks and never calls
 * notifyDataSetChanged, so callers must refresh the list after changing the position or the list.
 */
package com.ralrivel.lolteacher.function.makeweike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.function.weikelib.data.PersonGradeVersonEntry;

import java.util.List;

public class ChooseGAndVersionListAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<PersonGradeVersonEntry> list;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int vPosition = -1;//教材版本选中的位置
	

	public ChooseGAndVersionListAdapter(Context context,List<PersonGradeVersonEntry> list){
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so setList(null) leaves no rows.
		return list != null ? list.size():0;
	}

	@Override
	public PersonGradeVersonEntry getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Row views are recycled: a holder is made once per inflated view and reused, so each bind
		// below must set both the text and the color.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_g_and_v_version, null);
			holder = new ViewHolder();
			holder.versionTv = (TextView)convertView.findViewById(R.id.item_choose_g_and_v_version_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.versionTv.setText(list.get(position).getCourseVersionAliasName());
		// Both branches set a color, because a recycled view keeps the color of the row it showed
		// last.
		if(vPosition == position){
			holder.versionTv.setTextColor(Color.rgb(54, 180, 255));
		}else{
			holder.versionTv.setTextColor(Color.rgb(51, 51, 51));
		}
		
		return convertView;
	}
	
	class ViewHolder{
		TextView versionTv;
	}

	public int getvPosition() {
		return vPosition;
	}

	public void setvPosition(int vPosition) {
		this.vPosition = vPosition;
	}

	public List<PersonGradeVersonEntry> getList() {
		return list;
	}

	public void setList(List<PersonGradeVersonEntry> list) {
		this.list = list;
	}
	
}
