/*
 * Loads the same group member list and shows the teachers in a ListView under a header view,
 * labelling the teacher whose real name matches the returned class leader. onCreateView inflates
 * the root and a separate header, finds the list and calls initDate. initDate posts a signed
 * request naming the hosting GroupDetailsActivity's group. On success it stores mKlassLeader, adds
 * the header and sets a List1Adapter. The adapter reads mKlassLeader each time it draws a row, so
 * onSuccess assigns it before setting the adapter. No loading dialog is shown here.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.GroupTeacher;
import com.ralrivel.lolteacher.entity.KlassLeader;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.tabhost.util.MakeProject;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class MemberFragmentTwo extends Fragment{
	public static final String MESSAGE_PAGE = "MESSAGE_PAGE"; 
	ListView listView;
	 protected Activity mActivity;
	 /**
	  * Static, so every instance shares it and it holds the index from the latest newInstance
	  * call.
	  */
	 private static int pos;
	private EMGroup group;
	private EaseExpandGridView userGridview;
	private DisplayImageOptions options =new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.user_photo)
	.showImageOnFail(R.drawable.user_photo)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.displayer(new CircleBitmapDisplayer())
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	private String klassleader_username = "";
	private LayoutInflater lif;
	/**
	 * Inflated once in onCreateView and attached to the list only when the request succeeds.
	 */
	private View headerView;
	private TextView identity_klassleader;
	private TextView member_klassleader_name;
	private ImageView klassleader_header;
	private RelativeLayout item_fragment_class_student_tw;
	private LinearLayout member_ll;
	KlassLeader mKlassLeader;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
	}
	public static MemberFragmentTwo newInstance(int pos){  
        Bundle args = new Bundle();  
        args.putInt(MESSAGE_PAGE, pos);  
        MemberFragmentTwo fragment = new MemberFragmentTwo();  
        fragment.setArguments(args);  
        MemberFragmentTwo.pos = pos;
        return fragment;  
    }  
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.member_fragment_two, null);
		lif = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		// listView is not assigned until the next line, so the header gets a null parent and is
		// returned unattached.
		headerView = lif.inflate(R.layout.header_iew, listView,
                false);
		listView = (ListView) rootView.findViewById(R.id.group_member_list);
		// These header views are looked up once, here, from the detached header.
		identity_klassleader = (TextView) headerView.findViewById(R.id.identity_klassleader);
		member_klassleader_name = (TextView) headerView.findViewById(R.id.member_klassleader_name);
		klassleader_header = (ImageView) headerView.findViewById(R.id.fragment_groupmember_klassleader_item_img);
		item_fragment_class_student_tw = (RelativeLayout) headerView.findViewById(R.id.item_fragment_class_student_tw);
		initDate();
		return rootView;
	}
	
	private void initDate() {
        GroupDetailsActivity activity = (GroupDetailsActivity) getActivity();
        SimpleRequestParams params = new SimpleRequestParams("mobile/instantmessaging/getGroupMemberList.do");
        params.addParameter("imGroupName", activity.getGroup().getGroupName());
        params.signature();
        // The error, cancel and finish callbacks are empty, so a failed request leaves the list
        // empty.
        x.http().post(params, new Callback.CommonCallback<GroupTeacherVo>(){
            @Override
            public void onSuccess(GroupTeacherVo result) {
            	// A detached fragment has no context for the adapter, so the result is dropped.
            	if (getActivity() == null) {
            		return;
            	}
            		List<GroupTeacher> teacher_list = result.getTeacher_list();
            	// May be null; rows then leave the identity label in its layout's default state.
            	mKlassLeader = result.getKlassLeader();
            	List1Adapter adapter = new List1Adapter(getActivity(),R.layout.row_contact,teacher_list);      	
            	// The header is added before setAdapter, which ListView required before API 19.
            	// ListView wraps the adapter so getView still receives positions that do not count
            	// the header.
            	listView.addHeaderView(headerView); 
					listView.setAdapter(adapter);
					
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
	

	
	/**
	 * Builds one row per GroupTeacher and marks the class leader. It reads the fragment's
	 * mKlassLeader and options fields each time a row is drawn.
	 */
	class List1Adapter extends ArrayAdapter<GroupTeacher> {
		
		private int res;
		public boolean isInDeleteMode;
		private List<GroupTeacher> teacher_list;

		public List1Adapter(Context context, int resource, List<GroupTeacher> teacher_list) {
			super(context, resource, teacher_list);
			this.teacher_list = teacher_list;
			res = resource;
			isInDeleteMode = false;
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated every time; recycled views are not reused.
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(res, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.fragment_groupmember_item_img);
			holder.textView = (TextView) convertView.findViewById(R.id.member_name);
			holder.identity = (TextView) convertView.findViewById(R.id.identity);
			holder.item_fragment_class_student = (RelativeLayout) convertView.findViewById(R.id.item_fragment_class_student);
			convertView.setTag(holder);
			if (mKlassLeader != null) {
				// Matching is by real name with equals, so every teacher who has the leader's name
				// gets the label. Because each row is freshly inflated, the visibility set here
				// never carries over from another teacher's row.
				if (teacher_list.get(position).getTeacherRealName().equals(mKlassLeader.getRealName())) {
					holder.identity.setVisibility(View.VISIBLE);
					holder.identity.setText("班主任");
				}else{
					holder.identity.setVisibility(View.GONE);
				}
			}
			Log.e("ACE", "teacher_PAS===" + teacher_list.get(position).getAbsImagePath());
			// A null path and an empty path both give the placeholder; only a non-empty path is
			// passed to ImageLoader.
			if (teacher_list.get(position).getAbsImagePath() != null) {
				if (!teacher_list.get(position).getAbsImagePath().equals("")) {
					ImageLoader.getInstance().displayImage(teacher_list.get(position).getAbsImagePath(),holder.imageView, options);
				}else{
					holder.imageView.setImageResource(R.drawable.user_photo);
				}
			}else{
				holder.imageView.setImageResource(R.drawable.user_photo);
			}
			// The row reads as the subject text for the specialty code, a dash, the first
			// character of the real name, then a fixed suffix. For example, a name starting with X
			// gives "<subject>—X老师". The real name must be non-empty for subSequence(0, 1).
			holder.textView.setText(getSpecialtyCode(teacher_list.get(position).getSpecialtyCode()) + "—" + teacher_list.get(position).getTeacherRealName().subSequence(0, 1) + "老师");
			return convertView;
		}
	
	}

	/**
	 * Holds the views a row looks up after inflation and is stored as that row's tag.
	 */
	private static class ViewHolder {
		ImageView imageView;
		TextView textView;
		TextView identity;
		RelativeLayout item_fragment_class_student;
	}
	
	/**
	 * Returns the display text that MakeProject.projectType gives for the code, not the code
	 * itself.
	 */
	private String getSpecialtyCode(String specialtyCode){
		return MakeProject.projectType(specialtyCode);
	}
}
