/*
 * Handles the four actions on a row of the personal weike list for the BaseWeiKeListActivity it
 * holds. Delete asks for confirmation. The image asks the server whether the teacher may play the
 * video before opening the preview. Modify opens the editor for a result, and assign-homework
 * opens ArrangeHomeWorkActivity. State passes through the activity's fields: deleteItemId for the
 * confirm listener and videoUrl for the preview.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.function.preparelesson.activity.VideoPreviewActivity;
import com.ralrivel.lolteacher.function.weikelib.adapter.PersonweikelistviewAdapter;
import com.ralrivel.lolteacher.function.weikelib.data.TeacherWeiKeEntity;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

class WeiKeItemClickListener implements PersonweikelistviewAdapter.OnItemClickListener {

    final BaseWeiKeListActivity activity;

    WeiKeItemClickListener(BaseWeiKeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(TeacherWeiKeEntity data, int position) {
        // The confirm listener's deleteItem call carries no id, so the chosen id is left in the
        // activity first.
        activity.deleteItemId = data.getId();
        String weikeName = data.getDisplayName();
        // 自定义布局  转换成 view
        View customizeDialog = View.inflate(activity, R.layout.dialog_person_delete_weike, null);
        TextView textView = (TextView) customizeDialog.findViewById(R.id.activity_person_weike_message);
        // The dialog names the weike by its display name.
        textView.setText("确认删除《" + weikeName + " 》吗？");
        // 弹出对话框
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // Both buttons get this listener, so the confirm button can reach the activity.
        alertDialogBuilder
                .setView(customizeDialog)
                .setNegativeButton("取消", new CancelDeleteListener(this))
                .setPositiveButton("确定", new ConfirmDeleteListener(this))
                .show();
    }

    @Override
    public void onImgClick(TeacherWeiKeEntity data, int position) {
        //视频预览
        activity.videoUrl = data.getVideoUrl();
        //视频播放
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/teacherweike/checkTeacherCanPlay.do");
        // The server's check decides playback: status "1" opens VideoPreviewActivity with the URL
        // saved above, and any other status shows the server's message.
        params.addBodyParameter("resourceId", data.getId());
        params.signature();
        LoadingDialog.show(activity);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismiss(activity);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The message is read before the status, so a reply without a message throws
                    // JSONException and no preview opens.
                    String msg = jsonObject.getString("message");
                    if ("1".equals(jsonObject.getString("status"))) {
                        Intent intent = new Intent(activity, VideoPreviewActivity.class);
                        intent.putExtra(VideoPreviewActivity.VIDEOPATHURL, activity.videoUrl);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    LoadingDialog.dismiss(activity);
                    e.printStackTrace();
                }
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingDialog.dismiss(activity);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Toast.makeText(activity, cex.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public void onModifyClick(TeacherWeiKeEntity data, int position) {
        Log.e(activity.TAG, "=onModifyClick=");
        // The editor gets the weike id and its image path; a RESULT_OK reply makes
        // PersonweikelibActivity reload its list.
        Intent mIntent = new Intent();
        mIntent.putExtra("id", data.getId());
        mIntent.putExtra("imageLoadUrl", data.getImagePath());
        mIntent.setClass(activity, EditWeikeActivity.class);
        // request code for editing a weike
        activity.startActivityForResult(mIntent, 1);
    }

    @Override
    public void onAssignHomeWorkClick(TeacherWeiKeEntity data, int position) {
        //布置作业 ACTIVITY
        Intent intent2 = new Intent();
        intent2.putExtra("id", data.getId());
        // Passes the codes of the tree tab's grade and version; both are null until the tree's
        // reply is in.
        intent2.putExtra("gradeCode", activity.gradeCode);
        intent2.putExtra("courseVersionCode", activity.courseVersionCode);
        // ArrangeHomeWorkActivity also receives the weike id and display name.
        intent2.putExtra("weiKeName", data.getDisplayName());
        intent2.setClass(activity, ArrangeHomeWorkActivity.class);
        activity.startActivity(intent2);
    }
}
