/*
 * Lists lessons that still have tasks not submitted by every user, or shows an empty-state layout
 * when there are none. The lesson list is handed in through newInstance and examined once in
 * onCreateView. Pulling down the list calls requestData(false) on the hosting HomeWorkTabActivity.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.LessonTask;
import com.ralrivel.lolteacher.entity.Task;
import com.ralrivel.lolteacher.home.activity.HomeWorkTabActivity;
import com.ralrivel.lolteacher.home.adapter.UnStudyFragmentListAdapter;
import com.ralrivel.lolteacher.widget.xlistview.XListView;

import java.util.List;

public class UnStudyFragment extends Fragment implements XListView.IXListViewListener{
	public static final String ARG_PAGE = "ARG_PAGE";
	
	private int pagePosition;
	private XListView listView;
	private UnStudyFragmentListAdapter adapter;
	private List<LessonTask> lessonTaskList;
	private RelativeLayout noListRl;
	private int itemCount;
	
	/**
	 * 创建该子页面
	 */
	public static UnStudyFragment newInstance(int pagePosition,List<LessonTask> lessonTaskList){
		Bundle arguments = new Bundle();
		arguments.putInt(ARG_PAGE, pagePosition);
		UnStudyFragment fragment = new UnStudyFragment();
		// The list is kept only in this field; only the position is also written to the arguments.
		fragment.lessonTaskList = lessonTaskList;
		fragment.pagePosition = pagePosition;
		fragment.setArguments(arguments);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_progress, container, false);
		
		listView = (XListView) view.findViewById(R.id.fragment_progress_list);
		listView.setXListViewListener(this);
		noListRl = (RelativeLayout)view.findViewById(R.id.fragment_progress_rl);
		
		//统计含有未全部提交任务的元素个数
		itemCount = 0;
		// A lesson counts once when any of its tasks has a submit count different from its user
		// count, and break skips its remaining tasks. For one lesson with tasks at 3/5 and 5/5 and
		// another at 4/4, itemCount is 1.
		if(lessonTaskList != null && !lessonTaskList.isEmpty()) {
			for(int m = 0; m < lessonTaskList.size(); m++){
				for(int n = 0; n < lessonTaskList.get(m).getTaskList().size(); n++){
					if(lessonTaskList.get(m).getTaskList().get(n).getSubmitUserCount() !=
							lessonTaskList.get(m).getTaskList().get(n).getUserCount()){
						itemCount++;
						break;
					}
				}
			}
		}
		// Only the zero case shows the empty layout. Otherwise the adapter gets the full lesson
		// list, including lessons whose tasks are fully submitted.
		if(itemCount == 0){
			listView.setVisibility(View.GONE);
			noListRl.setVisibility(View.VISIBLE);
		}else{
			noListRl.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter = new UnStudyFragmentListAdapter(getActivity(), lessonTaskList,pagePosition);
			listView.setAdapter(adapter);
		}
		
		return view;
	}

	/**
	 * Casts the host activity, so a refresh throws ClassCastException if this fragment is attached
	 * to anything other than a HomeWorkTabActivity.
	 */
	@Override
	public void onRefresh() {
		((HomeWorkTabActivity)getActivity()).requestData(false);
	}

	@Override
	public void onLoadMore() {
		
	}
	
}
