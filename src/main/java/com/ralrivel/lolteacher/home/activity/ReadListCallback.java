/*
 * Shows the read list that NotifyReadActivity requested from the server. It writes straight into
 * that activity's package-private adapter, recyclerView and stateCount fields. If the reply's
 * status means the session has ended, the saved credentials are passed to a fresh LoginActivity
 * and the session is cleared. Otherwise the readers fill a five-column grid and the label shows
 * how many there are. A failed request logs the error, closes the loading dialog and shows a
 * failure toast.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;

import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.home.adapter.NotifyRecyclerAdapter;
import com.ralrivel.lolteacher.home.data.ReaderListVo;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;

class ReadListCallback extends HttpCallback<ReaderListVo> {
    final NotifyReadActivity activity;

    ReadListCallback(NotifyReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReaderListVo o) {
        try {
            // Only a reply that is a BaseResponseObj has its status checked; any other reply goes
            // straight to displaying the list.
            Object response=o;
            if(response instanceof BaseResponseObj){
                BaseResponseObj responseObj=(BaseResponseObj)response;
                int status=responseObj.getStatus();
                //这些状态码需要重新登录
                if(status==111||status==100||status==105||status==112){
                    // Credentials are captured before LoginSession.clear(), so the login screen
                    // can receive them as the "userName" and "pwd" extras.
                    String userName=LoginSession.getUserInfo().getUserName();
                    String password=LoginSession.getUserInfo().getPassword();
                    LoginSession.clear();
                    Intent intent=new Intent(LolApplication.getInstance(),LoginActivity.class);
                    intent.putExtra("userName",userName);
                    intent.putExtra("pwd",password);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The intent is started from the application context, which needs NEW_TASK.
                    // CLEAR_TASK also removes the current stack, including the read-list screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LolApplication.getInstance().startActivity(intent);
                    ToastUtil.show(responseObj.getMessage());
                    return;
                }
            }
            // The same adapter class as the sign-for list is used. For example, 7 readers fill one
            // row of 5 and two cells of the next, and the label reads 已读(7).
            activity.adapter=new NotifyRecyclerAdapter(o.getReadList());
            GridLayoutManager gridLayoutManager=new GridLayoutManager(activity,5);
            activity.recyclerView.setLayoutManager(gridLayoutManager);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.stateCount.setText("已读(" + o.getReadList().size()+")");

            LoadingDialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("aaaaaa", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Unlike MarkListCallback, the error message is logged before the dialog is closed and the
        // failure toast is shown.
        Log.e("aaaaaa", String.valueOf(throwable.getMessage()));
        LoadingDialog.dismiss();
        ToastUtil.show("加载失败");
    }
}
