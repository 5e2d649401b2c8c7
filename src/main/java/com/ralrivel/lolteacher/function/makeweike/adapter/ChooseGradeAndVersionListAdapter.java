/*
 * Binds GradeJson records to rows that show the grade name and its course version alias. The
 * selection is read from each record's own isSelected flag rather than kept by the adapter.
 * Selected rows turn both texts to the highlight color and show a check image; other rows are grey
 * and hide the image. The list comes from the constructor or later from setmList; the one-argument
 * constructor leaves it null until setmList is called.
 */
package com.ralrivel.lolteacher.function.makeweike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.GradeJson;

import java.util.List;

public class ChooseGradeAndVersionListAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<GradeJson> mList;

	public ChooseGradeAndVersionListAdapter(Context context,List<GradeJson> list){
		this.mContext = context;
		this.mList = list;
	}

	public ChooseGradeAndVersionListAdapter(Context context){
		this(context, null);
	}

	/**
	 * Does not redraw; the caller refreshes the list after swapping the data.
	 */
	public void setmList(List<GradeJson> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public GradeJson getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_g_and_v_list, null);
			holder = new ViewHolder();
			holder.gradeNameTv = (TextView)convertView.findViewById(R.id.item_choose_g_and_v_gName_tv);
			holder.aliasNameTv = (TextView)convertView.findViewById(R.id.item_choose_g_and_v_vName_tv);
			holder.selectedIv = (ImageView)convertView.findViewById(R.id.item_choose_g_and_v_selected_iv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.gradeNameTv.setText(mList.get(position).getGradeName());
		// A grade with no course version shows a prompt to set the version on the web side instead
		// of an alias.
		if(mList.get(position).getCourseVersion() == null){
			holder.aliasNameTv.setText("没有教材版本 请去web端设置");
		}else{
			holder.aliasNameTv.setText(mList.get(position).getCourseVersion().getAliasName());
		}
		// Every branch sets both colors and the image visibility, because recycled rows keep the
		// state of the row they showed last.
		if(mList.get(position).isSelected()){
			holder.gradeNameTv.setTextColor(Color.parseColor("#30b4ff"));
			holder.aliasNameTv.setTextColor(Color.parseColor("#30b4ff"));
			holder.selectedIv.setVisibility(View.VISIBLE);
		}else{
			holder.gradeNameTv.setTextColor(Color.parseColor("#999999"));
			holder.aliasNameTv.setTextColor(Color.parseColor("#999999"));
			holder.selectedIv.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	class ViewHolder{
		TextView gradeNameTv;
		TextView aliasNameTv;
		ImageView selectedIv;
	}
}
