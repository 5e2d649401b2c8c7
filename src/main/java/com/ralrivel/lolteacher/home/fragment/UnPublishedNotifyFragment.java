/*
 * Shows the current user's stored class messages in a list and opens AddNotifyActivity to edit one
 * when it is tapped. onCreateView finds the list and the empty-state layout, and onActivityCreated
 * attaches the click handler. onStart calls refreshList, which reloads mList from
 * KlassMessageService and switches between the list and the empty-state view. The click handler
 * reads from the same mList, so a tapped position always refers to the list last loaded.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.entity.KlassMessage;
import com.ralrivel.lolteacher.home.activity.AddNotifyActivity;
import com.ralrivel.lolteacher.home.adapter.UnPublishedNotifyFragmentListAdapter;
import com.ralrivel.lolteacher.home.service.KlassMessageService;

import java.text.ParseException;
import java.util.List;

public class UnPublishedNotifyFragment extends Fragment{
	
	public static final String MESSAGE_PAGE = "MESSAGE_PAGE";
	
	private ListView listView;
	private UnPublishedNotifyFragmentListAdapter adapter;
	private List<KlassMessage> mList;
	private RelativeLayout noListRl;
	
	/**
	 * 创建该子页面
	 */
	public static UnPublishedNotifyFragment newInstance(int pagePosition){
		// Stores the page position under MESSAGE_PAGE in the arguments, so it is kept when the
		// fragment is recreated.
		Bundle arguments = new Bundle();
		arguments.putInt(MESSAGE_PAGE, pagePosition);
		UnPublishedNotifyFragment fragment = new UnPublishedNotifyFragment();
		fragment.setArguments(arguments);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout_ attributes on the layout's root element are not
		// applied.
		View view = inflater.inflate(R.layout.fragment_unpublished_notify, null);
		
		listView = (ListView) view.findViewById(R.id.fragment_unpublished_notify_listView);
		noListRl = (RelativeLayout) view.findViewById(R.id.fragment_unpublished_notify_no_notify_rl);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every field of the tapped message is copied into the extras with from set to
				// change, so the editor opens filled in with that message.
				Intent intent = new Intent(getActivity(), AddNotifyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("from", "change");
				bundle.putString("id", mList.get(position).getId());
				bundle.putString("title", mList.get(position).getTitle());
				bundle.putString("content", mList.get(position).getContent());
				bundle.putString("createTime", mList.get(position).getCreateTime());
				bundle.putInt("needMark", mList.get(position).getNeedMark());
				bundle.putString("receiver", mList.get(position).getReceiver());
				bundle.putString("receiverId", mList.get(position).getReceiverId());
				bundle.putString("reason", mList.get(position).getReason());
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Reloading on every start makes the list show edits made in AddNotifyActivity once the
		// user comes back.
		refreshList();
	}
	
	public void refreshList() {
		KlassMessageService service = new KlassMessageService(getActivity());
		try {
			// The query is keyed by the logged-in user's name. A ParseException from it is only
			// logged and leaves the views as they were.
			mList = service.findAll(LoginSession.getUserInfo().getUserName());
			// Null and empty results are treated the same: the list is hidden and the empty-state
			// layout is shown.
			if(mList == null || mList.size() == 0) {
				listView.setVisibility(View.GONE);
				noListRl.setVisibility(View.VISIBLE);
			} else {
				// A new adapter is built on each refresh instead of updating the old one, and it
				// receives this fragment as well as the list.
				adapter = new UnPublishedNotifyFragmentListAdapter(getActivity(), this, mList);
				listView.setAdapter(adapter);
				noListRl.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
