/*
 * Shows one group's progress on a training task. It requests the group's statistics from the
 * server, then fills text views, two progress rings, a bar chart, a sector chart and three
 * progress bars from the first record returned. Callers create it with getInstance and set the
 * task id, academic year, group id and group name through the chained setters before it loads.
 * Loading is lazy: onActivityCreated and setUserVisibleHint both call loadData, which only sends
 * the request once the views are bound, the page is visible and isDataInitiated is false. The
 * response goes to initCommonData, which in turn calls initAllData for the charts.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.data.TrainingProcessVo;
import com.ralrivel.lolteacher.home.dict.TrainingSyncTesEnum;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.home.util.SectorView;
import com.ralrivel.lolteacher.http.RalrivelCallBack;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.Json;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.widget.BarChartView;

import java.math.BigDecimal;

import org.xutils.x;

public class TrainingStatisticsGroupFragment extends Fragment {
    @BindView(R.id.ll_content)
    LinearLayout mContentLl;
    @BindView(R.id.ll_no_authority)
    LinearLayout mNoAuthorityLl;
    @BindView(R.id.tv_count_training_task_name)
    TextView mTaskNameTv;
    @BindView(R.id.tv_count_training_create_time)
    TextView mCreateTimeTv;
    @BindView(R.id.tv_count_training_end_time)
    TextView mEndTimeTv;
    @BindView(R.id.dc_count_training_listen_time)
    DrawCircle mListenTimeDc;
    @BindView(R.id.tv_count_training_listen_time)
    TextView mListenTimeTv;
    @BindView(R.id.tv_count_training_listen_count)
    TextView mListenCountTv;
    @BindView(R.id.dc_count_training_rate)
    DrawCircle mRateDc;
    @BindView(R.id.tv_count_training_rate)
    TextView mRateTv;
    @BindView(R.id.tv_count_training_rate_count)
    TextView mRateCountTv;
    @BindView(R.id.view_training_bar_chart)
    BarChartView mBarChart;
    @BindView(R.id.sv_count_training_finish)
    SectorView mSectorView;
    @BindView(R.id.tv_count_training_un_finish_count)
    TextView mUnFinishCountTv;
    @BindView(R.id.tv_count_training_finish_count)
    TextView mFinishCountTv;
    @BindView(R.id.tv_count_training_listen)
    TextView mListenTv;
    @BindView(R.id.pro_count_training_listen)
    ProgressBar mListenPro;
    @BindView(R.id.tv_count_training_evaluating)
    TextView mEvaluatingTv;
    @BindView(R.id.pro_count_training_evaluating)
    ProgressBar mEvaluatingPro;
    @BindView(R.id.tv_count_training_none)
    TextView mNoneTv;
    @BindView(R.id.pro_count_training_none)
    ProgressBar mNonePro;
    @BindView(R.id.ll_count_training_rate)
    LinearLayout mTrainingRateLl;
    @BindView(R.id.ll_count_training_pro_tab)
    LinearLayout mProTab;
    @BindView(R.id.tv_count_training_group_name)
    TextView mGroupNameTv;
    /**
     * mTaskId, mAcademicYear and mGroupId are read when the request is built, so they must be set
     * before the fragment first becomes visible; mGroupName is only displayed.
     */
    private String mTaskId;
    private String mAcademicYear;
    private String mGroupId;
    String mGroupName;

    /**
     * Takes no arguments; all inputs come from the setters below, each of which returns this for
     * chaining.
     */
    public static TrainingStatisticsGroupFragment getInstance() {
        TrainingStatisticsGroupFragment fragment = new TrainingStatisticsGroupFragment();
        return fragment;
    }

    public TrainingStatisticsGroupFragment setTaskId(String taskId) {
        mTaskId = taskId;
        return this;
    }

    public TrainingStatisticsGroupFragment setAcademicYear(String academicYear) {
        mAcademicYear = academicYear;
        return this;
    }

    public TrainingStatisticsGroupFragment setGroupId(String groupId) {
        this.mGroupId = groupId;
        return this;
    }

    public TrainingStatisticsGroupFragment setGroupName(String groupName) {
        this.mGroupName = groupName;
        return this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the views as bound. setUserVisibleHint can arrive before this point, and loadData
        // would otherwise touch views that do not exist yet.
        isViewInitiated = true;
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_training_statistics_group, null);
        // Binding fills the @BindView fields, which every later load writes into.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * When true, loadData sends no request.
     */
    boolean isDataInitiated;
    private boolean isVisibleToUser;
    private boolean isViewInitiated;

    /**
     * 当前哪个界面显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Only the change to visible triggers a load; hiding the page just records the flag.
        if (isVisibleToUser) {
            loadData();
        }
    }

    private void loadData() {
        // All three conditions must hold. For example, a page that is visible but not yet created
        // does nothing here, and the later onActivityCreated call tries again.
        if (isVisibleToUser && isViewInitiated && !isDataInitiated) {
            getData();
        }
    }

    private void getData() {
        // Sends the three ids as POST body parameters, and signature is called only after all
        // three are added. The loading dialog shown before the call is closed in finish.
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/train/getProcessByGroupId.do");
        params.addBodyParameter("taskId", mTaskId);
        params.addBodyParameter("academicYear", mAcademicYear);
        params.addBodyParameter("groupId", mGroupId);
        //签名
        params.signature();
        LoadingDialog.show(getContext());
        x.http().post(params, new RalrivelCallBack(getContext()) {
            @Override
            public void success(String jsonObj, String msg) {
                TrainingProcessVo[] processVoArray = Json.parseArray(jsonObj, TrainingProcessVo.class);
                // An empty array hides the content and shows the no-authority layout. Otherwise
                // only the first record is used, and any further records are ignored.
                if (processVoArray.length > 0) {
                    mContentLl.setVisibility(View.VISIBLE);
                    mNoAuthorityLl.setVisibility(View.GONE);
                    TrainingProcessVo vo = processVoArray[0];
                    initCommonData(vo);
                } else {
                    mContentLl.setVisibility(View.GONE);
                    mNoAuthorityLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void finish() {
                LoadingDialog.hide();
            }
        });
    }

    /**
     * Fills the header and summary area. Empty text values are skipped so the layout's own text
     * stays in place, and initAllData then handles the charts and progress bars.
     */
    final void initCommonData(TrainingProcessVo vo) {
        //组名
        if (!TextUtils.isEmpty(mGroupName)) {
            mGroupNameTv.setText(mGroupName);
        }
        //任务名称
        if (!TextUtils.isEmpty(vo.getTaskName())) {
            mTaskNameTv.setText(vo.getTaskName());
        }
        //创建时间
        if (!TextUtils.isEmpty(vo.getCreateTime())) {
            mCreateTimeTv.setText(vo.getCreateTime());
        }
        //截止时间
        if (vo.getIsLimit() == 1)
            mEndTimeTv.setText(vo.getEndTime());
        else {
            // Any isLimit value other than 1 shows this unlimited-time label instead of an end
            // time.
            mEndTimeTv.setText("不限时");
        }
        //平均听说时间
        mListenTimeDc.setCountAll(vo.getVideoLength());
        // The ring uses the video length as its total and the average listening time as its count.
        // The label comes from makeTime, so an average of 150 reads "2′30″".
        mListenTimeDc.setCount(vo.getAvgTimeLength());
        mListenTimeTv.setText(makeTime(vo.getAvgTimeLength()));
        //使用人数
        mListenCountTv.setText(String.valueOf(vo.getUseCount()));
        //同步测试
        if (vo.getIsSyncTest() == TrainingSyncTesEnum.SyncTest.getType()) {
            mTrainingRateLl.setVisibility(View.VISIBLE);
            //平均正确率
            mRateDc.setCountAll(100);
            // The ring runs on a 0–100 scale, so the average rate is treated as a percentage and
            // truncated for the fill. The label instead rounds half up to one decimal: 87.25 fills
            // 87 and reads "87.3%", and 90 reads "90.0%".
            mRateDc.setCount((int) vo.getAvgSyncTestRate());
            mRateTv.setText(BigDecimal.valueOf(vo.getAvgSyncTestRate()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
            //做题人数
            mRateCountTv.setText(String.valueOf(vo.getSyncTestCount()));
        } else if (vo.getIsSyncTest() == TrainingSyncTesEnum.UnSyncTest.getType()) {
            // If isSyncTest matches neither enum type, the rate block keeps whatever visibility it
            // already had.
            mTrainingRateLl.setVisibility(View.GONE);
        }

        //更新所有数据
        initAllData(vo);
    }

    @SuppressLint("SetTextI18n")
    private void initAllData(TrainingProcessVo vo) {
        //柱形图
        mBarChart.setFullCount(vo.getFullCount());
        // All five counts are set before the single onRefresh call that follows.
        mBarChart.setFineCount(vo.getExcellentCount());
        mBarChart.setGoodCount(vo.getGoodCount());
        mBarChart.setPassCount(vo.getMiddleCount());
        mBarChart.setFailCount(vo.getPoorCount());
        mBarChart.onRefresh();
        //扇形图
        mSectorView.setHaveDone(vo.getFinishCount());
        mSectorView.setNotDone(vo.getUnFinishCount());

        //完成人数
        mFinishCountTv.setText(String.valueOf(vo.getFinishCount()));
        mUnFinishCountTv.setText(String.valueOf(vo.getUnFinishCount()));

        //进度条
        if (vo.getIsSyncTest() == TrainingSyncTesEnum.SyncTest.getType()) {
            mProTab.setVisibility(View.VISIBLE);
            // Each bar uses finished plus unfinished as its maximum. For example, 30 finished and
            // 10 unfinished give a maximum of 40, so a count of 12 fills 12 of 40.
            int sumCount = vo.getFinishCount() + vo.getUnFinishCount();//总人数
            mListenPro.setMax(sumCount);
            mListenPro.setProgress(vo.getIsClassNoTestCount());
            mListenTv.setText(vo.getIsClassNoTestCount() + "人");
            mEvaluatingPro.setMax(sumCount);
            mEvaluatingPro.setProgress(vo.getIsTestNoClassCount());
            mEvaluatingTv.setText(vo.getIsTestNoClassCount() + "人");
            mNonePro.setMax(sumCount);
            mNonePro.setProgress(vo.getNoClassNoTestCount());
            mNoneTv.setText(vo.getNoClassNoTestCount() + "人");
        } else if (vo.getIsSyncTest() == TrainingSyncTesEnum.UnSyncTest.getType()) {
            // As with the rate block, any other isSyncTest value leaves the progress block as it
            // was.
            mProTab.setVisibility(View.GONE);
        }
    }

    /**
     * Formats seconds as minutes and seconds with prime marks and no padding: 125 gives "2′5″", 60
     * gives "1′0″" and 45 gives "45″". Anything below 60, including negative values, takes the
     * seconds-only branch.
     */
    private String makeTime(int s) {
        String minStr = "";
        String secStr = "";
        if (s >= 60) {
            int min = s / 60;
            minStr = min + "′";
            int sec = s % 60;
            secStr = sec + "″";
        } else {
            secStr = s + "″";
        }
        return minStr + secStr;
    }

}
