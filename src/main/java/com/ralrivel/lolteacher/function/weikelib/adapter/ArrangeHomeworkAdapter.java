/*
 * Shows a teacher's lessons as list rows, each with its name, creation time and per-kind counts,
 * and tracks one selected row. The selection is held in oldPosition, and the selected row's icon
 * is held in oldIv. The host ListView's checked flag serves only as a one-shot signal that getView
 * reads and then clears. A lesson id passed in, or set later with setLastLessonId, is turned into
 * that signal the first time its row is drawn, so that lesson starts out selected. add, addLessons
 * and refreshData change the list and notify the ListView, which redraws rows through getView.
 */
package com.ralrivel.lolteacher.function.weikelib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;

import java.util.List;

import org.json.JSONObject;

public class ArrangeHomeworkAdapter extends BaseAdapter {

    private Context context;
    private List<ArrangeHomewrokLessonsEntity> lessons;
    private ListView listview;
    /**
     * Icon of the row last drawn as selected, so a new selection can reset it to unchecked without
     * redrawing that row.
     */
    private ImageView oldIv;
    /**
     * Chooses which count gets the highlight colour: 1 for the weike count, any other value for
     * the exam count.
     */
    private Integer distinguish;
    /**
     * Id of the lesson to preselect; lastLessonApplied limits this to the first drawn row whose id
     * matches, so a later deselect is not undone when the row is drawn again.
     */
    private String lastLessonId;
    private boolean lastLessonApplied = false;

    public ArrangeHomeworkAdapter(Context context, List<ArrangeHomewrokLessonsEntity> lessons
            , ListView listview, Integer distinguish, String lastLessonId) {
        this.context = context;
        this.lessons = lessons;
        this.listview = listview;
        this.distinguish = distinguish;
        this.lastLessonId = lastLessonId;
    }

    /**
     * The lessons and last lesson id of a findTeacherLessons.do / savecreateLesson.do reply
     * ({lessons: [...], lastLessonId}); the weike count is highlighted.
     */
    public ArrangeHomeworkAdapter(Context context, JSONObject reply) {
        // Delegates to the two-argument constructor, so distinguish is 1 and the ListView is taken
        // from the parent in getView; a reply without a lessons key parses as an empty array.
        this(context, JSON.parseArray(reply.optString("lessons", "[]"), ArrangeHomewrokLessonsEntity.class));
        this.lastLessonId = reply.optString("lastLessonId");
    }

    /**
     * Lessons found by a search; the weike count is highlighted.
     */
    public ArrangeHomeworkAdapter(Context context, List<ArrangeHomewrokLessonsEntity> lessons) {
        this(context, lessons, null, 1, null);
    }

    /**
     * Position of the selected row, or -1 when no row is selected.
     */
    private int oldPosition = -1;


    public List<ArrangeHomewrokLessonsEntity> getLessons() {
        return lessons;
    }

    public void setLessons(List<ArrangeHomewrokLessonsEntity> lessons) {
        this.lessons = lessons;
    }

    public String getLastLessonId() {
        return lastLessonId;
    }

    public void setLastLessonId(String lastLessonId) {
        this.lastLessonId = lastLessonId;
        // Clearing the flag lets getView preselect the new id on its next pass.
        this.lastLessonApplied = false;
    }

    /**
     * Inserts at the top of the list, which shifts the positions of every other row. oldPosition
     * is shifted along with them.
     */
    public void add(ArrangeHomewrokLessonsEntity entity) {
        lessons.add(0, entity);
        if (oldPosition != -1) {
            oldPosition++;
        }
        notifyDataSetChanged();
    }

    //刷新Data
    public void refreshData(List<ArrangeHomewrokLessonsEntity> lists) {
        this.lessons = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public ArrangeHomewrokLessonsEntity getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // When no ListView was passed in, the row's parent is cast to one, so the adapter must be
        // attached to a ListView.
        if (listview == null) {
            listview = (ListView) parent;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_arrange_homework_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.arrange_work_treeview_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.resource = (TextView) convertView.findViewById(R.id.resource_tv);
            holder.weike = (TextView) convertView.findViewById(R.id.weike_tv);
            holder.exam = (TextView) convertView.findViewById(R.id.exam_tv);
            holder.discuss = (TextView) convertView.findViewById(R.id.discuss_tv);
            holder.activity = (TextView) convertView.findViewById(R.id.activity_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time_tv);
            holder.training = (TextView) convertView.findViewById(R.id.training_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //判断lessonId是否和上次过滤的ID一致
        if (!lastLessonApplied && getItem(position).getId().equals(lastLessonId)) {
            lastLessonApplied = true;
            // Marking the row checked here feeds it into the branch below, which turns it into the
            // selection.
            listview.setItemChecked(position, true);
        }
        //判断如果当前checkBox被选中并且上一个被选中的position与当前一致
        if (listview.isItemChecked(position) && oldPosition == position) {
            //清除上一个被选中的记录
            this.oldPosition = -1;
            this.oldIv = null;
            // A second tap on the selected row deselects it; clearing the checked flag makes the
            // next redraw of this row fall to the last branch and show it unchecked.
            holder.icon.setImageResource(R.mipmap.un_checked_receiver);
            listview.setItemChecked(position, false);

            //如果当前checkBox被选中并且上一个被选中的position与当前不一致
        } else if (listview.isItemChecked(position) && oldPosition != position) {
            //记录上一个被选中的position
            this.oldPosition = position;
            // Example: with row 2 selected, tapping row 5 sets oldPosition to 5, resets row 2's
            // icon through oldIv and shows row 5 as checked.
            if (oldIv != null) {
                this.oldIv.setImageResource(R.mipmap.un_checked_receiver);
            }
            this.oldIv = holder.icon;

            holder.icon.setImageResource(R.mipmap.checked_receiver);
            // Clearing the checked flag keeps the next redraw of this row from reading it as
            // another tap.
            listview.setItemChecked(position, false);
        } else if (listview.isItemChecked(position) == false && oldPosition == position) {
            this.oldIv = holder.icon;
            holder.icon.setImageResource(R.mipmap.checked_receiver);
        } else {
            holder.icon.setImageResource(R.mipmap.un_checked_receiver);
        }

        holder.title.setText(lessons.get(position).getName());
        holder.resource.setText("资源(" + String.valueOf(lessons.get(position).getResourceCount()) + ")");
        holder.weike.setText("微课(" + String.valueOf(lessons.get(position).getWeikeCount()) + ")");
        holder.exam.setText("练习(" + String.valueOf(lessons.get(position).getExamCount()) + ")");
        // The training count appears only when the session's train flag is "1".
        if (LoginSession.getIsTrain().equals("1")) {
            holder.training.setVisibility(View.VISIBLE);
            holder.training.setText("自主培优课(" + String.valueOf(lessons.get(position).getTrainCount()) + ")");
        } else {
            holder.training.setVisibility(View.GONE);
        }
        if (distinguish == 1) {
            holder.weike.setTextColor(Color.parseColor("#30b5ff"));
        } else {
            holder.exam.setTextColor(Color.parseColor("#30b5ff"));
        }
        holder.discuss.setText("讨论(" + String.valueOf(lessons.get(position).getDiscussCount()) + ")");
        holder.activity.setText("活动(" + String.valueOf(lessons.get(position).getHomeworkCount()) + ")");
        holder.time.setText(lessons.get(position).getCreateTime());

        return convertView;
    }

    public void addLessons(List<ArrangeHomewrokLessonsEntity> list) {
        // Appending leaves existing positions unchanged, so oldPosition needs no shift, unlike
        // add.
        lessons.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
        TextView time;
        TextView resource;
        TextView weike;
        TextView exam;
        TextView discuss;
        TextView activity;
        TextView training;

    }
}
