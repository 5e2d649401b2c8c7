/*
 * Lets a teacher tick classes from the logged-in session's class list and returns one flag sum per
 * class as the result extra indexArray. List positions below the class count mean assignable, and
 * positions from the class count up mean correction. A footer shows how many positions are ticked,
 * and 确定 folds the ticks into indexArray before finishing with RESULT_OK.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.entity.Klass;
import com.ralrivel.lolteacher.home.adapter.ChooseReceiverListAdapter;

import java.util.List;

public class ChooseReceiverActivity extends Activity {
	private List<Klass> klassList;
	private int[] indexArray;//各班级的选中状态：选中可布置加2，选中订正加16
	private TextView countTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_receiver);
		initData();
		initView();
	}

	private void initData() {
		klassList=LoginSession.getKlassList();
		indexArray=new int[klassList.size()];
	}

	private void initView() {
		final ListView receiverList= (ListView) findViewById(R.id.activity_choose_receiver_list);
		ChooseReceiverListAdapter adapter=new ChooseReceiverListAdapter(this,klassList);
		receiverList.setAdapter(adapter);
		View footerView=View.inflate(this, R.layout.footer_choose_receiver, null);
		countTv=(TextView) footerView.findViewById(R.id.footer_chooser_receiver_count);
		// The footer is added with isSelectable false, so tapping the count footer neither checks
		// it nor fires the item listener.
		receiverList.addFooterView(footerView, null, false);
		findViewById(R.id.makeSure_choose_receiver).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SparseBooleanArray checkedPositions = receiverList.getCheckedItemPositions();
				for (int i=0;i<checkedPositions.size();i++){
					if (checkedPositions.valueAt(i)){
						if (checkedPositions.keyAt(i)<klassList.size()){ //选中可布置
							indexArray[checkedPositions.keyAt(i)]=indexArray[checkedPositions.keyAt(i)]+2;
						}else{ //选中订正
							// A correction tick at position k maps to class k % size. With three
							// classes, position 4 adds 16 to class 1, so a class ticked in both
							// blocks ends at 18.
							indexArray[checkedPositions.keyAt(i)%klassList.size()]=indexArray[checkedPositions.keyAt(i)%klassList.size()]+16;
						}
					}
				}
				Intent intent=new Intent();
				intent.putExtra("indexArray",indexArray);
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
		});
		findViewById(R.id.activity_choose_receiver_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		receiverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Recounts every checked position on each tap rather than tracking changes, so the
				// footer matches the list's own checked state.
				SparseBooleanArray checkedPositions = receiverList.getCheckedItemPositions();
				int sum=0;
				for (int  i=0;i<checkedPositions.size();i++){
					if (checkedPositions.valueAt(i)){
						sum++;
					}
				}
				countTv.setText(sum+"");
			}
		});
	}
}
