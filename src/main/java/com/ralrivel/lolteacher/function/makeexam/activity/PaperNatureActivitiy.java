/*
 * Displays and edits a test paper's name, chapter and share setting, saves them to the server and
 * reports the outcome to the screen that opened it. onCreate reads the "activityFrom" extra to
 * pick one of three modes. Coming from the exam library, only the share toggle is editable and
 * current values are loaded by initData. Coming from the paper info screen, the name is fixed but
 * the chapter can be picked. Otherwise both can be picked. Results from the pickers arrive in
 * onActivityResult and set changedName and changedChapter; together with ifShare, these flags
 * decide whether leaving asks for confirmation. SaveClickListener reads the activity's fields to
 * choose between a share-only update and a full save.
 */
package com.ralrivel.lolteacher.function.makeexam.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.ChooseChapterActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.WeikeNameActivity;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class PaperNatureActivitiy extends BaseActivity {

	private RelativeLayout examNameRl;
	/**
	 * 试卷id
	 */
	String paperId;

	ToggleButton toggleButton;
	TextView examNameTv;
	private RelativeLayout belongChapterRl;
	TextView chapterNameTv;
	/**
	 * Self reference used as the Context in listeners and network callbacks, including the static
	 * SaveClickListener.
	 */
	PaperNatureActivitiy activity;

	/**
	 * Row position supplied by the exam library, or -1 when the extra is absent; it is returned
	 * unchanged after a share change.
	 */
	int itemPosition;
	/**
	 * 是否改变名称
	 */
	private boolean changedName;
	/**
	 * 是否改变章节
	 */
	private boolean changedChapter;
	/**
	 * 是否分享
	 */
	boolean ifShare;
	/**
	 * 修改名称的请求码
	 */
	private static final int REQUESTCODE_EXAMNAME = 0;
	/**
	 * 修改章节名称的请求码
	 */
	private static final int REQUESTCODE_CHAPTER = 1;
	/**
	 * 章节id
	 */
	String topicCode;
	/**
	 * 年级code
	 */
	String gradeCode;
	/**
	 * 是否从考试题库跳转过来
	 */
	boolean fromExamLib = false;
	/**
	 * 记录是否选择了章节
	 */
	private boolean haveChapter;
	/**
	 * Chapter picker state: filled only from a ChooseChapterActivity result and sent back to that
	 * picker on the next open, so it is null until a chapter is chosen here.
	 */
	private String chapterName;
	private String gradeName;
	private String courseVersionCode;
	private ImageView nameImg;
	private ImageView chapterImg;

	/**
	 * 返回试卷库界面的结果码
	 */
	private static final int PERSONALEXAMLIBNATURERESULTCODE = 0;
	/**
	 * 记录 初始化时 试卷的分享状态
	 */
	int otsShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// A paper defaults to shared; in exam-library mode initData overwrites this from the
		// server's myShare value.
		ifShare = true;
		changedName = false;
		changedChapter = false;
		setContentView(R.layout.activity_paper_nature);
		initView();
		if (getIntent() != null) {
			if ("personalExamLibActivity".equals(
					getIntent().getStringExtra("activityFrom"))) {
				// 从考试题库跳转过来 试题名称和 章节 禁止 点击
				fromExamLib = true;
				examNameRl.setClickable(false);
				belongChapterRl.setClickable(false);
				nameImg.setVisibility(View.GONE);
				chapterImg.setVisibility(View.GONE);
				// Only this branch loads existing values from the server; the other modes start
				// with whatever name was passed in, or with nothing.
				paperId = getIntent().getStringExtra("paperId");
				itemPosition = getIntent().getIntExtra("itemPosition", -1);
				// Must run after initView, because its callback writes into the views that
				// initView looks up.
				initData();
			} else if ("paperInforActivity".equals(
					getIntent().getStringExtra("activityFrom"))) {
				// 从试卷信息界面跳转过来 试题名称禁止 点击
				fromExamLib = false;
				examNameRl.setClickable(false);
				nameImg.setVisibility(View.GONE);
				belongChapterRl.setClickable(true);
				chapterImg.setVisibility(View.VISIBLE);
				paperId = getIntent().getStringExtra("paperId");
				examNameTv.setText(getIntent().getStringExtra("paperName"));
				examNameTv.setTextColor(Color.parseColor("#333333"));
			} else {
				// 其他情况 都可以点击
				fromExamLib = false;
				examNameRl.setClickable(true);
				belongChapterRl.setClickable(true);
				nameImg.setVisibility(View.VISIBLE);
				chapterImg.setVisibility(View.VISIBLE);
			}
		} else {
			Toast.makeText(activity, "获取试卷id失败！", Toast.LENGTH_SHORT).show();
		}
	}

	private void initData() {
		SimpleRequestParams params = new SimpleRequestParams(
				"mobile/teacher/exam/editPaperAttribute.do");
		params.addBodyParameter("paperId", paperId);
		params.signature();
		LoadingDialog.show(activity);
		x.http().post(params, new LoadingDialog.MyCallBack<String>(activity) {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int resultCode = jsonObject.getInt("resultCode");
					if (resultCode == 0) {
						JSONObject dataObject = jsonObject
								.getJSONObject("data");
						examNameTv.setText(dataObject
								.getString("paperName"));
						chapterNameTv.setText(dataObject
								.getString("chapterName"));
						// myShare 1 means shared and any other value means not shared. The
						// original value is kept so Save can tell whether the toggle really
						// changed.
						otsShare = dataObject.getInt("myShare");
						if (otsShare == 1) {
							ifShare = true;
							toggleButton.setChecked(true);
						} else {
							ifShare = false;
							toggleButton.setChecked(false);
						}
						examNameTv.setTextColor(Color.parseColor("#333333"));
						chapterNameTv.setTextColor(Color.parseColor("#333333"));
					} else {
						Toast.makeText(activity, "获取试卷详情失败！",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed reply or a missing key is only printed; the views keep their
					// previous text.
					e.printStackTrace();
				}
			}

			@Override
			public boolean isRetryApi() {
				return false;
			}
		});
	}

	private void initView() {

		setTitle("试卷属性");
		nameImg = (ImageView) findViewById(R.id.exam_name_go_next);
		chapterImg = (ImageView) findViewById(R.id.chapter_img_go_next);
		examNameRl = (RelativeLayout) findViewById(R.id.exam_name_rl);
		examNameRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current name goes out as "nomalName" and the edited one returns as
				// "weikeName", which is handled under REQUESTCODE_EXAMNAME.
				Intent intent = new Intent(activity, WeikeNameActivity.class);
				intent.putExtra("fromKey", "paperInfor");
				intent.putExtra("nomalName", examNameTv.getText());
				startActivityForResult(intent, REQUESTCODE_EXAMNAME);
			}
		});
		belongChapterRl = (RelativeLayout) findViewById(R.id.belong_chapter_rl);
		belongChapterRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the current selection so the picker can preselect it; every value is null
				// before the first pick on this screen.
				Intent intent = new Intent(activity, ChooseChapterActivity.class);
				intent.putExtra("chapterId", topicCode);
				intent.putExtra("gradeCode", gradeCode);
				intent.putExtra("courseVersionCode", courseVersionCode);
				intent.putExtra("chapterName", chapterName);
				startActivityForResult(intent, REQUESTCODE_CHAPTER);
			}
		});
		examNameTv = (TextView) findViewById(R.id.exam_name_tv);

		TextView commit = (TextView) findViewById(R.id.activity_title_refer);
		commit.setVisibility(View.VISIBLE);
		commit.setText("保存");
		commit.setOnClickListener(new SaveClickListener(this));

		toggleButton = (ToggleButton) findViewById(R.id.activity_paper_toggleBtn);
		toggleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the flag on each click instead of reading isChecked, so flag and button
				// stay in step only if they start equal; initData sets both together.
				ifShare = !ifShare;
			}
		});
		chapterNameTv = (TextView) findViewById(R.id.chapter_name_tv);
		ImageView backImg = (ImageView) findViewById(R.id.activity_title_back);
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 没改名称、章节 且 分享状态未关闭 直接返回
				if (!changedName && !changedChapter && ifShare) {
					backImgFinishAct();
				} else {
					// "放弃" leaves through backImgFinishAct. "继续填写" does nothing, so the dialog
					// simply closes and the edits stay. Turning sharing off counts as a change
					// here, even with name and chapter untouched.
					new AlertDialog.Builder(activity).setMessage("是否放弃所填写的试卷属性")
							.setNegativeButton("放弃", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									backImgFinishAct();
								}
							}).setPositiveButton("继续填写", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).show();
				}
			}
		});
	}

	/**
	 * Leaves without saving: result code 0 (the value of RESULT_CANCELED) with changedShare false,
	 * so the caller refreshes nothing whatever was edited.
	 */
	private void backImgFinishAct() {
		Intent intent = new Intent();
		intent.putExtra("changedShare", false);
		setResult(PERSONALEXAMLIBNATURERESULTCODE, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUESTCODE_EXAMNAME:
			// 修改名称返回
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("weikeName"))) {
				examNameTv.setText(data.getStringExtra("weikeName"));
				changedName = true;
			}
			break;
		case REQUESTCODE_CHAPTER:
			// Only result code 1 counts as a chosen chapter. In that case data is read without a
			// null check, so the picker must return an Intent with it.
			if (resultCode == 1) {
				// 修改章节返回
				chapterName = data.getStringExtra("chapterName");
				topicCode = data.getStringExtra("chapterId");
				chapterNameTv.setText(chapterName);
				haveChapter = true;
				// gradeCode is needed for the full save; without it Save stops with "请先选择年级".
				gradeCode = data.getStringExtra("gradeCode");
				gradeName = data.getStringExtra("gradeName");
				courseVersionCode = data.getStringExtra("courseVersionCode");
				changedChapter = true;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats the back-image logic. Returning true consumes the key so the system does not
		// also finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!changedName && !changedChapter && ifShare) {
				backImgFinishAct();
			} else {
				new AlertDialog.Builder(activity).setMessage("是否放弃所填写的试卷属性")
						.setNegativeButton("放弃", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								backImgFinishAct();
							}
						}).setPositiveButton("继续填写", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 试卷属性界面的保存按钮
	 */
	static class SaveClickListener implements View.OnClickListener {
		/**
		 * Static class that holds the activity and reads its package-private fields directly, so
		 * its decisions reflect the field values at the moment of the click.
		 */
		final PaperNatureActivitiy natureActivity;

		SaveClickListener(PaperNatureActivitiy natureActivity) {
			this.natureActivity = natureActivity;
		}

		@Override
		public void onClick(View view) {
			// 从试卷库跳转过来 只保存分享状态
			if (natureActivity.fromExamLib) {
				// Sends no request when the share state matches what was loaded. For example, with
				// otsShare 1 and the toggle clicked twice, ifShare is true again, so the screen
				// just finishes with changedShare false.
				if (natureActivity.ifShare == (natureActivity.otsShare == 1)) {
					Intent intent = new Intent();
					intent.putExtra("changedShare", false);
					natureActivity.setResult(0, intent);
					natureActivity.finish();
				} else {
					SimpleRequestParams params = new SimpleRequestParams(
							"mobile/teacher/exam/changePaperInfo.do");
					params.addBodyParameter("paperId", natureActivity.paperId);
					if (natureActivity.ifShare) {
						// Share is encoded as 1 for shared and 2 for not shared, sent here as an
						// int.
						params.addBodyParameter("isShare", 1);
					} else {
						params.addBodyParameter("isShare", 2);
					}
					params.signature();
					LoadingDialog.show(natureActivity.activity);
					x.http().post(params,
							new LoadingDialog.MyCallBack<String>(natureActivity.activity) {

								@Override
								public void onSuccess(String result) {
									try {
										JSONObject jsonObject = new JSONObject(result);
										int resultCode = jsonObject.getInt("resultCode");
										if (resultCode == 0) {
											Intent intent = new Intent();
											intent.putExtra("changedShare", true);
											// Returns the row position and the new flag so the
											// library can update that row alone.
											intent.putExtra("itemPosition", natureActivity.itemPosition);
											intent.putExtra("isShare", natureActivity.ifShare);
											natureActivity.setResult(0, intent);
											natureActivity.finish();
										} else if (resultCode > 0
												&& resultCode < 1000
												&& !TextUtils.isEmpty(jsonObject.getString("resultMsg"))) {
											// Codes from 1 to 999 with a non-empty resultMsg show
											// the server's message. A missing resultMsg throws and
											// is caught below, so no toast is shown.
											Toast.makeText(natureActivity.activity,
													jsonObject.getString("resultMsg"),
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(natureActivity.activity,
													"修改试卷属性失败",
													Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public boolean isRetryApi() {
									return false;
								}
							});
				}
			} else if (!TextUtils.isEmpty(natureActivity.paperId)
					&& !TextUtils.isEmpty(natureActivity.topicCode)
					&& !TextUtils.isEmpty(natureActivity.gradeCode)) {
				// Reached only when paperId, topicCode and gradeCode are all non-empty; the share
				// flag uses the same 1/2 encoding, sent as strings.
				SimpleRequestParams params = new SimpleRequestParams(
						"mobile/teacher/exam/savePaper.do");
				params.addBodyParameter("paperId", natureActivity.paperId);
				params.addBodyParameter("topicCode", natureActivity.topicCode);
				params.addBodyParameter("gradeCode", natureActivity.gradeCode);
				if (natureActivity.ifShare) {
					params.addBodyParameter("isShare", "1");
				} else {
					params.addBodyParameter("isShare", "2");
				}
				params.signature();
				// 网络请求 试卷属性保存
				LoadingDialog.show(natureActivity.activity);
				x.http().post(params,
						new LoadingDialog.MyCallBack<String>(natureActivity.activity) {

							@Override
							public void onSuccess(String result) {
								try {
									JSONObject jsonObject = new JSONObject(result);
									int resultCode = jsonObject.getInt("resultCode");
									if (resultCode == 0) {
										Intent intent = new Intent();
										intent.putExtra("topicCode", natureActivity.topicCode);
										intent.putExtra("gradeCode", natureActivity.gradeCode);
										// The name is taken from the text view, so it is whatever
										// was loaded, passed in or typed in the name screen.
										intent.putExtra("paperName",
												natureActivity.examNameTv.getText().toString());
										intent.putExtra("isShare", natureActivity.ifShare);
										intent.putExtra("paperId", natureActivity.paperId);
										natureActivity.setResult(PaperNatureActivitiy.RESULT_OK, intent);
										natureActivity.finish();
									} else if (resultCode > 0
											&& resultCode < 1000
											&& !TextUtils.isEmpty(jsonObject.getString("resultMsg"))) {
										Toast.makeText(natureActivity.activity,
												jsonObject.getString("resultMsg"),
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(natureActivity.activity,
												"保存试卷属性失败",
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public boolean isRetryApi() {
								return false;
							}
						});
			} else {
				// The missing chapter is reported before the missing grade. If both are set but
				// paperId is empty, neither toast fires and the click does nothing.
				if (TextUtils.isEmpty(natureActivity.topicCode)) {
					Toast.makeText(natureActivity.activity, "请添加章节点",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(natureActivity.gradeCode)) {
					Toast.makeText(natureActivity.activity, "请先选择年级",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
	}

}
