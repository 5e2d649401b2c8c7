/*
 * Lets a teacher rename one micro-lesson. onCreate reads the lesson id and thumbnail address from
 * the intent, shows the thumbnail, turns the title bar's refer text into a save button, and then
 * fills the name field. To fill it, initName fetches the whole library list and picks the entry
 * whose id matches. save() posts the id and the edited name. Both requests go through
 * StatusCallback, which hands only status "1" replies on to onStatusOk. The id field is written
 * once in onCreate and read by both requests, so it must be set before initName runs.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.weikelib.data.TeacherWeiKeEntity;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 编辑微课 (从个人微课库的"编辑"进入, 带微课id与缩略图地址): 显示缩略图和名称, 改名后保存到服务器,
 * 保存成功以RESULT_OK返回, 微课库随之刷新
 */
public class EditWeikeActivity extends BaseActivity {

    /**
     * Resource id of the lesson being edited, from the intent's "id" extra; it is matched against
     * list entries in initName and sent as resourceId in save.
     */
    private String id;
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_weike);
        setTitle("编辑微课");
        id = getIntent().getStringExtra("id");
        String imageLoadUrl = getIntent().getStringExtra("imageLoadUrl");
        // With no thumbnail address, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(imageLoadUrl)) {
            ImageLoader.getInstance().displayImage(imageLoadUrl, (ImageView) findViewById(R.id.edit_weike_thumbnail_iv));
        }
        nameEdit = (EditText) findViewById(R.id.edit_weike_name_edit);
        // The title bar's spare right-hand text becomes the save action; it stays hidden unless
        // made visible here.
        TextView referText = (TextView) findViewById(R.id.activity_title_refer);
        referText.setText("保存");
        referText.setVisibility(View.VISIBLE);
        referText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        initName();
    }

    /**
     * 微课名称取自个人微课库的列表
     */
    private void initName() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/resource/teacherweike/list.do");
        params.signature();
        LoadingDialog.show(this);
        x.http().post(params, new StatusCallback() {
            @Override
            void onStatusOk(String result) {
                // Every entry is scanned; the field takes the display name of the entry whose id
                // equals id, and stays empty when none matches.
                for (TeacherWeiKeEntity weike : TeacherWeiKeEntity.getList(result)) {
                    if (weike.getId().equals(id)) {
                        nameEdit.setText(weike.getDisplayName());
                        // Puts the cursor after the loaded name, so typing appends to it.
                        nameEdit.setSelection(nameEdit.getText().length());
                    }
                }
            }
        });
    }

    /**
     * 保存名称, 成功则返回; 服务器拒绝时(如空名称: 请填写微课名称)提示其消息
     */
    private void save() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/resource/teacherweike/updateWeike.do");
        params.addBodyParameter("resourceId", id);
        // The name is sent exactly as typed, without trimming; any check on it is left to the
        // server's reply.
        params.addBodyParameter("displayName", nameEdit.getText().toString());
        params.signature();
        LoadingDialog.show(this);
        x.http().post(params, new StatusCallback() {
            @Override
            void onStatusOk(String result) {
                // The caller reloads its list only on RESULT_OK, and this is set only after a
                // status "1" reply.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * A reply of status "1" goes to onStatusOk; any other value shows the server's message.
     */
    abstract class StatusCallback extends LoadingDialog.MyCallBack<String> {

        StatusCallback() {
            super(EditWeikeActivity.this);
        }

        /**
         * Receives the raw reply body, and only for replies whose status is "1".
         */
        abstract void onStatusOk(String result);

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if ("1".equals(jsonObject.getString("status"))) {
                    onStatusOk(result);
                } else {
                    // On any other status the activity stays open, so the teacher can change the
                    // name and save again.
                    Toast.makeText(EditWeikeActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A reply that isn't JSON, or that lacks status or message, is only logged; the
                // user sees nothing.
                e.printStackTrace();
            }
        }
    }
}
