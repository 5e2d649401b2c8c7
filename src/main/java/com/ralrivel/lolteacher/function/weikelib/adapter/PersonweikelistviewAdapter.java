/*
 * Shows a teacher's weike videos as list rows with a thumbnail, a source-device icon, the display
 * name, a coloured play count and the release time. Each row's modify, assign-homework, thumbnail
 * and delete controls forward to an OnItemClickListener with the row's entity and position. The
 * listener must therefore be set, by the four-argument constructor or setOnItemClickListener,
 * before any of them is tapped. A new badge appears only on the first row, and only when that
 * video was released within about the last day.
 */
package com.ralrivel.lolteacher.function.weikelib.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.function.weikelib.data.TeacherWeiKeEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PersonweikelistviewAdapter extends BaseAdapter {
    private Context mContext;
    private List<TeacherWeiKeEntity> lists;
    private ListView listview;
    private OnItemClickListener onItemClickListener;


    public PersonweikelistviewAdapter(Context context, List<TeacherWeiKeEntity> mlist, ListView mListview, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.lists = mlist;
        this.listview = mListview;
        this.onItemClickListener = onItemClickListener;
    }

    public PersonweikelistviewAdapter(Context context, List<TeacherWeiKeEntity> mlist) {
        // Leaves both the ListView and the listener null.
        this(context, mlist, null, null);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.person_weikelib_listview_item, null);
            holder = new ViewHolder();
            holder.item_container = (LinearLayout) convertView.findViewById(R.id.person_item_container);
            holder.Ivnew = (ImageView) convertView.findViewById(R.id.person_item_newiv);
            holder.IvPicture = (ImageView) convertView.findViewById(R.id.person_item_iv);
            holder.IvFrom = (ImageView) convertView.findViewById(R.id.person_item_from);
            holder.TvText = (TextView) convertView.findViewById(R.id.person_item_text);
            holder.TvTime = (TextView) convertView.findViewById(R.id.person_item_time);
            holder.TvPlayTime = (TextView) convertView.findViewById(R.id.person_item_play_time);
            holder.IvPen = (ImageView) convertView.findViewById(R.id.person_item_peniv);
            holder.IvBell = (ImageView) convertView.findViewById(R.id.person_item_belliv);
            holder.TvPen = (TextView) convertView.findViewById(R.id.person_item_pentv);
            holder.TvBell = (TextView) convertView.findViewById(R.id.person_item_belltv);
            holder.modifyBtn = (RelativeLayout) convertView.findViewById(R.id.person_item_modify_btn);
            holder.assignHomeWorkBtn = (RelativeLayout) convertView.findViewById(R.id.person_item_assign_homework_btn);
            holder.delete_btn = (Button) convertView.findViewById(R.id.person_item_delete_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置时间差，判断是否有new标签的显示与否
        Date nowDate = new Date(System.currentTimeMillis());
        // The release time must match this pattern; text that does not makes parse throw, the
        // catch below swallows it and the badge keeps the visibility the recycled row last had.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long diff;
        try {
            diff = nowDate.getTime() - format.parse(lists.get(position).getReleaseTime()).getTime();
            // Integer division truncates to whole hours: 24 h 59 min gives 24 and still shows the
            // badge, while 25 h gives 25 and hides it; a release time in the future gives a
            // negative value and shows it.
            long diffhour = diff / (1000 * 60 * 60);
            // Only the first row can show the badge; every other row hides it.
            if (position == 0) {
                if (diffhour > 24) {
                    holder.Ivnew.setVisibility(View.INVISIBLE);
                } else {
                    holder.Ivnew.setVisibility(View.VISIBLE);
                }
            } else {
                holder.Ivnew.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
        }

        //加载图片
        if (!TextUtils.isEmpty(lists.get(position).getImagePath())) {
            ImageLoader.getInstance().displayImage(lists.get(position).getImagePath(), holder.IvPicture);
        } else {
            // Cancelling the pending load stops an image requested for this recycled view's
            // previous row from replacing the default thumbnail.
            ImageLoader.getInstance().cancelDisplayTask(holder.IvPicture);
            holder.IvPicture.setImageResource(R.drawable.activity_weike_video_thumbnail_defaul);
        }

        // Only the exact text "Pc" picks the computer icon; any other value shows the phone icon.
        if (lists.get(position).getEquipmentEnum().equals("Pc")) {
            holder.IvFrom.setImageResource(R.drawable.person_item_cpmputer);
        } else {
            holder.IvFrom.setImageResource(R.drawable.person_item_phone);
        }
        holder.TvText.setText(lists.get(position).getDisplayName());
        //加载播放次数字符，用于实现字体颜色的不同
        String str = "播放次数" + "  " + "<" + "font color" + "=" + "'#30B4FF'" + ">" + lists.get(position).getSeeCount() + "</font>";
        holder.TvTime.setText(Html.fromHtml(str));
        holder.TvPlayTime.setText(lists.get(position).getReleaseTime());


        // Listeners are set again on every call so a recycled view reports the position it now
        // shows; lists.get(position) runs at tap time, so it returns whatever entity sits at that
        // index then.
        holder.modifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onModifyClick(lists.get(position), position);
            }
        });

        holder.assignHomeWorkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onAssignHomeWorkClick(lists.get(position), position);
            }
        });

        holder.IvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onImgClick(lists.get(position), position);
            }
        });

        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onDeleteClick(lists.get(position), position);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row view is first inflated.
     */
    class ViewHolder {
        LinearLayout item_container;
        ImageView Ivnew;
        ImageView IvPicture;
        ImageView IvFrom;
        TextView TvText;
        TextView TvTime;
        TextView TvPlayTime;
        ImageView IvPen;
        ImageView IvBell;
        TextView TvPen;
        TextView TvBell;
        Button delete_btn;
        RelativeLayout modifyBtn;
        RelativeLayout assignHomeWorkBtn;
    }

    /**
     * Callbacks for the four row controls; each gets the tapped row's entity and its position in
     * the list.
     */
    public interface OnItemClickListener {
        void onModifyClick(TeacherWeiKeEntity teacherWeiKeEntity, int position);

        void onImgClick(TeacherWeiKeEntity entity, int position);

        void onDeleteClick(TeacherWeiKeEntity entity, int position);

        void onAssignHomeWorkClick(TeacherWeiKeEntity entity, int position);
    }

}
