/*
 * Shows the students who have not studied a test as a five-column grid with a count footer, or an
 * empty image and text when there are none. It reads unStudyTaskList, a field of
 * HomeWorkBaseUnStudyFragment, while newInstance puts the list in the arguments under the same
 * key. Unlike the resource variant, the grid's layout manager is built from getActivity() instead
 * of an Activity saved in onAttach.
 */
package com.ralrivel.lolteacher.home.fragment;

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

/**
 * 测试
 */
public class HomeWorkTestUnStudyFragment extends HomeWorkBaseUnStudyFragment {
    /**
     * Created only on the non-empty path; the RecyclerView is given the wrapper around this
     * adapter, not the adapter itself.
     */
    private HomeWorkTestUnStudyRecyclerAdapter adapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private ImageView emptyImg;
    private TextView emptyTv;
    private RelativeLayout btnRl;


    /**
     * Casts the list to Serializable, so the List passed in must be a serializable implementation
     * or this throws ClassCastException.
     */
    public static HomeWorkTestUnStudyFragment newInstance(List<User> unStudyTaskList) {
        HomeWorkTestUnStudyFragment fragment = new HomeWorkTestUnStudyFragment();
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
        /*判断是否有数据*/
        if (unStudyTaskList == null || unStudyTaskList.size() == 0) {
            // Null and empty lists land here: the grid and its button bar are hidden and no click
            // listener is attached.
            recyclerview.setVisibility(View.GONE);
            btnRl.setVisibility(View.GONE);
            emptyTv.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.VISIBLE);
        } else {
            recyclerview.setVisibility(View.VISIBLE);
            btnRl.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
            emptyImg.setVisibility(View.GONE);

            //设置GridLayoutManager的Span
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
            adapter = new HomeWorkTestUnStudyRecyclerAdapter(unStudyTaskList);
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter); // 设置尾
            mHeaderAndFooterWrapper.addFootView(setHeadText(unStudyTaskList.size()));   // 设置尾View的样式
            // The grid has five spans, and the wrapper, not the plain adapter, is what the
            // RecyclerView shows.
            recyclerview.setLayoutManager(manager);
            recyclerview.setAdapter(mHeaderAndFooterWrapper);
            btn.setOnClickListener(new SendUnStudyMsgBtnOnClickListener());
        }
        return view;
    }

    /**
     * Despite its name, builds the footer view: inflated without a parent, with the count of
     * unstudied students written into it.
     */
    private View setHeadText(int unstudyCount) {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.unstudy_recycler_footer, null);
        TextView tv = (TextView) header.findViewById(R.id.unstudy_recycler_footer_countTv);
        // Appending "" makes a String; setText with a bare int would look it up as a string
        // resource id.
        tv.setText(unstudyCount + "");
        return header;
    }

}
