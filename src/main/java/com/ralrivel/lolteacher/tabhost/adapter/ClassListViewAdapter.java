/*
 * Builds one list row per TeacherKlass showing the class name, with two buttons that both open
 * ClassStudentActivity for that class. The student button passes "student" under the activity_way
 * extra and the parent button passes "parent". Both pass the class name as activity_title and the
 * klass id as klassId, so one activity serves both lists. The list given to the constructor is
 * kept by reference and read again when a button is clicked.
 */
package com.ralrivel.lolteacher.tabhost.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.TeacherKlass;
import com.ralrivel.lolteacher.teachclass.activity.ClassStudentActivity;

import java.util.List;

public class ClassListViewAdapter extends BaseAdapter {
	Context context = null;
	private LayoutInflater mInflater;
	private List<TeacherKlass> mTeacherKlassList;
public ClassListViewAdapter(Context context , List<TeacherKlass> mTeacherKlassList){
	this.context = context;
	this.mInflater = LayoutInflater.from(context);
	this.mTeacherKlassList = mTeacherKlassList;
}
	@Override
	public int getCount() {
		return mTeacherKlassList.size();
	}

	@Override
	public TeacherKlass getItem(int position) {
		return mTeacherKlassList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates and wires a fresh row; convertView is not reused.
		View v = mInflater.inflate(R.layout.item_fragment_class_listview, null);
		ViewHolder holder = new ViewHolder();
		holder.className = (TextView) v.findViewById(R.id.item_fragment_class_class_title);
		holder.classStudent = (RelativeLayout) v.findViewById(R.id.item_fragment_class_student);
		holder.classParent = (RelativeLayout) v.findViewById(R.id.item_fragment_class_parent);
		// Each entry's getKlass() has to return an object here, or this line throws a
		// NullPointerException while the row is built.
		holder.className.setText(mTeacherKlassList.get(position).getKlass().getName());
		holder.classStudent .setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//班级详情-学生名单
				Intent intent = new Intent(context,ClassStudentActivity.class);
				intent.putExtra("activity_way", "student");
				intent.putExtra("activity_title", mTeacherKlassList.get(position).getKlass().getName());
				intent.putExtra("klassId", mTeacherKlassList.get(position).getKlassId());
				context.startActivity(intent);
			}
			
		});
		holder.classParent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//班级详情-家长名单
				Intent intent = new Intent(context,ClassStudentActivity.class);
				intent.putExtra("activity_way", "parent");
				intent.putExtra("activity_title", mTeacherKlassList.get(position).getKlass().getName());
				intent.putExtra("klassId", mTeacherKlassList.get(position).getKlassId());
				context.startActivity(intent);
			}
			
		});
		
		return v;
	}
	
	class ViewHolder{
		TextView className; //班级名字
		RelativeLayout classStudent;//学生按钮
		RelativeLayout classParent;//家长按钮
	}

}
