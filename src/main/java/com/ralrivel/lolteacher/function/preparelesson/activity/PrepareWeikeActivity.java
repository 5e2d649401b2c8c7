/*
 * Lesson-preparation hub screen with four entry points. Two of them open the personal weike
 * library and the personal exam library directly. The other two first post a request asking the
 * server whether the teacher may upload a weike or create a paper. Only on a positive answer do
 * they open MakeWeikeActivity or MakeWeikeByChapterActivity. Both checks read the same JSON
 * envelope: code "0" at the top, then resultCode "1" inside data; any other answer shows the
 * server's text as a toast.
 */
package com.ralrivel.lolteacher.function.preparelesson.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.makeexam.activity.MakeWeikeByChapterActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.MakeWeikeActivity;
import com.ralrivel.lolteacher.function.personalexamlib.activity.PersonalExamLibActivity;
import com.ralrivel.lolteacher.function.weikelib.activity.PersonweikelibActivity;
import com.ralrivel.lolteacher.http.HttpResponseResultActivityCallBack;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastTools;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Function: lol 备微课Act
 */
public class PrepareWeikeActivity extends BaseActivity {

    /**
     * Holds a reference to this activity for use as the context inside anonymous listeners and
     * callbacks, where "this" would mean the listener itself.
     */
    PrepareWeikeActivity activity;
    private String TAG = "=PrepareWeikeActivity=";

    //main view
    private LinearLayout containerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout is inflated by hand as a LinearLayout and handed to super.setContentView.
        containerView = (LinearLayout) View.inflate(this, R.layout.activity_prepare_weike, null);
        super.setContentView(containerView);
        setTitle("备课");
        initView();
    }

    private void initView() {
        // Opens the personal weike library with no extras.
        findViewById(R.id.activity_prepare_weike_private_wei_lib_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrepareWeikeActivity.this, PersonweikelibActivity.class);
                startActivity(intent);
            }
        });
        // Opens the personal exam library with no extras.
        findViewById(R.id.activity_prepare_weike_private_test_lib_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, PersonalExamLibActivity.class));
            }
        });
        findViewById(R.id.activity_prepare_weike_private_wei_lib_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查用户是否可以上传微课的接口
                SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/teacherweike/checkTeacherCanUp.do");
                // The params are signed before they are posted.
                params.signature();
                // The loading dialog appears before the request starts.
                LoadingDialog.show(activity);
                x.http().post(params, new HttpResponseResultActivityCallBack(activity) {
                    @Override
                    public void onSuccess(String result) {

                        Log.i(TAG, "=获取剩余微课上传个数API=" + result);
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            // A code of "0" means the call itself succeeded. The data field is
                            // turned back into text and parsed again, which works whether it
                            // arrives as a nested object or as a JSON string.
                            if (jsonObj.get("code").toString().equals("0")) {
                                jsonObj = new JSONObject(jsonObj.get("data").toString());
                                // A resultCode of "1" means the teacher may upload. Any other
                                // value shows errorMsg instead of opening the editor.
                                if (jsonObj.get("resultCode").toString().equals("1")) {
                                    startActivity(new Intent(activity, MakeWeikeActivity.class));
                                } else {
                                    ToastTools.showToast(activity, jsonObj.get("errorMsg").toString());
                                }
                            } else {
                                // When code is not "0", the top-level message is shown instead.
                                ToastTools.showToast(activity, jsonObj.get("message").toString());
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, and the user sees no toast.
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

        findViewById(R.id.activity_prepare_weike_private_test_lib_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check-then-open flow as above, but for creating a paper, with the same
                // envelope rules.
                SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/checkTeacherCanPaper.do");
                params.signature();
                LoadingDialog.show(activity);
                x.http().post(params, new HttpResponseResultActivityCallBack(activity) {
                    @Override
                    public void onSuccess(String result) {
                        Log.i(TAG, "=获取可以上传的云试卷个数=" + result);
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            if (jsonObj.get("code").toString().equals("0")) {
                                jsonObj = new JSONObject(jsonObj.get("data").toString());
                                if (jsonObj.get("resultCode").toString().equals("1")) {
                                    // When allowed, the chapter-based editor opens.
                                    startActivity(new Intent(activity, MakeWeikeByChapterActivity.class));
                                } else {
                                    ToastTools.showToast(activity, jsonObj.get("errorMsg").toString());
                                }
                            } else {
                                ToastTools.showToast(activity, jsonObj.get("message").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }
}
