/*
 * Shows one student's submitted answer to a practice activity so a teacher can review it. On
 * creation it reads the launch extras, sets the title, measures the screen height, binds the views
 * and installs a drag handler, then posts a signed request for the task detail. The response
 * decides which grade icon is marked, whether the comment or the no-comment label shows, renders
 * the question and the answer as HTML in two WebViews, and fills in the finish time. Dragging the
 * handle resizes the question WebView between a minimum and a maximum taken from the screen
 * height, and reloading repeats the request.
 */
package com.ralrivel.lolteacher.home.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.home.entity.BatchInforListInfor;
import com.ralrivel.lolteacher.home.util.DpAndPx;
import com.ralrivel.lolteacher.http.ReqComm;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.ralrivel.lolteacher.util.HtmlUtil;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.x;

/**
 * 批改活动(练习题)
 */
public class ReviewActivityActivity extends BaseActivity {

	WebView activityInforTv;
	TextView commentTv;
	WebView studentAnswerTv;
	TextView noCommentTv;
	TextView finishTimeTv;
	int imgIndex;
	private ImageView goodImg,excellentImg,okImg,badImg;
	private TextView titleTv;
	private Bundle bundle;
	/**
	 * Drag deltas are measured from this value; it is set on ACTION_DOWN and reset to 0 on
	 * ACTION_UP.
	 */
	private float layoutY ;	// 按下的y轴位置
	private RelativeLayout pushRl;
	/**
	 * Screen height in pixels; the drag code converts it to dp to compute the maximum height of
	 * the question view.
	 */
	private int screenHeight ;
	/**
	 * Text size passed to HtmlUtil.mathjaxformula when both WebViews are rendered.
	 */
	private final int TXTSIZE = 15;
	/**
	 * Also used as the minimum drag height in dp: a result at or below 10 dp snaps to 25 dp.
	 */
	private final int TXTPADDING = 10;
	/**
	 * These dp allowances are subtracted from the screen height in dp to get the maximum height,
	 * e.g. a 640 dp screen gives 640-70-50-50-20-20 = 430 dp.
	 */
	private final int IMGLINEARHEIGHT = 70;
	private final int ACTHEIGHT = 50;
	private final int INFORHEIFHT = 50;
	private final int FIRSTPUSHHEIGHT = 20;
	private final int DEVIATION = 20;
	private int academicYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_activity);
		
		// The launch intent must carry extras with academicYear, studentName and userTaskId;
		// Bundle.getInt returns 0 when academicYear is absent.
		bundle = getIntent().getExtras();
		academicYear = bundle.getInt("academicYear");

		// Must come after the bundle is read, because initView and requestData both read from it.
		initView();
	}

	private void initView() {

		setTitle(bundle.getString("studentName")+"的作业");
		Log.d("ReviewActivityActivity", bundle.getString("studentName")+"的作业");
		//获得当前APP窗口的高度
		DisplayMetrics dm =new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		// 选择图标
		excellentImg = (ImageView) findViewById(R.id.review_excellent_img);
		goodImg = (ImageView) findViewById(R.id.review_good_img);
		okImg = (ImageView) findViewById(R.id.review_ok_img);
		badImg = (ImageView) findViewById(R.id.review_bad_img);
		
		activityInforTv = (WebView) findViewById(R.id.activity_review_touch_textView);
		studentAnswerTv = (WebView) findViewById(R.id.activity_review_student_answer_tv);
		commentTv = (TextView) findViewById(R.id.activity_review_activity_commentTv);
		noCommentTv = (TextView) findViewById(R.id.activity_review_activity_no_comment);
		finishTimeTv = (TextView) findViewById(R.id.activity_review_activity_finishTimeTv);
		pushRl = (RelativeLayout) findViewById(R.id.activity_review_activity_push_img);
		pushRl.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {				
				// The start point is stored in the handle's own coordinates, so later events give
				// the drag distance.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					layoutY = event.getY();	// 保存第一触点的y的坐标
				}else if(event.getAction() == MotionEvent.ACTION_MOVE){
					LinearLayout.LayoutParams llpTxt=(LinearLayout.LayoutParams) activityInforTv.getLayoutParams(); //取控件activityInforTv当前的布局参数
					// 实时填充内容框
					if(DpAndPx.px2dip(ReviewActivityActivity.this, (activityInforTv.getHeight() + (int)(event.getY() - layoutY))) <= TXTPADDING){	// 高度过小
						llpTxt.height = DpAndPx.dip2px(ReviewActivityActivity.this, 25.0F);	// 修正parent里的height到合适的dp
					}
					else if(DpAndPx.px2dip(ReviewActivityActivity.this, (llpTxt.height + event.getY())) > DpAndPx.px2dip(ReviewActivityActivity.this, screenHeight) - IMGLINEARHEIGHT - ACTHEIGHT - INFORHEIFHT - FIRSTPUSHHEIGHT - DEVIATION) {
						llpTxt.height = DpAndPx.dip2px(ReviewActivityActivity.this, DpAndPx.px2dip(ReviewActivityActivity.this, screenHeight) - IMGLINEARHEIGHT - ACTHEIGHT - INFORHEIFHT - FIRSTPUSHHEIGHT - DEVIATION); // 修正parent里的height到合适的dp
						return true;
					}											
					else{
						// Otherwise the current height plus the drag delta is used, e.g. 300 px
						// with a 40 px downward move gives 340 px.
						llpTxt.height = activityInforTv.getHeight() + (int)(event.getY() - layoutY);
					}
					// The changed params take effect only once they are set back on the view.
					activityInforTv.setLayoutParams(llpTxt);
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					// 实时填充内容框
					LinearLayout.LayoutParams llpTxt=(LinearLayout.LayoutParams) activityInforTv.getLayoutParams(); //取控件activityInforTv当前的布局参数
					// On release the same clamping is applied once more, so the final height ends
					// inside the allowed range.
					if(DpAndPx.px2dip(ReviewActivityActivity.this, (activityInforTv.getHeight() + (int)(event.getY() - layoutY))) <= TXTPADDING){	// 高度过小
						llpTxt.height = DpAndPx.dip2px(ReviewActivityActivity.this, 25.0F);	// 修正parent里的height到合适的dp
					}
					else if(DpAndPx.px2dip(ReviewActivityActivity.this, (llpTxt.height)) >= DpAndPx.px2dip(ReviewActivityActivity.this, screenHeight) - IMGLINEARHEIGHT - ACTHEIGHT - INFORHEIFHT - FIRSTPUSHHEIGHT - DEVIATION) {
						llpTxt.height = DpAndPx.dip2px(ReviewActivityActivity.this, DpAndPx.px2dip(ReviewActivityActivity.this, screenHeight) - IMGLINEARHEIGHT - ACTHEIGHT - INFORHEIFHT - FIRSTPUSHHEIGHT - DEVIATION); // 修正parent里的height到合适的dp
						return true;
					}											
					else{
						llpTxt.height = activityInforTv.getHeight() + (int)(event.getY() - layoutY);
					}
					activityInforTv.setLayoutParams(llpTxt);
					// 进行重置
					layoutY = 0;	// 重置y坐标值
				}
				// Returning true consumes ACTION_DOWN, which is needed for the MOVE and UP events
				// of the same gesture to keep coming to this listener.
				return true;
			}
		});
		requestData();
	}
	
	private void requestData() {
		// Posts the task id and academic year, signed once both body parameters are in place.
		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/homeworkView.do");
		params.addBodyParameter("userTaskId", bundle.getString("userTaskId"));
		params.addBodyParameter("academicYear", "" + academicYear);
		params.signature();
		// The dialog opened here is closed in both onResult and onHttpConnectException.
		LoadingDialog.show(this);
		x.http().post(params, new ReqComm<BatchInforListInfor>(this) {
			
			@Override
			protected void onResult(BatchInforListInfor result, String jsonStr) {
				LoadingDialog.dissmiss(ReviewActivityActivity.this);
				// Only errcode "00" fills the screen; any other code shows a toast and leaves the
				// views as they were.
				if("00".equals(result.getErrcode())){		
					// The score string is parsed with Integer.parseInt; a null or zero score falls
					// back to 1, so the bad icon is marked by default.
					if(result.getResponse().getScore() != null && Integer.parseInt(result.getResponse().getScore()) != 0){	// 已经修改好
						makeFinalScore(Integer.parseInt(result.getResponse().getScore()));
					}else{	// 设定作业修改默认为第一个
						makeFinalScore(1);
					}
					// A null comment and an empty comment both hide the comment text and show the
					// no-comment label.
					if(result.getResponse().getCommentToStudent() != null){
						if(result.getResponse().getCommentToStudent().isEmpty()){
							commentTv.setVisibility(View.GONE);
							noCommentTv.setVisibility(View.VISIBLE);
						}else{
							commentTv.setVisibility(View.VISIBLE);
							noCommentTv.setVisibility(View.GONE);
							commentTv.setText(result.getResponse().getCommentToStudent());
						}
					}else{
						commentTv.setVisibility(View.GONE);
						noCommentTv.setVisibility(View.VISIBLE);
					}
					if(result.getResponse().getTitle() != null){
						String htmlStr = "";
						// The settings are applied before the content is loaded, so they hold for
						// the formula HTML.
						activityInforTv.getSettings().setJavaScriptEnabled(true);
						activityInforTv.getSettings().setDefaultTextEncodingName("utf-8");
						htmlStr=HtmlUtil.mathjaxformula(result.getResponse().getTitle(),TXTSIZE);
						activityInforTv.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", "weixin://jsbridge");
					}else{
						// With no title, null data is loaded in place of the question HTML.
						activityInforTv.loadData(null, "text/html", "utf-8");
					}
					if(result.getResponse().getAnswer()!=null){
						String htmlStr = "";
						studentAnswerTv.getSettings().setJavaScriptEnabled(true);
						studentAnswerTv.getSettings().setDefaultTextEncodingName("utf-8");
						htmlStr=HtmlUtil.mathjaxformula(result.getResponse().getAnswer(),TXTSIZE);
						studentAnswerTv.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", "weixin://jsbridge");
					}else{
						studentAnswerTv.loadData(null, "text/html", "utf-8");
					}					
					// With no finish time, the text view keeps its layout default.
					if(result.getResponse().getFinishTime() != null){
						finishTimeTv.setText(result.getResponse().getFinishTime());
					}
				}else{
					ToastUtil.show("没有作业和考试");
				}
			}
			
			@Override
			public void onHttpConnectException() {
				// The loading dialog is closed before the base class handles the connection
				// failure.
				LoadingDialog.dissmiss(ReviewActivityActivity.this);
				super.onHttpConnectException();
			}
		});		
	}
	
	/**
	 * Maps scores 1 to 4 onto the bad, ok, good and excellent checked icons; it only sets the one
	 * checked image and never resets the others, and any other value changes nothing.
	 */
	final void makeFinalScore(int score){	// 根据分数来修改标示
		switch (score) {
		case 1:
			badImg.setImageResource(R.drawable.correct_bad_checked);
			break;
		case 2:
			okImg.setImageResource(R.drawable.correct_ok_checked);
			break;
		case 3:
			goodImg.setImageResource(R.drawable.correct_good_checked);
			break;
		case 4:
			excellentImg.setImageResource(R.drawable.correct_excellent_checked);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onHttpConnectException() {
		super.onHttpConnectException();
	}
	
	@Override
	public void onHttpRequestSuccess() {
		super.onHttpRequestSuccess();
	}
	
	@Override
	protected void onReload() {
		super.onReload();
		// Reload sends the same request again with the same bundle values.
		requestData();
	}

	private void initData() {}
}
