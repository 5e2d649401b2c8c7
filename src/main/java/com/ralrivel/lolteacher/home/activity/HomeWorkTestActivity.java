/*
 * Detail screen for one exercise-type homework task, driven entirely by taskBundle inherited from
 * HomeWorkBaseActivity. initView fills the header from fields already in the bundle and draws the
 * two progress circles. requestData then fetches the task detail, writes counts, score statistics
 * and the student list JSON back into the same bundle, redraws the circles and swaps in a new
 * HomeWorkListFragment. The statistics button forwards the whole bundle to CountTestActivity, and
 * any child screen returning RESULT_OK triggers requestData again.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.home.fragment.HomeWorkListFragment;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.http.SuNetWorkCallBack;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.x;

/**
 * 主页---点击Fragment的item---作业（练习）
 */
public class HomeWorkTestActivity extends HomeWorkBaseActivity {

    /** 已提交（左侧） */
    private DrawCircle leftCircle;
    /** 已批改（右侧） */
    private DrawCircle rightCircle;
    private TextView leftCountTxt, leftCountAllTxt, rightCountTxt, rightCountAllTxt;

    @Override
    protected void initView() {
        setTitle("作业（练习）");
        // The shared title bar is hidden because this layout has its own title, back button and
        // time label. It is shown only while a connection error is displayed.
        showTitleView(false);
        setContentView(R.layout.activity_homework_test);
        ((TextView) findViewById(R.id.activity_homework_test_title)).setText("作业（练习）");
        ((TextView) findViewById(R.id.activity_homework_test_title_text)).setText(taskBundle.getString("name"));
        TextView time = (TextView) findViewById(R.id.activity_homework_test_title_time);
        // An isLimit of 2 shows the no-limit text; any other value, including a missing key read
        // as 0, shows the countdown label already in the bundle.
        if (2 == taskBundle.getInt("isLimit")) {
            time.setText("不限时");
        } else {
            time.setText(taskBundle.getString("taskTimeCountdownLabel"));
        }
        leftCircle = (DrawCircle) findViewById(R.id.activity_homework_finish_circle);
        rightCircle = (DrawCircle) findViewById(R.id.activity_homework_done_circle);
        leftCountTxt = (TextView) findViewById(R.id.activity_homework_left_circle_count);
        leftCountAllTxt = (TextView) findViewById(R.id.activity_homework_left_circle_countAll);
        rightCountTxt = (TextView) findViewById(R.id.activity_homework_right_circle_count);
        rightCountAllTxt = (TextView) findViewById(R.id.activity_homework_test_right_circle_countAll);
        // Counts are drawn at once from whatever the opening screen put in the bundle, with
        // missing keys read as 0, and are redrawn after the detail response.
        showCounts();
        ImageView back = (ImageView) findViewById(R.id.activity_homework_test_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 统计：成绩统计和正确率所需的数据在详情返回后才放入taskBundle
        findViewById(R.id.activity_homework_test_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignoring the click until the detail arrives keeps CountTestActivity from opening
                // with a bundle that lacks the score fields.
                if (taskBundle.getString("listJson") == null) {
                    return;
                }
                Intent intent = new Intent(HomeWorkTestActivity.this, CountTestActivity.class);
                // The whole bundle is copied into the new screen's extras, including fromType and
                // the score distribution.
                intent.putExtras(taskBundle);
                startActivity(intent);
            }
        });
    }

    /** 左侧为已提交/总人数，右侧为已批改/已提交 */
    final void showCounts() {
        // read is derived as submitted minus unread. For example, 30 students with 25 submitted
        // and 5 unread give 25/30 on the left and 20/25 on the right; with no submissions, the
        // right circle's total is 0.
        int submit = taskBundle.getInt("submitUserCount");
        int read = submit - taskBundle.getInt("unreadCount");
        leftCircle.setCount(submit);
        leftCircle.setCountAll(taskBundle.getInt("userCount"));
        rightCircle.setCount(read);
        rightCircle.setCountAll(submit);
        leftCountTxt.setText(submit + "");
        leftCountAllTxt.setText("/" + taskBundle.getInt("userCount"));
        rightCountTxt.setText(read + "");
        rightCountAllTxt.setText("/" + submit);
    }

    @Override
    public void requestData() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/findHomeworkDetail.do");
        params.addBodyParameter("lessonActivityType", taskBundle.getInt("lessonActivityType") + "");
        params.addBodyParameter("taskId", taskBundle.getString("taskId"));
        params.addBodyParameter("academicYear", taskBundle.getInt("academicYear") + "");
        params.signature();
        // Every call shows the loading dialog, including reloads and refreshes after grading.
        LoadingDialog.show(this);
        x.http().post(params, new SuNetWorkCallBack(this) {
            @Override
            protected void onSuccess(JSONObject data) {
                // 试卷类型（1在线试卷，2word卷）决定能否在手机上批改和正确率的来源
                taskBundle.putInt("fromType", data.getIntValue("examType"));
                // getIntValue and getDoubleValue give 0 for absent fields, so a partial response
                // still leaves every numeric key set in the bundle.
                taskBundle.putString("examId", data.getString("examId"));
                taskBundle.putString("arrangementid", data.getString("arrangementid"));
                taskBundle.putString("klassId", data.getString("klassId"));
                taskBundle.putInt("userCount", data.getIntValue("userCount"));
                taskBundle.putInt("submitUserCount", data.getIntValue("submitUserCount"));
                taskBundle.putInt("unreadCount", data.getIntValue("unreadCount"));
                taskBundle.putInt("examScore", data.getIntValue("examScore"));
                taskBundle.putDouble("avgScore", data.getDoubleValue("avgScore"));
                taskBundle.putDouble("maxScore", data.getDoubleValue("maxScore"));
                taskBundle.putDouble("minScore", data.getDoubleValue("minScore"));
                taskBundle.putInt("fullCount", data.getIntValue("fullCount"));
                taskBundle.putInt("excellentCount", data.getIntValue("excellentCount"));
                taskBundle.putInt("goodCount", data.getIntValue("goodCount"));
                taskBundle.putInt("middleCount", data.getIntValue("middleCount"));
                taskBundle.putInt("poorCount", data.getIntValue("poorCount"));
                // The student list is kept as raw JSON text, and its presence is also the flag the
                // statistics button checks.
                taskBundle.putString("listJson", data.getString("userTaskList"));
                showCounts();
                // Replacing rather than adding puts a fresh list fragment in place on each
                // refresh. commitAllowingStateLoss lets the commit go through even if the response
                // arrives after the activity's state has been saved.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.activity_homework_test_content, new HomeWorkListFragment()).commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 批改提交后刷新人数和学生列表
        if (resultCode == RESULT_OK) {
            requestData();
        }
    }

    @Override
    public void onHttpConnectException() {
        super.onHttpConnectException();
        // The shared title bar is visible only during a connection error and is hidden again after
        // the next successful request.
        showTitleView(true);
    }

    @Override
    public void onHttpRequestSuccess() {
        super.onHttpRequestSuccess();
        showTitleView(false);
    }

    @Override
    protected void onReload() {
        super.onReload();
        // A reload repeats the detail request with its loading dialog.
        requestData();
    }
}
