/*
 * Shows the students who have not studied a resource task as a five-column grid with a footer that
 * gives their count, or an empty image and text when there are none. The list comes from the
 * unStudyTaskList field of HomeWorkBaseUnStudyFragment, which onCreateView reads, while
 * newInstance stores the list in the arguments under that same key. onAttach must run before
 * onCreateView, because the grid's layout manager is built from the Activity that onAttach saves.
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

public class HomeWorkResourceUnStudyFragment extends HomeWorkBaseUnStudyFragment {
    /**
     * Set only when the list has entries; both stay null on the empty path, and the RecyclerView
     * is given the wrapper, not this adapter.
     */
    private HomeWorkTestUnStudyRecyclerAdapter adapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private ImageView emptyImg;
    private TextView emptyTv;
    private RelativeLayout btnRl;

    /////////////////生命周期方法/////////////////////////
    private Activity mActivity;

    /**
     * The context is cast to Activity, so hosting this fragment in a context that is not an
     * Activity throws ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * The list goes into the arguments, which the system keeps when it recreates the fragment.
     */
    public static HomeWorkResourceUnStudyFragment newInstance(List<User> unStudyTaskList) {
        HomeWorkResourceUnStudyFragment fragment = new HomeWorkResourceUnStudyFragment();
        Bundle args = new Bundle();
        args.putSerializable("unStudyTaskList", (Serializable) unStudyTaskList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_test_unstudy, container, false);
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.fragment_homework_test_unstudy_recycler);
        Button btn = (Button) view.findViewById(R.id.fragment_homework_test_unstudy_button_sure);
        /*空视图*/
        emptyImg = (ImageView) view.findViewById(R.id.fragment_homework_test_unstudy_Img);
        emptyTv = (TextView) view.findViewById(R.id.fragment_homework_test_unstudy_tv);
        btnRl = (RelativeLayout) view.findViewById(R.id.fragment_homework_test_unstudy_button_relative);
        // A null list is treated like an empty one: no adapter or click listener is set, and the
        // bar holding the confirm button stays hidden.
        if (unStudyTaskList == null || unStudyTaskList.size() == 0) {
            recyclerview.setVisibility(View.GONE);
            btnRl.setVisibility(View.GONE);
            emptyImg.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.VISIBLE);
        } else {
            recyclerview.setVisibility(View.VISIBLE);
            btnRl.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.GONE);
            emptyTv.setVisibility(View.GONE);
            //设置GridLayoutManager的Span
            GridLayoutManager manager = new GridLayoutManager(mActivity, 5);
            adapter = new HomeWorkTestUnStudyRecyclerAdapter(unStudyTaskList);
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter); // 设置尾
            mHeaderAndFooterWrapper.addFootView(setHeadText(unStudyTaskList.size()));   // 设置尾View的样式
            // The manager has five spans; how the footer spans them is left to the wrapper.
            recyclerview.setLayoutManager(manager);
            recyclerview.setAdapter(mHeaderAndFooterWrapper);
            btn.setOnClickListener(new SendUnStudyMsgBtnOnClickListener());
        }

        return view;
    }

    /**
     * Builds the footer, despite the name: it inflates the footer layout with no parent and writes
     * the count into it.
     */
    private View setHeadText(int unstudyCount) {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.unstudy_recycler_footer, null);
        TextView tv = (TextView) header.findViewById(R.id.unstudy_recycler_footer_countTv);
        // Concatenation turns the count into a String; passing the int straight to setText would
        // be read as a string resource id.
        tv.setText(unstudyCount + "");
        return header;
    }
}
