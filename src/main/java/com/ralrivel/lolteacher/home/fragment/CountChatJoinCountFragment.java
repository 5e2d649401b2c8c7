/*
 * Shows a ranking of users by their times count: the first three fill a podium with name, times
 * and avatar, and an adapter is added below when there are more. The two-argument constructor
 * stores the list and the activity, while the no-argument one starts with an empty list and no
 * activity. onCreateView hides the score labels in every case and shows a no-rank placeholder when
 * the list is empty or GetList.getResourceListSize returns 0. Otherwise it hides all six podium
 * labels and shows them again one slot at a time for each index below that size. Avatars load
 * through Universal Image Loader's shared instance only when the image path is non-empty. The list
 * adapter, in mode 1 with the full list, is attached only when the size passes three.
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
import com.ralrivel.lolteacher.home.adapter.CountChatJoinCountListAdapter;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CountChatJoinCountFragment extends Fragment {

    private CountChatJoinCountListAdapter mAdapter;
    private List<UserTask> mList;
    /**
     * Null when the no-argument constructor was used; it is only read when an adapter is built for
     * more than three entries.
     */
    private Activity mActivity;

    /**
     * Used by the system when it recreates the fragment; the list starts empty.
     */
    public CountChatJoinCountFragment() {
        // An empty list sends onCreateView straight to the no-rank placeholder.
        this.mList = new ArrayList<>();
    }

    /**
     * The context must be an Activity or the cast throws. The list is stored as given, and a null
     * list fails at the isEmpty check in onCreateView.
     */
    public CountChatJoinCountFragment(Context c, List<UserTask> list) {

        this.mList = list;
        mActivity = (Activity) c;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View results = inflater.inflate(R.layout.fragment_count_chat_join_count, container, false);
        ListView listView = results.findViewById(R.id.fragment_count_chat_join_count_list);
        View threeRl = results.findViewById(R.id.fragment_count_chat_join_count_threeRl);
        RelativeLayout noRankRl = results.findViewById(R.id.fragment_count_chat_join_count_no_rankRl);

        TextView firsNameTV = results.findViewById(R.id.first_person_nameTv);
        TextView firsScoreTV = results.findViewById(R.id.first_person_scoreTv);
        TextView firsFinishTV = results.findViewById(R.id.first_person_finishTv);
        CircleImageView firsCV = results.findViewById(R.id.first_person_img);
        firsCV.setBorderWidth(10);

        TextView secondNameTV = results.findViewById(R.id.secound_person_nameTv);
        TextView secondScoreTV = results.findViewById(R.id.secound_person_scoreTv);
        TextView secondFinishTV = results.findViewById(R.id.secound_person_finishTv);
        CircleImageView secondCV = results.findViewById(R.id.secound_person_img);
        secondCV.setBorderWidth(10);

        TextView thirdNameTV = results.findViewById(R.id.third_person_nameTv);
        TextView thirdScoreTV = results.findViewById(R.id.third_person_scoreTv);
        TextView thirdFinishTV = results.findViewById(R.id.third_person_finishTv);
        CircleImageView thirdCV = results.findViewById(R.id.third_person_img);
        thirdCV.setBorderWidth(10);

        // The score labels are hidden on every path; the podium shows only names and times.
        thirdScoreTV.setVisibility(View.GONE);
        secondScoreTV.setVisibility(View.GONE);
        firsScoreTV.setVisibility(View.GONE);
        // The empty check comes first, so the GetList helper is only called on a non-empty list.
        if (mList.isEmpty() || GetList.getResourceListSize(mList) == 0) {
            threeRl.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            noRankRl.setVisibility(View.VISIBLE);
        } else {
            // Every podium label starts hidden and is shown again per index. With two entries, for
            // example, the third slot's name and times stay hidden.
            listView.setVisibility(View.GONE);
            firsNameTV.setVisibility(View.GONE);
            firsFinishTV.setVisibility(View.GONE);
            secondNameTV.setVisibility(View.GONE);
            secondFinishTV.setVisibility(View.GONE);
            thirdNameTV.setVisibility(View.GONE);
            thirdFinishTV.setVisibility(View.GONE);
            // Indices above 2 fall through to default, so only the first three entries fill the
            // podium, whatever the size.
            for(int i=0;i<GetList.getResourceListSize(mList);i++){
                switch (i) {
                    case 0:
                        firsNameTV.setVisibility(View.VISIBLE);
                        firsFinishTV.setVisibility(View.VISIBLE);
                        firsNameTV.setText(mList.get(0).getUser().getRealName());
                        firsFinishTV.setTextSize(15);
                        // The times value is shown as a number followed by a fixed unit character,
                        // at text size 15.
                        firsFinishTV.setText(mList.get(0).getTimes() + "次");
                        // With a null or empty path no load is started, and the avatar keeps the
                        // image from its layout.
                        if (mList.get(0).getUser().getImagePath() != null && !mList.get(0).getUser().getImagePath().isEmpty()) {
                            ImageLoader.getInstance().displayImage(mList.get(0).getUser().getImagePath(),firsCV);
                        }
                        break;
                    case 1:
                        secondNameTV.setVisibility(View.VISIBLE);
                        secondFinishTV.setVisibility(View.VISIBLE);
                        secondNameTV.setText(mList.get(1).getUser().getRealName());
                        secondFinishTV.setTextSize(15);
                        secondFinishTV.setText(mList.get(1).getTimes() + "次");
                        if (mList.get(1).getUser().getImagePath() != null && !mList.get(1).getUser().getImagePath().isEmpty()) {
                            ImageLoader.getInstance().displayImage(mList.get(1).getUser().getImagePath(),secondCV);
                        }
                        break;
                    case 2:
                        thirdNameTV.setVisibility(View.VISIBLE);
                        thirdFinishTV.setVisibility(View.VISIBLE);
                        thirdNameTV.setText(mList.get(2).getUser().getRealName());
                        thirdFinishTV.setTextSize(15);
                        thirdFinishTV.setText(mList.get(2).getTimes() + "次");
                        if (mList.get(2).getUser().getImagePath() != null && !mList.get(2).getUser().getImagePath().isEmpty()) {
                            ImageLoader.getInstance().displayImage(mList.get(2).getUser().getImagePath(),thirdCV);
                        }
                        break;
                    default:
                        break;
                }
            }
            // For example, a size of 5 fills slots 0 to 2 above, and the adapter here gets all 5
            // entries.
            if(GetList.getResourceListSize(mList)>3){
                mAdapter = new CountChatJoinCountListAdapter(mActivity,1,mList);
                listView.setAdapter(mAdapter);
                listView.setVisibility(View.VISIBLE);
                noRankRl.setVisibility(View.GONE);
                threeRl.setVisibility(View.VISIBLE);
            }else if(GetList.getResourceListSize(mList)<=3&&GetList.getResourceListSize(mList)>0){
                listView.setVisibility(View.VISIBLE);
                noRankRl.setVisibility(View.GONE);
                threeRl.setVisibility(View.VISIBLE);
            }else{
                threeRl.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                noRankRl.setVisibility(View.VISIBLE);
            }
        }
        return results;
    }

    /**
     * Only calls super; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
