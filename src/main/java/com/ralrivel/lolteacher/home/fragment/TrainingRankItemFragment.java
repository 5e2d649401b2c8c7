/*
 * Shows one ranking tab. It fetches the ranked entries for a single TrainingRankTabEnum metric,
 * puts the first three on podium slots and lists the rest in a RecyclerView. Loading is lazy:
 * getRankData runs once the view is created and the tab is visible. onFinished marks the data as
 * loaded whatever the outcome, so later visibility changes do not retry a failed request. The rank
 * type chooses the endpoint, setData splits the list, and initTopData fills the podium views by
 * index according to the release type and metric.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.adapter.TrainingRankAdapter;
import com.ralrivel.lolteacher.home.data.TrainingRankEntity;
import com.ralrivel.lolteacher.home.data.TrainingRankVo;
import com.ralrivel.lolteacher.home.dict.TrainingRankTabEnum;
import com.ralrivel.lolteacher.home.dict.TrainingReleaseTypeEnum;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * @description 畅练榜第一层级页面
 */
public class TrainingRankItemFragment extends Fragment {

    @BindView(R.id.rc_training_rank)
    RecyclerView mRcView;

    @BindView(R.id.ll_training_rank_one_tab)
    LinearLayout mOneTab;
    @BindView(R.id.ll_training_rank_two_tab)
    LinearLayout mTwoTab;
    @BindView(R.id.ll_training_rank_three_tab)
    LinearLayout mThreeTab;

    @BindView(R.id.iv_training_rank_one_head)
    CircleImageView mOneHeadIv;
    @BindView(R.id.iv_training_rank_two_head)
    CircleImageView mTwoHeadIv;
    @BindView(R.id.iv_training_rank_three_head)
    CircleImageView mThreeHeadIv;
    /**
     * Filled in initTopData so that podium slot i (0 to 2) lines up with the i-th head, name,
     * score and container views.
     */
    private List<CircleImageView> mTopHeadList;

    @BindView(R.id.tv_training_rank_name_one)
    TextView mOneNameTv;
    @BindView(R.id.tv_training_rank_name_two)
    TextView mTwoNameTv;
    @BindView(R.id.tv_training_rank_name_three)
    TextView mThreeNameTv;
    private List<TextView> mTopNameList;

    @BindView(R.id.tv_training_rank_score_one)
    TextView mOneScoreTv;
    @BindView(R.id.tv_training_rank_score_two)
    TextView mTwoScoreTv;
    @BindView(R.id.tv_training_rank_score_three)
    TextView mThreeScoreTv;
    private List<TextView> mTopScoreList;
    private List<LinearLayout> mTopTabList;

    private boolean isViewInitiated;
    private boolean isVisibleToUser;
    boolean isDataInitiated;

    private TrainingRankTabEnum mType;
    private List<TrainingRankEntity> mTopList;
    private List<TrainingRankEntity> mRankList;
    private String mTaskId;
    private String mGroupId;
    private String mAcademicYear;
    private String mRankType;
    private int mReleaseType;


    public static TrainingRankItemFragment getInstance() {
        return new TrainingRankItemFragment();
    }

    /**
     * The setters store a value and return this for chaining. setType must be called before
     * loading, because getRankData reads mType without a null check.
     */
    public TrainingRankItemFragment setType(TrainingRankTabEnum type) {
        mType = type;
        return this;
    }

    public TrainingRankItemFragment setTaskId(String taskId) {
        this.mTaskId = taskId;
        return this;
    }

    public TrainingRankItemFragment setAcademicYear(String academicYear) {
        this.mAcademicYear = academicYear;
        return this;
    }

    public TrainingRankItemFragment setReleaseType(int type) {
        this.mReleaseType = type;
        return this;
    }

    public TrainingRankItemFragment setGroupId(String groupId) {
        this.mGroupId = groupId;
        return this;
    }

    public TrainingRankItemFragment setRankType(String rankType) {
        this.mRankType = rankType;
        return this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marked before loadData so that a visible hint which came earlier can start the request
        // now.
        isViewInitiated = true;
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not applied against
        // the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_training_rank_item, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A false hint only records the state; it neither cancels nor clears a load.
        if (isVisibleToUser) {
            loadData();
        }
    }

    private void loadData() {
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            getRankData();
        }
    }


    /**
     * 获取排行榜数据
     */
    private void getRankData() {

        SimpleRequestParams params = null;

        // An empty rank type and any value other than "groupRank" both use the whole-class
        // endpoint. Only group ranking switches endpoints and adds groupId.
        if (TextUtils.isEmpty(mRankType)){
            params = new SimpleRequestParams("mobile/teacher/train/listTrainRank.do");
        }else {
            if (mRankType.equals("groupRank")){
                params = new SimpleRequestParams("mobile/teacher/train/listRankByGroupId.do");
                params.addBodyParameter("groupId", mGroupId);
            }else {
                params = new SimpleRequestParams("mobile/teacher/train/listTrainRank.do");
            }
        }

        params.addBodyParameter("taskId", mTaskId);
        params.addBodyParameter("academicYear", mAcademicYear);
        // The metric's type is sent to the server, so each tab fetches its own ordering. A null
        // mType throws NullPointerException here.
        params.addBodyParameter("type", mType.getType());
        params.signature();

        // getContext() is non-null here, because loadData only proceeds after onActivityCreated
        // has set isViewInitiated.
        LoadingDialog.show(getContext());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject header = object.getJSONObject("header");
                    if (TextUtils.equals(header.getString("success"), "true")) {
                        JSONObject body = object.getJSONObject("body");
                        // The whole body is mapped onto TrainingRankVo. A null list leaves the
                        // views untouched, while an empty list still reaches setData and fills no
                        // podium slots.
                        TrainingRankVo vo = new Gson().fromJson(body.toString(), TrainingRankVo.class);
                        if (vo.getList() != null) {
                            setData(vo);
                        }
                    } else {
                        ToastUtil.showShortToast("获取数据失败");
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast("获取数据失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showShortToast("获取数据失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                ToastUtil.showShortToast("获取数据取消");
            }

            @Override
            public void onFinished() {
                LoadingDialog.hide(getContext());
                // Set even after an error or cancellation, so this tab does not request again when
                // it becomes visible later.
                isDataInitiated = true;
            }
        });
    }

    /**
     * 设置数据
     *
     * @param vo
     */
    final void setData(TrainingRankVo vo) {

        // Both lists are recreated on each call, so setData replaces the previous data instead of
        // appending to it.
        mRankList = new ArrayList<>();
        mTopList = new ArrayList<>();

        if (vo.getList() != null) {
            mRankList.addAll(vo.getList());
        }

        // With 5 entries, the podium gets entries 0 to 2 and the RecyclerView gets the last 2.
        // With 3 or fewer, every entry goes to the podium.
        if (mRankList.size() > 3) {
            mTopList.add(mRankList.get(0));
            mTopList.add(mRankList.get(1));
            mTopList.add(mRankList.get(2));
        } else {
            mTopList.addAll(mRankList);
        }

        // The podium must be filled before the three leading entries are removed below, because
        // mTopList holds references taken from mRankList.
        initTopData();

        mRcView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With 3 or fewer entries no adapter is set, so the list area stays empty.
        if (mRankList.size() > 3) {
            // Removing index 0 three times drops the podium entries, since each removal shifts the
            // rest forward.
            mRankList.remove(0);
            mRankList.remove(0);
            mRankList.remove(0);
            TrainingRankAdapter adapter = new TrainingRankAdapter(getContext(), mRankList, mType, mReleaseType);
            mRcView.setAdapter(adapter);
        }
    }

    /**
     * 设置前三名
     */
    private void initTopData() {


        mTopHeadList = new ArrayList<>();
        mTopNameList = new ArrayList<>();
        mTopScoreList = new ArrayList<>();
        mTopTabList = new ArrayList<>();

        mTopHeadList.add(mOneHeadIv);
        mTopNameList.add(mOneNameTv);
        mTopScoreList.add(mOneScoreTv);
        mTopTabList.add(mOneTab);
        mTopHeadList.add(mTwoHeadIv);
        mTopNameList.add(mTwoNameTv);
        mTopScoreList.add(mTwoScoreTv);
        mTopTabList.add(mTwoTab);
        mTopHeadList.add(mThreeHeadIv);
        mTopNameList.add(mThreeNameTv);
        mTopScoreList.add(mThreeScoreTv);
        mTopTabList.add(mThreeTab);

        // Only as many slots as there are entries are filled and made visible. Slots without an
        // entry keep the visibility set in the layout.
        for (int i = 0; i < mTopList.size(); i++) {
            TrainingRankEntity entity = mTopList.get(i);
            // Release type ALl shows each entry's avatar and real name, falling back to the
            // default photo and empty text. Group shows the group name and a fixed medal image for
            // each slot. Any other release type leaves the head and name views unchanged.
            if (mReleaseType == TrainingReleaseTypeEnum.ALl.getType()) {

                if (!TextUtils.isEmpty(entity.getAbsImagePath())) {
                    ImageLoader.getInstance().displayImage(entity.getAbsImagePath(), mTopHeadList.get(i));
                } else {
                    mTopHeadList.get(i).setImageResource(R.drawable.user_photo);
                }
                if (!TextUtils.isEmpty(entity.getRealName())) {
                    mTopNameList.get(i).setText(entity.getRealName());
                } else {
                    mTopNameList.get(i).setText("");
                }
            } else if (mReleaseType == TrainingReleaseTypeEnum.Group.getType()) {
                // An empty group name leaves whatever text the slot already had.
                if (!TextUtils.isEmpty(entity.getGroupName())) {
                    mTopNameList.get(i).setText(entity.getGroupName());
                }
                switch (i) {
                    case 0:
                        mTopHeadList.get(0).setImageResource(R.drawable.ic_training_rank_one);
                        break;
                    case 1:
                        mTopHeadList.get(1).setImageResource(R.drawable.ic_training_rank_two);
                        break;
                    case 2:
                        mTopHeadList.get(2).setImageResource(R.drawable.ic_training_rank_three);
                        break;
                    default:
                        break;
                }
            }
            // The score text depends on the tab metric. Counts get the 次 suffix and listen time
            // goes through makeTime. Accuracy is rounded half-up to one decimal, so 87.25 shows as
            // 87.3% and 90 shows as 90.0%.
            switch (mType) {
                case ListenCount:
                    mTopScoreList.get(i).setText(entity.getTimes() + "次");
                    break;
                case ListenTime:
                    mTopScoreList.get(i).setText(makeTime(entity.getTimeConsume()));
                    break;
                case EvaluatingCount:
                    mTopScoreList.get(i).setText(entity.getSyncTestCount() + "次");
                    break;
                case Accuracy:
                    mTopScoreList.get(i).setText(BigDecimal.valueOf(entity.getAvgSyncTestRightRate()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                    break;
                default:
                    break;
            }
            mTopTabList.get(i).setVisibility(View.VISIBLE);
        }

    }

    /**
     * 时间转换
     *
     * @param timeConsume
     * @return
     */
    private String makeTime(int timeConsume) {
        // Once the value reaches 60, it is divided by 60: the quotient goes before ′ and the
        // remainder before ″. For example, 125 gives 2′5″ and 45 gives 45″. The remainder is not
        // zero-padded, so 61 gives 1′1″.
        String time = "";

        if (timeConsume >= 60) {
            time = timeConsume / 60 + "′" + timeConsume % 60 + "″";
        } else {
            time = timeConsume + "″";
        }
        return time;
    }
}
