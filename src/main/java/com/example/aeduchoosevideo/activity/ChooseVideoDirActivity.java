/*
 * Shows the folders on external storage that hold video files, so the user can pick one and then
 * choose videos from it. A background thread queries MediaStore for videos, lists each video's
 * parent folder for files with a video extension, and builds one entry per folder with its file
 * count, first path and thumbnail. The thread fills mGroupMap and mResultList, then sends a
 * message whose handler, on the main thread, binds them to the grid. Tapping a folder opens
 * ChooseVideoFileActivity with that folder's paths and the selection limit. A result of 8225 for
 * request 8209 forwards the chosen paths to this activity's caller and closes it.
 */
package com.example.aeduchoosevideo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.example.aeduchoosevideo.AeduVideoThumbnailUtils;
import com.example.aeduchoosevideo.CheckMultiMediaFileFormatUtils;
import com.example.aeduchoosevideo.adapter.ChooseVideoDirAdapter;
import com.example.aeduchoosevideo.config.AeduChooseVideoConfig;
import com.example.aeduchoosevideo.entity.AttachmentVideoDirEntity;
import com.example.aeduchoosevideo.weight.LoadingDialog;
import com.example.aedurecord.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 扫描所有的视频文件夹
 */
public class ChooseVideoDirActivity extends FragmentActivity implements View.OnClickListener {
	private String TAG = "=ChooseVideoDirAct=";
	/**
	 * Created only after at least one video folder is found; otherwise it stays null when the
	 * handler builds the adapter.
	 */
	private List<AttachmentVideoDirEntity> mResultList;//存各文件夹的详细
	/**
	 * Read from the starting intent, defaulting to 1 when the extra is absent.
	 */
	private int maxSelectedVideoCount;//可选择视频的上限
	/**
	 * Keyed by folder name, not full path, so folders with the same name in different locations
	 * share one list.
	 */
	private HashMap<String, List<String>> mGroupMap = new HashMap<>();//存各文件夹的字符对应
	private ChooseVideoDirAdapter mGroupAdapter;//适配
	private GridView mFileGroupGridView;//图片展示

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.activity_choose_video_dir, null);
		setContentView(view);
		initView();
		// Runs after initView because the handler that ends loading uses the grid found there.
		initFiles();
	}

	private void initView() {
		mFileGroupGridView = (GridView) findViewById(R.id.gv_activity_choose_video_folder_gridView);

		findViewById(R.id.iv_activity_choose_video_folder_back).setOnClickListener(this);
	}

	private void initFiles() {
		maxSelectedVideoCount = getIntent().getIntExtra(AeduChooseVideoConfig.MAXSELECTEDVIDEOCOUNT, 1);
		// Without mounted storage the thread never starts and no loading dialog is shown, so the
		// grid stays empty.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		loadThread.start();
		//这是显示加载
		LoadingDialog.show(ChooseVideoDirActivity.this);
	}

	Thread loadThread = new Thread(new Runnable() {
		@Override
		public void run() {

			Cursor mCursor = null;
			// Parent folder paths already listed; the cursor has one row per video, but each
			// folder's files are gathered only once.
			Set<String> mCantainer = new HashSet<>();
			try {
				Uri mImageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

				// Newest first, but the sort only decides which folder is met first; the file
				// lists come from listing the folder.
				mCursor = getContentResolver().query(mImageUri, null, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");

				String mImagePath;
				while (mCursor.moveToNext()) {
					//1:获取所有视频地址
					mImagePath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
					//getParentFile():返回当前文件的父文件，即视频所在的文件夹
					final File parentFile = new File(mImagePath).getParentFile();
					// Skips rows whose path has no parent or whose folder no longer exists.
					if (parentFile == null || !parentFile.exists()) {
						continue;
					}
					//拿到当前文件父文件夹的路径
					String dirPath = parentFile.getAbsolutePath();

					if (mCantainer.contains(dirPath)) {
						continue;
					}
					mCantainer.add(dirPath);//存下当前父类文件夹的路径


					///1:将视频加入到HashMap<String, List<String>>中
					parentFile.list(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {

							if (CheckMultiMediaFileFormatUtils.isSupportVideoFormat(filename)) {
								//获取文件的绝对路径：
								String fileAbsolutePath = dir.getAbsolutePath() + "/" + filename;
								//获取文件的父文件夹名字：
								String currentFolderName = parentFile.getName();
								if (!mGroupMap.containsKey(currentFolderName)) {
									List<String> chooseVideoList = new ArrayList<String>();
									chooseVideoList.add(fileAbsolutePath);
									mGroupMap.put(currentFolderName, chooseVideoList);
								} else {
									mGroupMap.get(currentFolderName).add(fileAbsolutePath);
								}
								return true;
							}
							return false;
						}
					});

				}

				if (mGroupMap == null || mGroupMap.isEmpty()) {
					return;
				}
				//2：将文件夹名字，其子文件的个数和第一个文件的路径存到mResultList中
				mResultList = new ArrayList<AttachmentVideoDirEntity>();
				Bitmap videoThumbnail;
				// HashMap iteration order is unspecified, so the grid order does not follow the
				// date sort.
				for (Map.Entry<String, List<String>> fml : mGroupMap.entrySet()) {
					AttachmentVideoDirEntity fileGroupEntity = new AttachmentVideoDirEntity();
					String key = fml.getKey();
					List<String> value = fml.getValue();
					fileGroupEntity.setFolderName(key);
					fileGroupEntity.setFileCounts(value.size());
					// The list is never empty, because it is created holding its first path.
					fileGroupEntity.setTopImagePath(value.get(0));

					String s = value.get(0);
					// Runs on the worker thread because it may decode the video and write a cache
					// file.
					videoThumbnail = AeduVideoThumbnailUtils.getVideoThumbnail(ChooseVideoDirActivity.this, s);
					fileGroupEntity.setThumbnail(videoThumbnail);

					mResultList.add(fileGroupEntity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block runs after an exception or the early return above too, so the
				// handler still runs and dismisses the loading dialog.
				if (mCursor != null) {
					mCursor.close();
				}
				// 通知主线程展示扫描结果
				mHandler.sendEmptyMessage(0);
			}
		}

	});


	/**
	 * Created as a field during construction on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (loadThread != null) {
				loadThread.interrupt();
			}
			final List<AttachmentVideoDirEntity> dirList = mResultList;
			///1:适配数据
			mGroupAdapter = new ChooseVideoDirAdapter(ChooseVideoDirActivity.this, dirList);

			///2:GridView 的 item 监听
			mGroupAdapter.setOnItemClickListener(new ChooseVideoDirAdapter.OnItemClickListener() {//这是GridView的个item的点击事件

				@Override
				public void onItemClick(int position) {
					List<String> chooseDirList = mGroupMap.get(dirList.get(position).getFolderName());//此文件夹所有文件的绝对路径
					if (chooseDirList == null || chooseDirList.size() == 0) {
						Toast.makeText(ChooseVideoDirActivity.this, "这个文件夹没有视频文件", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent = new Intent(ChooseVideoDirActivity.this, ChooseVideoFileActivity.class);
					intent.putExtra(AeduChooseVideoConfig.MAXSELECTEDVIDEOCOUNT, maxSelectedVideoCount);
					// The cast holds because every list in mGroupMap was created as an ArrayList.
					intent.putStringArrayListExtra(AeduChooseVideoConfig.FILELIST, (ArrayList<String>) chooseDirList);
					startActivityForResult(intent, 8209);

				}
			});
			///3：适配
			mFileGroupGridView.setAdapter(mGroupAdapter);
			//这是让加载消失
			LoadingDialog.dismiss();
		}

	};


	public void onResume() {
		super.onResume();
	}

	/**
	 * 各种点击事件
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.iv_activity_choose_video_folder_back) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 8225 from the folder screen means videos were chosen; their paths are passed on under
		// the same code before closing.
		if (requestCode == 8209 && resultCode == 8225) {
			//前往编辑界面返回的结果code值，传给上一个界面,在上一个界面直接关闭
			Intent data1 = new Intent();
			data1.putStringArrayListExtra(AeduChooseVideoConfig.VIDEOPATH, data.getStringArrayListExtra(AeduChooseVideoConfig.VIDEOPATH));
			setResult(8225, data1);
			finish();
		}
	}
}
