/*
 * Lets a teacher write a class notification, pick which classes and parents receive it, and either
 * post it to the server or keep it as a local draft. When the intent's "from" extra is "change",
 * onCreate fills the form from the extras and remembers the draft id. onActivityResult turns the
 * receiver picker's per-class flags into a display string and the klassIdStr request parameter.
 * The send button checks receivers, title and content before saveKlassMessage posts. The back icon
 * stores a draft when any field has text. Both a successful post and a successful draft save call
 * deleteDraft, so an edited draft is replaced, not duplicated.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.entity.Klass;
import com.ralrivel.lolteacher.entity.KlassMessage;
import com.ralrivel.lolteacher.home.dao.UUid;
import com.ralrivel.lolteacher.home.service.KlassMessageService;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class AddNotifyActivity extends Activity {
	private TextView activityTitle;
	private EditText titleEdt, contentEdt;
	private ToggleButton needMarkTb;
	private TextView receiverNames;
	/**
	 * onActivityResult reads entry i of this list for flag i of the picker's indexArray, so both
	 * must list the classes in the same order.
	 */
	private List<Klass> mKlass;
	private String names;
	private String klassIdStr = null; // 组装后的接收班级字符串
	private int[] indexArray; // 每个班级的勾选状态：2 班级，16 家长，其他 两者都选
	private int needMark = 2; // 1：需要 2：不需要，默认是2
	/**
	 * Request code shared by startActivityForResult for ChooseReceiverActivity and the check in
	 * onActivityResult.
	 */
	public static final int REQUSET = 1;
	private Bundle bundle;
	private String draftId; // 正在修改的草稿id
	
	/**
	 * Copied into every draft by addKlassMessageToDB; the back icon replaces it with "草稿" just
	 * before saving.
	 */
	String reason;// 默认发送标示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_notify);
		bundle = getIntent().getExtras();
		reason = "haha";
		initView();
		// 从草稿修改时回显内容，发送成功或重新存入草稿后再把原来的通知从草稿中删掉
		if (bundle.getString("from").equals("change")) {
			// 添加显示接收人
			receiverNames.setText(bundle.getString("receiver"));
			titleEdt.setText(bundle.getString("title"));
			// 添加显示要不要回执
			needMarkTb.setChecked(1 == bundle.getInt("needMark"));
			// 添加显示内容
			contentEdt.setText(bundle.getString("content"));
			// 接收班级
			klassIdStr=bundle.getString("receiverId");
			// The draft being edited is kept until it is sent or saved again.
			draftId = bundle.getString("id");
		}
	}

	/**
	 * Removes the edited draft from the local store, then clears draftId whether or not deleteById
	 * threw, so later calls and new (non-draft) notices do nothing.
	 */
	private void deleteDraft() {
		if (draftId == null) return;
		//从草稿删掉本条通知
		KlassMessageService s=new KlassMessageService(this);
		try {
			Log.d(AddNotifyActivity.class.getSimpleName(), draftId);
			s.deleteById(draftId);
			Log.d(AddNotifyActivity.class.getSimpleName(), "delete SUCCESS !");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		draftId = null;
	}

	/**
	 * 发送服务器添加通知的请求
	 */
	private void saveKlassMessage() {
		SimpleRequestParams params = new SimpleRequestParams(
				"mobile/teacher/notify/saveKlassMessage.do");
		// klassIdStr is the "id,flag" list built in onActivityResult, for example "5,2_9,18".
		params.addBodyParameter("klassIdStr", klassIdStr);
		params.addBodyParameter("title", titleEdt.getText().toString());
		params.addBodyParameter("content", contentEdt.getText().toString());
		params.addBodyParameter("needMark", needMark);// 1：需要 2：不需要
		params.addBodyParameter("klassMessageFiles", "");
		params.signature(); // 请求接口时使用签名算法请调用此方法
		// The dialog is hidden again in both onSuccess and onError.
		LoadingDialog.show(this);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LoadingDialog.hide();
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(result);
					Toast.makeText(AddNotifyActivity.this, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
					// Only reason "success" drops the draft and closes; any other reply just shows
					// the server message and leaves the form open to retry.
					if(jsonObj.getString("reason").equals("success")) {
						deleteDraft();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// On a network failure the form stays open behind NetErrorActivity, which gets the
				// exception's simple class name as errorCode.
				LoadingDialog.hide();
				Intent intent = new Intent(AddNotifyActivity.this,
						NetErrorActivity.class);
				intent.putExtra("errorCode", ex.getClass().getSimpleName());
				startActivity(intent);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void initView() {
		mKlass = LoginSession.getKlassList();
		activityTitle = (TextView) findViewById(R.id.activity_add_notify_title_text);
		titleEdt = (EditText) findViewById(R.id.activity_add_notify_title_edt);
		contentEdt = (EditText) findViewById(R.id.activity_add_notify_contentEdt);
		needMarkTb = (ToggleButton) findViewById(R.id.activity_my_setting_download_file_toggle);
		needMarkTb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							needMark = 1;// 1：需要 2：不需要
						} else {
							needMark = 2;
						}
					}
				});
		receiverNames = (TextView) findViewById(R.id.add_notify_receiver_title);
		ImageView icon = (ImageView) findViewById(R.id.activity_add_notify_back_img);
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The receiver check reads the displayed names, so a draft restored with receivers
				// still counts as having content; an all-empty form closes without saving.
				if (!receiverNames.getText().toString().equals("")
						|| !titleEdt.getText().toString().equals("")
						|| !contentEdt.getText().toString().equals("")){
					//reason设置为草稿
					reason = "草稿";
					addKlassMessageToDB();
				}
			finish();	
			}
			
		});
		// 选择接收人
		RelativeLayout add_receiver_img = (RelativeLayout) findViewById(R.id.add_receiver_img);
		add_receiver_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AddNotifyActivity.this,
						ChooseReceiverActivity.class);
				startActivityForResult(intent, REQUSET);
			}
		});
		// 发送通知消息
		TextView addOkBtn = (TextView) findViewById(R.id.activity_add_notify_sure_notify);
		addOkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order receivers, title, content; trim makes whitespace-only text
				// count as empty.
				if (klassIdStr == null) {
					Toast.makeText(AddNotifyActivity.this, "请先选择接收人！", Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils
						.isEmpty(titleEdt.getText().toString().trim())) {
					Toast.makeText(AddNotifyActivity.this, "标题不能为空，请输入标题!", Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils.isEmpty(contentEdt.getText().toString()
						.trim())) {
					Toast.makeText(AddNotifyActivity.this,
							"通知内容 不能为空，请输入內容!", 0).show();
				} else {
					saveKlassMessage();
				}
			}
		});
	}

	/**
	 * 接收人选择
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker keeps the previous selection; otherwise names and klassIdStr are
		// reset so the new pick fully replaces the old one.
		if (requestCode == REQUSET && resultCode == RESULT_OK) {
			indexArray = data
					.getIntArrayExtra("indexArray");
			names = null;
			klassIdStr = null;
			// Example: flags {2, 0, 18} for classes A (id 5), B, C (id 9) give klassIdStr
			// "5,2_9,18" and names "A，C，C家长"; any non-zero flag other than 2 or 16 is sent as 18.
			// With all flags 0 both stay null, the label clears and sending asks for receivers
			// again.
			for (int i = 0; i < indexArray.length; i++) {
				if (indexArray[i] != 0) {
					if (indexArray[i] == 2) {// 勾选的班级
						if (names == null) {
							names = mKlass.get(i).getName();
							klassIdStr = mKlass.get(i).getId() + ",2";
						} else {
							names += ("，" + mKlass.get(i).getName());
							klassIdStr += ("_" + mKlass.get(i).getId() + ",2");
						}
					} else if (indexArray[i] == 16) {// 勾选的家长
						if (names == null) {
							names = mKlass.get(i).getName() + "家长";
							klassIdStr = mKlass.get(i).getId() + ",16";
						} else {
							names = names + "，" + mKlass.get(i).getName() + "家长";
							klassIdStr = klassIdStr + "_" + mKlass.get(i).getId()
									+ ",16";
						}
					} else {// 既勾选班级，又勾选家长
						if (names == null) {
							names = mKlass.get(i).getName() + "，"
									+ mKlass.get(i).getName() + "家长";
							klassIdStr = mKlass.get(i).getId() + ",18";
						} else {
							names += ("，" + mKlass.get(i).getName() + "，"
									+ mKlass.get(i).getName() + "家长");
							klassIdStr += ("_" + mKlass.get(i).getId() + ",18");
						}
					}
				}
			}
			receiverNames.setText(names);
		}
	}

	/**
	 * 存入草稿
	 */
	final void addKlassMessageToDB() {
		// The "HH" pattern gives a 24-hour clock.
		String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		final KlassMessage mKlassMessage = new KlassMessage();
		// Each save gets a new id, so re-saving an edited draft inserts a new record and the old
		// one is removed below.
		mKlassMessage.setId(UUid.id());
		mKlassMessage.setUserName(LoginSession.getUserInfo().getUserName());
		mKlassMessage.setTitle(titleEdt.getText().toString());
		mKlassMessage.setContent(contentEdt.getText().toString());
		mKlassMessage.setCreateTime(currentTime);
		mKlassMessage.setNeedMark(needMark);
		mKlassMessage.setReceiver(receiverNames.getText().toString());
		// May be null when no receiver was picked; the draft is stored anyway.
		mKlassMessage.setReceiverId(klassIdStr);
		mKlassMessage.setReason(reason);
		//存入草稿
		KlassMessageService s=new KlassMessageService(this);
		// The original draft is deleted only after the new one is stored, so a failed save keeps
		// it.
		if(s.createKlassMessage(mKlassMessage)){
			deleteDraft();
			Toast.makeText(this, "通知已存入草稿！", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "通知存入草稿失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
