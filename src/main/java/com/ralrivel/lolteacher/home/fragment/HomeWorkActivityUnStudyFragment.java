/*
 * Shows, for a homework task, the students who have not studied it, as a five-column grid with a
 * footer holding their count, plus a send button. Its listener comes from
 * HomeWorkBaseUnStudyFragment. The list travels through the arguments set in newInstance and is
 * read back in the base class's onCreate, which runs before onCreateView. With no students, only
 * the empty image and text are shown.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.User;
import com.ralrivel.lolteacher.home.adapter.HomeWorkTestUnStudyRecyclerAdapter;
import com.ralrivel.lolteacher.home.util.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.util.List;

public class HomeWorkActivityUnStudyFragment extends HomeWorkBaseUnStudyFragment {
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when the grid's layout
     * manager is built.
     */
    private Activity mActivity;
    private HomeWorkTestUnStudyRecyclerAdapter adapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private RelativeLayout btnRl;
    private ImageView emptyImg;
    private TextView emptyTv;


    /**
     * The list goes into the arguments, which the system keeps when it recreates the fragment.
     */
    public static HomeWorkActivityUnStudyFragment newInstance(List<User> unStudyTaskList) {
        HomeWorkActivityUnStudyFragment fragment = new HomeWorkActivityUnStudyFragment();
        Bundle args = new Bundle();
        // The cast throws unless the list object passed in is Serializable; the key must match the
        // one HomeWorkBaseUnStudyFragment reads in onCreate.
        args.putSerializable("unStudyTaskList", (Serializable) unStudyTaskList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 重写onAttach将动作、页面自定好
     *
     * @param activity
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = (Activity) activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homework_test_unstudy, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_homework_test_unstudy_recycler);
        Button mSendButton = (Button) rootView.findViewById(R.id.fragment_homework_test_unstudy_button_sure);
        btnRl = (RelativeLayout) rootView.findViewById(R.id.fragment_homework_test_unstudy_button_relative);
        emptyImg = (ImageView) rootView.findViewById(R.id.fragment_homework_test_unstudy_Img);
        emptyTv = (TextView) rootView.findViewById(R.id.fragment_homework_test_unstudy_tv);
        // A null list and an empty list both take the empty path, and then no click listener is
        // attached to the send button.
        if (unStudyTaskList == null || unStudyTaskList.size() == 0) {
            btnRl.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyImg.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.VISIBLE);
        } else {
            btnRl.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.GONE);
            emptyTv.setVisibility(View.GONE);
            // Five students per grid row.
            GridLayoutManager manager = new GridLayoutManager(mActivity, 5);
            adapter = new HomeWorkTestUnStudyRecyclerAdapter(unStudyTaskList);
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter);
            // The footer view shows the list size, e.g. 7 for seven students.
            mHeaderAndFooterWrapper.addFootView(setHeadText(unStudyTaskList.size()));
            recyclerView.setLayoutManager(manager);

            recyclerView.setAdapter(mHeaderAndFooterWrapper);
            mSendButton.setOnClickListener(new SendUnStudyMsgBtnOnClickListener());
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds the footer view from unstudy_recycler_footer with no parent. number + "" makes the
     * text a String; passing a bare int to setText would be read as a string resource id.
     */
    private View setHeadText(int number) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.unstudy_recycler_footer, null);
        TextView textView = (TextView) view.findViewById(R.id.unstudy_recycler_footer_countTv);
        textView.setText(number + "");
        return view;
    }

}
