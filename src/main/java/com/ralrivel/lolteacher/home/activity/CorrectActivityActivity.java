/*
 * Grades one student's submission. onCreate reads the submission id, task id and academic year
 * from the intent and wires the four grade images and the submit button to onClick. requestData
 * then fetches the task text, the answer, the finish time and any earlier grade and comment, and
 * the two WebViews show the text and the answer as HTML built by HtmlUtil.mathjaxformula. The
 * chosen grade lives only in score, which setScore keeps in step with the images. submit won't
 * post until score is non-zero, and after a successful post it returns RESULT_CORRECTED to the
 * opener.
 */
package com.ralrivel.lolteacher.home.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.home.entity.BatchInforListInfor;
import com.ralrivel.lolteacher.http.ReqComm;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.http.SuNetWorkCallBack;
import com.ralrivel.lolteacher.util.HtmlUtil;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.x;

/**
 * 批改活动：看活动内容和学生的作答，选等级（1差 2中 3良 4优）、写评语后提交
 */
public class CorrectActivityActivity extends BaseActivity implements View.OnClickListener {

	/** 提交后交给打开本页的页面的结果码：批改了一份作业 */
	public static final int RESULT_CORRECTED = 22;
	/**
	 * Text size passed to HtmlUtil.mathjaxformula for both pages.
	 */
	private static final int TXTSIZE = 15;

	private WebView activityInforWv;
	private WebView studentAnswerWv;
	private TextView finishTimeTv;
	private EditText commentEt;
	/**
	 * Grade images in rising order: index i stands for grade i + 1, and checkedRes and
	 * uncheckedRes must keep the same order.
	 */
	private ImageView[] gradeImgs;
	private final int[] checkedRes = {R.drawable.correct_bad_checked, R.drawable.correct_ok_checked,
			R.drawable.correct_good_checked, R.drawable.correct_excellent_checked};
	private final int[] uncheckedRes = {R.drawable.correct_bad, R.drawable.correct_ok,
			R.drawable.correct_good, R.drawable.correct_excellent};
	/**
	 * 0 until a grade is picked or loaded, which is how submit tells that nothing is chosen.
	 */
	private int score;
	private String userTaskId;
	private String taskId;
	/**
	 * 0 when the intent has no academicYear extra; it is sent as text with both requests.
	 */
	private int academicYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_correct_activity);
		userTaskId = getIntent().getStringExtra("userTaskId");
		taskId = getIntent().getStringExtra("taskId");
		academicYear = getIntent().getIntExtra("academicYear", 0);
		setTitle(getIntent().getStringExtra("studentName") + "的作业");
		activityInforWv = (WebView) findViewById(R.id.activity_correct_activity_infor_wv);
		studentAnswerWv = (WebView) findViewById(R.id.activity_correct_activity_answer_wv);
		finishTimeTv = (TextView) findViewById(R.id.activity_correct_activity_finishTimeTv);
		commentEt = (EditText) findViewById(R.id.activity_correct_activity_comment_et);
		gradeImgs = new ImageView[]{(ImageView) findViewById(R.id.correct_bad_img), (ImageView) findViewById(R.id.correct_ok_img),
				(ImageView) findViewById(R.id.correct_good_img), (ImageView) findViewById(R.id.correct_excellent_img)};
		for (ImageView img : gradeImgs) {
			img.setOnClickListener(this);
		}
		((Button) findViewById(R.id.activity_correct_activity_submit)).setOnClickListener(this);
		requestData();
	}

	@Override
	public void onClick(View v) {
		// Grade images are matched by identity first, so a tap on one never reaches submit or the
		// base handler.
		for (int i = 0; i < gradeImgs.length; i++) {
			if (v == gradeImgs[i]) {
				setScore(i + 1);
				return;
			}
		}
		if (v.getId() == R.id.activity_correct_activity_submit) {
			submit();
		} else {
			// Any other clicked view is passed on to BaseActivity's onClick.
			super.onClick(v);
		}
	}

	final void setScore(int score) {
		this.score = score;
		for (int i = 0; i < gradeImgs.length; i++) {
			// Exactly one image shows as checked for a score of 1 to 4; a score outside that range
			// is still stored but leaves all four unchecked.
			gradeImgs[i].setImageResource(i + 1 == score ? checkedRes[i] : uncheckedRes[i]);
		}
	}

	private void requestData() {
		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/homeworkView.do");
		params.addBodyParameter("userTaskId", userTaskId);
		// Concatenating with an empty string sends the int as decimal text.
		params.addBodyParameter("academicYear", "" + academicYear);
		params.signature();
		LoadingDialog.show(this);
		x.http().post(params, new ReqComm<BatchInforListInfor>(this) {
			@Override
			protected void onResult(BatchInforListInfor result, String json) {
				// The loading dialog shown before the request is dismissed here and in
				// onHttpConnectException, the two exits this callback overrides.
				LoadingDialog.dismiss();
				// Any errcode other than "00" means there is nothing to show, and the views stay
				// empty.
				if (!"00".equals(result.getErrcode())) {
					ToastUtil.show("没有作业和考试");
					return;
				}
				BatchInforListInfor.Response response = result.getResponse();
				// The HTML is loaded with no base URL and as UTF-8 text.
				activityInforWv.loadDataWithBaseURL(null, HtmlUtil.mathjaxformula(response.getTitle(), TXTSIZE), "text/html", "utf-8", null);
				studentAnswerWv.loadDataWithBaseURL(null, HtmlUtil.mathjaxformula(response.getAnswer(), TXTSIZE), "text/html", "utf-8", null);
				if (response.getFinishTime() != null) {
					finishTimeTv.setText(response.getFinishTime());
				}
				// 已批改过的作业带出原来的等级和评语
				if (response.getScore() != null && Integer.parseInt(response.getScore()) != 0) {
					// Stored scores use the same 1..4 scale as the images, so setScore checks the
					// matching one.
					setScore(Integer.parseInt(response.getScore()));
				}
				// The comment field is left as it is when the reply has no comment.
				if (response.getCommentToStudent() != null) {
					commentEt.setText(response.getCommentToStudent());
				}
			}

			@Override
			public void onHttpConnectException() {
				LoadingDialog.dismiss();
				super.onHttpConnectException();
			}
		});
	}

	private void submit() {
		// Grading can't be submitted without a level; the comment may be empty.
		if (score == 0) {
			ToastUtil.show("请选择等级");
			return;
		}
		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/homeworkReview.do");
		params.addBodyParameter("userTaskId", userTaskId);
		params.addBodyParameter("taskId", taskId);
		// The comment is sent exactly as typed, without trimming.
		params.addBodyParameter("score", score + "");
		params.addBodyParameter("commentToStudent", commentEt.getText().toString());
		params.addBodyParameter("academicYear", "" + academicYear);
		params.signature();
		LoadingDialog.show(this);
		x.http().post(params, new SuNetWorkCallBack(this) {
			@Override
			protected void onSuccess(JSONObject jsonObject) {
				ToastUtil.show("批改成功");
				// The opener receives RESULT_CORRECTED rather than RESULT_OK, and only after a
				// successful review.
				setResult(RESULT_CORRECTED);
				finish();
			}
		});
	}

	@Override
	protected void onReload() {
		super.onReload();
		// After the base class's reload handling, the submission is fetched again, which also
		// reapplies any stored grade and comment.
		requestData();
	}
}
