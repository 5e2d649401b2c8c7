/*
 * Fills a ListView with HomeWorkTestAllStudentListAdapter from the UserTask list that newInstance
 * stores under "allStudentList"; onCreateView reads it back each time the view is built.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.UserTask;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTestAllStudentListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Lists every student of a test. The list is set only through newInstance, in the arguments.
 */
public class HomeWorkTestAllStudentFragment extends Fragment {
    private List<UserTask> allStudentList;

    public static HomeWorkTestAllStudentFragment newInstance(List<UserTask> allStudentList) {
        HomeWorkTestAllStudentFragment fragment = new HomeWorkTestAllStudentFragment();
        Bundle args = new Bundle();
        args.putSerializable("allStudentList", (Serializable) allStudentList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null if the fragment was built without newInstance, and this line
        // would then throw NullPointerException.
        allStudentList = (List<UserTask>) getArguments().getSerializable("allStudentList");
        View view = inflater.inflate(R.layout.fragment_homework_test, container, false);
        ListView list = (ListView) view.findViewById(R.id.fragment_homework_test_list);
        // With a null or empty list no adapter is set, so the ListView stays blank; the adapter
        // gets 11 here, where HomeWorkTestUnCorrectFragment passes 12.
        if (allStudentList != null && !allStudentList.isEmpty()) {
            list.setAdapter(new HomeWorkTestAllStudentListAdapter(getActivity(), 11, allStudentList));
        }
        return view;
    }
}
