/*
 * Shows every student's record for an activity task as a list. newInstance puts the list into the
 * fragment's arguments, and onCreateView reads it back each time the view is built, so the list
 * survives the fragment being recreated; the adapter gets the mode value 31.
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
 * 活动——全部学生
 */
public class HomeWorkActivityAllStudentFragment extends Fragment {
    private List<UserTask> allStudentList;

    public static HomeWorkActivityAllStudentFragment newInstance(List<UserTask> allStudentList) {
        HomeWorkActivityAllStudentFragment fragment = new HomeWorkActivityAllStudentFragment();
        Bundle args = new Bundle();
        // The cast requires a Serializable List such as ArrayList; any other kind throws
        // ClassCastException here.
        args.putSerializable("allStudentList", (Serializable) allStudentList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        allStudentList = (List<UserTask>) getArguments().getSerializable("allStudentList");
        View view = inflater.inflate(R.layout.fragment_homework_test, container, false);
        ListView list = (ListView) view.findViewById(R.id.fragment_homework_test_list);
        // A null or empty list leaves the ListView without an adapter, so it stays blank and no
        // empty panel is shown.
        if (allStudentList != null && !allStudentList.isEmpty()) {
            list.setAdapter(new HomeWorkTestAllStudentListAdapter(getActivity(), 31, allStudentList));
        }
        return view;
    }
}
