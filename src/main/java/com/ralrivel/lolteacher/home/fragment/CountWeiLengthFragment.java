/*
 * Shows a ranking by time spent, using the shared podium-and-list layout. onCreateView reads
 * GetList.getResourceListSize(mList) to choose among three outcomes. Above three entries, a
 * ListView fed by CountWeiStudyCountListAdapter in mode 1 shows the ranking. For one to three,
 * whole per-place frames are hidden and then revealed by a switch whose cases fall through.
 * Otherwise the no-rank panel is shown. Each podium figure is the entry's getTimeConsume value,
 * formatted by makeTimeString.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.UserTask;
import com.ralrivel.lolteacher.home.adapter.CountWeiStudyCountListAdapter;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课学习      --》微课学习时长
 */
@SuppressLint("ValidFragment")
public class CountWeiLengthFragment extends Fragment{
	/**
	 * Created only for more than three entries.
	 */
	private CountWeiStudyCountListAdapter mAdapter;
	/**
	 * Ranked entries; index 0 is first place. The list is empty after the no-argument constructor,
	 * which always yields the no-rank panel.
	 */
	private List<UserTask> mList;
	private Activity mActivity;
	
	/**
	 * Used when the fragment manager recreates this fragment; the list starts empty.
	 */
	public CountWeiLengthFragment() {
		mList = new ArrayList<UserTask>();
	}

	public CountWeiLengthFragment(Context context,List<UserTask> list){
		this.mList = list;
		// The cast requires the Context to be an Activity; that Activity is what the adapter is
		// built with.
		mActivity = (Activity) context;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_count_chat_join_count, container, false);
		ListView commentList = (ListView) mainView.findViewById(R.id.fragment_count_chat_join_count_list);
		View threeFl = mainView.findViewById(R.id.fragment_count_chat_join_count_threeRl);
		RelativeLayout noRankRl = (RelativeLayout) mainView.findViewById(R.id.fragment_count_chat_join_count_no_rankRl);
		TextView firstNameTv = (TextView) mainView.findViewById(R.id.first_person_nameTv);
		TextView firstScoreTv = (TextView) mainView.findViewById(R.id.first_person_scoreTv);
		TextView firstFinishTv = (TextView) mainView.findViewById(R.id.first_person_finishTv);
		CircleImageView firstImg = (CircleImageView) mainView.findViewById(R.id.first_person_img);
		firstImg.setBorderWidth(10);
		TextView secondNameTv = (TextView) mainView.findViewById(R.id.secound_person_nameTv);
		TextView secoundScoreTv = (TextView) mainView.findViewById(R.id.secound_person_scoreTv);
		TextView secoundFinishTv = (TextView) mainView.findViewById(R.id.secound_person_finishTv);
		CircleImageView secoundImg = (CircleImageView) mainView.findViewById(R.id.secound_person_img);
		secoundImg.setBorderWidth(10);
		TextView thirdNameTv = (TextView) mainView.findViewById(R.id.third_person_nameTv);
		TextView thirdScoreTv = (TextView) mainView.findViewById(R.id.third_person_scoreTv);
		TextView thirdFinishTv = (TextView) mainView.findViewById(R.id.third_person_finishTv);
		CircleImageView thirdImg = (CircleImageView) mainView.findViewById(R.id.third_person_img);
		thirdImg.setBorderWidth(10);
		
		// Whole per-place frames. This screen toggles these frames instead of each name and count
		// view, and its score views are never hidden on their own.
		RelativeLayout first_frame_rl = (RelativeLayout) mainView.findViewById(R.id.rl_first);
		RelativeLayout secound_frame_rl = (RelativeLayout) mainView.findViewById(R.id.rl_secound);
		RelativeLayout third_frame_rl = (RelativeLayout) mainView.findViewById(R.id.rl_third);
		
		if(!mList.isEmpty() && GetList.getResourceListSize(mList) != 0){
			// Above three entries, no visibility is changed, so the frames and podium stay as
			// inflated.
			if (GetList.getResourceListSize(mList) > 3) {
				mAdapter = new CountWeiStudyCountListAdapter(mActivity, 1, mList);
				commentList.setAdapter(mAdapter);
			} else if (GetList.getResourceListSize(mList) <= 3&&GetList.getResourceListSize(mList)>0) {
				// The list and all three frames are hidden first, so only slots with data
				// reappear.
				commentList.setVisibility(View.GONE);
				first_frame_rl.setVisibility(View.GONE);
				secound_frame_rl.setVisibility(View.GONE);
				third_frame_rl.setVisibility(View.GONE);
				// Falls through from case 3 down to the break after case 1. A size of 3 shows all
				// three frames; a size of 1 shows only the first.
				switch (GetList.getResourceListSize(mList)) {
				case 3:
					third_frame_rl.setVisibility(View.VISIBLE);
					thirdNameTv.setText(mList.get(2).getUser().getRealName());
					thirdFinishTv.setTextSize(15);
					// makeTimeString formats the time value; 135, for example, becomes 2′15″.
					thirdFinishTv.setText(makeTimeString(mList.get(2).getTimeConsume()));
					if (mList.get(2).getUser().getImagePath() != null&& !mList.get(2).getUser().getImagePath().isEmpty()) 
					{
						ImageLoader.getInstance().displayImage(mList.get(2).getUser().getImagePath(), thirdImg);
					} 
				case 2:
					secound_frame_rl.setVisibility(View.VISIBLE);
					secondNameTv.setText(mList.get(1).getUser().getRealName());
					secoundFinishTv.setTextSize(15);
					secoundFinishTv.setText(makeTimeString(mList.get(1).getTimeConsume()));
					if (mList.get(1).getUser().getImagePath() != null&& !mList.get(1).getUser().getImagePath().isEmpty()) 
					{
						ImageLoader.getInstance().displayImage(mList.get(1).getUser().getImagePath(),secoundImg);
					} 
				case 1:
					first_frame_rl.setVisibility(View.VISIBLE);
					firstNameTv.setText(mList.get(0).getUser().getRealName());
					firstFinishTv.setTextSize(15);
					firstFinishTv.setText(makeTimeString(mList.get(0).getTimeConsume()));
					if (mList.get(0).getUser().getImagePath() != null&& !mList.get(0).getUser().getImagePath().isEmpty()) 
					{
						ImageLoader.getInstance().displayImage(mList.get(0).getUser().getImagePath(), firstImg);
					} 
					break;

				default:
					break;
				}
			} else {
				threeFl.setVisibility(View.GONE);
				commentList.setVisibility(View.GONE);
				noRankRl.setVisibility(View.VISIBLE);
			}
		} else {
			threeFl.setVisibility(View.GONE);
			commentList.setVisibility(View.GONE);
			noRankRl.setVisibility(View.VISIBLE);
		}
		
		return mainView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	/**
	 * Splits time into whole sixties and a remainder, marked with a prime and a double prime. The
	 * remainder is not zero-padded, so 65 gives 1′5″ and 135 gives 2′15″. Values below 60,
	 * negatives included, print as the number with a double prime, so 45 gives 45″.
	 */
	private String makeTimeString(int time) {
		
		String str;
		if(time>=60){
			str=(time/60)+"\u2032"+(time%60)+"\u2033";
		}else{
			str=time+"\u2033";
		}
		return str;
	}
}
