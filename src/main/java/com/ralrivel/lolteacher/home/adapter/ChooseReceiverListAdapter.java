/*
 * Lists every class twice: first all classes by name, then all again with "家长" appended for their
 * parents.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Klass;

import java.util.List;

public class ChooseReceiverListAdapter extends BaseAdapter {

    Context context = null;
    private List<Klass> mList;
    private LayoutInflater mInflater;

    public ChooseReceiverListAdapter(Context context, List<Klass> mList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size() * 2;  // 每个班级对应 班级 与 班级家长 两项
    }

    @Override
    public Klass getItem(int position) {
        // The modulo maps both halves to the same class. With 3 classes, positions 1 and 4 both
        // return class 1.
        return mList.get(position % mList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // Inflates a new row on every call instead of reusing convertView.
        View view = mInflater.inflate(R.layout.item_choose_receiver, null);
        holder.receiverText = (TextView) view.findViewById(R.id.item_choose_receiver_title);
        view.setTag(holder);

        // The first mList.size() positions are the classes themselves; the rest are their parent
        // entries.
        if (position < mList.size()) {
            holder.receiverText.setText(mList.get(position).getName());
        } else {
            holder.receiverText.setText(mList.get(position % mList.size()).getName() + "家长");
        }

        return view;
    }

    class ViewHolder {
        TextView receiverText;
    }
}
