/*
 * Lists ranked students from fourth place down, leaving the first three entries of the ranking
 * list out. Each list position p maps to entry p + 3, and the shown place is p + 4. Each row shows
 * the name, the score and, when a path is present, a photo loaded through Universal Image Loader.
 * The date field of the row layout is hidden.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.RankUser;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeWorkRankActivityListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<RankUser> rankUserList;
    private Context mContext;

    public HomeWorkRankActivityListAdapter(Context context, List<RankUser> rankUserList) {
        mContext = context;
        this.rankUserList = rankUserList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count leaves out the first three entries, so a ranking of 10 students gives 7 rows.
        return rankUserList.size() - 3;
    }

    @Override
    public RankUser getItem(int position) {
        // The offset of 3 is applied here and in getItemId and getView alike, so all three agree
        // on which entry a position means.
        return rankUserList.get(position + 3);
    }

    @Override
    public long getItemId(int position) {
        return position + 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.item_activity_count_activity_right_list, null);
        ViewHolder holder = new ViewHolder();
        holder.positionTv = (TextView) convertView.findViewById(R.id.item_activity_count_activity_right_list_placing_txt);
        holder.nameTv = (TextView) convertView.findViewById(R.id.item_activity_count_activity_right_list_person_name);
        holder.dateTv = (TextView) convertView.findViewById(R.id.item_activity_count_activity_right_list_dateTv);
        holder.scoreTv = (TextView) convertView.findViewById(R.id.item_activity_count_activity_right_list_scoreTv);
        holder.personImg = (CircleImageView)convertView.findViewById(R.id.item_activity_count_activity_right_list_person_photo);
        convertView.setTag(holder);

        holder.dateTv.setVisibility(View.GONE);
        // The place is one-based and shifted by the three skipped entries: position 0 shows place
        // 4 and position 6 shows place 10.
        holder.positionTv.setText("" + (position + 4));
        holder.nameTv.setText(rankUserList.get(position + 3).getStudentName());
        holder.scoreTv.setText("" + rankUserList.get(position + 3).getCount());
        // With a null image path the photo keeps the layout's default, since each row is freshly
        // inflated.
        if (rankUserList.get(position + 3).getImagePath() != null){
            ImageLoader.getInstance().displayImage(rankUserList.get(position + 3).getImagePath(), holder.personImg);
        }

        return convertView;
    }

    class ViewHolder {
        TextView positionTv;
        TextView nameTv;
        TextView dateTv;
        TextView scoreTv;
        CircleImageView personImg;
    }
}
