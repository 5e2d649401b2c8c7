/*
 * Shows a class homework ranking: onCreate reads klassId, name and academicYear from the intent
 * extras, and initView styles the three podium slots and requests the class rank endpoint. The
 * reply is parsed with fastjson into RankUser entries; if the first entry has a finish of 0 the
 * empty-state layout is shown, otherwise the last entry and every zero-finish entry are dropped,
 * the top three fill the podium through setPersonImg, and the filtered list goes to
 * HomeWorkRankActivityListAdapter.
 */
package com.ralrivel.lolteacher.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.JsonLolTeacher;
import com.ralrivel.lolteacher.entity.RankUser;
import com.ralrivel.lolteacher.home.adapter.HomeWorkRankActivityListAdapter;
import com.ralrivel.lolteacher.http.ApiCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.xutils.x;

/**
 * 主页---点击Fragment的item---班级作业排行榜
 */
public class HomeWorkRankActivity extends BaseActivity {

    ListView rankList;

    HomeWorkRankActivityListAdapter adapter;

    View rankRl;

    private TextView firstScoreTV;

    private TextView secoundScoreTv;

    private TextView thirdScoreTv;

    TextView firstFinishTv;

    TextView secoundFinishTv;

    TextView thirdFinishTv;

    private CircleImageView firstImg;

    private CircleImageView secoundImg;

    private CircleImageView thirdImg;

    private String klassName;

    private String klassId;

    private int academicYear;

    RelativeLayout noRankRl;

    TextView firstNameTv;

    TextView secoundNameTv;

    TextView thirdNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_rank);
        // klassId is read as a String extra and sent unchanged as the klassId body parameter.
        this.klassId = getIntent().getExtras().getString("klassId");
        Log.d("HomeWorkRankActivity", klassId);
        this.klassName = getIntent().getExtras().getString("name");
        this.academicYear = getIntent().getExtras().getInt("academicYear");
        initView();
    }

    private void initView()

{
        setTitle("班级作业排行榜");

        rankRl = findViewById(R.id.activity_homewok_rank_rankRl);
        noRankRl = (RelativeLayout) findViewById(R.id.activity_rank_none_rl);
        rankList = (ListView) findViewById(R.id.activity_homework_rank_list);
        firstNameTv = (TextView) findViewById(R.id.first_person_nameTv);
        // Podium names and finish counts are drawn in white and the three score views are hidden,
        // so each slot shows a name, a finish count and an avatar.
        firstNameTv.setTextColor(Color.rgb(255, 255, 255));
        secoundNameTv = (TextView) findViewById(R.id.secound_person_nameTv);
        secoundNameTv.setTextColor(Color.rgb(255, 255, 255));
        thirdNameTv = (TextView) findViewById(R.id.third_person_nameTv);
        thirdNameTv.setTextColor(Color.rgb(255, 255, 255));

        firstScoreTV = (TextView) findViewById(R.id.first_person_scoreTv);
        firstScoreTV.setVisibility(View.GONE);
        secoundScoreTv = (TextView) findViewById(R.id.secound_person_scoreTv);
        secoundScoreTv.setVisibility(View.GONE);
        thirdScoreTv = (TextView) findViewById(R.id.third_person_scoreTv);
        thirdScoreTv.setVisibility(View.GONE);
        firstFinishTv = (TextView) findViewById(R.id.first_person_finishTv);
        firstFinishTv.setTextSize(15);
        firstFinishTv.setTextColor(Color.rgb(255, 255, 255));
        secoundFinishTv = (TextView) findViewById(R.id.secound_person_finishTv);
        secoundFinishTv.setTextSize(15);
        secoundFinishTv.setTextColor(Color.rgb(255, 255, 255));
        thirdFinishTv = (TextView) findViewById(R.id.third_person_finishTv);
        thirdFinishTv.setTextSize(15);
        thirdFinishTv.setTextColor(Color.rgb(255, 255, 255));
        firstImg = (CircleImageView) findViewById(R.id.first_person_img);
        firstImg.setBorderWidth(10);
        secoundImg = (CircleImageView) findViewById(R.id.secound_person_img);
        secoundImg.setBorderWidth(10);
        thirdImg = (CircleImageView) findViewById(R.id.third_person_img);
        thirdImg.setBorderWidth(10);

        // The request starts only after every view is bound, because the reply handler writes into
        // them.
        requestData();
    }

    private void requestData() {
        // Posts klassId and academicYear, the year as a decimal string, to the class rank
        // endpoint.
        SimpleRequestParams mParams = new SimpleRequestParams("mobile/teacher/homework/findKlassHomeworkRank.do");
        mParams.addBodyParameter("klassId", klassId);
        mParams.addBodyParameter("academicYear", academicYear + "");
        mParams.signature();
        LoadingDialog.show(this);
        x.http().post(mParams, new ApiCallback<JsonLolTeacher>(this) {
            // Failure callbacks are empty, so on a failed reply neither the ranking nor the
            // empty-state layout is switched.
            @Override
            public void onFailureApi(final JsonLolTeacher respInfo) {

            }

            @Override
            public void onFailureAuthApi(final JsonLolTeacher respInfo) {

            }

            @Override
            public void onSuccess(final JsonLolTeacher jsonLolTeacher) {
                // Each success first restores the ranking layout, so a later reply with a ranking
                // replaces an earlier empty state.
                rankRl.setVisibility(View.VISIBLE);
                noRankRl.setVisibility(View.GONE);
                List<RankUser> resultRankList = JSON.parseArray(jsonLolTeacher.getContent(), RankUser.class);// 转换成列表
                // Only the first entry is checked; a list that starts with a nonzero finish takes
                // the ranking path even if later entries are 0.
                if (resultRankList.get(0).getFinish() == 0) {// 没有排行榜
                    rankRl.setVisibility(View.GONE);
                    noRankRl.setVisibility(View.VISIBLE);
                } else {// 有排行榜
                    // The reply's last entry is dropped before filtering, so it never reaches the
                    // podium or the list.
                    resultRankList.remove(resultRankList.size() - 1);// 有排行榜，去除最后一个
                    if (resultRankList.size() > 0) {
                        // Example: with finishes 8, 0, 0, 5 left after the tail is dropped, at i 1
                        // the first 0 is removed and i steps back to 0, the loop moves to 1 and
                        // removes the second 0, leaving 8 and 5.
                        for (int i = 0; i < resultRankList.size(); i++) {
                            // The index steps back after a removal so the entry that shifts into
                            // slot i is checked as well.
                            if (resultRankList.get(i).getFinish() == 0) {// 完成度为0时
                                resultRankList.remove(i--);
                            }
                        }
                    }

                    // 前三名的头像
                    setPersonImg(resultRankList);

                    // The top three are shown in the header; the list adapter starts from the
                    // fourth entry itself.
                    adapter = new HomeWorkRankActivityListAdapter(HomeWorkRankActivity.this, resultRankList);// 添加适配器
                    rankList.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Fills the podium from the top of the filtered list, third place first: the switch on
     * min(size, 3) falls through from case 3 to case 1, so size 2 fills the second and first slots
     * and leaves the third as laid out. A size of 0 matches no case and leaves all three slots
     * untouched.
     */
    final void setPersonImg(List<RankUser> resultRankList) {
        switch (Math.min(resultRankList.size(), 3)) {
        case 3:
            thirdNameTv.setText(resultRankList.get(2).getStudentName());
            thirdFinishTv.setText(resultRankList.get(2).getFinish() + "");
            // An empty or null image path falls back to the bundled user_photo drawable; otherwise
            // ImageLoader loads the path into the avatar.
            if (!TextUtils.isEmpty(resultRankList.get(2).getImagePath())) {
                ImageLoader.getInstance().displayImage(resultRankList.get(2).getImagePath(), thirdImg);
            } else {
                thirdImg.setImageResource(R.drawable.user_photo);
            }
        case 2:
            secoundNameTv.setText(resultRankList.get(1).getStudentName());
            secoundFinishTv.setText(resultRankList.get(1).getFinish() + "");
            if (!TextUtils.isEmpty(resultRankList.get(1).getImagePath())) {
                ImageLoader.getInstance().displayImage(resultRankList.get(1).getImagePath(), secoundImg);
            } else {
                secoundImg.setImageResource(R.drawable.user_photo);
            }
        case 1:
            firstNameTv.setText(resultRankList.get(0).getStudentName());
            firstFinishTv.setText(resultRankList.get(0).getFinish() + "");
            if (!TextUtils.isEmpty(resultRankList.get(0).getImagePath())) {
                ImageLoader.getInstance().displayImage(resultRankList.get(0).getImagePath(), firstImg);
            } else {
                firstImg.setImageResource(R.drawable.user_photo);
            }
            // The single break ends the fall-through after the first-place slot.
            break;
        }
    }

    @Override
    public void onHttpConnectException() {
        // Unlike the homework detail screens, the connection callbacks here only defer to the base
        // class.
        super.onHttpConnectException();
    }

    @Override
    public void onHttpRequestSuccess() {
        super.onHttpRequestSuccess();
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Reload repeats the rank request with the same klassId and year.
        requestData();
    }

}
