/*
 * Builds the rows of a list in which each row is one lesson and holds one sub-view for each of the
 * lesson's tasks that some users have not yet submitted. getView inflates a fresh row and walks
 * the lesson's task list. For each task whose submitted-user count differs from its user count, it
 * fills an icon, a type label, a group tag, a time label and the outstanding and total counts,
 * then appends that view to the row's container. Each task view gets a click handler that packs
 * the task's fields and the page position into a Bundle and opens a detail screen chosen by
 * release type and activity type. When no task qualifies, the row's container and margin are
 * hidden, so the lesson shows nothing.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.LessonTask;
import com.ralrivel.lolteacher.entity.Task;
import com.ralrivel.lolteacher.home.activity.HomeWorkActivityActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkChatActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkResourceActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTestActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTrainingActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkWeiActivity;
import com.ralrivel.lolteacher.home.util.CircleProgressView;

import java.util.List;

/**
 * Reads the caller's lesson list by reference, so getCount and getView see whatever the list holds
 * when they are called.
 */
public class UnStudyFragmentListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<LessonTask> mList;
    /**
     * Page index given at construction and passed unchanged to every detail screen as
     * "pagePosition".
     */
    private int mPagePosition;
    private Context context = null;
    /**
     * Counts the task views added to the row currently being built; getView resets it at the start
     * of each call, so its value only matters within one call.
     */
    private int taskCount = 0;

    /**
     * The context supplies the inflater and is also kept for building Intents and starting
     * activities from the click handlers.
     */
    public UnStudyFragmentListAdapter(Context context, List<LessonTask> mList,int mPagePosition) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = mList;
        this.mPagePosition = mPagePosition;
    }

    public int getCount() {
        // One row per lesson, including lessons whose tasks are all fully submitted; those rows
        // are still built but collapsed by getView.
        return mList.size();
    }


    public LessonTask getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // The row id is the position itself, so an id follows the position rather than the lesson
        // when the list changes.
        return position;
    }

    /**
     * Holds the views of one task sub-view; getView uses a single instance and overwrites every
     * field for each task it adds, so it only describes the task currently being filled.
     */
    class ItemViewHolder {
        TextView titleTv;
        ImageView titleImg;
        TextView titleType;
        TextView timeLastTv;
        CircleProgressView progressView;
        TextView tagTv;
        TextView teamTagTv;
        LinearLayout unreadRl;
        TextView countTv;
        TextView reasonTv;
        TextView numTv;
        View lineView;
    }
    /**
     * Holds the row-level views: the container that receives task views, the lesson title and the
     * spacer below the row.
     */
    class ViewHolder {
        LinearLayout linearLayout;
        TextView titleTv;
        View marginView;
    }
    /**
     * Returns a fully built row for the lesson at position, with task views added in task-list
     * order; the click handlers capture the task and the position, so they keep working after the
     * loop moves on.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemViewHolder itemHolder = new ItemViewHolder();

        // A new row is inflated on every call and convertView is not used, so the container never
        // holds task views left over from another lesson; the cost is a full inflate per call.
        View rowView = mInflater.inflate(R.layout.item_fragment_progress_list, null);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.linearLayout = (LinearLayout)rowView.findViewById(R.id.item_fragment_progress_list_linear);
        viewHolder.titleTv = (TextView)rowView.findViewById(R.id.item_fragment_progress_list_titleTv);
        viewHolder.marginView = rowView.findViewById(R.id.margin_view);
        // Reset before the loop because the field outlives each call; without the reset, a count
        // from a previous row would keep this row visible even when none of its tasks qualify.
        taskCount = 0;
        // The row starts visible and is only collapsed by the check after the loop.
        viewHolder.linearLayout.setVisibility(View.VISIBLE);
        viewHolder.marginView.setVisibility(View.VISIBLE);

        viewHolder.titleTv.setText(mList.get(position).getLessonName());

        if(mList.get(position).getTaskList().size() != 0 ){

            for(int index = 0; index < mList.get(position).getTaskList().size(); index++) {
                // Only tasks that not every user has submitted get a view: a task with userCount
                // 30 and submitUserCount 30 is skipped, while one with 30 and 25 is shown.
                if(mList.get(position).getTaskList().get(index).getSubmitUserCount() != mList.get(position).getTaskList().get(index).getUserCount()) {
                    // Captured as final so the click handler below reads this task, not whichever
                    // task the loop reaches last.
                    final Task task = mList.get(position).getTaskList().get(index);
                    // Each qualifying task gets its own freshly inflated sub-view, which is
                    // appended to the row container at the end of this block.
                    View resourceView = mInflater.inflate(R.layout.item_fragment_progress_list_resource, null);
                    itemHolder.titleTv = (TextView) resourceView.findViewById(R.id.item_fragment_resource_titleTv);
                    itemHolder.titleImg = (ImageView) resourceView.findViewById(R.id.item_fragment_resource_Img);
                    itemHolder.titleType = (TextView) resourceView.findViewById(R.id.item_fragment_resource_title);
                    itemHolder.timeLastTv = (TextView) resourceView.findViewById(R.id.item_fragment_resource_time_last);
                    itemHolder.progressView = (CircleProgressView) resourceView.findViewById(R.id.item_fragment_progress_resource_circle);
                    itemHolder.tagTv = (TextView) resourceView.findViewById(R.id.item_fragment_progress_time_tagTv);
                    itemHolder.lineView = resourceView.findViewById(R.id.item_fragment_progress_list_lineView);
                    itemHolder.teamTagTv = (TextView) resourceView.findViewById(R.id.item_fragment_progress_team_tagTv);
                    itemHolder.unreadRl = (LinearLayout) resourceView.findViewById(R.id.fragment_progress_unread_rl);
                    itemHolder.countTv = (TextView) resourceView.findViewById(R.id.fragment_progress_unread_count);
                    itemHolder.numTv = (TextView) resourceView.findViewById(R.id.fragment_progress_unread_num);
                    itemHolder.reasonTv = (TextView)resourceView.findViewById(R.id.item_fragment_progress_list_resource_reasonTv);

                    // Hidden by default; each case below shows the tag only when it has text to
                    // put in it.
                    itemHolder.teamTagTv.setVisibility(View.GONE);

                    // Activity types 1 to 6 each set their own icon and fixed type label, and
                    // every one of them shows the group name when it is non-empty; any other value
                    // leaves the layout's default image and text.
                    switch(task.getLessonActivityType()) {
                        case 1:
                            itemHolder.titleImg.setImageResource(R.drawable.resource);
                            itemHolder.titleType.setText("资源");
                            //添加标识组
                            if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
                                itemHolder.teamTagTv.setVisibility(View.VISIBLE);
                                itemHolder.teamTagTv.setText(task.getGroupName());
                            }
                            break;
                        case 2:
                            itemHolder.titleImg.setImageResource(R.drawable.test);
                            itemHolder.titleType.setText("练习");
                            //添加标识组
                            if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
                                itemHolder.teamTagTv.setVisibility(View.VISIBLE);
                                itemHolder.teamTagTv.setText(task.getGroupName());
                            }
                            break;
                        case 3:
                            itemHolder.titleImg.setImageResource(R.drawable.activity);
                            itemHolder.titleType.setText("活动");
                            //添加标识组
                            if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
                                itemHolder.teamTagTv.setVisibility(View.VISIBLE);
                                itemHolder.teamTagTv.setText(task.getGroupName());
                            }
                            break;
                        // For type 4 with no group name, a non-empty group id still shows the tag
                        // with a fixed label; with neither, the tag stays hidden.
                        case 4:
                            itemHolder.titleImg.setImageResource(R.drawable.chat);
                            itemHolder.titleType.setText("讨论");
                            //添加标识组
                            if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
                                itemHolder.teamTagTv.setVisibility(View.VISIBLE);
                                itemHolder.teamTagTv.setText(task.getGroupName());
                            }else{
                                if(task.getGroupId() != null && !task.getGroupId().isEmpty() ){
                                    itemHolder.teamTagTv.setVisibility(View.VISIBLE);
                                    itemHolder.teamTagTv.setText("小组讨论");
                                }else{
                                    itemHolder.teamTagTv.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case 5:
                            itemHolder.titleImg.setImageResource(R.drawable.wei);
                            itemHolder.titleType.setText("微课");
                            //添加标识组
                            if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
                                itemHolder.teamTagTv.setVisibility(View.VISIBLE);
                                itemHolder.teamTagTv.setText(task.getGroupName());
                            }
                            break;
                        // Type 6 uses the same fallback as type 4, with its own fixed label when
                        // only a group id is set.
                        case 6:
                            itemHolder.titleImg.setImageResource(R.drawable.ic_training);
                            itemHolder.titleType.setText("自主培优");
                            if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
                                itemHolder.teamTagTv.setVisibility(View.VISIBLE);
                                itemHolder.teamTagTv.setText(task.getGroupName());
                            }else{
                                if(task.getGroupId() != null && !task.getGroupId().isEmpty() ){
                                    itemHolder.teamTagTv.setVisibility(View.VISIBLE);
                                    itemHolder.teamTagTv.setText("小组");
                                }else{
                                    itemHolder.teamTagTv.setVisibility(View.GONE);
                                }
                            }
                            break;
                    }
                    // The index is compared with the size of the whole task list, which includes
                    // tasks skipped by the filter above, so the divider is hidden only on a view
                    // built for the list's last task.
                    if(index == mList.get(position).getTaskList().size() - 1){
                        itemHolder.lineView.setVisibility(View.GONE);
                    }

                    itemHolder.titleTv.setText(task.getName());
                    // A task with dueState 0 and isLimit 2 gets a fixed label; every other
                    // combination shows the countdown label the task supplies.
                    if(task.getDueState() == 0 && task.getIsLimit() == 2){
                        itemHolder.timeLastTv.setText("不限时");
                    }else{
                        itemHolder.timeLastTv.setText(task.getTaskTimeCountdownLabel());
                    }

                    // The progress ring is hidden in this list, and the outstanding-count block is
                    // shown in its place.
                    itemHolder.progressView.setVisibility(View.GONE);
                    itemHolder.unreadRl.setVisibility(View.VISIBLE);
                    // The reason label depends only on activity type: types 2 and 3 share one
                    // label, types 1 and 5 share another, and other values keep the layout's text.
                    switch(task.getLessonActivityType()){
                        case 1:
                            itemHolder.reasonTv.setText("未学习");
                            break;
                        case 2:
                            itemHolder.reasonTv.setText("未提交");
                            break;
                        case 3:
                            itemHolder.reasonTv.setText("未提交");
                            break;
                        case 4:
                            itemHolder.reasonTv.setText("未参与");
                            break;
                        case 5:
                            itemHolder.reasonTv.setText("未学习");
                            break;
                        case 6:
                            itemHolder.reasonTv.setText("未完成");
                            break;
                    }
                    // Shows the users still outstanding and the total: with userCount 30 and
                    // submitUserCount 25 this reads 5 and 30. Concatenating with a string keeps
                    // setText from treating the int as a resource id.
                    itemHolder.countTv.setText(""+(task.getUserCount()-task.getSubmitUserCount()));
                    itemHolder.numTv.setText(""+task.getUserCount());
                    // On tap, the handler builds the detail screen's extras at that moment from
                    // the captured task and lesson position.
                    resourceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent;
                            Bundle bundle = new Bundle();
                            bundle.putString("taskId", task.getId());
                            bundle.putString("startTime", task.getStartTime());
                            bundle.putString("endTime", task.getEndTime());
                            bundle.putString("name",task.getName());
                            // This key receives the number of tasks in the whole lesson, not a
                            // value of this task.
                            bundle.putInt("questinCount", mList.get(position).getTaskList().size());
                            bundle.putInt("submitUserCount", task.getSubmitUserCount());
                            bundle.putInt("unreadCount", task.getUnreadCount());
                            bundle.putInt("userCount", task.getUserCount());
                            bundle.putInt("studyCount", task.getStudyCount());
                            bundle.putInt("dueState", task.getDueState());
                            bundle.putInt("lessonActivityType",task.getLessonActivityType());
                            bundle.putString("taskTimeCountdownLabel", task.getTaskTimeCountdownLabel());
                            bundle.putInt("isLimit",task.getIsLimit());
                            bundle.putInt("academicYear",task.getAcademicYear());
                            bundle.putInt("pagePosition",mPagePosition);
                            // Release type 2 opens the training screen whatever the activity type;
                            // only other release types are routed by activity type.
                            if (2 == task.getReleaseType()) {
                                intent = new Intent(context,HomeWorkTrainingActivity.class);
                            } else {
                                switch(task.getLessonActivityType()){
                                    // Type 5 also passes timeLength and useCount, which no other
                                    // listed type receives.
                                    case 5:
                                        intent = new Intent(context,HomeWorkWeiActivity.class);
                                        bundle.putInt("timeLength",task.getTimeLength());
                                        bundle.putInt("useCount",task.getUseCount());
                                        break;
                                    case 1:
                                        intent = new Intent(context,HomeWorkResourceActivity.class);
                                        break;
                                    case 2:
                                        intent = new Intent(context,HomeWorkTestActivity.class);
                                        break;
                                    case 6:
                                        intent = new Intent(context,HomeWorkTrainingActivity.class);
                                        break;
                                    case 3:
                                        intent = new Intent(context,HomeWorkActivityActivity.class);
                                        break;
                                    case 4:
                                        intent = new Intent(context,HomeWorkChatActivity.class);
                                        break;
                                    // Any activity type outside 1 to 6 opens the same screen as
                                    // type 5, with the same two extra values.
                                    default:
                                        intent = new Intent(context,HomeWorkWeiActivity.class);
                                        bundle.putInt("timeLength",task.getTimeLength());
                                        bundle.putInt("useCount",task.getUseCount());
                                        break;
                                }
                            }
                            // Extras are attached after the switch, so the values the type-5 and
                            // default branches add are included.
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    // Appended after any task views already added for this lesson, keeping the
                    // task-list order.
                    viewHolder.linearLayout.addView(resourceView);
                    // Counts only views actually added, and the collapse check below relies on
                    // this count.
                    taskCount++;
                }
            }
        }
        // When the task list is empty or every task is fully submitted, the container and margin
        // are hidden, so the lesson shows nothing.
        if(taskCount == 0) {
            viewHolder.linearLayout.setVisibility(View.GONE);
            viewHolder.marginView.setVisibility(View.GONE);
        }
        return rowView;
    }
}
