/*
 * Lists either system or school notices in a ListView, chosen once by the type string passed to
 * the constructor: "system" selects the system-message list, and any other value selects the
 * school-message list. Each row shows the title, the content with HTML removed, and the creation
 * time. Tapping a row packs that message's fields into a Bundle and opens
 * ReceiveNotifyInforActivity. The two add methods append further messages to the chosen list and
 * redraw.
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
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.SchoolMessage;
import com.ralrivel.lolteacher.entity.SystemMessage;
import com.ralrivel.lolteacher.home.activity.ReceiveNotifyInforActivity;
import com.ralrivel.lolteacher.home.util.XmlAndString;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;

import java.util.List;

public class SchoolNotifyListAdapter extends BaseAdapter {
	
	Context context = null;
	
	private List<SystemMessage> systemMessageList;
	private List<SchoolMessage> schoolMessageList;
	//系统消息测试数组
	private String[] titles = { "期中考试专题上线！", "5月10日教师培训大会","期中考试专题上线", "期中考试专题上线" };
	
    private LayoutInflater mInflater;
    private String mType;
    
    private class ViewHolder {
        CircleImageView img;
        TextView title;
        ImageView redCir;
        TextView infor;
        TextView date;
    }

    /**
     * The raw list goes into exactly one of the two fields, according to type, so the other field
     * stays null for the adapter's lifetime; every later branch on mType relies on this pairing.
     */
    public SchoolNotifyListAdapter(Context context, String type, List list) {
        this.context = context;
    	this.mInflater = LayoutInflater.from(context);
    	this.mType = type;
    	if("system".equals(mType)) {
    		systemMessageList = list;
    	} else {
    		schoolMessageList = list;
    	}
    }

    public int getCount() {
    	if("system".equals(mType)) {
    	    return systemMessageList.size();
    	} else {
    		return schoolMessageList.size();
    	}
    }

    /**
     * Returns the position itself rather than a message object, so callers that want the entry
     * must index the list directly.
     */
    public Object getItem(int position) {
    	return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row, so every field below is set on a view that holds no
        // content from another message.
        View item = mInflater.inflate(R.layout.item_get_notify, null);
        //将控件赋到viewholder中
        ViewHolder viewHolder= new ViewHolder();
        viewHolder.img = (CircleImageView)item.findViewById(R.id.item_get_notify_photo);
        viewHolder.title = (TextView)item.findViewById(R.id.item_get_notify_title);
        viewHolder.redCir = (ImageView)item.findViewById(R.id.item_get_notify_photo_red);
        //设置不显示顶部的红点
        viewHolder.redCir.setVisibility(View.GONE);
        viewHolder.infor = (TextView)item.findViewById(R.id.item_get_notify_infor);
        viewHolder.date = (TextView)item.findViewById(R.id.item_get_notify_date);
        //将viewHolder置入
        item.setTag(viewHolder);
 
        if("system".equals(mType)) {
        	// System rows always show the app image; school rows keep whatever image the layout
        	// defines.
        	viewHolder.img.setImageResource(R.drawable.app_photo);
        	viewHolder.title.setText(systemMessageList.get(position).getTitle());
        	// When content is null the info text is left as the freshly inflated layout provides
        	// it.
        	if(systemMessageList.get(position).getContent() != null) {
        		// XmlAndString removes the markup first, then every literal &nbsp; is deleted, so
        		// the row shows plain text.
        		viewHolder.infor.setText((XmlAndString.removeHtmlTag(systemMessageList.get(position).getContent()).replaceAll("&nbsp;", "")));
        	}
        	viewHolder.date.setText(systemMessageList.get(position).getCreateTime());
        } else {
        	viewHolder.title.setText(schoolMessageList.get(position).getTitle());
        	if(schoolMessageList.get(position).getContent() != null) {
        		viewHolder.infor.setText((XmlAndString.removeHtmlTag(schoolMessageList.get(position).getContent()).replaceAll("&nbsp;", "")));
        	}
        	viewHolder.date.setText(schoolMessageList.get(position).getCreateTime());
        }
        
        //点击每一个item跳转并传递信息
        item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The handler reads the list at click time, using the position captured when the
				// row was built, so the list must still hold that index when the row is tapped.
				Bundle bundle = new Bundle();
				Intent intent = null;
				if("system".equals(mType)) {
					intent = new Intent(context,ReceiveNotifyInforActivity.class);
					// The type extra carries a display label ("system message" or "school message"
					// in Chinese), not the mType key.
					bundle.putString("type", "系统消息");
	        		bundle.putString("title", systemMessageList.get(position).getTitle());
	        		bundle.putString("createTime", systemMessageList.get(position).getCreateTime());
	        		// System messages take the sender from the nested user's real name, while
	        		// school messages carry the creator directly as a string.
	        		bundle.putString("createUser", systemMessageList.get(position).getUser().getRealName());
	        		bundle.putString("content",systemMessageList.get(position).getContent());
				} else {
					intent = new Intent(context,ReceiveNotifyInforActivity.class);
					bundle.putString("type", "校内消息");
	        		bundle.putString("title", schoolMessageList.get(position).getTitle());
	        		bundle.putString("createTime", schoolMessageList.get(position).getCreateTime());
	        		bundle.putString("createUser", schoolMessageList.get(position).getCreateUser());
	        		bundle.putString("content", schoolMessageList.get(position).getContent());
	        		// The flag is true only for a non-null, non-empty attachment list; only this
	        		// flag reaches the detail screen, not the attachments themselves.
	        		if(schoolMessageList.get(position).getMessageAttachments() != null && !schoolMessageList.get(position).getMessageAttachments().isEmpty()) {
	        			bundle.putBoolean("hasMessageAttachments", true);
	        		} else {
	        			bundle.putBoolean("hasMessageAttachments", false);
	        		}
				}
        		intent.putExtras(bundle);
        		// The activity is started from the context the adapter was built with, so that
        		// context must be able to launch activities.
        		context.startActivity(intent);
        		
			}
		});
 
        return item;
    }
    
    /**
     * Appends system messages in place and redraws; this only applies when the adapter was created
     * with type "system", since only then is systemMessageList set.
     */
    public void addSystemMessage (List<SystemMessage> list) {
    	systemMessageList.addAll(list);
    	notifyDataSetChanged();
    }
    
/**
 * Appends school messages in place and redraws; this only applies when the adapter was created
 * with a type other than "system", since only then is schoolMessageList set.
 */
public void addSchoolMessage (List<SchoolMessage> list) {
    	schoolMessageList.addAll(list);
    	notifyDataSetChanged();
    }
    
}
