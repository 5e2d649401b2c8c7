/*
 * Shows the sign-for list that NotifyReceiveActivity requested from the server. It writes straight
 * into that activity's package-private adapter, recyclerView and stateCount fields, so the
 * activity must find those views before it posts the request. If the reply's status means the
 * session has ended, the user is sent to LoginActivity and the list is not filled. Otherwise the
 * names fill a five-column grid and the count label is updated. A failed request closes the
 * loading dialog and shows a failure toast.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;

import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.home.adapter.NotifyRecyclerAdapter;
import com.ralrivel.lolteacher.home.data.MarkListVo;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;

class MarkListCallback extends HttpCallback<MarkListVo> {
    final NotifyReceiveActivity activity;

    MarkListCallback(NotifyReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MarkListVo o) {
        try {
            // The reply is checked with instanceof rather than used directly. A reply that is not
            // a BaseResponseObj skips the session check and goes straight to displaying the list.
            Object response=o;
            if(response instanceof BaseResponseObj){
                BaseResponseObj responseObj=(BaseResponseObj)response;
                int status=responseObj.getStatus();
                //这些状态码需要重新登录
                if(status==111||status==100||status==105||status==112){
                    // Name and password are read before LoginSession.clear() wipes them, so they
                    // can be passed to the login screen as the "userName" and "pwd" extras.
                    String userName=LoginSession.getUserInfo().getUserName();
                    String password=LoginSession.getUserInfo().getPassword();
                    LoginSession.clear();
                    Intent intent=new Intent(LolApplication.getInstance(),LoginActivity.class);
                    intent.putExtra("userName",userName);
                    intent.putExtra("pwd",password);
                    // The intent is started from the application context, which needs NEW_TASK.
                    // Together with CLEAR_TASK it also drops the existing activity stack,
                    // including this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LolApplication.getInstance().startActivity(intent);
                    ToastUtil.show(responseObj.getMessage());
                    return;
                }
            }
            // With 5 columns, for example, 12 marks fill two full rows plus two cells of a third,
            // and the label reads 已签收(12).
            activity.adapter=new NotifyRecyclerAdapter(o.getMarkList());
            GridLayoutManager gridLayoutManager=new GridLayoutManager(activity,5);
            activity.recyclerView.setLayoutManager(gridLayoutManager);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.stateCount.setText("已签收(" + o.getMarkList().size()+")");

            LoadingDialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("aaaaaa", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        LoadingDialog.dismiss();
        ToastUtil.show("加载失败");
    }
}
