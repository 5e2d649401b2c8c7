/*
 * Shows the students of an activity task whose work waits to be marked, or a no-unread panel when
 * there are none. newInstance stores the list in the arguments; onCreateView restores it and only
 * looks up the two views, and onStart, which the lifecycle runs after the view exists, chooses
 * which one to show and attaches an adapter with mode value 32.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.UserTask;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTestAllStudentListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 活动——未批改
 */
public class HomeWorkActivityUnCorrectFragment extends Fragment {
    private List<UserTask> unReadList;
    private ListView listView;
    private RelativeLayout noUnreadRl;

    public static HomeWorkActivityUnCorrectFragment newInstance(List<UserTask> unReadList) {
        HomeWorkActivityUnCorrectFragment fragment = new HomeWorkActivityUnCorrectFragment();
        Bundle args = new Bundle();
        args.putSerializable("unReadList", (Serializable) unReadList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unReadList = (List<UserTask>) getArguments().getSerializable("unReadList");
        View view = inflater.inflate(R.layout.fragment_homework_test, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_homework_test_list);
        noUnreadRl = (RelativeLayout) view.findViewById(R.id.activity_no_unread_rl);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so each return to the fragment builds a fresh adapter over the
        // same list; null and empty lists both show the panel instead.
        if (unReadList == null || unReadList.isEmpty()) {
            listView.setVisibility(View.GONE);
            noUnreadRl.setVisibility(View.VISIBLE);
        } else {
            listView.setAdapter(new HomeWorkTestAllStudentListAdapter(getActivity(), 32, unReadList));
            listView.setVisibility(View.VISIBLE);
            noUnreadRl.setVisibility(View.GONE);
        }
    }
}
