/*
 * Renders a teacher's published class notices, one row per message. Each row shows the title,
 * creation time, content with HTML tags removed and a read or signed-for counter. The second
 * constructor merges per-notice counts and times into the entities by array index before they are
 * shown. Tapping the row body opens the notice detail screen. Tapping the counter opens either the
 * sign-off list or the read list, and for an unsigned notice it does nothing when no one has read
 * it yet.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.KlassMessage;
import com.ralrivel.lolteacher.entity.RNotifyEntity;
import com.ralrivel.lolteacher.home.activity.NotifyInforActivity;
import com.ralrivel.lolteacher.home.activity.NotifyReadActivity;
import com.ralrivel.lolteacher.home.activity.NotifyReceiveActivity;
import com.ralrivel.lolteacher.home.util.XmlAndString;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class PublishedNotifyFragmentListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<KlassMessage> mList;
    private String[] states = {"未读", "未读", "未签收"};
    private int[] statesCounts = {20, 0, 20};
    
    public PublishedNotifyFragmentListAdapter(Context context, List<KlassMessage> list) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    /**
     * 已发布通知列表：阅读数、签收数、发布时间按位置与通知对应(findTeacherSendNotify.do的result_array与time)
     */
    public PublishedNotifyFragmentListAdapter(Context context, List<RNotifyEntity> list, JSONArray confirmCount,
                                              JSONArray readCount, JSONArray time, JSONArray totalNum) {
        // The copied list holds the same entity objects, so the setters called below on `list`
        // also change what this adapter shows.
        this(context, new ArrayList<KlassMessage>(list));
        // Index i of each JSON array belongs to notice i. `optInt` yields 0 and `optString` an
        // empty string when an array is shorter than the list, so missing data shows as a zero
        // count or a blank date.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setMarkCount(confirmCount.optInt(i));
            list.get(i).setReadCount(readCount.optInt(i));
            list.get(i).setCreateTime(time.optString(i));
        }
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and looks up its views. The holder set as the tag is never
        // read back.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(
                R.layout.item_fragment_published_notify, null);
        holder.checkText = (TextView) convertView
                .findViewById(R.id.item_fragment_published_check_Text);
        holder.titleText = (TextView) convertView
                .findViewById(R.id.item_fragment_published_title_Text);
        holder.dateText = (TextView) convertView
                .findViewById(R.id.item_fragment_published_date_Text);
        holder.inforText = (TextView) convertView
                .findViewById(R.id.item_fragment_published_infor_Text);
        holder.gotoInforRl = (RelativeLayout) convertView
                .findViewById(R.id.item_fragment_published_notify_gotoInfor_rl);
        convertView.setTag(holder);
        holder.titleText.setText(mList.get(position).getTitle());
        holder.dateText.setText(mList.get(position).getCreateTime());
        // A `needMark` of 1 marks a notice that recipients must sign for. Such notices show the
        // signed count, and all others show the read count.
        if(1 == mList.get(position).getNeedMark()){
        	holder.checkText.setText("已签收" + "(" + mList.get(position).getMarkCount() + ")");
        	// A zero count shows white text on the zero-count background so it stands out. The
        	// non-zero case keeps the layout's own colors.
        	if(0 == mList.get(position).getMarkCount()){
        		holder.checkText.setTextColor(context.getResources().getColor(R.color.text_color_white));
            	holder.checkText.setBackgroundResource(R.drawable.notify_published_count_zero_shape);
        	}
        }else{
            holder.checkText.setText("已读" + "(" + mList.get(position).getReadCount() + ")");
        	if(0 == mList.get(position).getReadCount()){
        		holder.checkText.setTextColor(context.getResources().getColor(R.color.text_color_white));
            	holder.checkText.setBackgroundResource(R.drawable.notify_published_count_zero_shape);
        	}
        }
        // A null or empty content shows blank text instead of being passed to the HTML stripper.
        if(null != mList.get(position).getContent() && !mList.get(position).getContent().isEmpty()){
        	holder.inforText.setText(XmlAndString.removeHtmlTag(mList.get(position).getContent()));
        }else{
        	holder.inforText.setText("");
        }
        // The detail screen gets the notice's fields directly in the bundle, including both
        // counters and the class names under the key "receiverName".
        holder.gotoInforRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						NotifyInforActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("needMark", mList.get(position).getNeedMark());
				bundle.putString("title", mList.get(position).getTitle());
				bundle.putString("content", mList.get(position).getContent());
				bundle.putString("createTime", mList.get(position).getCreateTime());
				bundle.putString("receiverName", mList.get(position).getTargetKlassNames());
				bundle.putString("createUserRealName", mList.get(position).getCreateUserRealName());
				bundle.putString("messageId", mList.get(position).getId());
				bundle.putInt("readCount", mList.get(position).getReadCount());
				bundle.putInt("markCount", mList.get(position).getMarkCount());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
        holder.checkText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// Sign-off notices always open the receipt list, even when the signed count is 0.
				if(1 == mList.get(position).getNeedMark()){
					intent = new Intent(context, NotifyReceiveActivity.class);
				}else{
					// For read-only notices a zero read count means the list would be empty, so
					// the tap is ignored.
					if (0 == mList.get(position).getReadCount()) {
						return;
					}
					intent = new Intent(context, NotifyReadActivity.class);
				}
				Bundle bundle=new Bundle();
				bundle.putString("messageId", mList.get(position).getId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
        
        return convertView;
    }
    
    private class ViewHolder {
        TextView checkText;
        TextView titleText;
        TextView dateText;
        TextView inforText;
        RelativeLayout gotoInforRl;
    }
    
}
