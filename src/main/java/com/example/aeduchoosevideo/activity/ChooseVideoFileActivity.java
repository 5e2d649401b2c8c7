/*
 * Shows the file names of the paths passed under FILELIST as a checkable list. It uses
 * single-choice mode when the limit is 1 and multiple-choice mode otherwise. Each tap is checked
 * against the limit and undone if it pushes the count over. On confirm, the checked rows are
 * mapped back to full paths by position, because the list shows names while fileList keeps paths
 * in the same order.
 */
package com.example.aeduchoosevideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.aeduchoosevideo.config.AeduChooseVideoConfig;
import com.example.aedurecord.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择一个文件夹中的视频: 列出文件名, 最多选MAXSELECTEDVIDEOCOUNT个, "确定"以8225返回所选路径(VIDEOPATH)
 */
public class ChooseVideoFileActivity extends FragmentActivity implements View.OnClickListener {
	private ArrayList<String> fileList;
	private int maxSelectedVideoCount;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_video_file);
		// Defaults to 1 when the caller sends no limit, and 1 also selects single-choice mode
		// below.
		maxSelectedVideoCount = getIntent().getIntExtra(AeduChooseVideoConfig.MAXSELECTEDVIDEOCOUNT, 1);
		fileList = getIntent().getStringArrayListExtra(AeduChooseVideoConfig.FILELIST);
		// A missing list becomes empty so the loops here and in onClick need no null check; the
		// screen then shows no rows.
		if (fileList == null) {
			fileList = new ArrayList<String>();
		}
		// names[i] is built from fileList[i], so one row position indexes both lists, which is
		// what onClick relies on.
		ArrayList<String> names = new ArrayList<String>();
		for (String path : fileList) {
			names.add(new File(path).getName());
		}
		listView = (ListView) findViewById(R.id.lv_activity_choose_video_file);
		listView.setChoiceMode(maxSelectedVideoCount == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 超过上限时取消这次的选择
				if (listView.getCheckedItemCount() > maxSelectedVideoCount) {
					// The tap has already checked this row, so the count includes it: with limit
					// 3, a fourth tap gives 4 > 3 and the row is unchecked again.
					listView.setItemChecked(position, false);
					Toast.makeText(ChooseVideoFileActivity.this, "最多选择" + maxSelectedVideoCount + "个视频", Toast.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.iv_activity_choose_video_file_back).setOnClickListener(this);
		findViewById(R.id.tv_activity_choose_video_file_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_activity_choose_video_file_back) {
			finish();
		} else if (v.getId() == R.id.tv_activity_choose_video_file_confirm) {
			ArrayList<String> chosen = new ArrayList<String>();
			// Walks fileList positions, not the adapter, relying on names and fileList having the
			// same length and order.
			for (int i = 0; i < fileList.size(); i++) {
				if (listView.isItemChecked(i)) {
					chosen.add(fileList.get(i));
				}
			}
			// Confirming with nothing checked keeps the screen open instead of returning an empty
			// list.
			if (chosen.isEmpty()) {
				Toast.makeText(this, "请选择视频", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			data.putStringArrayListExtra(AeduChooseVideoConfig.VIDEOPATH, chosen);
			// The caller must match code 8225; the back button finishes without setting a result,
			// so the caller then gets the default canceled result.
			setResult(8225, data);
			finish();
		}
	}
}
