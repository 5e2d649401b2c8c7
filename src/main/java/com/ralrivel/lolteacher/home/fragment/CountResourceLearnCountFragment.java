/*
 * Shows a ranking of learning counts in the shared podium-and-list layout. onCreateView reads
 * GetList.getResourceListSize(mList) to choose among three outcomes. More than three entries go to
 * a ListView fed by CountResourceLearnCountListAdapter in mode 0. One to three entries fill a
 * podium through a switch whose cases fall through. An empty list or a zero size shows the no-rank
 * panel. It follows the download-count screen except for the adapter mode and the figure shown,
 * which is getTimes here.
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
import com.ralrivel.lolteacher.home.adapter.CountResourceLearnCountListAdapter;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源统计     --->  资源学习
 */
@SuppressLint("ValidFragment")
public class CountResourceLearnCountFragment extends Fragment {
	/**
	 * Set only when more than three entries are ranked.
	 */
	private CountResourceLearnCountListAdapter adapter;
	/**
	 * Ranked entries, with index 0 as first place. The no-argument constructor leaves it empty,
	 * which always leads to the no-rank panel.
	 */
	private List<UserTask> mList;
	private Activity mActivity;
	/**
	 * Used when the fragment manager recreates this fragment; the list starts empty.
	 */
	public CountResourceLearnCountFragment() {
		mList = new ArrayList<UserTask>();
	}

	public CountResourceLearnCountFragment(Context context,
			List<UserTask> users) {
		this.mList = users;
		// The cast assumes the Context is an Activity, and that Activity is what the adapter is
		// built with.
		mActivity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_count_chat_join_count, container, false);
		View threeRl = mainView.findViewById(R.id.fragment_count_chat_join_count_threeRl);
		RelativeLayout no_rankRl = (RelativeLayout) mainView.findViewById(R.id.fragment_count_chat_join_count_no_rankRl);
		ListView commentList = (ListView) mainView.findViewById(R.id.fragment_count_chat_join_count_list);
		TextView iv_course_first_name_tv = (TextView) mainView.findViewById(R.id.first_person_nameTv);
		TextView iv_course_first_score_tv = (TextView) mainView.findViewById(R.id.first_person_scoreTv);
		TextView iv_course_first_percent_tv = (TextView) mainView.findViewById(R.id.first_person_finishTv);
		CircleImageView iv_first_img = (CircleImageView) mainView.findViewById(R.id.first_person_img);
		iv_first_img.setBorderWidth(10);
		TextView iv_course_secound_name_tv = (TextView) mainView.findViewById(R.id.secound_person_nameTv);
		TextView iv_course_secound_score_tv = (TextView) mainView.findViewById(R.id.secound_person_scoreTv);
		TextView iv_course_secound_percent_tv = (TextView) mainView.findViewById(R.id.secound_person_finishTv);
		CircleImageView iv_secound_img = (CircleImageView) mainView.findViewById(R.id.secound_person_img);
		iv_secound_img.setBorderWidth(10);
		TextView iv_course_third_name_tv = (TextView) mainView.findViewById(R.id.third_person_nameTv);
		TextView iv_course_third_score_tv = (TextView) mainView.findViewById(R.id.third_person_scoreTv);
		TextView iv_course_third_percent_tv = (TextView) mainView.findViewById(R.id.third_person_finishTv);
		CircleImageView iv_third_img = (CircleImageView) mainView.findViewById(R.id.third_person_img);
		iv_third_img.setBorderWidth(10);
		// The score lines stay hidden on every path.
		iv_course_third_score_tv.setVisibility(View.GONE);
		iv_course_secound_score_tv.setVisibility(View.GONE);
		iv_course_first_score_tv.setVisibility(View.GONE);
		
		if(!mList.isEmpty() && GetList.getResourceListSize(mList) != 0){
			// For more than three entries, the list and adapter carry the ranking, and no
			// visibility is touched, so the podium keeps its inflated state.
			if (GetList.getResourceListSize(mList) > 3) {
				adapter = new CountResourceLearnCountListAdapter(mActivity,0, mList);
				commentList.setAdapter(adapter);
			} else  {
				// For one to three entries, the list and all names and counts are hidden before
				// the switch reveals the filled slots.
				commentList.setVisibility(View.GONE);
				iv_course_first_name_tv.setVisibility(View.GONE);
				iv_course_first_percent_tv.setVisibility(View.GONE);
				iv_course_secound_name_tv.setVisibility(View.GONE);
				iv_course_secound_percent_tv.setVisibility(View.GONE);
				iv_course_third_name_tv.setVisibility(View.GONE);
				iv_course_third_percent_tv.setVisibility(View.GONE);
				// No case breaks before case 1, so a size of 3 runs the third, second and first
				// blocks in turn. With two users, the switch starts at case 2: index 1 fills the
				// second slot, index 0 the first, and the third stays hidden.
				switch (GetList.getResourceListSize(mList)) {
				case 3:
					iv_course_third_name_tv.setVisibility(View.VISIBLE);
					iv_course_third_percent_tv.setVisibility(View.VISIBLE);
					iv_course_third_name_tv.setText(mList.get(2).getUser().getRealName());
					iv_course_third_percent_tv.setTextSize(15);
					// The times figure is shown followed by 次.
					iv_course_third_percent_tv.setText(mList.get(2).getTimes()+"次");
					// The avatar is loaded only for a non-null, non-empty path.
					if (mList.get(2).getUser().getImagePath() != null&& !mList.get(2).getUser().getImagePath().isEmpty()) 
					{
						ImageLoader.getInstance().displayImage(mList.get(2).getUser().getImagePath(),iv_third_img);
					}
				case 2:
					iv_course_secound_name_tv.setVisibility(View.VISIBLE);
					iv_course_secound_percent_tv.setVisibility(View.VISIBLE);
					iv_course_secound_name_tv.setText(mList.get(1).getUser().getRealName());
					iv_course_secound_percent_tv.setTextSize(15);
					iv_course_secound_percent_tv.setText(mList.get(1).getTimes()+"次");
					if (mList.get(1).getUser().getImagePath() != null&& !mList.get(1).getUser().getImagePath().isEmpty()) 
					{
						ImageLoader.getInstance().displayImage(mList.get(1).getUser().getImagePath(),iv_secound_img);
					} 
				case 1:
					iv_course_first_name_tv.setVisibility(View.VISIBLE);
					iv_course_first_percent_tv.setVisibility(View.VISIBLE);
					iv_course_first_name_tv.setText(mList.get(0).getUser().getRealName());
					iv_course_first_percent_tv.setTextSize(15);
					iv_course_first_percent_tv.setText(mList.get(0).getTimes()+"次");
					if (mList.get(0).getUser().getImagePath() != null&& !mList.get(0).getUser().getImagePath().isEmpty()) 
					{
						ImageLoader.getInstance().displayImage(mList.get(0).getUser().getImagePath(), iv_first_img);
					} 
					break;

				// Only a negative size lands here, and it leaves every slot hidden.
				default:
					break;
				}
			}
		} else {
			// An empty list or a zero size shows the no-rank panel in place of the podium and
			// list.
			threeRl.setVisibility(View.GONE);
			commentList.setVisibility(View.GONE);
			no_rankRl.setVisibility(View.VISIBLE);
		}	
		return mainView;
	}

}
