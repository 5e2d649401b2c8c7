/*
 * Lists each student's task for a homework in a ListView. newInstance stores the list in the
 * fragment's arguments, and onAttach keeps the host Activity. onCreateView reads the list back and
 * gives it, with that Activity, to HomeWorkTestAllStudentListAdapter.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.app.Activity;
import android.content.Context;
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
 * 作业界面, 全部学生 内容
 */
public class HomeWorkWeiAllStudentFragment extends Fragment
{

    /**
     * Read from the arguments on each onCreateView.
     */
    private List<UserTask> allStudentList;

    private Activity mActivity;





    /**
     * The list goes into the arguments, which the system keeps when it recreates the fragment.
     */
    public static HomeWorkWeiAllStudentFragment newInstance(List<UserTask> list)
    {
        HomeWorkWeiAllStudentFragment fragment = new HomeWorkWeiAllStudentFragment();
        Bundle args = new Bundle();
        args.putSerializable("allStudentList", (Serializable) list);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other context throws
        // ClassCastException.
        this.mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs arguments set by newInstance, and the list must be Serializable, as newInstance
        // casts it.
        allStudentList = (List<UserTask>) getArguments().getSerializable("allStudentList");
        View rootView = inflater.inflate(R.layout.fragment_homework_test, container, false);
        ListView listView = (ListView)rootView.findViewById(R.id.fragment_homework_test_list);

        // A null or empty list leaves the ListView without an adapter.
        if(allStudentList != null && !allStudentList.isEmpty())
        {
            HomeWorkTestAllStudentListAdapter adapter = new HomeWorkTestAllStudentListAdapter(mActivity, 41, allStudentList);
            listView.setAdapter(adapter);
        }

        return rootView;
    }
}
