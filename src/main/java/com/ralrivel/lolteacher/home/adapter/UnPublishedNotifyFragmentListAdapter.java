/*
 * Lists unpublished class messages in a ListView, showing each message's creation time, title and
 * reason. The reason is drawn grey when it equals the draft literal and red otherwise. Each row's
 * delete icon opens a confirmation dialog. Its deleting button removes the message by id through
 * KlassMessageService and then asks the owning UnPublishedNotifyFragment to reload through
 * refreshList. The adapter reads the list passed in and does not copy it.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.KlassMessage;
import com.ralrivel.lolteacher.home.fragment.UnPublishedNotifyFragment;
import com.ralrivel.lolteacher.home.service.KlassMessageService;

import java.text.ParseException;
import java.util.List;

public class UnPublishedNotifyFragmentListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Read on every getView and click, so its contents must still match the rows on screen when a
     * delete is confirmed.
     */
    private List<KlassMessage> mList;

    private UnPublishedNotifyFragment fragment;

    private LayoutInflater mInflater;

    private String[] reasons = {"发布失败", "草稿"};

    public UnPublishedNotifyFragmentListAdapter(Context context, UnPublishedNotifyFragment fragment, List<KlassMessage> mList) {
        this.context = context;
        this.fragment = fragment;
        mInflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public KlassMessage getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        holder = new ViewHolder();
        // Every call inflates a new row and overwrites convertView, so the holder tag set below is
        // not read back within this adapter.
        convertView = mInflater.inflate(R.layout.item_unpublished_fragment, null);
        holder.reasonText = (TextView) convertView.findViewById(R.id.item_unpublished_fragment_reason_text);
        holder.deleteImg = (ImageView) convertView.findViewById(R.id.item_unpublished_fragment_delete_img);
        holder.titleText = (TextView) convertView.findViewById(R.id.item_unpublished_fragment_title_text);
        holder.dateText = (TextView) convertView.findViewById(R.id.item_unpublished_fragment_date_text);
        convertView.setTag(holder);
        holder.dateText.setText(mList.get(position).getCreateTime());
        holder.titleText.setText(mList.get(position).getTitle());
        // Only an exact match with the draft literal picks grey; any other reason, including the
        // failed-publish text, is shown red.
        if (mList.get(position).getReason().equals("草稿")) {
            holder.reasonText.setTextColor(Color.rgb(153, 153, 153));
        } else {
            holder.reasonText.setTextColor(Color.rgb(254, 0, 3));
        }
        holder.reasonText.setText(mList.get(position).getReason());

        // position is captured when the row is built and used when the dialog is confirmed, so the
        // deleted message is whichever entry then sits at that index.
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button labelled with the confirm literal is registered as the negative
                // button and performs the deletion; the one labelled with the cancel literal is
                // the positive button and does nothing.
                new AlertDialog.Builder(context).setTitle("确认删除该通知吗？")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                                KlassMessageService service = new KlassMessageService(context);
                                try {
                                    // If deleteById throws ParseException, refreshList is skipped
                                    // and the list on screen is left as it was.
                                    service.deleteById(mList.get(position).getId());
                                    fragment.refreshList();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });

        return convertView;
    }

    /**
     * Only caches the four row views for the tag; getView fills a new one on every call.
     */
    private class ViewHolder {
        TextView reasonText;
        ImageView deleteImg;
        TextView titleText;
        TextView dateText;
    }

}
