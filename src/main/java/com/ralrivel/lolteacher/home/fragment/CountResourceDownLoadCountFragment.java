/*
 * Shows a ranking of download counts in the same podium-and-list layout as the other count
 * screens. onCreateView chooses one of three outcomes from GetList.getResourceListSize(mList).
 * More than three entries go to a ListView through CountResourceLearnCountListAdapter in mode 1.
 * One to three entries fill the podium slots through a switch whose cases fall through. An empty
 * list or a zero size shows the no-rank panel. The list and Activity come only from the
 * two-argument constructor, so the no-argument path always ends on the no-rank panel.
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
import com.ralrivel.lolteacher.home.adapter.CountResourceLearnCountListAdapter;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源统计 （资源下载统计）
 */
@SuppressLint("ValidFragment")
public class CountResourceDownLoadCountFragment extends Fragment{

    /**
     * Ranked entries; indexes 0, 1 and 2 map to first, second and third place, and getDownCount
     * supplies the figure shown for each.
     */
    private List<UserTask> mList;
    /**
     * Handed to the adapter. It is null after the no-argument constructor, but that path never
     * builds an adapter because its list is empty.
     */
    private Activity mActivity;
    /**
     * Built only in the branch for more than three entries.
     */
    private CountResourceLearnCountListAdapter adapter;

    /**
     * Used when the fragment manager recreates this fragment; the list starts empty.
     */
    public CountResourceDownLoadCountFragment() {
        mList = new ArrayList<UserTask>();
    }

    public CountResourceDownLoadCountFragment(Context context,List<UserTask> presenters) {
        // The cast requires the caller to pass an Activity as the Context.
        mActivity = (Activity) context;
        mList = presenters;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_count_chat_join_count,
                container, false);
        //UI holder
        ListView resourceDownloadList = (ListView) view.findViewById(R.id.fragment_count_chat_join_count_list);
        View threeRl = view
                .findViewById(R.id.fragment_count_chat_join_count_threeRl);
        RelativeLayout noRankRl = (RelativeLayout) view
                .findViewById(R.id.fragment_count_chat_join_count_no_rankRl);
        TextView firstNameTv = (TextView) view
                .findViewById(R.id.first_person_nameTv);
        TextView firstScoreTv = (TextView) view
                .findViewById(R.id.first_person_scoreTv);
        TextView firstFinishTv = (TextView) view
                .findViewById(R.id.first_person_finishTv);
        CircleImageView firstImg = (CircleImageView) view
                .findViewById(R.id.first_person_img);
        firstImg.setBorderWidth(10);
        TextView secondNameTv = (TextView) view
                .findViewById(R.id.secound_person_nameTv);
        TextView secoundScoreTv = (TextView) view
                .findViewById(R.id.secound_person_scoreTv);
        TextView secoundFinishTv = (TextView) view
                .findViewById(R.id.secound_person_finishTv);
        CircleImageView secoundImg = (CircleImageView) view
                .findViewById(R.id.secound_person_img);
        secoundImg.setBorderWidth(10);
        TextView thirdNameTv = (TextView) view
                .findViewById(R.id.third_person_nameTv);
        TextView thirdScoreTv = (TextView) view
                .findViewById(R.id.third_person_scoreTv);
        TextView thirdFinishTv = (TextView) view
                .findViewById(R.id.third_person_finishTv);
        CircleImageView thirdImg = (CircleImageView) view
                .findViewById(R.id.third_person_img);
        thirdImg.setBorderWidth(10);
        // The score lines are hidden for every outcome.
        thirdScoreTv.setVisibility(View.GONE);
        secoundScoreTv.setVisibility(View.GONE);
        firstScoreTv.setVisibility(View.GONE);
        //更新UI
        if(!mList.isEmpty() && GetList.getResourceListSize(mList) != 0){
            // Above three entries, no visibility is changed and the podium text is left as
            // inflated, so the layout's defaults decide what shows around the adapter-driven list.
            if (GetList.getResourceListSize(mList) > 3) {
                adapter = new CountResourceLearnCountListAdapter(mActivity,
                        1, mList);
                resourceDownloadList.setAdapter(adapter);
            } else  {
                // For up to three entries, the list and every name and count are hidden, and the
                // switch then reveals only the slots that have data.
                resourceDownloadList.setVisibility(View.GONE);
                firstNameTv.setVisibility(View.GONE);
                firstFinishTv.setVisibility(View.GONE);
                secondNameTv.setVisibility(View.GONE);
                secoundFinishTv.setVisibility(View.GONE);
                thirdNameTv.setVisibility(View.GONE);
                thirdFinishTv.setVisibility(View.GONE);
                // No case breaks until case 1, so control falls through from the highest slot
                // down. A size of 3 fills third, then second, then first. A size of 2 starts at
                // second. A size of 1 fills only first.
                switch (GetList.getResourceListSize(mList)) {
                    case 3:
                        thirdNameTv.setVisibility(View.VISIBLE);
                        thirdFinishTv.setVisibility(View.VISIBLE);
                        thirdNameTv.setText(mList.get(2).getUser()
                                .getRealName());
                        thirdFinishTv.setTextSize(15);
                        // The count is shown as the download figure followed by 次.
                        thirdFinishTv.setText(mList.get(2).getDownCount()+"次");
                        // The image load is skipped for a null or empty path, so the avatar keeps
                        // its layout image.
                        if (mList.get(2).getUser().getImagePath() != null
                                && !mList.get(2).getUser().getImagePath().isEmpty()) {
                            ImageLoader.getInstance().displayImage(
                                    mList.get(2).getUser().getImagePath(),
                                    thirdImg);
                        }
                    case 2:
                        secondNameTv.setVisibility(View.VISIBLE);
                        secoundFinishTv.setVisibility(View.VISIBLE);
                        secondNameTv.setText(mList.get(1).getUser()
                                .getRealName());
                        secoundFinishTv.setTextSize(15);
                        secoundFinishTv.setText(mList.get(1).getDownCount()+"次");
                        if (mList.get(1).getUser().getImagePath() != null
                                && !mList.get(1).getUser().getImagePath().isEmpty()) {
                            ImageLoader.getInstance().displayImage(
                                    mList.get(1).getUser().getImagePath(),
                                    secoundImg);
                        }
                    case 1:
                        firstNameTv.setVisibility(View.VISIBLE);
                        firstFinishTv.setVisibility(View.VISIBLE);
                        firstNameTv.setText(mList.get(0).getUser()
                                .getRealName());
                        firstFinishTv.setTextSize(15);

                        firstFinishTv.setText(mList.get(0).getDownCount()+"次");
                        if (mList.get(0).getUser().getImagePath() != null
                                && !mList.get(0).getUser().getImagePath().isEmpty()) {
                            ImageLoader.getInstance().displayImage(
                                    mList.get(0).getUser().getImagePath(),
                                    firstImg);
                        }
                        break;

                    // Any other size reaching the switch is negative, and it leaves every slot
                    // hidden.
                    default:
                        break;
                }
            }

        } else {
            // With nothing to rank, the podium and list are hidden and the no-rank panel is shown.
            threeRl.setVisibility(View.GONE);
            resourceDownloadList.setVisibility(View.GONE);
            noRankRl.setVisibility(View.VISIBLE);
        }
        return view;
    }


}
