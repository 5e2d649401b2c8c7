/*
 * Loads a chat group's member list from the server and shows each entry as a row with a round
 * avatar and a name followed by a fixed Chinese suffix. onCreateView finds the list and calls
 * initDate, which posts a signed request naming the group of the hosting GroupDetailsActivity
 * while a loading dialog is shown. On success a ListAdapter over the response's list is set on the
 * ListView. The host must be a GroupDetailsActivity, because initDate casts getActivity() to that
 * type.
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
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.GroupParent;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class MemberFragmentOne extends Fragment{
	public static final String MESSAGE_PAGE = "MESSAGE_PAGE"; 
	ListView listView;
	 protected Activity mActivity;
	 /**
	  * Static, so it is shared by every instance and holds the value from the latest newInstance
	  * call, unlike the per-fragment argument Bundle.
	  */
	 private static int pos;
	private EMGroup group;
	private EaseExpandGridView userGridview;
	/**
	 * Shared avatar settings: a placeholder while loading and on failure, caching in memory and on
	 * disk, circular drawing, and RGB_565, which uses two bytes per pixel.
	 */
	private DisplayImageOptions options =new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.user_photo)
	.showImageOnFail(R.drawable.user_photo)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.displayer(new CircleBitmapDisplayer())
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept so the request callbacks can show and dismiss the dialog; onAttach runs before
		// onCreateView, so it is set before initDate uses it.
		mActivity = (Activity) context;
	}
	/**
	 * Stores the page index both in the fragment's arguments under MESSAGE_PAGE and in the static
	 * field.
	 */
	public static MemberFragmentOne newInstance(int pos){  
        Bundle args = new Bundle();  
        args.putInt(MESSAGE_PAGE, pos);  
        MemberFragmentOne fragment = new MemberFragmentOne();  
        fragment.setArguments(args);  
        MemberFragmentOne.pos = pos;
        return fragment;  
    }  
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root's XML layout parameters are not resolved against the
		// container.
		View rootView = inflater.inflate(R.layout.member_fragment_one, null);
		listView = (ListView) rootView.findViewById(R.id.group_member_list);
		// The request runs each time the view is created, so a recreated view fetches the list
		// again.
		initDate();
		return rootView;
	}
	
	private void initDate() {
        GroupDetailsActivity activity = (GroupDetailsActivity) getActivity();
        SimpleRequestParams params = new SimpleRequestParams("mobile/instantmessaging/getGroupMemberList.do");
        params.addParameter("imGroupName", activity.getGroup().getGroupName());
        params.signature();
        // onFinished dismisses this dialog after success, error or cancellation alike.
        LoadingDialog.show(mActivity);
        x.http().post(params, new Callback.CommonCallback<GroupVo>(){
            @Override
            public void onSuccess(GroupVo result) {
            		List<GroupParent> list = result.getList();
                // If the fragment was detached while the request ran, there is no context for an
                // adapter, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                ListAdapter adapter = new ListAdapter(getActivity(),R.layout.row_contact,list);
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
                LoadingDialog.dismiss(mActivity);
            }
        });
    }
	

	

	
	/**
	 * Keeps the same list it passes to ArrayAdapter, so getView reads items straight from it by
	 * position.
	 */
	class ListAdapter extends ArrayAdapter<GroupParent> {

		private List<GroupParent> objects;
		private int res;
		public boolean isInDeleteMode;

		public ListAdapter(Context context, int resource, List<GroupParent> objects) {
			super(context, resource, objects);
			this.objects = objects;
			res = resource;
			isInDeleteMode = false;
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		/**
		 * A recycled row is reused along with its ViewHolder tag; only a new row is inflated and
		 * has its child views looked up.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(res, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.fragment_groupmember_item_img);
				holder.textView = (TextView) convertView.findViewById(R.id.member_name);
				holder.identity = (TextView) convertView.findViewById(R.id.identity);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			GroupParent uinfo = objects.get(position);
			Log.e("ACE", "PAS===" + uinfo.getAbsImagePath());
			// Both branches set the image, so a recycled row never keeps the avatar of the member
			// it showed before. A null or empty path goes straight to the placeholder without
			// calling ImageLoader.
			if (uinfo.getAbsImagePath() == null || uinfo.getAbsImagePath().equals("")) {
				holder.imageView.setImageResource(R.drawable.user_photo);
			}else {
				ImageLoader.getInstance().displayImage(uinfo.getAbsImagePath(),holder.imageView, options);
			}
			holder.textView.setText(uinfo.getStudentRealName() + "的家长");
			
			return convertView;
		}
	}

	/**
	 * Caches a row's child views once per inflation, stored as the row's tag.
	 */
	private static class ViewHolder {
		ImageView imageView;
		TextView textView;
		TextView identity;
	}
}
