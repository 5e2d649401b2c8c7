/*
 * A pager page that lists lesson tasks still waiting for correction, or shows an empty placeholder
 * when there are none. newInstance puts the page index into the arguments, but it keeps the lesson
 * list only in a field. onCreateView counts the lessons that have at least one task of activity
 * type 2 or 3 with a nonzero unread count, and attaches the list adapter only when that count is
 * above zero. Pull-to-refresh asks the host HomeWorkTabActivity to request data again, and
 * load-more does nothing.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.LessonTask;
import com.ralrivel.lolteacher.entity.Task;
import com.ralrivel.lolteacher.home.activity.HomeWorkTabActivity;
import com.ralrivel.lolteacher.home.adapter.CorrectFragmentListAdapter;
import com.ralrivel.lolteacher.widget.xlistview.XListView;

import java.util.List;

@SuppressLint("ValidFragment")
public class CorrectFragment extends Fragment implements
    XListView.IXListViewListener
{

    public static final String ARG_PAGE = "ARG_PAGE";
    private int pagePosition;
    /**
     * 班级list
     */
    private List<LessonTask> lessonTaskList;
    private CorrectFragmentListAdapter adapter;
    private XListView listView;
    private RelativeLayout noListRl;
    /**
     * Counts qualifying lessons, not tasks; it is only tested against zero to choose between the
     * list and the placeholder.
     */
    private int itemCount;

    /**
     * Only the page index goes into the argument Bundle; the list is assigned straight to the
     * field, so a page rebuilt from its arguments alone has a null list and shows the placeholder.
     */
    public static CorrectFragment newInstance(int page, List<LessonTask> array) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        CorrectFragment fragment = new CorrectFragment();
        fragment.lessonTaskList = array;
        fragment.pagePosition = page;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View results = inflater.inflate(R.layout.fragment_progress, container, false);
        listView = results.findViewById(R.id.fragment_progress_list);
        listView.setXListViewListener(this);
        noListRl = results.findViewById(R.id.fragment_progress_rl);

        itemCount = 0;
        if (lessonTaskList != null && !lessonTaskList.isEmpty()) {
            for (int i = 0; i < lessonTaskList.size(); i++) {
                // Each lesson's task list is assumed to be non-null here.
                for (int j = 0; j < lessonTaskList.get(i).getTaskList().size(); j++) {
                    if (2 == lessonTaskList.get(i).getTaskList().get(j).getLessonActivityType() ||
                            3 == lessonTaskList.get(i).getTaskList().get(j).getLessonActivityType()) {
                        //入口为未批改数，0不显示
                        if (lessonTaskList.get(i).getTaskList().get(j).getUnreadCount() != 0) {
                            itemCount++;
                            // Stops at the first qualifying task, so each lesson counts once at
                            // most. For example, a lesson with type-2 tasks unread 4 and 1 adds 1.
                            break;
                        }
                    }
                }
            }
        }
        if (itemCount != 0) {
            noListRl.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter gets the whole list, including lessons that did not qualify in the count
            // above.
            adapter = new CorrectFragmentListAdapter(getActivity(), lessonTaskList, pagePosition);
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            noListRl.setVisibility(View.VISIBLE);
        }

        return results;
    }

    /**
     * Assumes the host activity is a HomeWorkTabActivity; any other host fails the cast.
     */
    @Override
    public void onRefresh() {
        ((HomeWorkTabActivity) getActivity()).requestData(false);
    }

    @Override
    public void onLoadMore() {

    }
}
