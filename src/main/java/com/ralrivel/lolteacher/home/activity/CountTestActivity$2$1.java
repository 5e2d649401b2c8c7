package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.aspect.LoginAspect;
import com.ralrivel.lolteacher.entity.otsrate.ROtsPaper;
import com.ralrivel.lolteacher.home.data.OtspaperStatisticsVo;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;

/**
 * This is the callback used when fromType is 1. It parses the paper JSON and opens the rate screen
 * with the paper's questions.
 */
class CountTestActivity$2$1 extends HttpCallback<OtspaperStatisticsVo> {

		private static JoinPoint.StaticPart onSuccessStaticPart = null;

		final  CountTestActivity$2 listener;

		static {
			// The static part is built once per class and reused by every onSuccess call.
			initStaticParts();
		}

		// 登录检查切面所需的 onSuccess 连接点描述
		private static void initStaticParts() {
			Factory factory = new Factory("CountTestActivity.java", CountTestActivity$2$1.class);
			onSuccessStaticPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onSuccess", "com.ralrivel.lolteacher.home.activity.CountTestActivity$2$1",
					"com.ralrivel.lolteacher.home.data.OtspaperStatisticsVo", "o", "", "void"), 122);
		}

		CountTestActivity$2$1(CountTestActivity$2 listener) {
            super();
            this.listener = listener;
        }

		/**
		 * The dialog is dismissed first, so it closes even when nothing follows. No screen starts
		 * when the paper is null or has no questions.
		 */
		private static final void handleSuccess(CountTestActivity$2$1 callback, OtspaperStatisticsVo result, JoinPoint joinPoint) {
            LoadingDialog.dismiss();
            ROtsPaper paper = JSON.parseObject(result.getOtsJson(), ROtsPaper.class);
            if (paper != null && paper.getQuestions() != null && !paper.getQuestions().isEmpty()) {
                Intent intent = new Intent(callback.listener.activity, HomeWorkTestRateActivity.class);
                // fromType is passed on so the next screen knows its source. It defaults to 0 when
                // absent.
                intent.putExtra("fromType", callback.listener.activity.bundle.getInt("fromType", 0));//区分从哪个activity进入
                intent.putParcelableArrayListExtra("rQuestions", paper.getQuestions());
                callback.listener.activity.startActivity(intent);
            }
        }
		@Override
		public void onSuccess(final OtspaperStatisticsVo result) {
			JoinPoint joinPoint = Factory.makeJP(onSuccessStaticPart, this, this, result);
			// Success is routed through the login check. handleSuccess runs unless the result is a
			// BaseResponseObj carrying one of the statuses listed below.
			checkLoginAndRun(this, result, joinPoint, LoginAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
		}

		private static final void checkLoginAndRun(CountTestActivity$2$1 callback, OtspaperStatisticsVo result, JoinPoint joinPoint, LoginAspect checkLogin, ProceedingJoinPoint joinPoint1) {
			try {
				joinPoint1.getArgs();
				if (joinPoint1.getArgs()[0] instanceof BaseResponseObj) {
					BaseResponseObj object = (BaseResponseObj) joinPoint1.getArgs()[0];
					// A status of 111, 100, 105 or 112 clears the session. It then restarts at
					// login in a new, cleared task, prefilled with the saved user name and
					// password, and toasts the server message.
					if ( (object.getStatus()==111 || object.getStatus()==100 || object.getStatus()==105 || object.getStatus()==112)) {
						String userName = LoginSession.getUserInfo().getUserName();
						String password = LoginSession.getUserInfo().getPassword();
						LoginSession.clear();
						Intent i = new Intent(LolApplication.getInstance(),
								LoginActivity.class);
						i.putExtra("userName", userName);
						i.putExtra("pwd", password);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						LolApplication.getInstance().startActivity(i);
						ToastUtil.show(object.getMessage());
					}else {
						handleSuccess(callback, result, joinPoint1);
					}
				}else {
					handleSuccess(callback, result, joinPoint1);
				}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				Log.e("aaaaaa",String.valueOf(throwable.getMessage()));
			}
		}

		@Override
        public void onError(Throwable ex, boolean arg1) {
			// The dialog is dismissed on error so that the one shown on click does not stay open.
			super.onError(ex,arg1);
			LoadingDialog.dismiss();
        }
	}
