/*
 * Adapts a list of GradeVersionBean to rows showing each version name with a check mark. The mark
 * follows each bean's isChecked flag, while getCheckPosition searches by versionName, so a caller
 * changing the selection has to update both.
 */
package com.ralrivel.lolteacher.mine.version.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.GradeVersionBean;

import java.util.List;

/**
 * 版本列表，选中的一行带勾；versionName为当前选中的版本名
 */
public class ChooseVersionListAdapter extends BaseAdapter {

    private final List<GradeVersionBean> mList;
    private final LayoutInflater mInflater;
    /**
     * Only getCheckPosition reads this; setVersionName alone does not redraw the list.
     */
    private String versionName;

    public ChooseVersionListAdapter(Context context, List<GradeVersionBean> list, String versionName) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        this.versionName = versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * 当前选中版本所在的行，没有则为-1
     */
    public int getCheckPosition() {
        // Returns the first match, so with duplicate names the lower index wins; e.g. names A, B,
        // B with versionName B give 1.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getCourseVersionName().equals(versionName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GradeVersionBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so both the name and the mark visibility are set on every call
        // to avoid stale content.
        View v = convertView != null ? convertView : mInflater.inflate(R.layout.item_choose_version_list, parent, false);
        ((TextView) v.findViewById(R.id.item_choose_version_name_tv)).setText(getItem(position).getCourseVersionName());
        v.findViewById(R.id.item_choose_version_check_tv).setVisibility(getItem(position).isChecked() ? View.VISIBLE : View.INVISIBLE);
        return v;
    }
}
