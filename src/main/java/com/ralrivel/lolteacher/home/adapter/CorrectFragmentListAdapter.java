/*
 * Builds one row per lesson for a task-progress list. Each row's container is filled with a
 * sub-view for every practice (type 2) or activity (type 3) task that has unread submissions. A
 * lesson with no such task has its container and margin hidden. The page index given at
 * construction chooses what each task's progress circle counts, and is also forwarded to the
 * detail screen. Tapping a task sub-view packs the task's fields into a Bundle and starts a detail
 * activity, chosen by release type and then activity type.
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
import com.ralrivel.lolteacher.home.activity.HomeWorkTestActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTrainingActivity;
import com.ralrivel.lolteacher.home.util.CircleProgressView;

import java.util.List;

public class CorrectFragmentListAdapter extends BaseAdapter{
	private Context context = null;
	private LayoutInflater mInflater;	 	//视图容器
	private List<LessonTask> mList;
	/**
	 * Any value other than 0, 1 or 2 leaves the progress circle unset. The value is also passed on
	 * as pagePosition when a task is opened.
	 */
	private int mPagePosition;//当前第几页
	public CorrectFragmentListAdapter(Context context, List<LessonTask> mList, int pagePosition){
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.mList = mList;
		this.mPagePosition = pagePosition;

	}


	/**
	 * Holds the lesson row's header title, the container for task sub-views and the margin spacer
	 * below it.
	 */
	class ViewHolder{
        LinearLayout linearLayout;
        View marginView;
        TextView titleTv;
    }
    
    /**
     * A single instance is refilled for each qualifying task in the loop. It only has to stay
     * valid until that sub-view is added to the container.
     */
    class ItemViewHolder{
        TextView titleTv;
        ImageView titleImg;
		TextView titleType;//题型
        TextView timeLastTv;
        CircleProgressView progressView;
        TextView tagTv;
		/**
		 * 小组活动组名
		 */
		TextView teamTagTv;
        View lineView;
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

	/**
	 * Reset at the start of every getView and incremented for each added sub-view. If it is still
	 * zero after the loop, the lesson's container is hidden.
	 */
	private int taskCount = 0;//某一个模块下面显示的总的个数

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused: every call inflates a new row. The container therefore
		// starts empty, and sub-views from another lesson never pile up in it.
		ItemViewHolder holder = new ItemViewHolder();
		View view = mInflater.inflate(R.layout.item_fragment_progress_list, null);

		final ViewHolder viewHolder =  new ViewHolder();
		viewHolder.linearLayout = (LinearLayout)view.findViewById(R.id.item_fragment_progress_list_linear);
		viewHolder.titleTv = (TextView)view.findViewById(R.id.item_fragment_progress_list_titleTv);
		viewHolder.marginView = view.findViewById(R.id.margin_view);

		taskCount = 0;
		// Visible is the starting state. The check after the loop hides both views when no task
		// qualified.
		viewHolder.linearLayout.setVisibility(View.VISIBLE);
		viewHolder.marginView.setVisibility(View.VISIBLE);

		viewHolder.titleTv.setText(mList.get(position).getLessonName());

		for (int i = 0; i < mList.get(position).getTaskList().size(); i++){
			// Only practice (2) and activity (3) tasks with a nonzero unread count get a sub-view.
			// For example, a type-2 task with unreadCount 0, or any type-1 task, is skipped and
			// not counted.
			if (((2 == mList.get(position).getTaskList().get(i).getLessonActivityType())
					|| (3 == mList.get(position).getTaskList().get(i).getLessonActivityType())) 
					&& (mList.get(position).getTaskList().get(i).getUnreadCount()) != 0) {
				View resourceView = mInflater.inflate(R.layout.item_fragment_progress_list_resource, null);

				holder.titleTv = (TextView)resourceView.findViewById(R.id.item_fragment_resource_titleTv);
				holder.titleImg = (ImageView)resourceView.findViewById(R.id.item_fragment_resource_Img);
				holder.titleType = (TextView)resourceView.findViewById(R.id.item_fragment_resource_title);
				holder.timeLastTv = (TextView)resourceView.findViewById(R.id.item_fragment_resource_time_last);
				holder.progressView = (CircleProgressView)resourceView.findViewById(R.id.item_fragment_progress_resource_circle);
				holder.tagTv = (TextView)resourceView.findViewById(R.id.item_fragment_progress_time_tagTv);
				holder.lineView = resourceView.findViewById(R.id.item_fragment_progress_list_lineView);
				holder.teamTagTv= (TextView) resourceView.findViewById(R.id.item_fragment_progress_team_tagTv);

				final Task task = mList.get(position).getTaskList().get(i);

				// The group tag starts hidden and is shown only for a task whose group name is
				// non-null and non-empty.
				holder.teamTagTv.setVisibility(View.GONE);

				switch (task.getLessonActivityType()){
					case 2:
						holder.titleImg.setImageResource(R.drawable.test);
						holder.titleType.setText("练习");
						if (task.getGroupName() != null && !task.getGroupName().isEmpty()){
							holder.teamTagTv.setVisibility(View.VISIBLE);
							holder.teamTagTv.setText(task.getGroupName());
						}
						break;
					case 3:
						holder.titleImg.setImageResource(R.drawable.activity);
						holder.titleType.setText("活动");
						if (task.getGroupName() != null && !task.getGroupName().isEmpty()){
							holder.teamTagTv.setVisibility(View.VISIBLE);
							holder.teamTagTv.setText(task.getGroupName());
						}
						break;
					default:
						break;
				}

				// The divider is hidden only when the last task of the whole list qualifies. If
				// that last task is skipped, the last added sub-view keeps its divider.
				if (i == mList.get(position).getTaskList().size() - 1){//作为这节课下面 最后一个的作业
					holder.lineView.setVisibility(View.GONE);
				}
				holder.titleTv.setText(task.getName());

				// Due state 0 together with isLimit 2 shows the no-time-limit label. Every other
				// combination shows the task's own countdown label.
				if (task.getDueState() == 0 && task.getIsLimit() == 2){
					holder.timeLastTv.setText("不限时");
				}else{
					holder.timeLastTv.setText(task.getTaskTimeCountdownLabel());
				}

				// Take a task with 40 students, 30 submissions and 5 unread. Page 0 shows 30 of
				// 40, page 1 shows 5 of 30, and page 2 shows 40 - 30 = 10 of 40.
				switch (mPagePosition) {
					case 0://已发布
						holder.progressView.setMaxProgress(task.getUserCount());
						holder.progressView.setProgress(task.getSubmitUserCount());
						holder.progressView.setmTxtHint1("已提交");
						// Types 1 and 5 relabel the hint as "studied" and type 4 as
						// "participated". Any other type keeps "submitted".
						switch (task.getLessonActivityType()){
							case 1:
							case 5:
								holder.progressView.setmTxtHint1("已学习");
								break;
							case 4:
								holder.progressView.setmTxtHint1("已参与");
								break;

						}
						break;
					case 1://待批改
						holder.progressView.setMaxProgress(task.getSubmitUserCount());
						holder.progressView.setProgress(task.getUnreadCount());
						holder.progressView.setmTxtHint1("未批改");
						break;
					case 2://未提交
						holder.progressView.setMaxProgress(task.getUserCount());
						holder.progressView.setProgress(task.getUserCount() - task.getSubmitUserCount());
						holder.progressView.setmTxtHint1("未提交");
						switch (task.getLessonActivityType()){
							case 1:
							case 5:
								holder.progressView.setmTxtHint1("未学习");
								break;
							case 4:
								holder.progressView.setmTxtHint1("未参与");
								break;

						}
						break;
					default:
						break;
				}

				// The listener captures the final task and position, so each sub-view opens its
				// own task.
				resourceView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Bundle bundle = new Bundle();
						bundle.putString("taskId", task.getId());
						bundle.putString("startTime", task.getStartTime());
						bundle.putString("endTime", task.getEndTime());
						bundle.putString("name", task.getName());
						// questinCount is the size of the lesson's whole task list, including
						// tasks that got no sub-view.
						bundle.putInt("questinCount", mList.get(position).getTaskList().size());
						bundle.putInt("submitUserCount", task.getSubmitUserCount());
						bundle.putInt("unreadCount", task.getUnreadCount());
						bundle.putInt("userCount", task.getUserCount());
						bundle.putInt("studyCount", task.getStudyCount());
						bundle.putInt("dueState", task.getDueState());
						bundle.putInt("lessonActivityType", task.getLessonActivityType());
						bundle.putString("taskTimeCountdownLabel", task.getTaskTimeCountdownLabel());
						bundle.putInt("isLimit", task.getIsLimit());
						bundle.putInt("academicYear", task.getAcademicYear());
						bundle.putInt("pagePosition", mPagePosition);
						Intent intent = null;
						// Release type 2 always opens the training screen. Otherwise, activity
						// type 2 opens the test screen and type 3 opens the activity screen.
						if(2 == task.getReleaseType()){//不区分练习活动，直接跳转详情
							intent = new Intent(context, HomeWorkTrainingActivity.class);
						}
						else{
							switch (task.getLessonActivityType()){
								case 2:
									intent = new Intent(context, HomeWorkTestActivity.class);
									break;
								case 3:
									intent = new Intent(context, HomeWorkActivityActivity.class);
									break;
								case 4:
								case 1:
								case 5:
								default:break;
							}
						}
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
				
				// The sub-view joins this lesson's container and is counted toward taskCount.
				viewHolder.linearLayout.addView(resourceView);
				taskCount ++;
			}
		}
		
		if (taskCount == 0) {
			viewHolder.linearLayout.setVisibility(View.GONE);
			viewHolder.marginView.setVisibility(View.GONE);
		}

		return view;
	}

}
