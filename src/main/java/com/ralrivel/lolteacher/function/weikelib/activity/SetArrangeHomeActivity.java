/*
 * Lets a teacher assign a lesson's resource as homework to chosen classes. On start it posts the
 * lesson id to fetch the lesson's classes, keeps those whose publish value is 0 and lists them
 * through the adapter; the title row opens a name editor whose result replaces the task name. The
 * confirm button keeps only checked classes, rejects a class whose changed end time is not after
 * its changed start time, then asks for confirmation. After confirmation the checked classes are
 * split by their notify-parent flag, and each non-empty group is posted in its own saveLessonTask
 * request, after which the activity jumps to PersonweikelibActivity without waiting for the
 * replies.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.TaskKlass;
import com.ralrivel.lolteacher.function.weikelib.adapter.SetArrangeHomeWorkClassAdapter;
import com.ralrivel.lolteacher.http.ResponseStatus;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.StringUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class SetArrangeHomeActivity extends BaseActivity {
    
    /**
     * Request code for the name editor; onActivityResult accepts a result only under this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_HomeWork_Name = 0;

    private Button sureBtn;
    
    private RelativeLayout changeWeikeName;
    
    private TextView weikeText;
    
    /**
     * Task name shown in weikeText and sent as taskName in both save requests; it starts from the
     * launching intent and is replaced by the editor's result.
     */
    private String weiKeName;
    
    private String lessonId;
    
    private String id;
    
    private String gradeCode;
    
    ListView mListview;
    
    /**
     * Stays null until the class list loads successfully, and the confirm button does nothing
     * while it is null.
     */
    SetArrangeHomeWorkClassAdapter mAdapter;
    
    /**
     * Checked classes picked on confirm; after the dialog's split it holds only those whose
     * notify-parent flag is off, which setNotifyFlag posts.
     */
    private List<TaskKlass> klassList;
    
    /**
     * Checked classes whose notify-parent flag is on, moved out of klassList and posted by
     * setHomeWork.
     */
    private List<TaskKlass> klassListNotifyFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_homework_layout);
        // All four extras are read before initView and initData, since initView shows weiKeName
        // and initData posts lessonId.
        lessonId = getIntent().getStringExtra("lessonId");
        id = getIntent().getStringExtra("resourceId");
        gradeCode = getIntent().getStringExtra("gradeCode");
        weiKeName = getIntent().getStringExtra("weiKeName");
        initView();
        initData();
    }
    
    private void initView() {
        setTitle("布置作业");
        weikeText = (TextView) findViewById(R.id.activity_set_homework_tv);
        weikeText.setText(weiKeName);
        changeWeikeName = (RelativeLayout) findViewById(R.id.activity_set_homework_titlt_rl);
        changeWeikeName.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("weiKeName", weiKeName);
                    intent.setClass(SetArrangeHomeActivity.this, EditHomeWorNameActivity.class);
                    startActivityForResult(intent, REQUEST_HomeWork_Name);
                }
        });
        mListview = (ListView) findViewById(R.id.activity_set_arrange_homework_class_list);
        sureBtn = (Button) findViewById(R.id.activity_set_arrange_homework_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (mAdapter == null) {
                    return;
                }
                klassList = new ArrayList<TaskKlass>();
                // klassList is a copy of the adapter's list, so the removals below leave the shown
                // classes as they are when the teacher cancels.
                klassList.addAll(mAdapter.getList());
                // Removing through the iterator avoids the ConcurrentModificationException that
                // calling remove on the list inside the loop would raise.
                Iterator<TaskKlass> iterator = klassList.iterator();
                while (iterator.hasNext()) {
                    TaskKlass data = iterator.next();
                    if (!data.isChecked()) {
                        iterator.remove();
                    }
                }
                if (klassList.size() == 0) {
                    Toast.makeText(SetArrangeHomeActivity.this, "请选择布置的班级", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                // Times are compared only when both the start and the end of a class were changed;
                // otherwise that class passes unchecked. The loop stops at the first bad class, so
                // one toast is shown and nothing is sent.
                for (int i = 0; i < klassList.size(); i++) {
                    TaskKlass klassData = klassList.get(i);
                    if (klassData.isIfChangeStart() && klassData.isIfChangeEnd()) {
                        // Equal times are rejected too, since the test is greater-or-equal.
                        if (Long.parseLong(makeCompareString(klassData.getStartTime())) >= Long.parseLong(makeCompareString(klassData.getEndTime()))) {
                            Toast.makeText(SetArrangeHomeActivity.this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                new AlertDialog.Builder(SetArrangeHomeActivity.this).setMessage("\n 确定要布置作业吗？\n")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingDialog.show(SetArrangeHomeActivity.this);
                        // Splits the checked classes in place: each class with the notify-parent
                        // flag moves here and leaves klassList, so no class lands in both
                        // requests.
                        klassListNotifyFlag = new ArrayList<TaskKlass>();
                        Iterator<TaskKlass> iterator = klassList.iterator();
                        while (iterator.hasNext()) {
                            TaskKlass data = iterator.next();
                            if (data.isNotifyParent()) {
                                klassListNotifyFlag.add(data);
                                iterator.remove();
                            }
                        }
                        // Chooses which requests to send from which groups are non-empty; when
                        // both are, setNotifyFlag is called before setHomeWork, though both posts
                        // run asynchronously.
                        if(klassListNotifyFlag != null && !klassListNotifyFlag.isEmpty()) {
                            if(klassList == null || klassList.isEmpty()){
                                setHomeWork();
                            } else {
                                setNotifyFlag();
                                setHomeWork();
                            }
                        } else {
                            if(klassList != null && !klassList.isEmpty()) {
                                setNotifyFlag();
                            } else {
                                return;
                            }
                        }
                        // The dialog is dismissed and the next screen opened right after the posts
                        // are queued, not when their replies arrive; FLAG_ACTIVITY_CLEAR_TOP
                        // closes the activities above an existing PersonweikelibActivity in the
                        // task.
                        LoadingDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(SetArrangeHomeActivity.this, PersonweikelibActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }
    
    /**
     * Posts the notify-parent classes to saveLessonTask. Each class gets release type 1 and its
     * times rewritten in place to the dash form by makeDateString; taskNotifyFlag is left unset,
     * so the int goes out as 0. It reads klassListNotifyFlag, so it must run after the split in
     * the confirm handler.
     */
    private void setHomeWork() {
        for(int i=0; i<klassListNotifyFlag.size(); i++) {
            TaskKlass data = klassListNotifyFlag.get(i);
            data.setReleaseType(1);
            if(data.getStartTime() != null) {
                data.setStartTime(makeDateString(data.getStartTime()));
            }
            if(data.getEndTime() != null) {
                data.setEndTime(makeDateString(data.getEndTime()));
            }
            
        }
        LessonTaskParams ltp = new LessonTaskParams();
        ltp.setGradeCode(gradeCode);
        ltp.setTaskName(weiKeName);
        ltp.setTaskKlasses(klassListNotifyFlag);
        // fastjson serializes LessonTaskParams through its getters, and the JSON goes as one body
        // field beside resourceId and lessonId.
        String ltpJsonString = JSONObject.toJSONString(ltp);
        SimpleRequestParams ltpParams = new SimpleRequestParams("mobile/teacher/resource/teacherweike/saveLessonTask.do");
        ltpParams.addBodyParameter("resourceId", id);
        ltpParams.addBodyParameter("lessonId", lessonId);
        ltpParams.addBodyParameter("lessonTaskParams", ltpJsonString);
        // Called last, after every body parameter is in place, as in the other requests here.
        ltpParams.signature();
        x.http().post(ltpParams, new Callback.CommonCallback<String>() {
            
            @Override
            public void onCancelled(CancelledException cex) {
            }
            
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            
            @Override
            public void onFinished() {
            }
            
            // Only a reply is acted on, by passing its status to ResponseStatus.checkStatus;
            // errors and cancellations do nothing here.
            @Override
            public void onSuccess(String result) {
                JSONObject json = JSON.parseObject(result);
                String status = json.getString("status");
                ResponseStatus.checkStatus(SetArrangeHomeActivity.this, status);
            }
        });
    }
    
    /**
     * Same request as setHomeWork but for the classes left in klassList, those without the
     * notify-parent flag, and with taskNotifyFlag set to 1. It must run after the split, since
     * before it klassList still holds every checked class.
     */
    private void setNotifyFlag() {
        for(int i=0; i<klassList.size(); i++) {
            TaskKlass data = klassList.get(i);
            data.setReleaseType(1);
            if(data.getStartTime() != null) {
                data.setStartTime(makeDateString(data.getStartTime()));
            }
            if(data.getEndTime() != null) {
                data.setEndTime(makeDateString(data.getEndTime()));
            }
            
        }
        LessonTaskParams lt = new LessonTaskParams();
        lt.setGradeCode(gradeCode);
        lt.setTaskNotifyFlag(1);
        
        lt.setTaskName(weiKeName);
        lt.setTaskKlasses(klassList);
        String jsonString = JSONObject.toJSONString(lt);
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/resource/teacherweike/saveLessonTask.do");
        params.addBodyParameter("resourceId", id);
        params.addBodyParameter("lessonId", lessonId);
        params.addBodyParameter("lessonTaskParams", jsonString);
        params.signature();
        x.http().post(params, new Callback.CommonCallback<String>() {
            
            @Override
            public void onCancelled(CancelledException cex) {
            }
            
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            
            @Override
            public void onFinished() {
            }
            
            @Override
            public void onSuccess(String result) {
                JSONObject json = JSON.parseObject(result);
                String status = json.getString("status");
                ResponseStatus.checkStatus(SetArrangeHomeActivity.this, status);
            }
        });
    }
    
    /**
     * Fetches the lesson's classes. The loading dialog shown here is dismissed in onFinished,
     * which xUtils calls after success, error or cancel alike.
     */
    private void initData() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/lesson/lessonKlass.do");
        params.addBodyParameter("lessonId", lessonId);
        params.signature();
        LoadingDialog.show(SetArrangeHomeActivity.this);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String result) {
                JSONObject json = JSON.parseObject(result);
                String status = json.getString("status");
                ResponseStatus.checkStatus(SetArrangeHomeActivity.this, status);
                // checkStatus runs for every status, but the list is built only on success;
                // otherwise mAdapter stays null and confirm stays inert.
                if (StringUtility.isEqual(ResponseStatus.STATUS_SUCCESS, status)) {
                    String dataString = json.getString("data");
                    JSONObject data = JSON.parseObject(dataString);
                    String classList = data.getString("klasses");
                    List<TaskKlass> taskData = JSONArray.parseArray(classList, TaskKlass.class);
                    List<TaskKlass> taskDatas = new ArrayList<TaskKlass>();
                    // Only classes whose publish value is 0 are offered; the others are dropped
                    // before the adapter sees them.
                    for (int i = 0; i < taskData.size(); i++) {
                        if(taskData.get(i).getPublish() == 0) {
                            taskDatas.add(taskData.get(i));
                        }
                    }
                    mAdapter = new SetArrangeHomeWorkClassAdapter(SetArrangeHomeActivity.this, taskDatas);
                    mListview.setAdapter(mAdapter);
                }
            }
        });
    }
    
    /**
     * Turns the display form into the dash form sent to the server: 年 and 月 become dashes, 日 is
     * dropped and seconds are appended, so YYYY年MM月DD日 HH:mm becomes YYYY-MM-DD HH:mm:00.
     */
    private String makeDateString(String timeString){
        return timeString.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "") + ":00";
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // A cancelled editor or another request code leaves the name unchanged.
        if (requestCode == REQUEST_HomeWork_Name && Activity.RESULT_OK == resultCode) {
            weiKeName = data.getStringExtra("homeWorkName");
            weikeText.setText(weiKeName);
        }
    }
    
    /**
     * Reduces a time to ten digits for numeric comparison by removing every 年, 月, 日, space, colon
     * and dash and keeping characters 2 to 11. YYYY年MM月DD日 HH:mm gives YYYYMMDDHHmm, then
     * YYMMDDHHmm; the dash form YYYY-MM-DD HH:mm:00 gives the same ten digits, dropping the
     * seconds. With fixed-width fields, a larger number means a later time. Input shorter than
     * twelve characters after stripping throws StringIndexOutOfBoundsException.
     */
    private String makeCompareString(String timeString){
        return timeString.replaceAll("年", "").replaceAll("月", "").replaceAll("日", "").replaceAll(" ", "").replaceAll(":", "").replaceAll("-", "").substring(2, 12);
    }
    
    /**
     * Body of the lessonTaskParams field, serialized into JSON by fastjson through its getters.
     */
    static class LessonTaskParams {
        
        // 微课名称
        private String taskName;
        
        // 班级列表
        private List<TaskKlass> taskKlasses;
        
        // 学段code
        private String gradeCode;
        
        /**
         * Never set in this activity, so it stays null in both requests.
         */
        private String[] lessonActivityIds;
        
        /**
         * Set to 1 in setNotifyFlag's request; setHomeWork leaves it at the int default 0.
         */
        private int taskNotifyFlag;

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
    
    
}
