/*
 * Binds a list of local weike upload tasks to list rows, each showing a thumbnail, title, creation
 * time, a status area and a delete button. The adapter keeps the list reference it is given, so
 * changes to that list show once the view is refreshed. Taps on the thumbnail or the description
 * area and on the delete button go to an IOnItemRightClickListener, which is also told each
 * weike's row position whenever that row is bound. Rows are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.ralrivel.lolteacher.function.weikelib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.function.weikelib.data.LocalWeiKeEntity;
import com.ralrivel.lolteacher.function.weikelib.dict.WeikeDataUploaderStateEnum;
import com.ralrivel.lolteacher.util.DataConvert;

import java.util.List;

public class UpLoaderListSwipeAdapter extends BaseAdapter {
	private String TAG = "=UpLoaderListSwipeAdapter=";
	
	private List<LocalWeiKeEntity> localWeiKeEntities;
	private LayoutInflater mInflater;
	private ListView listView;
	Context context = null;
    // right width
    private int mRightWidth = 0;

    
	// 点击与删除回调接口
	private IOnItemRightClickListener mListener = null;
	
	public UpLoaderListSwipeAdapter(Context context, ListView listView,
			List<LocalWeiKeEntity> localWeiKeEntities, int rightWidth, IOnItemRightClickListener mListener) {
		this.context = context;
		this.listView = listView;
		this.mInflater = LayoutInflater.from(context);
		this.localWeiKeEntities = localWeiKeEntities;
		this.mRightWidth = rightWidth;
		this.mListener = mListener;
	}

	@Override
	public int getCount() {
		// The list must be non-null from construction on; its order defines the row positions.
		return localWeiKeEntities.size();
	}

	@Override
	public LocalWeiKeEntity getItem(int position) {
		return localWeiKeEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it shifts when entries are inserted or removed above it.
		return position;
	}

    /**
     * The interface of right button click listener
     */
    public static  interface IOnItemRightClickListener {
        void onRightClick(LocalWeiKeEntity localWeiKeEntity,int position);
        void onItemClick(LocalWeiKeEntity localWeiKeEntity,int position);
        void savePosition(Long creatTime, int listPosition);
    }

	public View getView(final int position,  View convertView, ViewGroup parent) {
		
		// Entity and position are final so the listeners created below capture this bind's values;
		// the listeners are replaced on every call, so a recycled row never reports its previous
		// item.
		final LocalWeiKeEntity localWeiKeEntity = localWeiKeEntities.get(position);
		
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated against the parent for layout parameters but not attached, because the
			// ListView adds the row itself.
			convertView = mInflater.from(context).inflate(R.layout.uploader_list_item, parent, false);
			
			holder = new ViewHolder();
			holder.videoIconContainer = (FrameLayout) convertView.findViewById(R.id.uploader_list_item_icon_container);
			holder.videoThumbnail = (ImageView) convertView.findViewById(R.id.uploader_list_item_icon_video_thumbnails);
			
			holder.uploader_Description_Container = (RelativeLayout) convertView.findViewById(R.id.uploader_list_item_uploader_description_container);
			holder.title = (TextView) convertView.findViewById(R.id.uploader_list_item_title);
			holder.uploaderStateFailOrPauseTv = (TextView) convertView.findViewById(R.id.uploader_list_item_uploader_state_fail_or_pause);
			holder.uploaderStateUploadingContainer = (LinearLayout) convertView.findViewById(R.id.uploader_list_item_uploader_state_uploading_container);
			holder.uploadingProgressDescriptionTv = (TextView) convertView.findViewById(R.id.uploader_list_item_uploading_tv_progress_description);
			holder.uploadingProgressbar = (ProgressBar) convertView.findViewById(R.id.uploader_list_icon_uploading_progressbar);
			holder.ctreationTime = (TextView) convertView.findViewById(R.id.uploader_list_item_time);
			holder.deleteBtn = (Button) convertView.findViewById(R.id.uploader_list_item_uploader_delete_btn);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 从localWeiKeEntity对象获取标题设置到标题TextView
		holder.title.setText(localWeiKeEntity.getWeikeDisplayName());
		holder.ctreationTime.setText(DataConvert.stringPointDate(localWeiKeEntity.getWeikeCreatTime(), DataConvert.STANDERD_DATE_FORMAT_1));
		
		// 判断视频缩略图路径是否为空，如果不为空，则使用该路径加载视频缩略图设置到ImageView ，否则使用默认视频缩略图
		if(localWeiKeEntity.getVideoThumbnailPath() != null){
			// Decoded from disk on each bind without sampling; if the file cannot be decoded,
			// decodeFile returns null and the image is cleared rather than showing the default.
			Bitmap thumbnailBitmap = BitmapFactory.decodeFile(localWeiKeEntity.getVideoThumbnailPath());
			holder.videoThumbnail.setImageBitmap(thumbnailBitmap);
		}else{
			holder.videoThumbnail.setImageResource(R.drawable.activity_weike_video_thumbnail_defaul);
		}
		
		// 设置进度条的最大值，单位M
		holder.uploadingProgressbar.setMax((int) Math.ceil((double) localWeiKeEntity.getVideoSize() / 1024.0 / 1024.0));
		
		// 根据该微客视频当前的上传状态，显示暂停、失败或上传中
		if(localWeiKeEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.PAUSE.getVal()){
			// Only PAUSE, FAILURE and UPLOADING change the two status views; any other state sets
			// neither, so the row keeps the visibility from its layout or its last bind.
			holder.uploaderStateFailOrPauseTv.setVisibility(View.VISIBLE);
			holder.uploaderStateUploadingContainer.setVisibility(View.GONE);
			holder.uploaderStateFailOrPauseTv.setText(context.getResources().getString(R.string.weikelib_uploader_pause));
		}else if(localWeiKeEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.FAILURE.getVal()){
			holder.uploaderStateFailOrPauseTv.setVisibility(View.VISIBLE);
			holder.uploaderStateUploadingContainer.setVisibility(View.GONE);
			holder.uploaderStateFailOrPauseTv.setText(context.getResources().getString(R.string.weikelib_uploader_failure));
		}else if(localWeiKeEntity.getWeikeDataUploaderState() == WeikeDataUploaderStateEnum.UPLOADING.getVal()){
			holder.uploaderStateFailOrPauseTv.setVisibility(View.GONE);
			holder.uploaderStateUploadingContainer.setVisibility(View.VISIBLE);
			
			// 判断当前上传进度，如果为0， 则显示当前进度为0M/[总视频M], 并更新进度条为0，否则显示当前进度为[上传的M]/[总视频N]
			if(localWeiKeEntity.getVideoTarget() == 0){
				// Sizes are shown in megabytes rounded up: with videoSize 5,500,000 bytes the
				// bar's max is ceil(5.245) = 6, and since Math.ceil returns a double this text
				// ends in "MB/6.0MB" after the zero target.
				String uploadingProgressDetaial = (localWeiKeEntity.getVideoTarget() / 1024 / 1024) + "MB/" +  Math.ceil((float) localWeiKeEntity.getVideoSize() / 1024.0f / 1024.0f) + "MB";
				holder.uploadingProgressDescriptionTv.setText(uploadingProgressDetaial);
				holder.uploadingProgressbar.setProgress(0);
			}else{
				// With a target of 1,200,000 bytes, ceil(1.144) gives 2.0, so the text is
				// "2.0MB/6.0MB" and the bar is set to 2 of 6; any started megabyte counts as a
				// whole one.
				String uploadingProgressDetaial = Math.ceil((float)localWeiKeEntity.getVideoTarget() / 1024.0f / 1024.0f) + "MB/" + Math.ceil((float) localWeiKeEntity.getVideoSize() / 1024.0f / 1024.0f) + "MB";
				holder.uploadingProgressDescriptionTv.setText(uploadingProgressDetaial);
				holder.uploadingProgressbar.setProgress((int) Math.ceil((float) localWeiKeEntity.getVideoTarget() / 1024.0f / 1024.0f));
			}
		}
		
		// 给微客视频缩略图显示区域添加点击事件
		holder.videoIconContainer.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// 判断回调接口是否为空，如果不为空，调用点击回调
				if (mListener != null) {
					mListener.onItemClick(localWeiKeEntity, position);
				}
			}

		});
		
		
		holder.uploader_Description_Container.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// 判断回调接口是否为空，如果不为空，调用点击回调
				if (mListener != null) {
					// Same callback as the thumbnail area, so the whole left and middle of the row
					// act as one item click.
					mListener.onItemClick(localWeiKeEntity, position);
				}
			}

		});
		
		// 添加删除事件
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断删除回调接口是否为空，如果不为空，调用删除回调接口
				if (mListener != null) {
					// The adapter does not remove anything itself; it only passes the entity and
					// its position to the listener.
					mListener.onRightClick(localWeiKeEntity, position);
				}
			}

		});
		
		// 判断回调接口是否为空，如果不为空，保存该微客的position
		if (mListener != null) {
			// Runs on every bind, so the listener's record of creation time to position follows
			// the rows most recently drawn and goes stale for a weike if the list changes before
			// its row is bound again.
			mListener.savePosition(localWeiKeEntity.getWeikeCreatTime(), position);
		}
		
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		FrameLayout videoIconContainer;
		ImageView videoThumbnail;
		RelativeLayout uploader_Description_Container;
		TextView title;
		public TextView uploaderStateFailOrPauseTv;
		public LinearLayout uploaderStateUploadingContainer;
		public TextView uploadingProgressDescriptionTv;
		public ProgressBar uploadingProgressbar;
		TextView ctreationTime;
		Button deleteBtn;
	}


}
