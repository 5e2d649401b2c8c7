/*
 * Shows statistics for one training task. Once the fragment has its view and is visible, it posts
 * the task id and academic year to an endpoint chosen by the task type. It then fills the heading,
 * the two circle gauges and either whole-class charts or a per-group list from the returned
 * TrainingProcessVo. Callers set it up through the chained setters before it is shown. Type picks
 * the endpoint and how gauges and labels are filled, release type picks the class or group layout,
 * and exam type picks the request the rate button sends.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.QuestionRightRate;
import com.ralrivel.lolteacher.entity.otsrate.ROtsPaper;
import com.ralrivel.lolteacher.home.activity.CountTrainingGroupActivity;
import com.ralrivel.lolteacher.home.activity.HomeWorkTestRateActivity;
import com.ralrivel.lolteacher.home.adapter.TrainingStatisticsGroupAdapter;
import com.ralrivel.lolteacher.home.data.OtspaperStatisticsVo;
import com.ralrivel.lolteacher.home.data.TrainingProcessVo;
import com.ralrivel.lolteacher.home.data.WordpaperStatisticsVo;
import com.ralrivel.lolteacher.home.dict.TrainingReleaseTypeEnum;
import com.ralrivel.lolteacher.home.dict.TrainingSyncTesEnum;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.home.util.SectorView;
import com.ralrivel.lolteacher.homeworkgroup.util.HomeworkGroupUtil;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.widget.BarChartView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.xutils.common.HttpCallback;
import org.xutils.x;

/**
 * 训练统计界面
 */

public class TrainingStatisticsFragment extends Fragment {
    private String mTaskId;
    String mAcademicYear;
    /**
     * Copied from the loaded result so the group click can pass it on to the group detail screen.
     */
    int mIsSyncTest;
    private int mReleaseType;
    /**
     * Defaults to 0, which requests HomeworkGroupUtil.getProcess(0) and falls into the default
     * branch of the statistics switch; 6 gets its own listening-time and sync-test layout.
     */
    private int type = 0;
    /**
     * Set only after a successful non-null response, so a failed or empty request lets the next
     * visibility change retry.
     */
    boolean isDataInitiated;
    /**
     * Set in onActivityCreated, so loadData cannot run before ButterKnife has bound the views it
     * fills.
     */
    private boolean isViewInitiated;
    private boolean isVisibleToUser;

    public static TrainingStatisticsFragment getInstance() {
        return new TrainingStatisticsFragment();
    }

    /**
     * The setters return this so they can be chained after getInstance; they must run before the
     * fragment becomes visible, because getData reads these fields at request time.
     */
    public TrainingStatisticsFragment setTaskId(String taskId) {
        this.mTaskId = taskId;
        return this;
    }

    public TrainingStatisticsFragment setAcademicYear(String academicYear) {
        this.mAcademicYear = academicYear;
        return this;
    }

    public TrainingStatisticsFragment setReleaseType(int releaseType) {
        this.mReleaseType = releaseType;
        return this;
    }

    public TrainingStatisticsFragment setType(int type) {
        this.type = type;
        return this;
    }

    @BindView(R.id.tv_count_training_task_name)
    TextView mTaskNameTv;
    @BindView(R.id.tv_count_training_create_time)
    TextView mCreateTimeTv;
    @BindView(R.id.tv_count_training_end_time)
    TextView mEndTimeTv;
    // 完成 未完成人数统计
    @BindView(R.id.sv_count_training_finish)
    SectorView mSectorView;
    @BindView(R.id.tv_count_training_finish_count)
    TextView mFinishCountTv;
    @BindView(R.id.tv_count_training_un_finish_count)
    TextView mUnFinishCountTv;
    // 完成人数条形统计图
    @BindView(R.id.view_training_bar_chart)
    BarChartView mBarChart;
    @BindView(R.id.dc_count_training_listen_time)
    DrawCircle mListenTimeDc;
    @BindView(R.id.tv_count_training_listen_time)
    TextView mListenTimeTv;
    @BindView(R.id.tv_count_training_listen_count)
    TextView mListenCountTv;
    @BindView(R.id.tv_leftBottom)
    TextView mLeftBottomTv;
    // 答对率tab
    @BindView(R.id.ll_count_training_rate)
    LinearLayout mTrainingRateLl;
    @BindView(R.id.dc_count_training_rate)
    DrawCircle mRateDc;
    @BindView(R.id.tv_count_training_rate)
    TextView mRateTv;
    @BindView(R.id.tv_count_training_rate_count)
    TextView mRateCountTv;
    @BindView(R.id.tv_rightBottom)
    TextView mRightBottomTv;
    @BindView(R.id.ll_count_training_pro_tab)
    LinearLayout mProTab;
    // 进度条统计tab
    @BindView(R.id.pro_count_training_listen)
    ProgressBar mListenPro;
    @BindView(R.id.tv_count_training_listen)
    TextView mListenTv;
    @BindView(R.id.pro_count_training_evaluating)
    ProgressBar mEvaluatingPro;
    @BindView(R.id.tv_count_training_evaluating)
    TextView mEvaluatingTv;
    @BindView(R.id.pro_count_training_none)
    ProgressBar mNonePro;
    @BindView(R.id.tv_count_training_none)
    TextView mNoneTv;
    //包含 三个统计图表tab
    @BindView(R.id.ll_training_statistics_all_tab)
    LinearLayout mAllTab;
    // 分组统计 列表tab
    @BindView(R.id.rc_training_statistics_group)
    RecyclerView mGroupRcView;

    @BindView(R.id.tv_taskType)
    TextView mTaskTypeTv;
    @BindView(R.id.tv_leftCircle_info)
    TextView mLeftCircleInfoTv;
    @BindView(R.id.tv_rightCircle_info)
    TextView mRightCircleInfoTv;
    @BindView(R.id.ll_testCount)
    LinearLayout mTestCountLl;
    @BindView(R.id.ll_leftCirlceInfo)
    LinearLayout mLeftCirlceInfoLl;
    @BindView(R.id.ll_rightCirlceInfo)
    LinearLayout mRightCirlceInfoLl;
    @BindView(R.id.tv_totleScore)
    TextView mTotalScoreTv;
    @BindView(R.id.tv_maxScore)
    TextView mMaxScoreTv;
    @BindView(R.id.tv_minScore)
    TextView mMinScoreTv;
    @BindView(R.id.btn_count_test_check_rate)
    Button mRateBtn;


    /**
     * Covers the case where the visible hint arrived before the view existed: that earlier
     * loadData call was skipped, and this one picks it up.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        loadData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_training_statistics,
                null);
        ButterKnife.bind(this, view);
        // Reset on every view creation so a recreated view loads its data again instead of keeping
        // freshly bound empty widgets.
        isDataInitiated = false;
        return view;
    }

    /**
     * The paging container calls this as pages come and go, possibly before onCreateView; becoming
     * visible only requests a load, and loadData's guard decides whether it runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            loadData();
        }
    }

    // 懒加载
    private void loadData() {
        // All three flags must agree: visible to the user, views bound, and no successful load yet
        // for this view.
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            getData();
        }
    }

    /**
     * Read only by the rate button in type 2: 1 requests a paper-based result, 2 a per-question
     * right-rate list, and any other value shows an error toast.
     */
    int examType;
    public TrainingStatisticsFragment setExamType(int examType){
        this.examType = examType;
        return this;
    }

    /**
     * 获取任务统计数据
     */
    private void getData() {
        // The request path depends on type, so type has to be set before the first load.
        SimpleRequestParams params = new SimpleRequestParams(HomeworkGroupUtil.getProcess(type));
        params.addBodyParameter("taskId", mTaskId);
        params.addBodyParameter("academicYear", mAcademicYear);
        params.signature();
        LoadingDialog.show(getContext());
        // The loading dialog is dismissed in both callbacks so it never stays open after a
        // response or a failure.
        x.http().post(params, new HttpCallback<TrainingProcessVo>() {
            @Override
            public void onSuccess(TrainingProcessVo result) {
                LoadingDialog.dismiss();
                // A null result leaves isDataInitiated false and the views untouched.
                if (result != null) {
                    isDataInitiated = true;
                    mIsSyncTest = result.getIsSyncTest();
                    initCommonData(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 训练统计页面的公共数据, 不区分全班,分组 ...
     *
     * @param trainingProcessVo trainingProcessVo
     */
    final void initCommonData(final TrainingProcessVo trainingProcessVo) {
        if (!TextUtils.isEmpty(trainingProcessVo.getTaskName())) {
            mTaskNameTv.setText(trainingProcessVo.getTaskName());
        }
        if (!TextUtils.isEmpty(trainingProcessVo.getCreateTime())) {
            mCreateTimeTv.setText(trainingProcessVo.getCreateTime());
        }
        // Only an isLimit of exactly 1 shows the end time; any other value shows the fixed
        // no-limit label.
        if (trainingProcessVo.getIsLimit() == 1) {
            mEndTimeTv.setText(trainingProcessVo.getEndTime());
        } else {
            mEndTimeTv.setText("不限时");
        }
        // These gauge values are a default that the type-specific branches below may replace; type
        // 6 keeps them, comparing average listening time against the video length.
        mListenTimeDc.setCountAll(trainingProcessVo.getVideoLength());
        mListenTimeDc.setCount(trainingProcessVo.getAvgTimeLength());
        mListenCountTv.setText(String.valueOf(trainingProcessVo.getUseCount()));
        // The sync-test rate gauge shows a truncated percent, while its text is rounded half-up to
        // one decimal, e.g. 83.45 gives a gauge of 83 and the text 83.5%.
        if (6 == type) {

            mListenTimeTv.setText(makeTime((trainingProcessVo.getAvgTimeLength())));

            if (trainingProcessVo.getIsSyncTest() == TrainingSyncTesEnum.SyncTest.getType()) {
                mTrainingRateLl.setVisibility(View.VISIBLE);
                mRateDc.setCountAll(100);
                mRateDc.setCount((int) trainingProcessVo.getAvgSyncTestRate());
                mRateTv.setText(BigDecimal.valueOf(trainingProcessVo.getAvgSyncTestRate()).setScale(1,
                        BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                mRateCountTv.setText(String.valueOf(trainingProcessVo.getSyncTestCount()));
            } else if (trainingProcessVo.getIsSyncTest() == TrainingSyncTesEnum.UnSyncTest.getType()) {
                mTrainingRateLl.setVisibility(View.GONE);
            }
        } else {
            // Each case fills these two strings, and they are written after the switch; cases that
            // leave them empty clear both texts.
            String levtTiemText = "";
            String rateText = "";
            switch (type) {
                // Counting types fill both gauges to 100 of 100, so the circles act as full frames
                // around the count texts.
                case 1:
                    mListenTimeDc.setCountAll(100);
                    mListenTimeDc.setCount(100);
                    mRateDc.setCountAll(100);
                    mRateDc.setCount(100);
                    levtTiemText = trainingProcessVo.getUseCount() + "次";
                    rateText = trainingProcessVo.getStudyCount() + "次";
                    break;
                case 5:
                    mListenTimeDc.setCountAll(100);
                    mListenTimeDc.setCount(100);
                    mRateDc.setCountAll(100);
                    mRateDc.setCount(100);
                    levtTiemText = makeTime((trainingProcessVo.getTimeLength()));
                    // Rounds the use count to one decimal, then intValue drops the fraction, e.g.
                    // 3.46 becomes 3.5 and then 3.
                    int percent = BigDecimal.valueOf(trainingProcessVo.getUseCount()).setScale(1,
                            BigDecimal.ROUND_HALF_UP).intValue();
                    rateText = percent + "次";
                    break;

                // Score statistics: the left gauge is the average as a percent of the total score,
                // e.g. 72.38 of 100 gives 72. The text is truncated to one decimal, not rounded:
                // 723.8 becomes 723, divided by 10 gives 72.3.
                case 2:
                    mTestCountLl.setVisibility(View.VISIBLE);
                    mTrainingRateLl.setVisibility(View.GONE);
                    mListenTimeDc.setCountAll(100);
                    mListenTimeDc.setCount((int) (trainingProcessVo.getAvgScore()/trainingProcessVo.getTotleScore()*100));
                    levtTiemText = String.valueOf((int) (trainingProcessVo.getAvgScore() * 10) / 10f) + "分";
                    mTotalScoreTv.setText(trainingProcessVo.getTotleScore() + "分");
                    mMaxScoreTv.setText(trainingProcessVo.getMaxScore() + "分");
                    mMinScoreTv.setText(trainingProcessVo.getMinScore() + "分");
                    mRateBtn.setVisibility(View.GONE);
                    // The handler builds its request from this task's ids at click time and picks
                    // the response type by examType.
                    mRateBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/statistics.do");
                            params.addBodyParameter("taskId", trainingProcessVo.getTaskId());
                            params.addBodyParameter("examId", trainingProcessVo.getExamId());
                            params.addBodyParameter("klassId", trainingProcessVo.getKlassId()); //班级id
                            params.addBodyParameter("arrangementid", trainingProcessVo.getArrangementid());
                            params.addBodyParameter("academicYear", mAcademicYear);
                            params.signature();
                            LoadingDialog.show(getActivity());
                            if(examType == 1){
                                x.http().post(params, new HttpCallback<OtspaperStatisticsVo>() {
                                    @Override
                                    public void onSuccess(OtspaperStatisticsVo result) {
                                        LoadingDialog.dismiss();
                                        // The paper arrives as a JSON string inside the result;
                                        // the rate screen opens only when it parses to a paper
                                        // with at least one question, and otherwise nothing
                                        // happens after the dialog closes.
                                        ROtsPaper paper = JSON.parseObject(result.getOtsJson(),ROtsPaper.class);
                                        if(paper != null && paper.getQuestions() != null && !paper.getQuestions().isEmpty()){
                                            Intent intent = new Intent(getActivity(), HomeWorkTestRateActivity.class);
                                            intent.putExtra("fromType", examType);
                                            intent.putParcelableArrayListExtra("rQuestions", paper.getQuestions());
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        super.onError(ex, isOnCallback);
                                        LoadingDialog.dismiss();
                                    }
                                });
                            }else if(examType == 2){
                                x.http().post(params, new HttpCallback<WordpaperStatisticsVo>() {
                                    @Override
                                    public void onSuccess(WordpaperStatisticsVo result) {
                                        LoadingDialog.dismiss();
                                        // Each entry carries one question's right rate and is
                                        // handed to the rate screen as a parcelable list under a
                                        // different extra key than the paper branch.
                                        ArrayList<QuestionRightRate> questionRightRateList =(ArrayList<QuestionRightRate>) result.getResultList();// 各个题目的  正确率
                                        Intent rightRateIntent = new Intent(getActivity(),
                                                HomeWorkTestRateActivity.class);
                                        rightRateIntent.putExtra("fromType",examType);
                                        rightRateIntent.putParcelableArrayListExtra("questionRightRateList",
                                                questionRightRateList);
                                        startActivity(rightRateIntent);
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        super.onError(ex, isOnCallback);
                                        LoadingDialog.dismiss();
                                    }
                                });
                            }else{
                                Toast.makeText(getActivity(), "试卷来源出错", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    break;

                // The gauge is the excellent rate times 100, truncated, e.g. 0.856 gives 85. The
                // strings stay empty here; the text is filled later in the type-3 label branch.
                case 3:
                    mListenTimeDc.setCount((int) (trainingProcessVo.getExcellentRate() * 100));
                    mListenTimeDc.setCountAll(100);
                    break;
                case 4:
                    mListenTimeDc.setCountAll(100);
                    mListenTimeDc.setCount(100);
                    mRateDc.setCountAll(100);
                    mRateDc.setCount(100);
                    levtTiemText = trainingProcessVo.getUseCount() + "次";
                    rateText = trainingProcessVo.getStudyCount() + "条";
                    break;

                // Types with no case of their own, including the default 0, show the average time
                // as minutes and seconds and a use count rounded the same way as case 5.
                default:
                    levtTiemText = makeTime((trainingProcessVo.getAvgTimeLength()));
                    int users = BigDecimal.valueOf(trainingProcessVo.getUseCount()).setScale(1,
                            BigDecimal.ROUND_HALF_UP).intValue();


                    rateText =  users + "次";
                    break;
            }
            mListenTimeTv.setText(levtTiemText);
            mRateTv.setText(rateText);
        }
        // Only the two known release types switch layouts; any other value leaves both the chart
        // tab and the group list as inflated and loads neither.
        if (mReleaseType == TrainingReleaseTypeEnum.ALl.getType()) {// 和班级不区分
            mAllTab.setVisibility(View.VISIBLE);
            mGroupRcView.setVisibility(View.GONE);
            initAllData(trainingProcessVo);
        } else if (mReleaseType == TrainingReleaseTypeEnum.Group.getType()) {
            mAllTab.setVisibility(View.GONE);
            mGroupRcView.setVisibility(View.VISIBLE);
            initGroupData(trainingProcessVo);
        }
        mTaskTypeTv.setText(HomeworkGroupUtil.getTypeLabel(type) + ":");
        // For every type but 6, the bottom labels replace the circle info rows. Type 2 sets only
        // the left label, and other types keep whatever text the layout gives them.
        if (6 != type) {
            mLeftCirlceInfoLl.setVisibility(View.GONE);
            mRightCirlceInfoLl.setVisibility(View.GONE);

            mLeftCircleInfoTv.setVisibility(View.GONE);
            mRightCircleInfoTv.setVisibility(View.GONE);
            mLeftBottomTv.setVisibility(View.VISIBLE);
            mRightBottomTv.setVisibility(View.VISIBLE);

            if (1 == type) {
                mLeftBottomTv.setText("累计学习");
                mRightBottomTv.setText("累计下载");
            } else if (2 == type) {
                mLeftBottomTv.setText("平均成绩");
            } else if (3 == type) {
                mLeftBottomTv.setText("优秀率");
                // Overwrites the empty text the switch wrote for type 3 with the raw rate times
                // 100 plus a percent sign.
                mListenTimeTv.setText(trainingProcessVo.getExcellentRate() * 100 + "%");
                mTrainingRateLl.setVisibility(View.GONE);
            } else if (4 == type) {
                mLeftBottomTv.setText("总学习");
                mRightBottomTv.setText("总回复");
            }
        } else {
            mLeftCirlceInfoLl.setVisibility(View.VISIBLE);
            mRightCirlceInfoLl.setVisibility(View.VISIBLE);
            mLeftCircleInfoTv.setVisibility(View.VISIBLE);
            mRightCircleInfoTv.setVisibility(View.VISIBLE);
            mLeftBottomTv.setVisibility(View.GONE);
            mRightBottomTv.setVisibility(View.GONE);
        }
    }

    /**
     * 对  和班级不区分的 数据进行处理
     *
     * @param trainingProcessVo trainingProcessVo
     */
    @SuppressLint("SetTextI18n")
    private void initAllData(TrainingProcessVo trainingProcessVo) {
        // 初始化条形图
        mBarChart.setFullCount(trainingProcessVo.getFullCount());
        // The chart takes the five grade-band counts from the result, and onRefresh applies them
        // after all five are set.
        mBarChart.setFineCount(trainingProcessVo.getExcellentCount());
        mBarChart.setGoodCount(trainingProcessVo.getGoodCount());
        mBarChart.setPassCount(trainingProcessVo.getMiddleCount());
        mBarChart.setFailCount(trainingProcessVo.getPoorCount());
        mBarChart.onRefresh();
        // 初始化环形比例统计图
        mSectorView.setHaveDone(trainingProcessVo.getFinishCount());
        mSectorView.setNotDone(trainingProcessVo.getUnFinishCount());
        mFinishCountTv.setText(String.valueOf(trainingProcessVo.getFinishCount()));
        mUnFinishCountTv.setText(String.valueOf(trainingProcessVo.getUnFinishCount()));

        // The three bars share one maximum, the finished plus unfinished count, so each shows a
        // share of all students: with 30 finished, 10 unfinished and 8 counted for the first bar,
        // it fills 8 of 40.
        if (trainingProcessVo.getIsSyncTest() == TrainingSyncTesEnum.SyncTest.getType()) {
            mProTab.setVisibility(View.VISIBLE);
            int  totalCount = trainingProcessVo.getFinishCount() + trainingProcessVo.getUnFinishCount(); // 人数总和
            mListenPro.setMax(totalCount); // 完成人数 + 未完成人数
            mListenPro.setProgress(trainingProcessVo.getIsClassNoTestCount());
            mListenTv.setText(trainingProcessVo.getIsClassNoTestCount() + "人");
            mEvaluatingPro.setMax(totalCount); // 完成人数 + 未完成人数
            mEvaluatingPro.setProgress(trainingProcessVo.getIsTestNoClassCount());
            mEvaluatingTv.setText(trainingProcessVo.getIsTestNoClassCount() + "人");
            mNonePro.setMax(totalCount); // 完成人数 + 未完成人数
            mNonePro.setProgress(trainingProcessVo.getNoClassNoTestCount());
            mNoneTv.setText(trainingProcessVo.getNoClassNoTestCount() + "人");
        } else if(trainingProcessVo.getIsSyncTest() == TrainingSyncTesEnum.UnSyncTest.getType()){
            mProTab.setVisibility(View.GONE);
        }
    }

    /**
     * 对 分班级的数据进行处理
     *
     * @param vo vo
     */
    private void initGroupData(final TrainingProcessVo vo) {
        // Disabling nested scrolling keeps the list from scrolling on its own inside its parent.
        mGroupRcView.setLayoutManager(new LinearLayoutManager(getContext()));
        mGroupRcView.setNestedScrollingEnabled(false);
        // With a null or empty group list no adapter is set, so the list stays blank.
        if (vo.getAppProcessList() != null && vo.getAppProcessList().size() > 0) {
            TrainingStatisticsGroupAdapter adapter = new TrainingStatisticsGroupAdapter(getContext(),
                    vo.getAppProcessList(), vo.getIsSyncTest(), type);
            adapter.setOnItemClickListener(new TrainingStatisticsGroupAdapter.onItemClickListener() {
                @Override
                public void onItemClick(String groupId, String mGroupName, int userCount) {
                    // Group rows open the detail screen only for type 6; for other types taps do
                    // nothing.
                    if (6 != type) {
                        return;
                    }
                    // The detail screen gets the same task and year as this screen, the sync-test
                    // flag stored at load time, and the tapped group's id, name and user count.
                    Intent intent = new Intent(getContext(), CountTrainingGroupActivity.class);
                    intent.putExtra("taskId", mTaskId);
                    intent.putExtra("academicYear", mAcademicYear);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("isSyncTest", mIsSyncTest);
                    intent.putExtra("groupName", mGroupName);
                    intent.putExtra("userCount", userCount);
                    startActivity(intent);
                }
            });
            mGroupRcView.setAdapter(adapter);
        }
    }

    /**
     * Formats whole seconds as minutes and seconds without zero padding, e.g. 125 gives 2′5″ and
     * 45 gives 45″; 60 and above take the minute form.
     */
    private String makeTime(int useSeconds) {
        String levtTiemText = "";
        if (useSeconds >= 60) {
            int minute = useSeconds / 60;
            int seconds = useSeconds % 60;
            levtTiemText = minute +"′" +seconds +"″";
        }else{
            levtTiemText = useSeconds + "″";
        }
        return levtTiemText;
    }
}
