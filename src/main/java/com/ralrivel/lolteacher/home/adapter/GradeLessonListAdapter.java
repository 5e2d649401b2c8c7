/*
 * Binds a list of lessons to rows that show the lesson name, its creation time and five counts,
 * plus a left image chosen by whether the lesson has any content. Rows are recycled: the first
 * time a row is inflated, its child views are looked up once and kept in a ViewHolder stored as
 * the view's tag. Later calls for a reused row read that holder back from the tag. setLessons
 * swaps the list without calling notifyDataSetChanged, so the caller has to refresh the view
 * afterwards.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Lesson;

import java.util.List;

public class GradeLessonListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Lesson> lessons;
	Context context = null;

	public GradeLessonListAdapter(Context context, List<Lesson> lessons) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.lessons = lessons;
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
		// The row id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Lesson mLesson = getItem(position);
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse. Inflate one and cache its child views
		// in a holder, so findViewById runs once per row and not on every bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_set_homework_my_class, null);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.item_set_homework_my_class_title);
			holder.resourceCount = (TextView) convertView.findViewById(R.id.item_set_homework_my_class_resource);
			holder.weiClassCount = (TextView) convertView.findViewById(R.id.item_set_homework_my_class_weiclass);

			holder.testCount = (TextView) convertView.findViewById(R.id.item_set_homework_my_class_test);
			holder.chatCount = (TextView) convertView.findViewById(R.id.item_set_homework_my_class_chat);
			holder.activityCount = (TextView) convertView.findViewById(R.id.item_set_homework_my_class_activity);
			holder.leftImage = (ImageView) convertView.findViewById(R.id.item_set_homework_img);
			holder.dateTv = (TextView)convertView.findViewById(R.id.item_set_homework_my_class_date_tv);
			convertView.setTag(holder);
		} else {
			// A reused row already carries its holder as its tag. Every field is set again below,
			// so nothing from the lesson it showed before is left behind.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleText.setText(mLesson.getName());
		// Each count label is the word followed by the count in parentheses, for example 资源(3) for
		// a resource count of 3.
		holder.resourceCount.setText("资源"+"(" + String.valueOf(mLesson.getResourceCount()) + ")");
		holder.weiClassCount.setText("微课"+"(" + String.valueOf(mLesson.getWeikeCount()) + ")");
		holder.testCount.setText("练习"+"(" + String.valueOf(mLesson.getExamCount()) + ")");
		holder.chatCount.setText("讨论"+"(" + String.valueOf(mLesson.getDiscussCount()) + ")");
		holder.activityCount.setText("活动"+"(" + String.valueOf(mLesson.getHomeworkCount()) + ")");
		holder.dateTv.setText(mLesson.getCreateTime());

		// The left image marks an empty lesson. It shows zero_num only when the resource, weike,
		// exam, discuss and reference counts add up to 0. Any nonzero count, say a single exam,
		// selects normal. Both branches set the background, so a recycled row never keeps its old
		// image.
		if (mLesson.getResourceCount() + mLesson.getWeikeCount() + mLesson.getExamCount() + mLesson.getDiscussCount()
				+mLesson.getReferenceCount() == 0) {
			holder.leftImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zero_num));
		} else {
			holder.leftImage.setBackgroundResource(R.drawable.normal);
		}

		
		return convertView;
	}

	/** 存放控件 */
	class ViewHolder {
		TextView titleText;
		TextView resourceCount;
		TextView dateTv;
		TextView weiClassCount;

		TextView testCount;
		TextView chatCount;
		TextView activityCount;
		ImageView leftImage;
	}

	public List<Lesson> getLessons() {
		return lessons;
	}

	public void setLessons(List<Lesson> lessons) {
		this.lessons = lessons;
	}
}
