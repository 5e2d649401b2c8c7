/*
 * Builds a ranking of users by reply count. onCreateView inflates the shared podium-and-list
 * layout and fills up to three podium slots from the first three UserTask entries. It then shows
 * the podium together with a ListView backed by CountChatJoinCountListAdapter, or shows a no-rank
 * panel instead. Every decision calls GetList.getResourceListSize(mList) afresh rather than
 * storing the size. The list arrives only through the two-argument constructor, so a fragment
 * built with the no-argument constructor always ends on the no-rank panel.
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
import com.ralrivel.lolteacher.home.adapter.CountChatJoinCountListAdapter;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The list and Activity arrive through this constructor instead of arguments, so lint's
 * ValidFragment check is suppressed. When the system re-creates the fragment, the no-argument
 * constructor leaves mList empty.
 */
@SuppressLint("ValidFragment")
public class CountChatReplyCountFragment extends Fragment {
	/**
	 * Entries are read by index 0 to 2 for the podium and passed whole to the adapter, so their
	 * order decides who takes first place.
	 */
	private List<UserTask> mList;
	private Activity mActivity;
	/**
	 * Created only when more than three entries are ranked; otherwise it stays null.
	 */
	private CountChatJoinCountListAdapter mAdapter;

	public CountChatReplyCountFragment() {
		mList = new ArrayList<UserTask>();
	}

	public CountChatReplyCountFragment(Context context,List<UserTask> presenters) {
		// The cast means the caller must pass an Activity as the Context, or this constructor
		// throws ClassCastException.
		mActivity = (Activity) context;
		mList = presenters;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_count_chat_join_count,
				container, false);
		//UI holder
		ListView countReplyList = (ListView) view.findViewById(R.id.fragment_count_chat_join_count_list);
		View threeRl = view
				.findViewById(R.id.fragment_count_chat_join_count_threeRl);
		RelativeLayout noRankRl = (RelativeLayout) view
				.findViewById(R.id.fragment_count_chat_join_count_no_rankRl);
		TextView firstNameTv = (TextView) view
				.findViewById(R.id.first_person_nameTv);
		TextView firstScoreTv = (TextView) view
				.findViewById(R.id.first_person_scoreTv);
		TextView firstFinishTv = (TextView) view
				.findViewById(R.id.first_person_finishTv);
		CircleImageView firstImg = (CircleImageView) view
				.findViewById(R.id.first_person_img);
		firstImg.setBorderWidth(10);
		TextView secoundNameTv = (TextView) view
				.findViewById(R.id.secound_person_nameTv);
		TextView secoundScoreTv = (TextView) view
				.findViewById(R.id.secound_person_scoreTv);
		TextView secoundFinishTv = (TextView) view
				.findViewById(R.id.secound_person_finishTv);
		CircleImageView secoundImg = (CircleImageView) view
				.findViewById(R.id.secound_person_img);
		secoundImg.setBorderWidth(10);
		TextView thirdNameTv = (TextView) view
				.findViewById(R.id.third_person_nameTv);
		TextView thirdScoreTv = (TextView) view
				.findViewById(R.id.third_person_scoreTv);
		TextView thirdFinishTv = (TextView) view
				.findViewById(R.id.third_person_finishTv);
		CircleImageView thirdImg = (CircleImageView) view
				.findViewById(R.id.third_person_img);
		thirdImg.setBorderWidth(10);
		// The score lines are hidden on every path; this screen shows only a name and a reply
		// count per slot.
		thirdScoreTv.setVisibility(View.GONE);
		secoundScoreTv.setVisibility(View.GONE);
		firstScoreTv.setVisibility(View.GONE);
		
		//计算并更新UI
		if(!mList.isEmpty() && GetList.getResourceListSize(mList) != 0){
			// Every podium name and count is hidden first, so only the slots the loop reaches
			// reappear; with two entries the third slot stays blank.
			countReplyList.setVisibility(View.GONE);
			firstNameTv.setVisibility(View.GONE);
			firstFinishTv.setVisibility(View.GONE);
			secoundNameTv.setVisibility(View.GONE);
			secoundFinishTv.setVisibility(View.GONE);
			thirdNameTv.setVisibility(View.GONE);
			thirdFinishTv.setVisibility(View.GONE);
			// Loops over the full ranked size, but only indexes 0 to 2 do any work. With a size of
			// 5, j = 0, 1 and 2 fill the podium, and j = 3 and 4 fall to default.
			for (int j = 0; j < GetList.getResourceListSize(mList); j++) {
				switch (j) {
				case 0:
					firstNameTv.setVisibility(View.VISIBLE);
					firstFinishTv.setVisibility(View.VISIBLE);
					firstNameTv.setText(mList.get(0).getUser()
							.getRealName());
					firstFinishTv.setTextSize(15);
					// Shown as the entry's length followed by the 条 counter.
					firstFinishTv.setText(mList.get(0).getLength()+"条");
					// The avatar is loaded only for a non-null, non-empty path; otherwise the view
					// keeps the image the layout gives it.
					if (mList.get(0).getUser().getImagePath() != null&& !mList.get(0).getUser().getImagePath().isEmpty()){
						ImageLoader.getInstance().displayImage(
								mList.get(0).getUser().getImagePath(), firstImg);
					} 
					break;
				case 1:
					secoundNameTv.setVisibility(View.VISIBLE);
					secoundFinishTv.setVisibility(View.VISIBLE);
					secoundNameTv.setText(mList.get(1).getUser()
							.getRealName());
					secoundFinishTv.setTextSize(15);
					secoundFinishTv.setText(mList.get(1).getLength()+"条");
					if (mList.get(1).getUser().getImagePath() != null&& !mList.get(1).getUser().getImagePath().isEmpty()){
						ImageLoader.getInstance().displayImage(
								mList.get(1).getUser().getImagePath(),
								secoundImg);
					}
					break;
				case 2:
					thirdNameTv.setVisibility(View.VISIBLE);
					thirdFinishTv.setVisibility(View.VISIBLE);
					thirdNameTv.setText(mList.get(2).getUser()
							.getRealName());
					thirdFinishTv.setTextSize(15);
					thirdFinishTv.setText(mList.get(2).getLength()+"条");
					if (mList.get(2).getUser().getImagePath() != null&& !mList.get(2).getUser().getImagePath().isEmpty()){
						ImageLoader.getInstance().displayImage(
								mList.get(2).getUser().getImagePath(),
								thirdImg);
					} 
					break;
				default:
					break;
				}
			}
			// With more than three entries, the adapter gets the whole list with mode value 2 and
			// getActivity() as its context, and the podium and list are shown together.
			if (GetList.getResourceListSize(mList) > 3) {
				mAdapter = new CountChatJoinCountListAdapter(getActivity(), 2,
						mList);
				countReplyList.setAdapter(mAdapter);
				countReplyList.setVisibility(View.VISIBLE);
				noRankRl.setVisibility(View.GONE);
				threeRl.setVisibility(View.VISIBLE);
			} else if (GetList.getResourceListSize(mList) <= 3&&GetList.getResourceListSize(mList)>0) {
				countReplyList.setVisibility(View.VISIBLE);
				noRankRl.setVisibility(View.GONE);
				threeRl.setVisibility(View.VISIBLE);
			} else {
				threeRl.setVisibility(View.GONE);
				countReplyList.setVisibility(View.GONE);
				noRankRl.setVisibility(View.VISIBLE);
			}
		} else {
			threeRl.setVisibility(View.GONE);
			countReplyList.setVisibility(View.GONE);
			noRankRl.setVisibility(View.VISIBLE);
		}
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
