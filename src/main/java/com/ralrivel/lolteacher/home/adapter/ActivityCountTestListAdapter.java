/*
 * Lists ranked user tasks from the fourth rank onward, showing name, photo, time consumed and
 * score. The row count comes from the rankSize passed in, not from the list size. getView reads
 * mList at position plus three, so mList must hold at least rankSize entries. Each row is inflated
 * anew on every call.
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
import com.ralrivel.lolteacher.home.util.MakeMinute;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActivityCountTestListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context context = null;
    private List<UserTask> mList;
    /**
     * Number of ranked entries. getCount subtracts the three that are not listed here.
     */
    private int mRankSize;

    public ActivityCountTestListAdapter(Context context, List<UserTask> list,int rankSize) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.mRankSize=rankSize;
    }

    @Override
    public int getCount() {
        return mRankSize-3 ;
    }

    @Override
    public UserTask getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_activity_count_test_right_list, null);
        holder.studentPhoto = (CircleImageView) convertView.findViewById(R.id.item_activity_count_test_right_list_person_photo);
        holder.rankCount = (TextView) convertView.findViewById(R.id.item_activity_count_test_right_list_placing_txt);
        holder.studentNameTv = (TextView) convertView.findViewById(R.id.item_activity_count_test_right_list_person_name);
        holder.finishTv = (TextView) convertView.findViewById(R.id.item_activity_count_test_right_list_finishTv);
        holder.scoreTv = (TextView) convertView.findViewById(R.id.item_activity_count_test_right_list_progress_count);
        // The rank is position plus four, so the first row shows rank 4.
        holder.rankCount.setText((position + 4) + "");

        holder.studentNameTv.setText(mList.get(position+3).getUser().getRealName());

        holder.finishTv.setText(MakeMinute.secound2minute(mList.get(position+3).getTimeConsume()));
        // 有小数部分时显示小数，否则显示整数
        float partScore = mList.get(position+3).getFinalScore()*10%10;
        // Multiplying by 10 and taking the remainder mod 10 tests the first decimal digit. A score
        // of 85.5 gives 5 and shows 85.5, while 85.0 gives 0 and shows 85. A score of 85.05 gives
        // about 0.5, which is also nonzero, so it shows the full float text.
        if(partScore!=0){
            holder.scoreTv.setText(mList.get(position+3).getFinalScore()+"");
        }else {
            holder.scoreTv.setText(((int) mList.get(position+3).getFinalScore())+"");
        }
        // The photo is loaded only for a non-null, non-empty path. Otherwise the inflated layout's
        // default stays.
        if (mList.get(position+3).getUser().getImagePath() != null && !mList.get(position+3).getUser().getImagePath().isEmpty()) {
            ImageLoader.getInstance().displayImage(mList.get(position+3).getUser().getImagePath(), holder.studentPhoto);
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView studentPhoto;
        TextView rankCount;
        TextView studentNameTv;
        TextView finishTv;
        TextView scoreTv;
    }
}
