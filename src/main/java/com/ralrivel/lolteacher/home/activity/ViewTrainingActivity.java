/*
 * Shows a training result for a teacher. The activity reads the task id and academic-year id from
 * its launch intent, posts them to the viewLastSyncTest endpoint, and fills the screen from the
 * returned ExamViewOtsVo. onCreate binds the views before initView runs, and initView must set
 * both ids before getDetails builds the request. initData runs only from the success callback. The
 * question list kept in a field is shared by the grid adapter and by the click handler that opens
 * StudentAnswerActivity.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.Paper;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.home.adapter.ViewTestAnswerOtsRecyclerAdapter;
import com.ralrivel.lolteacher.home.data.ExamViewOtsVo;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.home.util.FullyGridLayoutManager;
import com.ralrivel.lolteacher.http.SimpleCallBack;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.xutils.x;

/**
 * 查看作业详情
 */
public class ViewTrainingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mBackIv;

    @BindView(R.id.tv_title)
    TextView mTitleTv;

    @BindView(R.id.tv_training_finish_time)
    TextView mFinishTimeTv;

    @BindView(R.id.rc_training_question)
    RecyclerView mQuestionRcView;

    @BindView(R.id.dc_total_score)
    DrawCircle mTotalScoreDc;

    @BindView(R.id.tv_total_score)
    TextView mTotalScoreTv;

    @BindView(R.id.dc_avg_score)
    DrawCircle mAvgScoreDc;

    @BindView(R.id.tv_avg_score)
    TextView mAvgScoreTv;

    /**
     * 学年id
     */
    private String mAcademicYear;
    /**
     * 任务id
     */
    private String mUserTaskId;

    /**
     * Copy of the paper's questions, built in initData. The item click listener sends this same
     * list to StudentAnswerActivity, and it stays null until a response arrives.
     */
    private ArrayList<Question> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_training);
        // Binding has to come before initView, which uses mTitleTv, mBackIv and mQuestionRcView.
        ButterKnife.bind(this);
        showTitleView(false);
        initView();

    }

    private void initView() {
        // Both ids come from the launching intent and are sent as body parameters by getDetails. A
        // missing extra leaves the field null.
        mAcademicYear = getIntent().getStringExtra("academicYear");
        mUserTaskId = getIntent().getStringExtra("userTaskId");

        // Five-column grid for the per-question answer cells.
        FullyGridLayoutManager mQuestionLayoutManager = new FullyGridLayoutManager(this, 5);
        mQuestionRcView.setLayoutManager(mQuestionLayoutManager);

        // The title is replaced only when a non-empty name extra is present. Otherwise the
        // layout's own title text stays.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("name"))){
            mTitleTv.setText(getIntent().getStringExtra("name")+"的作业详情");
        }

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request starts last, after the ids are read and the list has its layout manager.
        getDetails();
    }

    /**
     * Each score circle has a maximum of 100 and gets the score rounded to a whole number, while
     * its label keeps one decimal rounded half up. For a total score of 87.46, the circle gets 87
     * and the text reads 87.5%.
     */
    final void initData(ExamViewOtsVo bean) {

        int total_score = Math.round(bean.getTotalScore());
        int right_rate = Math.round(bean.getAvgScore());
        mTotalScoreDc.setCountAll(100);
        mTotalScoreDc.setCount(total_score);
        mTotalScoreTv.setText(BigDecimal.valueOf(bean.getTotalScore()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");

        mAvgScoreDc.setCountAll(100);
        mAvgScoreDc.setCount(right_rate);
        mAvgScoreTv.setText(BigDecimal.valueOf(bean.getAvgScore()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");

        Paper paper = bean.getOtsJson();
        // A null or empty submit time leaves the finish-time view unchanged.
        if (!TextUtils.isEmpty(paper.getQuessubmittime()))
            mFinishTimeTv.setText("完成：" + paper.getQuessubmittime());

        // A new list and adapter are built on each response. A second response replaces both the
        // grid contents and the list the click handler sends.
        questions = new ArrayList<Question>();
        questions.addAll(paper.collectQuestion());

        ViewTestAnswerOtsRecyclerAdapter adapter = new ViewTestAnswerOtsRecyclerAdapter(this, questions,"activity");
        mQuestionRcView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ViewTestAnswerOtsRecyclerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Passes the whole question list plus the tapped index, so the next screen can
                // open at that question.
                Intent intent = new Intent(ViewTrainingActivity.this, StudentAnswerActivity.class);
                intent.putParcelableArrayListExtra("questions", questions);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求网络数据
     */
    private void getDetails() {
        LoadingDialog.show(this);
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/train/viewLastSyncTest.do");
        params.addBodyParameter("userTaskId", mUserTaskId);
        params.addBodyParameter("academicYear",mAcademicYear);
        params.signature();
        x.http().post(params, new SimpleCallBack<ExamViewOtsVo>() {
            @Override
            protected void success(ExamViewOtsVo obj, String jsonString) {
                initData(obj);
            }

            @Override
            protected boolean doAfterError(String message, Throwable throwable) {
                // Errors are shown to the user as a toast carrying the callback's message.
                ToastUtil.show(message);
                return false;
            }

            @Override
            protected void doAfterFinished() {
                // Closes the loading dialog opened at the start of getDetails.
                LoadingDialog.dismiss();
            }
        });
    }
}
