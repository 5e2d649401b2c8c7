/*
 * Builds a list where each entry is one lesson with a nested column of task rows, and shows each
 * task's type, group tag, deadline state and a circular progress count. The meaning of that count
 * comes from the page index given to the constructor: submissions (0), uncorrected work (1) or
 * missing submissions (2). Each `getView` call inflates a new lesson row and appends one inflated
 * child row per task. Tapping a task packs its fields into a Bundle and starts the detail activity
 * for its release or activity type.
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
 * Adapter over a list of `LessonTask` whose rows are rebuilt from the list on every `getView`
 * call, so changes to the list show after the adapter is notified.
 */
public class ProgressFragmentListAdapter extends BaseAdapter {
	private Context context = null;
    private LayoutInflater mInflater;
    private List<LessonTask> mList;
	/**
	 * Picks which counts feed the progress circle: 0 submitted of all users, 1 unread of
	 * submitted, 2 not submitted of all users. It is also passed on to the detail screen as
	 * "pagePosition".
	 */
	private int mPagePosition;
    
    public ProgressFragmentListAdapter(Context context, List<LessonTask> list,int pagePosition) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
		mPagePosition = pagePosition;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public LessonTask getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // One holder is shared by every task row in the loop below. Its fields are reassigned for
        // each inflated child before use, so it only groups lookups and is never stored as a tag.
        ItemViewHolder holder = new ItemViewHolder();
        // The lesson row is always inflated fresh and `convertView` is not reused. A recycled row
        // would still hold the task rows appended to its `LinearLayout`, and the next `addView`
        // calls would stack on top of them.
        convertView = mInflater.inflate(R.layout.item_fragment_progress_list, null);
        ViewHolder vHolder = new ViewHolder();
        vHolder.linearLayout = (LinearLayout) convertView
                .findViewById(R.id.item_fragment_progress_list_linear);
        vHolder.titleTv = (TextView) convertView
                .findViewById((R.id.item_fragment_progress_list_titleTv));
        vHolder.titleTv.setText(mList.get(position).getLessonName());
        // With an empty task list the row shows only the lesson title.
        if(mList.get(position).getTaskList().size() != 0){
	        for(int i=0;i < mList.get(position).getTaskList().size();i++){
	        	View itemView = mInflater.inflate(
	        			R.layout.item_fragment_progress_list_resource, null);
	            holder.titleTv = (TextView) itemView
	                    .findViewById((R.id.item_fragment_resource_titleTv));
	            holder.titleImg = (ImageView) itemView
	                    .findViewById(R.id.item_fragment_resource_Img);
	            holder.titleType = (TextView) itemView
	                    .findViewById((R.id.item_fragment_resource_title));
	            holder.timeLastTv = (TextView) itemView
	                    .findViewById(R.id.item_fragment_resource_time_last);
	            holder.progressView = (CircleProgressView) itemView
	                    .findViewById(R.id.item_fragment_progress_resource_circle);
	            holder.tagTv = (TextView) itemView
	                    .findViewById(R.id.item_fragment_progress_time_tagTv);
	            holder.lineView = itemView
	                    .findViewById(R.id.item_fragment_progress_list_lineView);
	            holder.teamTagTv = (TextView) itemView
	                    .findViewById(R.id.item_fragment_progress_team_tagTv);
	            // Kept final so the click listener below reads this iteration's task.
	            final Task task = mList.get(position).getTaskList().get(i);
	            // Hidden by default. Each activity-type branch makes it visible only when the task
	            // has a non-empty group name, and type 4 and type 6 also when there is a group id.
	            holder.teamTagTv.setVisibility(View.GONE);
                // Activity types 1 to 6 select the icon and the type label: resource, exercise,
                // activity, discussion, micro-lesson and self-directed enrichment. Any other value
                // leaves the icon and label as the layout defines them.
                switch (task.getLessonActivityType()) {
				case 1:
		            holder.titleImg.setImageResource(R.drawable.resource);
		            holder.titleType.setText("资源");
                	if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
    	            	holder.teamTagTv.setVisibility(View.VISIBLE);
    	            	holder.teamTagTv.setText(task.getGroupName());
    	            }
					break;
				case 2:
		            holder.titleImg.setImageResource(R.drawable.test);
		            holder.titleType.setText("练习");
                	if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
    	            	holder.teamTagTv.setVisibility(View.VISIBLE);
    	            	holder.teamTagTv.setText(task.getGroupName());
    	            }
					break;
				case 3:
		            holder.titleImg.setImageResource(R.drawable.activity);
		            holder.titleType.setText("活动");
                	if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
    	            	holder.teamTagTv.setVisibility(View.VISIBLE);
    	            	holder.teamTagTv.setText(task.getGroupName());
    	            }
					break;
				case 4:
		            holder.titleImg.setImageResource(R.drawable.chat);
		            holder.titleType.setText("讨论");
                	if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
    	            	holder.teamTagTv.setVisibility(View.VISIBLE);
    	            	holder.teamTagTv.setText(task.getGroupName());
    	            }else if(task.getGroupId() != null && !task.getGroupId().isEmpty()){
    	            	holder.teamTagTv.setVisibility(View.VISIBLE);
    	            	holder.teamTagTv.setText("小组讨论");
    	            }else{
    	            	holder.teamTagTv.setVisibility(View.GONE);
    	            }
					break;
				case 5:
		            holder.titleImg.setImageResource(R.drawable.wei);
		            holder.titleType.setText("微课");
                	if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
    	            	holder.teamTagTv.setVisibility(View.VISIBLE);
    	            	holder.teamTagTv.setText(task.getGroupName());
    	            }
					break;
				case 6:
					holder.titleImg.setImageResource(R.drawable.ic_training);
					holder.titleType.setText("自主培优");
					if(task.getGroupName() != null && !task.getGroupName().isEmpty()){
						holder.teamTagTv.setVisibility(View.VISIBLE);
						holder.teamTagTv.setText(task.getGroupName());
					}else if(task.getGroupId() != null && !task.getGroupId().isEmpty()){
						holder.teamTagTv.setVisibility(View.VISIBLE);
						holder.teamTagTv.setText("小组");
					}else{
						holder.teamTagTv.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
	            // Only the last task in the lesson hides its divider, so a lesson with a single
	            // task shows no divider at all.
	            if(i == mList.get(position).getTaskList().size()-1){
	            	holder.lineView.setVisibility(View.GONE);
	            }
	            holder.titleTv.setText(task.getName());
	            // An `isLimit` of 2 means the task has no time limit, and the due state is not
	            // consulted. Otherwise a due state of 0 shows the server-provided countdown text,
	            // 1 shows "not started" and 2 shows "ended". Other values leave the layout's
	            // default text.
	            if(2 == task.getIsLimit()){
	            	holder.timeLastTv.setText("不限时");
	            }else{
	            	switch (task.getDueState()) {
					case 0:
						holder.timeLastTv.setText(task.getTaskTimeCountdownLabel());
						break;
					case 1:
		            	holder.timeLastTv.setText("未开始");
						break;
					case 2:
		            	holder.timeLastTv.setText("已结束");
						break;
					default:
						break;
					}
	            }
                // For a task with 30 users and 12 submissions, page 0 draws 12 of 30, and page 2
                // draws 30 − 12 = 18 of 30.
                switch (mPagePosition) {
                	//已完成
                	case 0 :
                		holder.progressView.setMaxProgress(task.getUserCount());
		                holder.progressView.setProgress(task.getSubmitUserCount());
		                holder.progressView.setmTxtHint1("已提交");
		                // Sets the default "submitted" hint first, then replaces it for activity
		                // types 6, 5, 4 and 1 with wording for completed, studied or participated.
		                switch (task.getLessonActivityType()) {
		                	case 6:
		                		holder.progressView.setmTxtHint1("已完成");
		                	    break;
		                	case 5:
		    		            holder.progressView.setmTxtHint1("已学习");
		    		            break;
		                	case 4:
		                		holder.progressView.setmTxtHint1("已参与");
		    	            	break;
		                	case 1:
								holder.progressView.setmTxtHint1("已学习");
								break;
		    	            default:
		    	            	break;
		                }
                		break;
                	//未批改
                	case 1 :
                		// On page 1 the maximum is the number of submissions, so the circle shows
                		// how many of them are still unread, for example 5 of 12.
                		holder.progressView.setMaxProgress(task.getSubmitUserCount());
		                holder.progressView.setProgress(task.getUnreadCount());
		                holder.progressView.setmTxtHint1("未批改");
                		break;
                	//未完成
                	case 2 :
                		holder.progressView.setMaxProgress(task.getUserCount());
		                holder.progressView.setProgress(task.getUserCount() - task.getSubmitUserCount());
		                holder.progressView.setmTxtHint1("未提交");
		                switch (task.getLessonActivityType()) {
		                	case 6:
		                		holder.progressView.setmTxtHint1("未完成");
		    	            	break;
		                	case 5:
		    		            holder.progressView.setmTxtHint1("未学习");
		    		            break;
		                	case 4:
		                		holder.progressView.setmTxtHint1("未参与");
		    	            	break;
		                	case 1:
								holder.progressView.setmTxtHint1("未学习");
								break;
		    	            default:
		    	            	break;
		                }
                		break;
					default:
						break;
				}

                // The click bundle carries every count and time field of the task so the target
                // screen can show it without a further lookup. "questinCount" is the number of
                // tasks in this lesson, not a question count.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	Bundle b = new Bundle();
    					b.putString("taskId", task.getId());
    					b.putString("startTime", task.getStartTime());
    					b.putString("endTime", task.getEndTime());
    					b.putString("name", task.getName());
    					b.putInt("questinCount", mList.get(position).getTaskList().size());
    					b.putInt("submitUserCount", task.getSubmitUserCount());
    					b.putInt("unreadCount", task.getUnreadCount());
    					b.putInt("userCount", task.getUserCount());
    					b.putInt("studyCount", task.getStudyCount());
    					b.putInt("dueState", task.getDueState());
    					b.putInt("useCount", task.getUseCount());
    					b.putInt("lessonActivityType", task.getLessonActivityType());
    					b.putString("taskTimeCountdownLabel", task.getTaskTimeCountdownLabel());
    					b.putInt("isLimit", task.getIsLimit());
						b.putInt("pagePosition", mPagePosition);
						b.putInt("academicYear", task.getAcademicYear());
						Intent intent;
						//培优
						if(2 == task.getReleaseType()){
							intent = new Intent(context, HomeWorkTrainingActivity.class);
						}else{
							switch (task.getLessonActivityType()) {
								case 6:
									intent = new Intent(context, HomeWorkTrainingActivity.class);
									break;
								case 1:
									intent = new Intent(context, HomeWorkResourceActivity.class);
									break;
								case 2:
									intent = new Intent(context, HomeWorkTestActivity.class);
									break;
								case 3:
									intent = new Intent(context, HomeWorkActivityActivity.class);
									break;
								case 4:
									intent = new Intent(context, HomeWorkChatActivity.class);
									break;

								// Type 5, and any type not listed, opens the micro-lesson screen.
								// That screen also receives "timeLength", and "useCount" is
								// written again with the same value.
								default:
									intent = new Intent(context, HomeWorkWeiActivity.class);
									b.putInt("timeLength", task.getTimeLength());
									b.putInt("useCount", task.getUseCount());
									break;
							}
						}
                    	intent.putExtras(b);
                        context.startActivity(intent);
                    }
                });
                // Each task row is appended in list order under the lesson title.
                vHolder.linearLayout.addView(itemView);
	        }
        }

        return convertView;
    }

	/**
	 * Views of the lesson row. Only the title and the container for task rows are looked up.
	 */
	class ViewHolder {
		LinearLayout linearLayout;
		TextView titleTv;
	}

	/**
	 * Views of one task row, filled again for each task in the loop.
	 */
	class ItemViewHolder {
		TextView titleTv;
		ImageView titleImg;
		TextView titleType;
		TextView timeLastTv;
		CircleProgressView progressView;
		TextView tagTv;
		View lineView;
		TextView teamTagTv;//小组标识
	}
}
