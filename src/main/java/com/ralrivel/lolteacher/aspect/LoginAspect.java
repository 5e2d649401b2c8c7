/*
 * Wraps every onSuccess of HttpCallback and its subtypes with an AspectJ around advice. When the
 * first argument is a BaseResponseObj whose status is 100, 105, 111 or 112, the callback is
 * skipped: the session is cleared, the login screen is started with the saved user name and
 * password, and the server message is shown as a toast. For any other argument or status the
 * callback runs through proceed(). Any error from the check or from the callback itself is logged
 * and not rethrown.
 */
package com.ralrivel.lolteacher.aspect;

import android.content.Intent;
import android.util.Log;

import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.util.ToastUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.xutils.http.app.BaseResponseObj;

/**
 * 登录失效时跳转到登录页的切面
 */
@Aspect
public class LoginAspect {

    private static final LoginAspect instance = new LoginAspect();

    /**
     * The one aspect instance; the hand-woven HttpCallback.onSuccess asks for it.
     */
    public static LoginAspect aspectOf() {
        return instance;
    }

    /**
     * Marks a callback method whose result goes through the login check.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface CheckBaseResponseBody {
    }

    /**
     * Marks a callback method that needs a valid session.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface SessionValid {
    }

    /**
     * Matches by type, not by annotation: any onSuccess with any arguments, in HttpCallback or any
     * subtype, in any package.
     */
    @Pointcut("execution(* *..HttpCallback+.onSuccess(..))")
    public void withinAnnotatedMethods() {
    }


    @Around("withinAnnotatedMethods()")
    public  void aroundRequestPermissionsPoint(ProceedingJoinPoint joinPoint) {
        try {
            Object[] args=joinPoint.getArgs();
            if(joinPoint.getArgs()[0] instanceof BaseResponseObj){
                BaseResponseObj baseResponseObj = (BaseResponseObj) joinPoint.getArgs()[0];
                int status = baseResponseObj.getStatus();
                if(status==111
                        ||status==100
                        ||status==105
                        ||status==112){
                    // The credentials are read before clear(), which removes the stored profile;
                    // if no profile exists, getUserInfo() returns null, the resulting exception is
                    // logged below and no redirect happens.
                    String userName = LoginSession.getUserInfo().getUserName();
                    String pwd = LoginSession.getUserInfo().getPassword();
                    LoginSession.clear();
                    final Intent intent=new Intent(LolApplication.getInstance(), LoginActivity.class);
                    intent.putExtra("userName",userName);
                    intent.putExtra("pwd",pwd);
                    // NEW_TASK is required to start an activity from the application context, and
                    // CLEAR_TASK removes the existing activities so the back button cannot return
                    // to them.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    LolApplication.getInstance().startActivity(intent);
                    ToastUtil.show(baseResponseObj.getMessage());
                }else{
                    joinPoint.proceed();
                }

            }else{
                joinPoint.proceed();
            }
        }  catch (Throwable e) {
            e.printStackTrace();
            Log.e("aaaaaa",String.valueOf(e.getMessage()));
        }
    }
}
