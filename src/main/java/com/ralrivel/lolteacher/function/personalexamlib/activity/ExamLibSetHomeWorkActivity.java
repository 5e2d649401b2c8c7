/*
 * Lets a teacher assign an exam paper as homework to classes. On create it reads the lesson id,
 * paper id and homework name from the Intent. It then posts the lesson id to fetch that lesson's
 * classes and grade code, and shows one editable TaskKlass row per class. The confirm button
 * checks each row's start and end times, normalizes them, and splits the checked rows into a
 * parent-notified group and a silent group. After a confirmation dialog, each non-empty group is
 * posted as its own saveLessonTask request. The three counter fields are shared with
 * NotifyParentTaskCallback and SilentTaskCallback, which read them to decide when every request
 * has answered.
 */
package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.Klass;
import com.ralrivel.lolteacher.entity.TaskKlass;
import com.ralrivel.lolteacher.function.makeweike.activity.WeikeNameActivity;
import com.ralrivel.lolteacher.function.personalexamlib.adapter.ChooseKlassListAdapter;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.HttpCallback;
import org.xutils.x;

/**
 * <p>
 * Description: 试卷布置作业页面
 * </p>
 *
 */

public class ExamLibSetHomeWorkActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult for the rename screen and matched again in
     * onActivityResult.
     */
    private final static int ASKNAMEREQUESTCODE = 0;

    /**
     * Self-reference so that anonymous listeners, and the callbacks through activity.activity, can
     * pass this Activity as a Context.
     */
    ExamLibSetHomeWorkActivity activity;

    private RelativeLayout btnRl;
    /**
     * Rows built from the server's class list; stays null until the class request succeeds with
     * status 0.
     */
    private List<TaskKlass> mList;
    ListView mListView;
    ChooseKlassListAdapter mAdapter;
    TextView lessonNameTv;

    String lessonId;
    String paperId;
    /**
     * Filled from the class list response and copied into every LessonTaskParams that is sent.
     */
    String gradeCode;
    private String homeWorkName;
    private String hour;
    private String minute;

    // 辅助变量
    int sendRequestNum = 0;
    /**
     * sendRequestNum counts the posts made by one confirmation, responseNum counts the onSuccess
     * answers, and successNum counts the answers with status 0. All three are reset on each
     * confirm click and compared by both callbacks.
     */
    int responseNum = 0;
    int successNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_examlib_set_homework);
        lessonId = getIntent().getStringExtra("lessonId");
        paperId = getIntent().getStringExtra("paperId");
        homeWorkName = getIntent().getStringExtra("homeWorkName");
        // initView must run first because initData writes to lessonNameTv and mListView, which
        // initView looks up.
        initView();
        initData();
    }


    private void initData() {
        setTitle("布置作业");
        lessonNameTv.setText(homeWorkName);
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/lesson/lessonKlass.do");
        params.addBodyParameter("lessonId", lessonId);
        // The loading dialog shown here is dismissed in onFinished, whether the request succeeded
        // or failed.
        LoadingDialog.show(activity);
        params.signature();
        x.http().post(params, new HttpCallback<GetChooseClassListData>() {

            @Override
            public void onSuccess(GetChooseClassListData data) {
                if (data != null) {
                    // Only status 0 with a non-null payload builds the list; any other answer
                    // leaves mAdapter null, so the confirm button then does nothing.
                    if (data.getStatus() == 0 && data.getData() != null) {
                        gradeCode = data.getData().getGradeCode();
                        List<Klass> klassList = data.getData().getKlasses();
                        mList = generateTaskKlassList(klassList);
                        mAdapter = new ChooseKlassListAdapter(activity, mList);
                        mListView.setAdapter(mAdapter);
                    } else {
                        Toast.makeText(activity, "操作异常，请稍后重试...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "操作异常，请稍后重试...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(activity, "网络不给力，请稍后重试...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismiss();
            }
        });
    }

    private void initView() {

        mListView = (ListView) findViewById(R.id.activity_exam_set_homework_class_list);
        btnRl = (RelativeLayout) findViewById(R.id.activity_exam_set_homework_sure_btn_rl);
        Button btn = (Button) findViewById(R.id.activity_exam_set_homework_sure_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counters are reset here so that answers from an earlier confirmation do not
                // count toward this one.
                sendRequestNum = 0;
                responseNum = 0;
                successNum = 0;
                final List<TaskKlass> notifyTaskKlassList = new ArrayList<TaskKlass>();
                final List<TaskKlass> notNotifyTaskKlassList = new ArrayList<TaskKlass>();
                // With no adapter yet (the class list has not loaded or it failed), the click is
                // ignored.
                if (mAdapter == null) {
                    return;
                }
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    TaskKlass taskKlass = mAdapter.getItem(i);
                    // Times are compared only when both were edited. Both sides become ten-digit
                    // yyMMddHHmm numbers, so Long order follows time order. Equal times are
                    // rejected too, and the loop stops at the first bad row.
                    if (taskKlass.isIfChangeStart() && taskKlass.isIfChangeEnd() && Long.parseLong(makeCompareString(taskKlass.getStartTime())) >= Long.parseLong(makeCompareString(taskKlass.getEndTime()))) {
                        Toast.makeText(activity, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // An edited time is rewritten to the yyyy-MM-dd HH:mm:ss form, and an
                        // unedited one is sent as null.
                        if (taskKlass.isIfChangeStart()) {
                            taskKlass.setStartTime(makeDateString(taskKlass.getStartTime()));
                        } else {
                            taskKlass.setStartTime(null);
                        }

                        if (taskKlass.isIfChangeEnd()) {
                            taskKlass.setEndTime(makeDateString(taskKlass.getEndTime()));
                        } else {
                            taskKlass.setEndTime(null);
                        }
                        // Unchecked rows are dropped, and isNotifyParent decides which of the two
                        // requests a checked row goes into.
                        if (taskKlass.isChecked()) {
                            if (taskKlass.isNotifyParent()) {
                                notifyTaskKlassList.add(taskKlass);
                            } else {
                                notNotifyTaskKlassList.add(taskKlass);
                            }
                        }
                    }
                }

                if (notifyTaskKlassList.isEmpty() && notNotifyTaskKlassList.isEmpty()) {
                    Toast.makeText(activity, "请选择布置班级", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setMessage("\n 确定要布置作业吗？\n");
                    dialog.setPositiveButton("布置", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                            // 1. 提交推送班级
                            if (!notifyTaskKlassList.isEmpty()) {
                                // Each non-empty group raises sendRequestNum before its post, so
                                // the callbacks know how many answers to wait for.
                                sendRequestNum++;
                                LessonTaskParams notifyLessonTaskParams = new LessonTaskParams();
                                notifyLessonTaskParams.setGradeCode(gradeCode);
                                notifyLessonTaskParams.setTaskKlasses(notifyTaskKlassList);
                                // The name is read from lessonNameTv at send time, so a name
                                // returned from WeikeNameActivity is what the server receives.
                                notifyLessonTaskParams.setTaskName(lessonNameTv.getText().toString());
                                String notifyLessonTaskParamsJson = JSONObject.toJSONString(notifyLessonTaskParams);

                                SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/teacherexam/saveLessonTask.do");
                                params.addBodyParameter("paperId", paperId);
                                params.addBodyParameter("lessonId", lessonId);
                                params.addBodyParameter("activityName", lessonNameTv.getText().toString());
                                params.addBodyParameter("lessonTaskParams", notifyLessonTaskParamsJson);
                                params.signature();
                                LoadingDialog.show(activity);
                                // The callback gets this activity so it can update the shared
                                // counters and finish the screen.
                                x.http().post(params, new NotifyParentTaskCallback(ExamLibSetHomeWorkActivity.this));
                            }
                            // 2. 提交静默发送
                            if (!notNotifyTaskKlassList.isEmpty()) {
                                sendRequestNum++;
                                // This group differs from the notify group only by taskNotifyFlag
                                // 1; the notify group keeps the int default of 0.
                                LessonTaskParams notNotifyLessonTaskParams = new LessonTaskParams();
                                notNotifyLessonTaskParams.setGradeCode(gradeCode);
                                notNotifyLessonTaskParams.setTaskNotifyFlag(1); // 静默推送
                                notNotifyLessonTaskParams.setTaskName(lessonNameTv.getText().toString());
                                notNotifyLessonTaskParams.setTaskKlasses(notNotifyTaskKlassList);
                                String notNotifyLessonTaskParamsJson = JSONObject.toJSONString(notNotifyLessonTaskParams);

                                SimpleRequestParams notNotifyPparams = new SimpleRequestParams("mobile/teacher/exam/teacherexam/saveLessonTask.do");
                                notNotifyPparams.addBodyParameter("paperId", paperId);
                                notNotifyPparams.addBodyParameter("lessonId", lessonId);
                                notNotifyPparams.addBodyParameter("activityName", lessonNameTv.getText().toString());
                                notNotifyPparams.addBodyParameter("lessonTaskParams", notNotifyLessonTaskParamsJson);
                                notNotifyPparams.signature();
                                LoadingDialog.show(activity);
                                x.http().post(notNotifyPparams, new SilentTaskCallback(ExamLibSetHomeWorkActivity.this));
                            }
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {

                        }
                    });
                    dialog.show();
                }
            }
        });

        lessonNameTv = (TextView) findViewById(R.id.lesson_name_tv);

        RelativeLayout change_homework_name_rl = (RelativeLayout) findViewById(R.id.change_homework_name_rl);
        change_homework_name_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens WeikeNameActivity with the current name as the default; the edited name
                // comes back in onActivityResult under weikeName.
                Intent intent = new Intent(activity, WeikeNameActivity.class);
                intent.putExtra("fromKey", "paperInfor");
                intent.putExtra("nomalName", lessonNameTv.getText().toString());
                startActivityForResult(intent,ASKNAMEREQUESTCODE);
            }
        });
    }

    /**
     * Builds one row per class. Start and end are formatted by TaskKlass.sdf from the same
     * instant, and both change flags are false, so untouched rows send null times. Each row is
     * released to the whole class, and classes with zero students start unchecked and unnotified,
     * while all others start checked and notified.
     */
    final List<TaskKlass> generateTaskKlassList(List<Klass> klassList) {
        List<TaskKlass> taskKlassList = new ArrayList<TaskKlass>(klassList.size());
        Date now = new Date();
        for (int i = 0; i < klassList.size(); i++) {
            TaskKlass tk = new TaskKlass();
            tk.setKlassId(klassList.get(i).getId());
            tk.setKlassName(klassList.get(i).getName());
            tk.setStartTime(TaskKlass.sdf.format(now));
            tk.setEndTime(TaskKlass.sdf.format(now));
            tk.setReleaseType(1); //全班
            tk.setKlassGroupIds(null); //全班
            tk.setStudentCount(klassList.get(i).getStudentCount());
            tk.setIfChangeStart(false);
            tk.setIfChangeEnd(false);
            if(tk.getStudentCount() == 0){
                tk.setChecked(false);
                tk.setIsNotifyParent(false);
            } else {
                tk.setChecked(true);
                tk.setIsNotifyParent(true);
            }
            taskKlassList.add(tk);
        }
        return taskKlassList;
    }

    /**
     * Bean that fastjson serializes through its getters into the lessonTaskParams body field of
     * saveLessonTask.
     */
    static class LessonTaskParams {

        private String taskName;
        private String gradeCode;
        private String[] lessonActivityIds;
        private int taskNotifyFlag;
        private List<TaskKlass> taskKlasses;

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public void setGradeCode(String gradeCode) {
            this.gradeCode = gradeCode;
        }

        public String[] getLessonActivityIds() {
            return lessonActivityIds;
        }

        public void setLessonActivityIds(String[] lessonActivityIds) {
            this.lessonActivityIds = lessonActivityIds;
        }

        public int getTaskNotifyFlag() {
            return taskNotifyFlag;
        }

        public void setTaskNotifyFlag(int taskNotifyFlag) {
            this.taskNotifyFlag = taskNotifyFlag;
        }

        public List<TaskKlass> getTaskKlasses() {
            return taskKlasses;
        }

        public void setTaskKlasses(List<TaskKlass> taskKlasses) {
            this.taskKlasses = taskKlasses;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent with a non-empty weikeName replaces
        // the shown name.
        switch (requestCode) {
            case ASKNAMEREQUESTCODE:
                if (data == null){
                    return;
                }
                if (!TextUtils.isEmpty(data.getStringExtra("weikeName"))) {
                    // The text colour switches to dark grey rgb(51, 51, 51) once a name has been
                    // chosen.
                    lessonNameTv.setTextColor(Color.rgb(51, 51, 51));
                    lessonNameTv.setText(data.getStringExtra("weikeName"));
                }
                break;
        }
    }

    //将时间转化为带相应时间的字符串
    final String makeDateString(String time){

        // Two colons mean the value already carries seconds, so it is returned unchanged. This
        // also makes a second call on a converted value harmless. Otherwise, a value shaped as
        // yyyy年MM月dd日 HH:mm becomes yyyy-MM-dd HH:mm:00.
        if (time.indexOf(':') != time.lastIndexOf(':')) {
            return time;
        }
        return time.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "") + ":00";
    }

    //将时间转化为可以用于比较的字符串
    final String makeCompareString(String time){

        // Strips the date marks, spaces, colons and dashes, then keeps characters 2 to 11. For
        // example, yyyy年MM月dd日 HH:mm gives yyyyMMddHHmm and then yyMMddHHmm, and yyyy-MM-dd
        // HH:mm:00 gives yyyyMMddHHmm00 and then the same ten digits.
        return time.replaceAll("年", "").replaceAll("月", "").replaceAll("日", "")
                .replaceAll(" ", "").replaceAll(":", "").replaceAll("-", "").substring(2, 12);

    }


}
