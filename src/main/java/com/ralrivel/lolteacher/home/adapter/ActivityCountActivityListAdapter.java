/*
 * Lists ranked user tasks from the fourth entry of mList onward, leaving the first three out of
 * this list. Every read of mList is offset by three, so row 0 shows entry 3 with rank label 4.
 * getCount expects at least three entries. Each row shows the student's name, photo, submit time
 * and a grade label derived from the final score.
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

public class ActivityCountActivityListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context context = null;
    private List<UserTask> mList;


    public ActivityCountActivityListAdapter(Context context, List<UserTask> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public int getCount() {
        // Three fewer than the list size, matching the offset of three used in getItem, getItemId
        // and getView.
        return GetList.getResourceListSize(mList) - 3 ;
    }

    @Override
    public UserTask getItem(int position) {
        return mList.get(position + 3);
    }

    @Override
    public long getItemId(int position) {
        return position + 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row is built
        // from scratch and nothing carries over from a recycled one.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_activity_count_activity_right_list, null);
        holder.studentPhoto = (CircleImageView) convertView.findViewById(R.id.item_activity_count_activity_right_list_person_photo);
        holder.studentPositionTv = (TextView) convertView.findViewById(R.id.item_activity_count_activity_right_list_placing_txt);
        holder.studentNameTv = (TextView) convertView.findViewById(R.id.item_activity_count_activity_right_list_person_name);
        holder.finishTimeTv = (TextView) convertView.findViewById(R.id.item_activity_count_activity_right_list_dateTv);
        holder.studentScoreTv = (TextView) convertView.findViewById(R.id.item_activity_count_activity_right_list_scoreTv);
        holder.scoreTitle = (TextView) convertView.findViewById(R.id.item_activity_count_activity_score_title);
        convertView.setTag(holder);
        holder.scoreTitle.setVisibility(View.GONE);
        // The rank label is one-based and skips the first three entries, so position 0 gives 4.
        holder.studentPositionTv.setText((position + 3 + 1) + "");

        holder.studentNameTv.setText(mList.get(position + 3).getUser().getRealName());
        holder.finishTimeTv.setText(mList.get(position+3).getSubmitTime());
        // The score is truncated to an int before mapping, so 3.7 becomes 3 and shows the third
        // grade label.
        holder.studentScoreTv.setText(makeScore((int) mList.get(position + 3).getFinalScore()));
        // The photo is loaded only for a non-null, non-empty path. Otherwise the view keeps
        // whatever the freshly inflated layout sets.
        if (mList.get(position + 3).getUser().getImagePath() != null && !mList.get(position + 3).getUser().getImagePath().isEmpty()) {
            ImageLoader.getInstance().displayImage(mList.get(position + 3).getUser().getImagePath(), holder.studentPhoto);
        }
        return convertView;
    }

    /**
     * Maps grade codes 1 to 4 to the four rating labels, from lowest to highest. Any other value,
     * including 0, leaves scoreContent null and returns null.
     */
    private String makeScore(int score){
        String scoreContent=null;
        switch (score){
            case 1:
                scoreContent="不合格";
                break;
            case 2:
                scoreContent="合格";
                break;
            case 3:
                scoreContent="良好";
                break;
            case 4:
                scoreContent="优秀";
                break;
        }
        return scoreContent;
    }

    class ViewHolder {
        CircleImageView studentPhoto;
        TextView studentPositionTv;//第几名
        TextView studentNameTv;//名字
        TextView finishTimeTv;//完成时间
        TextView studentScoreTv;//成绩
        TextView scoreTitle;//老师评分的title
    }
}
