/*
 * Lists every student's entry for a homework task, taken from the list that newInstance stores in
 * the arguments. onCreateView reads the list back and, when it is non-empty, hands it to
 * HomeWorkTestAllStudentListAdapter. When the list is missing or empty, the list view gets no
 * adapter.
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

public class HomeWorkResourceAllStudentFragment extends Fragment {
    private Activity mActivity;
    private List<UserTask> userTaskList;

    /**
     * 重写onAttach将动作、页面自定好
     *
     * @param activity
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast requires an Activity host; it is then passed to the adapter as its context.
        mActivity = (Activity) activity;
    }

    /**
     * The list goes into the arguments, which the system keeps when it recreates the fragment.
     */
    public static HomeWorkResourceAllStudentFragment newInstance(List<UserTask> userTaskList) {
        HomeWorkResourceAllStudentFragment fragment = new HomeWorkResourceAllStudentFragment();
        Bundle args = new Bundle();
        // The cast throws unless the list object passed in is Serializable; onCreateView reads it
        // back under the same key.
        args.putSerializable("userTaskList", (Serializable) userTaskList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is read from the arguments each time the view is created, so it is there again
        // when the view is rebuilt.
        userTaskList = (List<UserTask>) getArguments().getSerializable("userTaskList");
        View rootView = inflater.inflate(R.layout.fragment_homework_test,container,false);
        ListView listView = (ListView) rootView.findViewById(R.id.fragment_homework_test_list);
        if(userTaskList==null||userTaskList.isEmpty()){
            //DO NOTHING !
        }else {
            // The adapter gets 51 as its second argument.
            HomeWorkTestAllStudentListAdapter mAdapter = new HomeWorkTestAllStudentListAdapter(mActivity,51,userTaskList);
            listView.setAdapter(mAdapter);
        }
        return  rootView;
    }
}
