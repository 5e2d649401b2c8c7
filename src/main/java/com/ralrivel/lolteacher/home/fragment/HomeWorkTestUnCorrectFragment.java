/*
 * Reads the UserTask list from the arguments and finds the views in onCreateView; onStart then
 * chooses between the ListView and the no-unread panel, so that choice and a new adapter are
 * remade each time the fragment starts.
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
 * 测试——未批改
 */

public class HomeWorkTestUnCorrectFragment extends Fragment {
    private List<UserTask> unReadList;
    /**
     * Both views are looked up in onCreateView and used in onStart, which runs after it.
     */
    private ListView listView;
    private RelativeLayout noUnreadRl;

    /**
     * The list goes into the arguments, which the system keeps when it recreates the fragment.
     */
    public static HomeWorkTestUnCorrectFragment newInstance(List<UserTask> unReadList) {
        HomeWorkTestUnCorrectFragment fragment = new HomeWorkTestUnCorrectFragment();
        Bundle args = new Bundle();
        args.putSerializable("unReadList", (Serializable) unReadList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every onCreateView, so a recreated view gets the same list back.
        unReadList = (List<UserTask>) getArguments().getSerializable("unReadList");
        View view = inflater.inflate(R.layout.fragment_homework_test, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_homework_test_list);
        noUnreadRl = (RelativeLayout) view.findViewById(R.id.activity_no_unread_rl);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null and empty are handled alike: both show the panel and set no adapter.
        if (unReadList == null || unReadList.isEmpty()) {
            listView.setVisibility(View.GONE);
            noUnreadRl.setVisibility(View.VISIBLE);
        } else {
            // The same adapter as the all-students screen, built with 12 instead of 11.
            HomeWorkTestAllStudentListAdapter adapter = new HomeWorkTestAllStudentListAdapter(getActivity(), 12, unReadList);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            noUnreadRl.setVisibility(View.GONE);
        }
    }
}
