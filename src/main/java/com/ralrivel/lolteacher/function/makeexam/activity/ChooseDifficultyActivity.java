/*
 * Final step of building an exam paper. It receives the category id, category item codes, question
 * type list and paper name from the launching intent, then lets the user pick a difficulty on a
 * range seek bar. On confirm it posts all of these to the createPaperByApp endpoint. The server's
 * result code decides which toast is shown, and a loading dialog covers the request until it ends.
 */
package com.ralrivel.lolteacher.function.makeexam.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.BaseResult;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.JsonUtils;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.widget.rangeseekbar.RangeSeekbar;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.x;

public class ChooseDifficultyActivity extends BaseActivity{

    private RangeSeekbar rangeSeekbar;


    /**
     * These request values pass through unchanged from the intent extras of the same names; a
     * missing extra stays null and is sent as such.
     */
    String  categoryItemCodes;
    String  typeList;
    String  categoryId;
    String  paperName;
    /**
     * Difficulty sent to the server as a decimal string equal to the cursor index plus one; it
     * starts at "3" to match the initial cursor.
     */
    String  difficult;
    /**
     * The activity itself, used as the Context inside anonymous listeners and callbacks.
     */
    ChooseDifficultyActivity self;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_difficulty);
        self = this;
        categoryItemCodes = getIntent().getStringExtra("categoryItemCodes");
        typeList = getIntent().getStringExtra("typeList");
        categoryId = getIntent().getStringExtra("categoryId");
        paperName = getIntent().getStringExtra("paperName");
        difficult = "3";
        initView();
        initData();
    }

    private void initView() {
        setTitle("试卷难度");
    rangeSeekbar = (RangeSeekbar) findViewById(R.id.activity_choose_difficulty_rangeSeekbar);
        // Cursor index 2 corresponds to difficulty "3", the default set in onCreate.
        rangeSeekbar.setCursorSelection(2);
        rangeSeekbar.setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {
            @Override
            public void onCursorChanged(int pos, String value) {
                // Cursor positions are zero-based, so pos 0 sends "1" and pos 2 sends "3".
                difficult = (pos+1)+"";
            }
        });
        Button sureBtn = (Button)findViewById(R.id.activity_choose_difficulty_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/createPaperByApp.do");
                params.addBodyParameter("categoryId", categoryId);
                params.addBodyParameter("categoryItemCodes", categoryItemCodes);
                params.addBodyParameter("typeList", typeList);
                params.addBodyParameter("difficult", difficult);
                params.addBodyParameter("paperCategoryId", "8e6d26a7-3b7f-4cc5-afde-5314387c2d88");
                params.addBodyParameter("paperName", paperName);
                params.signature();
                // Shown before the post; onError, onCancelled and onFinished each close it, and
                // xUtils calls onFinished after success as well, so it closes on every outcome.
                LoadingDialog.show(self);
                x.http().post(params, new CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        BaseResult<String> mResult = JsonUtils.baseResultResolver(s, String.class);
                        if (!TextUtils.isEmpty(s)) {

                            // Result codes: 1 confirms creation, 2 shows the server message or a
                            // generic retry text, 3 reports an expired login and 0 a login error;
                            // any other code shows nothing.
                            if (mResult.getResult() == 1) {
                                Toast.makeText(self,"创建试卷成功",Toast.LENGTH_SHORT).show();

                            } else if (mResult.getResult() == 2) {
                                if (!TextUtils.isEmpty(mResult.getMsg())) {
                                    Toast.makeText(self, mResult.getMsg() + "", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(self, "请求失败,稍后重试", Toast.LENGTH_SHORT).show();
                                }

                            } else if (mResult.getResult() == 3) {
                                Toast.makeText(self, "登录信息已失效,请重新登陆", Toast.LENGTH_SHORT).show();
                            } else if (mResult.getResult() == 0) {
                                Toast.makeText(self, "登录信息出错,请重新登陆", Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            // An empty response body shows a creation-failed toast.
                            Toast.makeText(self, "创建失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Network errors only close the dialog; the user sees no message.
                        LoadingDialog.close();

                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        LoadingDialog.close();

                    }

                    @Override
                    public void onFinished() {
                        LoadingDialog.close();

                    }
                });
            }
        });
        
    }

    private void initData() {
    }


}
