/*
 * Builds one list row per KlassTeacherListBean, showing the grade name, a course version alias and
 * a group icon whose colour cycles by position. The ListView reads counts and items from the list
 * passed to the constructor, which is kept by reference, so changes to that list show once the
 * ListView refreshes. Each getView call inflates a fresh row and fills a new ViewHolder.
 */
package com.ralrivel.lolteacher.mine.version.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.mine.version.data.KlassTeacherListBean;

import java.util.List;

public class ChangeVersionListAdapter extends BaseAdapter {

	private List<KlassTeacherListBean> mList;
	private LayoutInflater mInflater;
	Context mContext = null;
	public ChangeVersionListAdapter(Context context,List<KlassTeacherListBean> list){
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(context);
	}
	@Override
    public int getCount() {
        return mList.size();
    }
 
    @Override
    public KlassTeacherListBean getItem(int position) {       
        return mList.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A new row is inflated on every call and convertView is not read, so the holder stored
    	// with setTag is built again for each row shown.
    	View v = mInflater.inflate(R.layout.item_activity_change_version_list, null);
		ViewHolder holder = new ViewHolder();
		
		holder.gradeImg = (ImageView) v.findViewById(R.id.item_change_version_Img);
		holder.gradeTv = (TextView) v.findViewById(R.id.item_change_verson_titleTv);
		holder.gradeInforTv = (TextView) v.findViewById(R.id.item_change_verson_infor_tv);
		v.setTag(holder);
		// The icon colour repeats every three rows. Position 0 gets the blue icon, 1 gets green
		// and 2 gets orange, then position 3 is blue again because 3 % 3 is 0.
		int index = position%3 ;
		if(index == 0){
			//蓝色
			holder.gradeImg.setImageResource(R.drawable.group_blue);
		}else if(1 == index){
			//绿色
			holder.gradeImg.setImageResource(R.drawable.group_green);
		}else{
			//橘黄色
			holder.gradeImg.setImageResource(R.drawable.group_orange);
		}
	
		holder.gradeTv.setText(mList.get(position).getGrade().getName());
		// A bean with no course version shows a fixed prompt asking the user to choose one, in
		// place of an alias.
		if(mList.get(position).getCourseVersion() == null){
			holder.gradeInforTv.setText("暂无版本，请选择");
		}else{
			holder.gradeInforTv.setText(mList.get(position).getCourseVersion().getAliasName());
		}
		
		return v;
    }    
   
    
    class ViewHolder{
        
    	ImageView gradeImg;
        TextView gradeTv;
        TextView gradeInforTv;
     }
}
