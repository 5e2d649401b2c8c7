/*
 * Base for the fragments that list students who have not studied a homework task. onCreate reads
 * the student list from the arguments, and SendUnStudyMsgBtnOnClickListener posts those students'
 * ids to the server with the task id and academic year. The host must be a HomeWorkBaseActivity,
 * which supplies those two values.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.entity.TestJsonDomain;
import com.ralrivel.lolteacher.entity.User;
import com.ralrivel.lolteacher.home.activity.HomeWorkBaseActivity;
import com.ralrivel.lolteacher.http.HttpCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import java.util.List;

import org.xutils.x;

public class HomeWorkBaseUnStudyFragment extends Fragment {

    protected List<User> unStudyTaskList;

    /**
     * The subclasses' newInstance puts the list into the arguments, which the system keeps when it
     * recreates the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments a subclass's newInstance sets, under the same "unStudyTaskList"
        // key.
        unStudyTaskList = (List<User>) getArguments().getSerializable("unStudyTaskList");
    }

    /**
     * 发送未学习消息点击侦听器
     */
    public class SendUnStudyMsgBtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            LoadingDialog.show(getActivity());
            // The cast requires the host to be a HomeWorkBaseActivity; it also supplies the task
            // id and the task bundle below.
            HomeWorkBaseActivity activity = (HomeWorkBaseActivity) getActivity();
            if (unStudyTaskList != null && !unStudyTaskList.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                // Each id is prefixed with a comma and substring(1) drops the first one, e.g. ids
                // 5, 8, 13 give ",5,8,13" and then "5,8,13". The non-empty check above keeps
                // substring(1) in range.
                for (int i = 0; i < unStudyTaskList.size(); i++) {
                    builder.append(",");
                    builder.append(unStudyTaskList.get(i).getUserId());
                }
                String userIds = builder.substring(1);
                SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/sendUnstudyMessage.do");
                params.addBodyParameter("taskId", activity.getmTaskId());
                params.addBodyParameter("userIds", userIds);
                params.addBodyParameter("message", "");
                // The academic year is read as an int from the activity's task bundle and sent as
                // text.
                params.addBodyParameter("academicYear", activity.getTaskBundle().getInt("academicYear") + "");
                params.signature();
                x.http().post(params, new HttpCallback<String>(activity) {

                    @Override
                    protected void onLoaded(String result) {
                        // The fragment may be detached by the time the response arrives;
                        // getActivity() is then null and no toast is shown.
                        if (getActivity() == null) {
                            return;
                        }
                        TestJsonDomain domain = JSONObject.parseObject(result, TestJsonDomain.class);
                        Toast.makeText(getActivity(), domain.getHead().getRetMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(activity, "没有未学习的学生", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
