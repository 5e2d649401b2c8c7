/*
 * Shows a ranking of users by how many times they did something, built from a list of UserTask
 * entries passed to the constructor. onCreateView inflates a layout holding a list, a three-place
 * block and a no-rank block, and picks between them by the count GetList.getResourceListSize gives
 * for the list. A count of zero shows the no-rank block. More than three hands the whole list to
 * CountWeiStudyCountListAdapter. One to three fills the places directly from entries 0, 1 and 2,
 * each with the user's real name, the times followed by 次, and the user's image when a path is
 * set.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.UserTask;
import com.ralrivel.lolteacher.home.adapter.CountWeiStudyCountListAdapter;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint rejects fragments with a non-default constructor; this suppression lets the two-argument
 * constructor below stay.
 */
@SuppressLint("ValidFragment")
public class CountWeiStudyCountFragment extends Fragment {
    private CountWeiStudyCountListAdapter mAdapter;
    /**
     * Index 0 fills the first place, index 1 the second and index 2 the third.
     */
    private List<UserTask> mList;
    /**
     * Cast from the constructor's context, so that context must be an Activity; it is only used to
     * build the list adapter.
     */
    private Activity mActivity;

    /**
     * Used when the fragment manager recreates this fragment; the list starts empty.
     */
    public CountWeiStudyCountFragment() {
        mList = new ArrayList<UserTask>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes before
     * onCreateView show up in the ranking.
     */
    public CountWeiStudyCountFragment(Context context, List<UserTask> list) {
        super();
        mList = list;
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_count_chat_join_count, container, false);
        ListView listView = (ListView) root.findViewById(R.id.fragment_count_chat_join_count_list);
        View relativeLayout = root.findViewById(R.id.fragment_count_chat_join_count_threeRl);
        RelativeLayout norankRl = (RelativeLayout) root.findViewById(R.id.fragment_count_chat_join_count_no_rankRl);

        TextView first_person_name = (TextView) root.findViewById(R.id.first_person_nameTv);
        TextView first_person_score = (TextView) root.findViewById(R.id.first_person_scoreTv);
        TextView first_person_finish = (TextView) root.findViewById(R.id.first_person_finishTv);
        CircleImageView first_person_img = (CircleImageView) root.findViewById(R.id.first_person_img);
        first_person_img.setBorderWidth(10);

        TextView secound_person_name = (TextView) root.findViewById(R.id.secound_person_nameTv);
        TextView secound_person_score = (TextView) root.findViewById(R.id.secound_person_scoreTv);
        TextView secound_person_finish = (TextView) root.findViewById(R.id.secound_person_finishTv);
        CircleImageView secound_person_img = (CircleImageView) root.findViewById(R.id.secound_person_img);
        secound_person_img.setBorderWidth(10);

        TextView third_person_name = (TextView) root.findViewById(R.id.third_person_nameTv);
        TextView third_person_score = (TextView) root.findViewById(R.id.third_person_scoreTv);
        TextView third_person_finish = (TextView) root.findViewById(R.id.third_person_finishTv);
        CircleImageView third_person_img = (CircleImageView) root.findViewById(R.id.third_person_img);
        third_person_img.setBorderWidth(10);

        // The score fields are hidden before the branch, so they stay hidden in every case; only
        // the times are shown.
        third_person_score.setVisibility(View.GONE);
        secound_person_score.setVisibility(View.GONE);
        first_person_score.setVisibility(View.GONE);

        RelativeLayout rl_first = (RelativeLayout) root.findViewById(R.id.rl_first);
        RelativeLayout rl_secound = (RelativeLayout) root.findViewById(R.id.rl_secound);
        RelativeLayout rl_third = (RelativeLayout) root.findViewById(R.id.rl_third);

        // isEmpty is checked first, so GetList is never asked about an empty list; a non-empty
        // list whose count is zero gets the same no-rank view.
        if (mList.isEmpty() || GetList.getResourceListSize(mList) == 0) {
            relativeLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            norankRl.setVisibility(View.VISIBLE);
        } else if (GetList.getResourceListSize(mList) > 3) {
            // With more than three entries the whole list goes to the adapter, with 1 as its
            // second argument; the three-place block's visibility is left as the layout sets it.
            mAdapter = new CountWeiStudyCountListAdapter(mActivity, 1, mList);
            listView.setAdapter(mAdapter);
        } else if (GetList.getResourceListSize(mList) <= 3 && GetList.getResourceListSize(mList) > 0) {
            // All three places start hidden so that only the ones the switch fills become visible
            // again.
            listView.setVisibility(View.GONE);
            rl_first.setVisibility(View.GONE);
            rl_secound.setVisibility(View.GONE);
            rl_third.setVisibility(View.GONE);

            // Worked cases: a count of 3 fills the third place, falls into case 2 for the second,
            // breaks, and the code after the switch fills the first. A count of 2 fills the
            // second, then the first. A count of 1 breaks at once and fills only the first.
            switch (GetList.getResourceListSize(mList)) {
                case 1:
                    break;
                case 3:
                    rl_third.setVisibility(View.VISIBLE);
                    third_person_name.setText(mList.get(2).getUser().getRealName());
                    third_person_finish.setTextSize(15);
                    third_person_finish.setText(mList.get(2).getTimes() + "次");
                    // The image is only loaded for a non-null, non-empty path; otherwise the view
                    // keeps whatever picture the layout gives it.
                    if (mList.get(2).getUser().getImagePath() != null && !mList.get(2).getUser().getImagePath().isEmpty()) {
                        ImageLoader.getInstance().displayImage(mList.get(2).getUser().getImagePath(), third_person_img);
                    }
                    // falls through: with three entries the second place is filled too
                case 2:
                    rl_secound.setVisibility(View.VISIBLE);
                    secound_person_name.setText(mList.get(1).getUser().getRealName());
                    secound_person_finish.setTextSize(15);
                    secound_person_finish.setText(mList.get(1).getTimes() + "次");
                    if (mList.get(1).getUser().getImagePath() != null && !mList.get(1).getUser().getImagePath().isEmpty()) {
                        ImageLoader.getInstance().displayImage(mList.get(1).getUser().getImagePath(), secound_person_img);
                    }
                    break;
                // Any other count returns the view with all three places still hidden and none
                // filled.
                default:
                    return root;
            }
            // Reached after cases 1, 2 and 3, so the first place is filled whenever the count is
            // one to three.
            rl_first.setVisibility(View.VISIBLE);
            first_person_name.setText(mList.get(0).getUser().getRealName());
            first_person_finish.setTextSize(15);
            first_person_finish.setText(mList.get(0).getTimes() + "次");
            if (mList.get(0).getUser().getImagePath() != null && !mList.get(0).getUser().getImagePath().isEmpty()) {
                ImageLoader.getInstance().displayImage(mList.get(0).getUser().getImagePath(), first_person_img);
            }
        } else {
            // Any count the branches above do not handle shows the no-rank block, the same as the
            // zero case.
            relativeLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            norankRl.setVisibility(View.VISIBLE);
        }
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
