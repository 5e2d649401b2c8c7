/*
 * Lets a teacher bind a mobile number or change the bound one, chosen by the "action" intent extra
 * ("bind" or anything else). Getting an SMS code takes three steps in order. First the phone
 * number is checked locally. Then requestImg fetches an image code and opens a dialog. Only when
 * the typed image code hashes to the server's value does sendSms ask for the SMS and start a
 * 60-second countdown on the code button. Submitting posts either to the bind endpoint, handled by
 * BindPhoneCallback, or to the change endpoint with an inline callback. In bind mode, leaving by
 * the back key or the title back button logs the user out.
 */
package com.ralrivel.lolteacher.login.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.Teacher;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.login.data.LoginVo;
import com.ralrivel.lolteacher.mine.mydata.data.RandImageVO;
import com.ralrivel.lolteacher.mine.mydata.utils.CheckPhoneNumber;
import com.ralrivel.lolteacher.tabhost.activity.MainActivity;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.MD5Util;
import com.hyphenate.chatuidemo.DemoHelper;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.x;

/**
 * 绑定或更换手机号.
 */
public class BindPhoneNoActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Image-code dialog; sendSms dismisses it through this field once the SMS request succeeds.
     */
    Dialog mDialog;
    ImageView codeiv;
    /**
     * Latest image code from the server, replaced whenever the picture is refreshed, so the check
     * always uses the code of the picture on screen.
     */
    RandImageVO randImageVO;
    /**
     * Number that passed validation; it is sent with both image-code requests.
     */
    private String mPhoneNumber;
    
    /**
     * Runs the countdown; SmsCountdownTask cancels it through this field when the count reaches
     * zero.
     */
    Timer smsTimer;
    BindPhoneNoActivity mContext ;
    private TextView nextStep;
    private Button submitBtn;
    TextView getCodeTxt;
    TimerTask timerTask;
    private EditText bindPhonenoEt, validateCodeEt;
    
    /**
     * Every branch calls equals on this value, so the launching intent must supply the extra; any
     * value other than "bind" means change mode.
     */
    String action;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_change_phone_number);
        action = getIntent().getStringExtra("action");
        
        initView();
    }

	private void initView() {
		nextStep = (TextView) findViewById(R.id.tv_next_step);
		submitBtn = (Button) findViewById(R.id.bind_btn_submit);
		
		// Only bind mode shows the skip link to MainActivity.
		if(action.equals("bind")){
			setTitle("绑定手机号");
			nextStep.setVisibility(View.VISIBLE);
			submitBtn.setText("绑定");
		}else{
			setTitle("更换手机号");
			nextStep.setVisibility(View.GONE);
			submitBtn.setText("确定");
		}
		
		nextStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skipping opens MainActivity without finishing this screen.
				startActivity(new Intent(BindPhoneNoActivity.this, MainActivity.class));
			}
		});
		
		onClickBackBtn(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In bind mode the title back button logs out instead of closing the screen.
				if(action.equals("bind")){
					logout();
				}else{
					finish();
				}
			}
		});
		
		submitBtn.setOnClickListener(this);
		getCodeTxt = (TextView) findViewById(R.id.activity_bind_phone_no_getCodeTxt);
		getCodeTxt.setOnClickListener(this);
		bindPhonenoEt = (EditText) findViewById(R.id.bind_phoneno_et);
		validateCodeEt = (EditText) findViewById(R.id.bind_validate_code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_btn_submit://绑定
			
			// Only the SMS code is checked for emptiness here; the phone field is posted as typed.
			if (TextUtils.isEmpty(validateCodeEt.getText())) {
				Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
			} else {
				final String phone = bindPhonenoEt.getText().toString().trim();
				final String vcode = validateCodeEt.getText().toString().trim();
				SimpleRequestParams params;
				if(action.equals("bind")){
					// Bind mode sends bindType 4 with the mobile and code. The reply goes to
					// BindPhoneCallback, which keeps the new number so it can store it on success.
					params = new SimpleRequestParams("mobile/common/useraccount/bindingMobile.do");
					params.addBodyParameter("bindType", "4");
					params.addParameter("mobile", phone);
					params.addParameter("code", vcode);
					params.signature();
					LoadingDialog.show(BindPhoneNoActivity.this);
					x.http().post(params, new BindPhoneCallback(BindPhoneNoActivity.this, phone));
				}else{
					// Change mode sends the currently stored mobile together with the new one and
					// the SMS code.
					params = new SimpleRequestParams("mobile/teacher/usercenter/changeMobile.do");
					params.addBodyParameter("verifyCode", vcode);
					params.addBodyParameter("mobile", LoginSession.getUserInfo().getMobile());
					params.addBodyParameter("newMobile", phone);
					params.signature();
					LoadingDialog.show(BindPhoneNoActivity.this);
					
					x.http().post(params, new HttpCallback<LoginVo>() {
						@Override
						public void onSuccess(LoginVo result) {
							// On status 0 the cached Teacher gets the new number before the screen
							// closes, so the session matches what was accepted.
							if (result.getStatus() == 0) {
								Teacher teacher = LoginSession.getUserInfo();
								teacher.setMobile(phone);
								LoginSession.saveUserInfo(teacher);
								
								Toast.makeText(BindPhoneNoActivity.this, "更换手机号成功！", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(BindPhoneNoActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
						
						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							Toast.makeText(BindPhoneNoActivity.this, "绑定失败！", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onFinished() {
							// Runs after either success or error and closes the dialog shown
							// before the post.
							LoadingDialog.dismiss();
						}
					});
				}
				
			}
			
			break;
		case R.id.activity_bind_phone_no_getCodeTxt://获取验证码
			String phone = bindPhonenoEt.getText().toString().trim();
			// The number must be non-empty and pass CheckPhoneNumber.isMobileNO before any request
			// is made.
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			} else if (!CheckPhoneNumber.isMobileNO(phone) ) {
				Toast.makeText(this, "请输入合法的手机号", Toast.LENGTH_SHORT).show();
				return;
			}else{
				mPhoneNumber = phone;
				// The loading dialog stays up until requestImg gets a reply; requestImg dismisses
				// it in both onSuccess and onError, not in onFinished.
				LoadingDialog.show(mContext);
				requestImg();
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows a progress dialog that outside touches cannot close, then logs out through DemoHelper.
	 * LogoutCallback finishes on the UI thread, either with the server logout and a jump to
	 * LoginActivity or with an error toast.
	 */
	void logout(){
	    final ProgressDialog pd = new ProgressDialog(this);
	    String st = getResources().getString(R.string.Are_logged_out);
	    pd.setMessage(st);
	    pd.setCanceledOnTouchOutside(false);
	    pd.show();
	    DemoHelper.getInstance().logout(false,new LogoutCallback(this, pd));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// Back is consumed and turned into logout only in bind mode; in change mode the
	    	// default handling closes the screen.
	    	if(action.equals("bind")){
	    		logout();
	    		return true;
	    	}
	    }
	    return super.onKeyDown(keyCode, event);
	}

	/**
	 * 发送短信
	 */
	private void sendSms(String randCode) {

		// bindType is 4 in bind mode and 6 in change mode; code is the lowercased image code that
		// already passed the local check.
		SimpleRequestParams params = new SimpleRequestParams("mobile/common/useraccount/sendSms.do");
		if(action.equals("bind")){
			params.addBodyParameter("bindType", "4");
		}else{
			params.addBodyParameter("bindType", "6");
		}
		params.addBodyParameter("code", randCode);
		params.addBodyParameter("mobile", bindPhonenoEt.getText().toString().trim());
		params.signature();
		x.http().post(params, new HttpCallback<BaseResponseObj>() {
			@Override
			public void onSuccess(BaseResponseObj vo) {
				if (vo.getStatus() == 0) {
					mDialog.dismiss();
					validateCodeEt.setText("");
					validateCodeEt.requestFocus();
					getCodeTxt.setEnabled(false);
					// Any earlier countdown task is cancelled, so only the new one keeps updating
					// the button.
					if(timerTask != null){
						timerTask.cancel();
					}
					// The handler holds the button only weakly. The Timer thread sends it one
					// message per second, starting immediately.
					SmsTextHandler stHandler = new SmsTextHandler(new WeakReference<TextView>(getCodeTxt));
					smsTimer = new Timer();
					timerTask = new SmsCountdownTask(BindPhoneNoActivity.this, stHandler);
					smsTimer.schedule(timerTask, 0, 1000);
				}else if(vo.getStatus() == -10){//验证码错误
					Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
				}
				 else {
					Toast.makeText(mContext, vo.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(mContext, "连接错误，请稍后重试！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {

			}
		});
	}
	
	/**
	 * Turns countdown messages into button text; msg.obj carries the remaining seconds as an
	 * Integer. Positive values show the count, and 0 re-enables the button and restores its label.
	 */
	class SmsTextHandler extends Handler {
		private WeakReference<TextView> getCodeTxt;

		public SmsTextHandler(WeakReference<TextView> mgetCodeTxt) {
			getCodeTxt = mgetCodeTxt;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int smsTime = (Integer) msg.obj;
			TextView mTextView = getCodeTxt.get();
			if (smsTime > 0) {
				mTextView.setText("已发送(" + smsTime + "s)");
			} else if (smsTime == 0) {
				mTextView.setEnabled(true);
				mTextView.setText("获取验证码");
			}
		}
	}
	
	/**
	 * 显示checkNum
	 */
	final void showImgCodeDialog(RandImageVO rvo) {
		// 首先弹出dialog，在发短信
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_check_rang_code, null);

		// The typed code is matched case-insensitively: it is lowercased both before hashing and
		// before being sent with the SMS request.
		final EditText imputEdit = (EditText) contentView.findViewById(R.id.edit_code);
		codeiv = (ImageView) contentView.findViewById(R.id.iv_code_show);
		codeiv.setOnClickListener(new View.OnClickListener() { // 更换图片

					@Override
					public void onClick(View v) {

						// The input is cleared because the code typed for the old picture no
						// longer applies.
						imputEdit.setText("");

						/**
						 * 重新请求服务端，返回验证码业务数据
						 */
						// 得到验证码
						requestImgAgain();

					}
				});
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() { // 取消

					@Override
					public void onClick(View v) {

						mDialog.dismiss();
					}
				});

		contentView.findViewById(R.id.btn_sure).setOnClickListener( // 确认：发短信
		new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (TextUtils.isEmpty(imputEdit.getText().toString().trim())) {
							Toast.makeText(mContext, "请输入图片中的数字和字母", Toast.LENGTH_SHORT).show();
							return;
						}
						if (randImageVO == null) {
							Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
						}
						// checkeImgCode compares the MD5 of the typed code with the server's code
						// field. For example, typing "Ab3" hashes "ab3".
						if (checkeImgCode(imputEdit.getText().toString().trim().toLowerCase(), randImageVO.getCode())) {
							// 匹配则发短信
							sendSms(imputEdit.getText().toString().trim().toLowerCase());
						} else {
							Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
						}

					}
				});

		byte[] base64Img = Base64.decode(rvo.getBase64Image().getBytes(), Base64.DEFAULT);
		Bitmap bmp = BitmapFactory.decodeByteArray(base64Img, 0, base64Img.length); // 从Base64编码中解析图片
		codeiv.setImageBitmap(bmp);

		// Kept in mDialog so sendSms can close it after the SMS is sent.
		mDialog = new Dialog(mContext, R.style.dialog_common_style_1);
		mDialog.setContentView(contentView);
		mDialog.setCanceledOnTouchOutside(false);// 强制关闭Dialog无效
		WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes(); // 获取对話框当前的参数值
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		lp.gravity = Gravity.CENTER;
		mDialog.getWindow().setAttributes(lp);
		mDialog.show();
	}
	
	/**
	 * Refreshes the picture in the open dialog. It sends the same request as requestImg, but on
	 * success it only swaps randImageVO and the image, and it never touches the loading dialog.
	 */
	private void requestImgAgain() {
		
		SimpleRequestParams params = new SimpleRequestParams("mobile/common/useraccount/randImage.do");
		params.addBodyParameter("mobile", mPhoneNumber);
		// bindType is always 4 here, whichever mode the screen is in.
		params.addBodyParameter("bindType", "4");
		params.signature();
		
		x.http().post(params, new HttpCallback<RandImageVO>() {
			@Override
			public void onSuccess(RandImageVO vo) {
				if (vo.getStatus() == 0) {
					// 刷新图片
					randImageVO = vo;

					byte[] base64Img = Base64.decode(randImageVO.getBase64Image().getBytes(), Base64.DEFAULT);
					Bitmap bmp = BitmapFactory.decodeByteArray(base64Img, 0, base64Img.length); // 从Base64编码中解析图片
					codeiv.setImageBitmap(bmp);

				} else {

					Toast.makeText(mContext, vo.getMessage(), Toast.LENGTH_SHORT).show();

				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
				Toast.makeText(mContext, "网络连连接失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {
				
			}
		});


	}
	/**
	 * First image request after the phone check. On success it stores the code, dismisses the
	 * loading dialog and opens the image dialog; on any failure it only dismisses the loading
	 * dialog and shows a toast.
	 */
	private void requestImg() {
		
		SimpleRequestParams params = new SimpleRequestParams("mobile/common/useraccount/randImage.do");
		params.addBodyParameter("mobile", mPhoneNumber);
		params.addBodyParameter("bindType", "4");
		params.signature();
		
		x.http().post(params, new HttpCallback<RandImageVO>() {
			@Override
			public void onSuccess(RandImageVO vo) {
				if (vo.getStatus() == 0) {
					// 弹出图片
					randImageVO = vo;
					LoadingDialog.dismiss();

					showImgCodeDialog(randImageVO);

				} else {
					LoadingDialog.dismiss();
					Toast.makeText(mContext, vo.getMessage(), Toast.LENGTH_SHORT).show();

				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LoadingDialog.dismiss();
				Toast.makeText(mContext, "网络连连接失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {
				
			}
		});


	}
	
	
	/**
	 * 验证相同字符串的散列值是否一致
	 */
	private boolean checkeImgCode(String localCode, String serviceCode) {

		// Hashes the typed code with a fixed salt through MD5Util; a match means the server's
		// value was made from the same lowercase text.
		String local = MD5Util.md5(localCode, "tvqlnyxhdotomidjhyfn212m0hhus7xwt99n");
		if (local.equals(serviceCode)) {
			return true;
		} else {
			return false;
		}
	}
}
