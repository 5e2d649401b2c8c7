/*
 * Shows one student's homework result: the student's score and the class average as circles, the
 * finish time, the teacher's comment and a grid of questions. onCreate reads the task id, student
 * name, paper type and academic year from the Intent, binds the views, then posts the exam-view
 * request. The paper type picks OtsViewCallback or WordViewCallback, and that callback fills the
 * package-private fields below directly. onReload sends the same request again.
 */
package com.ralrivel.lolteacher.home.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.dict.PaperFromTypeEnum;
import com.ralrivel.lolteacher.entity.Paper;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.home.adapter.ViewTestAnswerOtsRecyclerAdapter;
import com.ralrivel.lolteacher.home.adapter.ViewTestAnswerWordRecyclerAdapter;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import java.util.ArrayList;

import org.xutils.x;

/**
 * 试卷详情
 */
public class ViewTestActivity extends BaseActivity {

    private String userTaskId;
    private String academicYear;
    private String name;
    // 卷子种类
    private int fromType;

    /**
     * These views and fields are written by the two callbacks rather than by this class, which is
     * why they are package-private.
     */
    TextView myScoreTv;
    DrawCircle myScoreDrawCircle;
    TextView avgScoreTv;
    DrawCircle avgScoreDrawCircle;
    TextView doneTimeTv;
    TextView judgeContentTv;
    // 中间试题的rv
    RecyclerView questionRv;
    ViewTestAnswerOtsRecyclerAdapter adapter;
    ViewTestAnswerWordRecyclerAdapter wordAdapter;
    String judgeContent;
    private RecyclerView questionRecycler;
    int avgScore ;
    int totalScore ;
    Paper paper ;
    ViewTestActivity activity;
    ArrayList<Question> questions ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before requestData, which passes it to LoadingDialog.show, and whose callbacks use
        // it as the Context for adapters and Intents.
        activity = this;
        setContentView(R.layout.activity_student_homework_infor);
        userTaskId = getIntent().getStringExtra("userTaskId");
        name = getIntent().getStringExtra("studentName");
        // A missing fromType extra reads as 0 and is then compared with the online-test type
        // value.
        fromType = getIntent().getIntExtra("fromType", 0);
        academicYear = getIntent().getStringExtra("academicYear");
        initView();
        requestData();
    }


    private void initView() {
        setTitle(name + "的作业详情");
        myScoreDrawCircle = (DrawCircle) findViewById(R.id.activity_student_homework_infor_circle_left);
        avgScoreDrawCircle = (DrawCircle) findViewById(R.id.activity_student_homework_infor_circle_right);
        myScoreTv = (TextView) findViewById(R.id.activity_student_homework_infor_stu_score_tv);
        avgScoreTv = (TextView) findViewById(R.id.activity_student_homework_infor_avg_score_tv);
        doneTimeTv = (TextView) findViewById(R.id.act_student_homework_info_done_time_tv);
        judgeContentTv = (TextView) findViewById(R.id.act_student_homework_info_judgeContent_tv);
        questionRv = (RecyclerView) findViewById(R.id.activity_student_homework_infor_radio_recycler);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/examView.do");
        params.addBodyParameter("userTaskId", userTaskId);
        params.addBodyParameter("academicYear", academicYear);
        params.signature();
        // The dialog stays up until a callback's onSuccess or onError dismisses it.
        LoadingDialog.show(activity);
        // Only the online-test value gets OtsViewCallback. Every other value, including unexpected
        // ones, is handled as a Word paper.
        if(fromType== PaperFromTypeEnum.Ots.getVal()){
            x.http().post(params, new OtsViewCallback(this,this));
        }else{
            x.http().post(params, new WordViewCallback(this,this));
        }

    }

    @Override
    public void onHttpConnectException() {
        super.onHttpConnectException();
    }

    @Override
    public void onHttpRequestSuccess() {
        super.onHttpRequestSuccess();
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Repeats the same request, and a successful reply rebuilds the grid adapter.
        requestData();
    }



}
