package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.util.Log;

import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.aspect.LoginAspect;
import com.ralrivel.lolteacher.entity.QuestionRightRate;
import com.ralrivel.lolteacher.home.data.WordpaperStatisticsVo;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;

/**
 * This is the callback used when fromType is 2. It opens the rate screen with the per-question
 * right rates.
 */
class CountTestActivity$2$2 extends HttpCallback<WordpaperStatisticsVo> {

		private static JoinPoint.StaticPart onSuccessStaticPart = null;

		final  CountTestActivity$2 listener;

		static {
			initStaticParts();
		}

		// 登录检查切面所需的 onSuccess 连接点描述
		private static void initStaticParts() {
			Factory factory = new Factory("CountTestActivity.java", CountTestActivity$2$2.class);
			onSuccessStaticPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onSuccess", "com.ralrivel.lolteacher.home.activity.CountTestActivity$2$2",
					"com.ralrivel.lolteacher.home.data.WordpaperStatisticsVo", "o", "", "void"), 145);
		}

		CountTestActivity$2$2(CountTestActivity$2 listener) {
            super();
            this.listener = listener;
        }

		/**
		 * Unlike the paper callback, this starts the rate screen with whatever list is returned,
		 * even if it is empty.
		 */
		private static final void handleSuccess(CountTestActivity$2$2 callback, WordpaperStatisticsVo result, JoinPoint joinPoint) {
            LoadingDialog.dismiss();
            List<QuestionRightRate> questionRightRateList = result.getResultList();
            Intent intent = new Intent(callback.listener.activity, HomeWorkTestRateActivity.class);
            intent.putExtra("fromType", callback.listener.activity.bundle.getInt("fromType", 0));//区分从哪个activity进入
            // The cast requires the returned list to be an ArrayList at runtime. Otherwise a
            // ClassCastException is thrown and caught in checkLoginAndRun.
            intent.putParcelableArrayListExtra("questionRightRateList", (ArrayList) questionRightRateList);
            callback.listener.activity.startActivity(intent);
        }
		@Override
		public void onSuccess(final WordpaperStatisticsVo result) {
			JoinPoint joinPoint = Factory.makeJP(onSuccessStaticPart, this, this, result);
			// handleSuccess runs unless the result is a BaseResponseObj carrying a login status.
			checkLoginAndRun(this, result, joinPoint, LoginAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
		}

		private static final void checkLoginAndRun(CountTestActivity$2$2 callback, WordpaperStatisticsVo result, JoinPoint joinPoint, LoginAspect checkLogin, ProceedingJoinPoint joinPoint1) {
			try {
				joinPoint1.getArgs();
				if (joinPoint1.getArgs()[0] instanceof BaseResponseObj) {
					BaseResponseObj object = (BaseResponseObj) joinPoint1.getArgs()[0];
					// A status of 111, 100, 105 or 112 clears the session and restarts at login,
					// prefilled with the saved credentials.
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
				// Any throwable, including one from handleSuccess, is printed and swallowed here.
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
