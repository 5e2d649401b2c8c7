/*
 * Shows the students who have not studied a homework, either in a five-column grid with a count
 * footer and a send button, or as an empty-state image and text when there are none. newInstance
 * puts the User list in the arguments under unStudyTaskList. onCreateView reads the inherited
 * unStudyTaskList field, which this class never assigns, and picks between the two layouts. The
 * footer count is the list size.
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

/**
 * 未完成界面辅助类
 */
public class HomeWorkWeiUnStudyFragment extends HomeWorkBaseUnStudyFragment {
    /**
     * Both adapter fields stay null when the list is null or empty, since only the non-empty
     * branch creates them.
     */
    private HomeWorkTestUnStudyRecyclerAdapter adapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Set in onAttach and used as the grid's context.
     */
    private Activity mActivity;
    private TextView emptyTv;
    private RelativeLayout btnRl;
    private ImageView emptyImg;


    /**
     * The list goes into the arguments, which the system keeps when it recreates the fragment.
     */
    public static HomeWorkWeiUnStudyFragment newInstance(List<User> list) {
        HomeWorkWeiUnStudyFragment fragment = new HomeWorkWeiUnStudyFragment();
        Bundle args = new Bundle();
        args.putSerializable("unStudyTaskList", (Serializable) list);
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
        View rootView = inflater.inflate(R.layout.fragment_homework_test_unstudy, container, false);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_homework_test_unstudy_recycler);
        Button btn = (Button) rootView.findViewById(R.id.fragment_homework_test_unstudy_button_sure);
        emptyImg = (ImageView) rootView.findViewById(R.id.fragment_homework_test_unstudy_Img);
        emptyTv = (TextView) rootView.findViewById(R.id.fragment_homework_test_unstudy_tv);
        btnRl = (RelativeLayout) rootView.findViewById(R.id.fragment_homework_test_unstudy_button_relative);

        // A non-empty list shows the grid and button and hides the empty image and text. Otherwise
        // the reverse happens, and the button gets no listener.
        if (unStudyTaskList != null && unStudyTaskList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            btnRl.setVisibility(View.VISIBLE);
            emptyImg.setVisibility(View.GONE);
            emptyTv.setVisibility(View.GONE);

            GridLayoutManager manager = new GridLayoutManager(mActivity, 5);
            adapter = new HomeWorkTestUnStudyRecyclerAdapter(unStudyTaskList);
            // The wrapper adds extra views around the student adapter; the count view goes in as a
            // footer.
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
            // The view from setHeadText is added as a footer; for 7 students it shows 7.
            mHeaderAndFooterWrapper.addFootView(setHeadText(unStudyTaskList.size()));

            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(mHeaderAndFooterWrapper);

            // Sending is wired only when there are students in the list.
            btn.setOnClickListener(new SendUnStudyMsgBtnOnClickListener());
        } else {
            recyclerView.setVisibility(View.GONE);
            btnRl.setVisibility(View.GONE);
            emptyImg.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Inflates the footer layout with no parent and writes count as plain text, with no suffix.
     */
    private View setHeadText(int count){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.unstudy_recycler_footer,null);
        TextView tv = (TextView) view.findViewById(R.id.unstudy_recycler_footer_countTv);
        tv.setText(count+"");
        return view;
    }
}
