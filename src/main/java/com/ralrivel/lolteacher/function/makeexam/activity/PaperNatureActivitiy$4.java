package com.ralrivel.lolteacher.function.makeexam.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 试卷属性界面的保存按钮
 */
class PaperNatureActivitiy$4 implements View.OnClickListener {
	final PaperNatureActivitiy natureActivity;

	PaperNatureActivitiy$4(PaperNatureActivitiy natureActivity) {
		this.natureActivity = natureActivity;
	}

	@Override
	public void onClick(View view) {
		// 从试卷库跳转过来 只保存分享状态
		if (natureActivity.fromExamLib) {
			// Compares the toggle against the loaded state: ifShare true with otsShare 1, or false
			// with any other value, means nothing changed and no request is sent.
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
					// The server encodes sharing as 1 and not sharing as 2, not 0. The same
					// encoding is sent as strings on the save path.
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
										// itemPosition and the new share value let the library
										// update one row without reloading.
										intent.putExtra("itemPosition", natureActivity.itemPosition);
										intent.putExtra("isShare", natureActivity.ifShare);
										natureActivity.setResult(0, intent);
										natureActivity.finish();
									} else if (resultCode > 0
											&& resultCode < 1000
											&& !TextUtils.isEmpty(jsonObject.getString("resultMsg"))) {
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
									intent.putExtra("paperName",
											natureActivity.examNameTv.getText().toString());
									intent.putExtra("isShare", natureActivity.ifShare);
									intent.putExtra("paperId", natureActivity.paperId);
									// RESULT_OK (-1) is different from the 0 used on the library
									// path, so callers can tell a full save from a share-only
									// change.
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
