/*
 * Binds a list of Lesson objects to rows that each have a left content panel and a right action
 * panel of fixed width. getView inflates a row only when there is no recycled view, and keeps the
 * row's child views in a ViewHolder stored as the view's tag. It then fills in the lesson's title,
 * date and five labelled counts, and picks a background image based on whether all counts are
 * zero. A tap on the right panel is passed to the IOnItemRightClickListener with the row's
 * position. setLessons only replaces the list reference, so rows change once the adapter is
 * notified, as with any BaseAdapter.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Lesson;

import java.util.List;

public class SwipeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    Context context = null;
    private List<Lesson> lessons;
    /**
     * Width of the right panel in pixels, because LinearLayout.LayoutParams widths are pixel
     * values; 0 leaves the panel with no width.
     */
    private int mRightWidth = 0;

    /**
     * The listener may be null; right-panel taps are then ignored in getView.
     */
    public SwipeAdapter(Context context, List<Lesson> lessons, int rightWidth, IOnItemRightClickListener l) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.lessons = lessons;
        mRightWidth = rightWidth;
        mListener = l;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public Lesson getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a different lesson after the list is
        // replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int posiiton, View convertView, ViewGroup parent) {
        ViewHolder holder;

        Lesson lesson = getItem(posiiton);

        // Only a new inflation does the findViewById lookups; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.from(context).inflate(R.layout.item_new_swipe_delete, parent, false);
            holder = new ViewHolder();
            holder.item_left = convertView.findViewById(R.id.item_left_new);
            holder.item_right = convertView.findViewById(R.id.item_right_new);
            holder.titleText = convertView.findViewById(R.id.item_set_homework_my_class_title);
            holder.resourceCount = convertView.findViewById(R.id.item_set_homework_my_class_resource);
            holder.weiClassCount = convertView.findViewById(R.id.item_set_homework_my_class_weiclass);
            holder.testCount = convertView.findViewById(R.id.item_set_homework_my_class_test);
            holder.chatCount = convertView.findViewById(R.id.item_set_homework_my_class_chat);
            holder.activityCount = convertView.findViewById(R.id.item_set_homework_my_class_activity);
            holder.leftImage = convertView.findViewById(R.id.item_set_homework_img);
            holder.dateTv = (TextView) convertView.findViewById(R.id.item_set_homework_my_class_date_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleText.setText(lesson.getName());
        // Each label shows its count in parentheses; for example, a resource count of 3 gives
        // "资源(3)".
        holder.resourceCount.setText("资源(" + lesson.getResourceCount() + ")");
        holder.weiClassCount.setText("微课(" + lesson.getWeikeCount() + ")");
        holder.testCount.setText("练习(" + lesson.getExamCount() + ")");
        holder.chatCount.setText("讨论(" + lesson.getDiscussCount() + ")");
        holder.activityCount.setText("活动(" + lesson.getHomeworkCount() + ")");
        holder.dateTv.setText(lesson.getCreateTime());

        // 这里可以对左侧view进行宽度设置，达到整个左侧功能布局的切换
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The layout params are set again on every bind, so the left panel always fills the row
        // whatever state a recycled view was left in.
        holder.item_left.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);
        // A new listener is attached on each bind and captures this call's position, so a recycled
        // row reports the lesson it now shows.
        holder.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightClick(v, posiiton);
                }
            }
        });
        // The zero_num image appears only when all five counts add up to 0; for example, 0+2+0+0+0
        // gives 2, so the normal image is used.
        if (lesson.getResourceCount() + lesson.getWeikeCount() + lesson.getExamCount()
                + lesson.getDiscussCount() + lesson.getHomeworkCount() == 0) {
            holder.leftImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zero_num));
        } else {
            holder.leftImage.setBackgroundResource(R.drawable.normal);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so that binding skips repeated view lookups.
     */
    private class ViewHolder {
        TextView titleText;
        TextView resourceCount;
        TextView weiClassCount;
        TextView testCount;
        TextView chatCount;
        TextView activityCount;
        TextView dateTv;
        ImageView leftImage;
        View item_right;
        View item_left;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    /**
     * Java runs field initializers before the constructor body, so this null is set first and the
     * constructor's assignment remains.
     */
    private IOnItemRightClickListener mListener = null;

    public interface IOnItemRightClickListener {
        void onRightClick(View v, int position);
    }
}
