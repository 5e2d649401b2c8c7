/*
 * Adapter that lists grades by name for a picker and draws one chosen row in the highlight colour.
 * The caller picks that row with setmPosition and must refresh the list itself, because the setter
 * only stores the index.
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
import com.ralrivel.lolteacher.function.weikelib.data.PersonGradeVersionList;

import java.util.List;

/**
 * List adapter for grades; the row at mPosition is drawn in the highlight colour.
 */
public class ChooseGAndVGradeListAdapter extends BaseAdapter {

	private Context mContext;
	private List<PersonGradeVersionList> list;
	/**
	 * -1 means no row is chosen, since no position ever equals it.
	 */
	private int mPosition = -1;//年级选中的位置

	public ChooseGAndVGradeListAdapter(Context context, List<PersonGradeVersionList> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list != null ? list.size() : 0;
	}

	@Override
	public PersonGradeVersionList getItem(int position) {
		// No bounds check here; callers pass only positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout's root layout_ parameters are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_g_and_v_version, null);
			holder = new ViewHolder();
			holder.gradeTv = (TextView) convertView.findViewById(R.id.item_choose_g_and_v_version_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.gradeTv.setText(list.get(position).getName());
		// Both branches set the colour because a recycled row keeps the colour of the row it last
		// showed.
		if (mPosition == position) {
			holder.gradeTv.setTextColor(Color.rgb(54, 180, 255));
		} else {
			holder.gradeTv.setTextColor(Color.rgb(51, 51, 51));
		}
		return convertView;
	}

	class ViewHolder {
		TextView gradeTv;
	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}
}
