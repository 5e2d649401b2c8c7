/*
 * Adapts a list of grade entries for a popup list. Each row shows the grade name, two spaces, then
 * the course version alias, or a placeholder label when the entry has no version. Entries marked
 * checked get the selected text color and a visible check image. All others get black text and the
 * image removed. Rows are recycled through a view holder stored as the view's tag.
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
import com.ralrivel.lolteacher.home.data.SetHomeworkIndexVo;

import java.util.List;

public class ChoseGradeListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    Context context = null;
    /**
     * Backing list, kept by reference. Each getView reads the checked state from these entries, so
     * a change to an entry shows only when its row is bound again.
     */
    private List<SetHomeworkIndexVo.GradesBean> gradesBeanList;

    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

    public ChoseGradeListAdapter(Context context, List<SetHomeworkIndexVo.GradesBean> gradesBeanList) {
        this.context = context;
        this.gradesBeanList = gradesBeanList;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return gradesBeanList.size();
    }

    public SetHomeworkIndexVo.GradesBean getItem(int position) {
        return gradesBeanList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        SetHomeworkIndexVo.GradesBean item = getItem(position);
        // A null convertView means a new row, so it is inflated and its two child views are cached
        // in the tag. Otherwise the cached holder is reused and the findViewById lookups are
        // skipped.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chose_grade_popup, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.item_popup_textView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_popup_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String alisName =null;
        // A grade with no course version shows the label meaning "no version selected" instead of
        // calling getAliasName on null.
        if (item.getCourseVersion()==null){
            alisName = "未选择版本";
        }else {
            alisName = item.getCourseVersion().getAliasName();
        }
        holder.textView.setText(item.getGrade().getName() + "  " + alisName);
        if (item.isChecked()) {// 选中 显示勾
            holder.textView.setTextColor(context.getResources().getColor(R.color.popup_list_item_selected_color));
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the color and the visibility, because a recycled row can still
            // carry the checked look of an earlier entry.
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_color_black));
            holder.imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
