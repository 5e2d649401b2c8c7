/*
 * Shows one pager page of lesson tasks, or an empty-state layout when the task list is null or
 * empty. The factory hands the list and page index straight to instance fields, and only the page
 * index also goes into the arguments bundle. onCreateView picks one of the two layouts and builds
 * a ProgressFragmentListAdapter from the list and page index. Pull-to-refresh is passed on to the
 * host activity, which must be a HomeWorkTabActivity.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.LessonTask;
import com.ralrivel.lolteacher.home.activity.HomeWorkTabActivity;
import com.ralrivel.lolteacher.home.adapter.ProgressFragmentListAdapter;
import com.ralrivel.lolteacher.widget.xlistview.XListView;

import java.util.List;

public class ProgressFragment extends Fragment implements XListView.IXListViewListener{

    public static final String ARG_PAGE = "ARG_PAGE";

    private RelativeLayout noListRl;
    private List<LessonTask> lessonTaskList;
    private XListView listView;
    private int pagePosition;
    private ProgressFragmentListAdapter adapter;

    public static ProgressFragment newInstance(int page,  List<LessonTask> grpTaskEntity) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        ProgressFragment fragment = new ProgressFragment();
        // The list lives only in this field and not in the arguments bundle. If the system
        // recreates the fragment, it comes back with a null list and shows the empty layout until
        // the host supplies a new instance.
        fragment.lessonTaskList = grpTaskEntity;
        fragment.pagePosition = page;
        fragment.setArguments(args);
        return fragment;
    }

    private HomeWorkTabActivity homeWorkTabActivity ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress, container, false);
        listView = (XListView) view.findViewById(R.id.fragment_progress_list);
        listView.setXListViewListener(this);
        noListRl = (RelativeLayout) view.findViewById(R.id.fragment_progress_rl);
        // Exactly one of the two views is made visible. The adapter is created only when there is
        // data, so adapter stays null in the empty case.
        if (null != lessonTaskList && !lessonTaskList.isEmpty()) {
            noListRl.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // pagePosition is passed through so the adapter can tell which page's tasks it is
            // rendering.
            adapter = new ProgressFragmentListAdapter(getActivity(),lessonTaskList, pagePosition);
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            noListRl.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Casts the host activity, so attaching this fragment to any other activity throws
     * ClassCastException when the user pulls to refresh. The reloaded data reaches this page
     * through the activity, not through this fragment.
     */
    @Override
    public void onRefresh() {
        ((HomeWorkTabActivity) getActivity()).requestData(false);
    }

    @Override
    public void onLoadMore() {

    }
}
