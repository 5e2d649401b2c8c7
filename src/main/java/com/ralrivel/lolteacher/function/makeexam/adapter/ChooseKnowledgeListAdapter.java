/*
 * Shows a list of LevelSpecialty entries and marks which ones are selected. Each row shows only
 * the entry's value. A selected row has blue text and a visible check image; an unselected row has
 * grey text and no image. Views are recycled through a ViewHolder kept in the row's tag. The list
 * can be supplied at construction or later through setList.
 */
package com.ralrivel.lolteacher.function.makeexam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.LevelSpecialty;

import java.util.List;

public class ChooseKnowledgeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<LevelSpecialty> mList;

    public ChooseKnowledgeListAdapter(Context mContext, List<LevelSpecialty> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public ChooseKnowledgeListAdapter(Context mContext) {
        this(mContext, null);
    }

    /**
     * Only swaps the reference; the ListView keeps showing the old rows until notifyDataSetChanged
     * is called on this adapter.
     */
    public void setList(List<LevelSpecialty> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so getView is never asked for a row before setList
        // supplies data.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public LevelSpecialty getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; a recycled view carries its
        // ViewHolder in its tag, so the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_g_and_v_list, null);
            holder = new ViewHolder();
            holder.gradeNameTv = (TextView) convertView.findViewById(R.id.item_choose_g_and_v_gName_tv);
            holder.aliasNameTv = (TextView) convertView.findViewById(R.id.item_choose_g_and_v_vName_tv);
            holder.selectedIv = (ImageView) convertView.findViewById(R.id.item_choose_g_and_v_selected_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set colour and image visibility, so a recycled view never keeps the look
        // of the row it showed before.
        if (mList.get(position).isSelected()) {
            holder.gradeNameTv.setTextColor(Color.parseColor("#30b4ff"));
            holder.aliasNameTv.setTextColor(Color.parseColor("#30b4ff"));
            holder.selectedIv.setVisibility(View.VISIBLE);
        } else {
            holder.gradeNameTv.setTextColor(Color.parseColor("#999999"));
            holder.aliasNameTv.setTextColor(Color.parseColor("#999999"));
            holder.selectedIv.setVisibility(View.GONE);
        }
        // The alias text view is hidden for every row, so only the value text is visible.
        holder.aliasNameTv.setVisibility(View.GONE);
        holder.gradeNameTv.setText(mList.get(position).getValue());
        return convertView;
    }

    class ViewHolder {
        TextView gradeNameTv;
        TextView aliasNameTv;
        ImageView selectedIv;
    }

}
