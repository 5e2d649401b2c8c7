/*
 * Shows the statistics screen for one assigned test, built entirely from the launching Intent's
 * extras. It fills in the score summary, a five-band bar chart of grade counts, a
 * submitted-versus-pending sector chart, and a ranking made of a three-place podium plus a list
 * for longer rankings. onCreate parses the "listJson" extra into a ranked UserTask list and then
 * fills every view in one pass. Two header tabs switch between the left scroll view and the right
 * ranking view. The check-rate button posts the task identifiers to a statistics endpoint; one of
 * two callbacks screens the reply for session-expiry statuses, then opens HomeWorkTestRateActivity
 * with per-question data.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.aspect.LoginAspect;
import com.ralrivel.lolteacher.entity.QuestionRightRate;
import com.ralrivel.lolteacher.entity.UserTask;
import com.ralrivel.lolteacher.entity.otsrate.ROtsPaper;
import com.ralrivel.lolteacher.home.adapter.ActivityCountTestListAdapter;
import com.ralrivel.lolteacher.home.data.OtspaperStatisticsVo;
import com.ralrivel.lolteacher.home.data.WordpaperStatisticsVo;
import com.ralrivel.lolteacher.home.util.DpAndPx;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.home.util.GetArrayNymber;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.home.util.MakeMinute;
import com.ralrivel.lolteacher.home.util.SectorView;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.login.activity.LoginActivity;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.xutils.common.HttpCallback;
import org.xutils.http.app.BaseResponseObj;
import org.xutils.x;

public class CountTestActivity extends Activity implements View.OnClickListener {
	/**
	 * Extras of the launching Intent; every displayed value comes from here, and
	 * CheckRateClickListener reads it through its activity reference to build the request.
	 */
	Bundle bundle;
	
	/**
	 * True while the left tab is selected; onClick uses it so that tapping the tab already
	 * selected does nothing.
	 */
	private boolean leftDown = true;
	private TextView leftText, rightText;
	private ListView listView;
	private ActivityCountTestListAdapter adapter;
	/**
	 * 自定义进度条
	 */
	private SectorView sectorView;
	/** 全部 优秀 良好 合格 不合格 */
	private int array[] = new int[5];
	/** 上面的最大数量 */
	private int arrayMax = 0;
	/** 最大高度 */
	private static final int HEIGHT = 100;
	/** 全部 优秀 良好 合格 不合格 */
	private TextView fullText, excellentText, goodText, qualifiedText, unQualifiedText;
	/** 全部 优秀 良好 合格 不合格 数量*/
	private TextView fullCount, excellentCount, goodCount, qualifiedCount, unQualifiedCount;
	/**
	 * Content of the left tab, shown when leftDown is true.
	 */
	private ScrollView leftView;
	/**
	 * Content of the right tab, which holds the ranking views.
	 */
	private View rightView;
	/** 排名 */
	private CircleImageView firstImg, secoundImg, thirdImg;
	/**
	 * Name rows of the three podium places; they are hidden when fewer users are ranked than the
	 * place needs.
	 */
	private LinearLayout firstLinear, secoundLinear, thirdLinear;
	private TextView firstName, secoundName, thirdName;
	private TextView firstFinishTv, secoundFinishTv, thirdFinishTv;
	private TextView firstScoreTv, secoundScoreTv, thirdScoreTv;
	/** 无排名的ReleativeLayout */
	private RelativeLayout noRankRl;
	/**
	 * Container for the podium and list; it is swapped for noRankRl when userTasks is empty.
	 */
	private LinearLayout rankLin;
    /** 进行中 已结束*/
    private TextView startTagTv, endTagTv;
    /**
     * Ranked results built in initData; index 0 fills the first podium place, 1 the second and 2
     * the third.
     */
    private List<UserTask> userTasks;

	//--------------------------- ↓↓↓以下是生命周期   ↓↓↓----------------------------------//
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		setContentView(R.layout.activity_count_test);

		// initData must run before initView, because initView reads userTasks for the podium and
		// the list.
		initData();
		initView();
	}

	private void initData(){
		// Parses the "listJson" extra as a JSON array of UserTask and passes it through
		// GetList.makeMyList and then GetList.makeRankList; the podium and list take the resulting
		// order as the ranking.
		userTasks = GetList.makeRankList(GetList.makeMyList(JSON.parseArray(bundle.getString("listJson"), UserTask.class)));
	}

	private void initView() {

		// Must run first: getMax and makeScreen below read array, and the count labels show its
		// values.
		makeArray();//获取上面显示数字的数组
		//前面“练习”
		((TextView)findViewById(R.id.activity_count_activity_title_left)).setText("练习：");
		((ImageView) findViewById(R.id.activity_title_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CountTestActivity.this.finish();
			}
		});
		noRankRl = (RelativeLayout) findViewById(R.id.activity_count_activity_right_noRank);
		rankLin = (LinearLayout) findViewById(R.id.activity_count_activity_right_rank_lin);
		Button checkRateBtn = (Button) findViewById(R.id.activity_count_test_check_rate);
		// The listener holds this activity so that the callbacks can later read bundle and start
		// the next activity.
		checkRateBtn.setOnClickListener(new CheckRateClickListener(this));
		TextView title = (TextView) findViewById(R.id.activity_count_activity_title);
		title.setText(bundle.getString("name"));
		TextView countDate = (TextView) findViewById(R.id.activity_count_time_layout_startTimeTv);
		countDate.setText(bundle.getString("startTime"));
		TextView endTime = (TextView) findViewById(R.id.activity_count_activity_endTime_txt);
        // An isLimit of 2 shows the fixed no-time-limit text in place of the end time; any other
        // value shows the "endTime" extra.
        if (2 == bundle.getInt("isLimit")) {
			endTime.setText("不限时");
        } else {
            endTime.setText(bundle.getString("endTime"));
		}
        startTagTv = (TextView) findViewById(R.id.activity_count_time_layout_start_tagTv);
        endTagTv = (TextView) findViewById(R.id.activity_count_time_layout_end_tagTv);
        // dueState 0 hides both status tags, 1 keeps only the start tag, and 2 keeps only the end
        // tag; any other value leaves both as the layout sets them.
        switch (bundle.getInt("dueState")) {
		case 0:
            startTagTv.setVisibility(View.GONE);
            endTagTv.setVisibility(View.GONE);
			break;
		case 1:
            endTagTv.setVisibility(View.GONE);
			break;
		case 2:
            startTagTv.setVisibility(View.GONE);
			break;
		}
		TextView avgTextView = (TextView) findViewById(R.id.activity_count_test_avgTv);
		//对小数问题的处理
        if (bundle.getDouble("avgScore") * 10 % 10 == 0) {
            avgTextView.setText((int) bundle.getDouble("avgScore") + "");
		} else {
            avgTextView.setText(bundle.getDouble("avgScore") + "");
		}
		
		DrawCircle drawCircle = (DrawCircle) findViewById(R.id.activity_homework_chat_circle);
        // The circle gets the average truncated to an int (85.5 becomes 85) and the "examScore"
        // extra as its total.
        drawCircle.setCount((int) bundle.getDouble("avgScore"));
		TextView full = (TextView) findViewById(R.id.activity_count_test_full_score);
		full.setText("总分：" + bundle.getInt("examScore") + "分");
        drawCircle.setCountAll(bundle.getInt("examScore"));
		TextView max = (TextView) findViewById(R.id.activity_count_test_max_score);
		// 处理分数小数问题
        if (bundle.getDouble("maxScore") * 10 % 10 == 0) {
            max.setText("最高分：" + (int) bundle.getDouble("maxScore") + "分");
		} else {
            max.setText("最高分：" + bundle.getDouble("maxScore") + "分");
		}
		TextView min = (TextView) findViewById(R.id.activity_count_test_min_score);
		// 处理分数小数问题
        if (bundle.getDouble("minScore") * 10 % 10 == 0) {
            min.setText("最低分：" + (int) bundle.getDouble("minScore") + "分");
		} else {
            min.setText("最低分：" + bundle.getDouble("minScore") + "分");
		}
		
		// Largest of the five band counts; makeScreen scales every bar against it, so it must be
		// set before that call.
		arrayMax = GetArrayNymber.getMax(this, array);//获取数组中的最大值
		
		leftText = (TextView) findViewById(R.id.activity_count_activity_left_txt);
		rightText = (TextView) findViewById(R.id.activity_count_activity_right_txt);
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		leftView = (ScrollView) findViewById(R.id.activity_count_test_left_layout);
		rightView = findViewById(R.id.activity_count_test_right_layout);
		/** 全部 优秀 良好 合格 不合格 */
		fullText = (TextView) findViewById(R.id.activity_count_test_full_text);
		excellentText = (TextView) findViewById(R.id.activity_count_test_excellent_text);
		goodText = (TextView) findViewById(R.id.activity_count_test_good_text);
		qualifiedText = (TextView) findViewById(R.id.activity_count_test_qualified_text);
		unQualifiedText = (TextView) findViewById(R.id.activity_count_test_unQualified_text);
		
		// Runs after the five bar TextViews are looked up, since it reads and changes their layout
		// params.
		makeScreen();
		
		fullCount = (TextView) findViewById(R.id.activity_count_test_full_count);
		excellentCount = (TextView) findViewById(R.id.activity_count_test_excellent_count);
		goodCount = (TextView) findViewById(R.id.activity_count_test_good_count);
		qualifiedCount = (TextView) findViewById(R.id.activity_count_test_qualified_count);
		unQualifiedCount = (TextView) findViewById(R.id.activity_count_test_unQualified_count);
		/** 全部 优秀 良好 合格 不合格 数量*/
		fullCount.setText(makeText(array[0]));
		excellentCount.setText(makeText(array[1]));
		goodCount.setText(makeText(array[2]));
		qualifiedCount.setText(makeText(array[3]));
		unQualifiedCount.setText(makeText(array[4]));
		
		sectorView = (SectorView) findViewById(R.id.activity_count_test_sectorView);
		
		// Split of the class into submitted and not submitted: with a userCount of 30 and a
		// submitUserCount of 24, the sector gets 24 done and 6 not done, and the two labels below
		// show the same numbers.
		sectorView.setHaveDone(bundle.getInt("submitUserCount"));
        sectorView.setNotDone(bundle.getInt("userCount") - bundle.getInt("submitUserCount"));

        ((TextView) findViewById(R.id.activity_count_test_left_countTv)).setText(bundle.getInt("submitUserCount") + "");
        ((TextView) findViewById(R.id.activity_count_test_right_countTv)).setText((bundle.getInt("userCount") - bundle.getInt("submitUserCount")) + "");
		
		/** 排名 */
		firstImg = (CircleImageView) findViewById(R.id.first_person_img);
		// The border width and color are set the same way on all three podium avatars.
		firstImg.setBorderWidth(5);
		firstImg.setBorderColor(getResources().getColor(R.color.count_activity_dorder_color));
		secoundImg = (CircleImageView) findViewById(R.id.secound_person_img);
		secoundImg.setBorderWidth(5);
		secoundImg.setBorderColor(getResources().getColor(R.color.count_activity_dorder_color));
		thirdImg = (CircleImageView) findViewById(R.id.third_person_img);
		thirdImg.setBorderWidth(5);
		thirdImg.setBorderColor(getResources().getColor(R.color.count_activity_dorder_color));
		
		firstLinear = (LinearLayout) findViewById(R.id.first_personName_linear);
		secoundLinear = (LinearLayout) findViewById(R.id.secound_personName_linear);
		thirdLinear = (LinearLayout) findViewById(R.id.third_personName_linear);
		firstName = (TextView) findViewById(R.id.first_person_nameTv);
		secoundName = (TextView) findViewById(R.id.secound_person_nameTv);
		thirdName = (TextView) findViewById(R.id.third_person_nameTv);

		firstFinishTv = (TextView) findViewById(R.id.first_person_finishTv);
		secoundFinishTv = (TextView) findViewById(R.id.secound_person_finishTv);
		thirdFinishTv = (TextView) findViewById(R.id.third_person_finishTv);
		firstScoreTv = (TextView) findViewById(R.id.first_person_scoreTv);
		secoundScoreTv = (TextView) findViewById(R.id.secound_person_scoreTv);
		thirdScoreTv = (TextView) findViewById(R.id.third_person_scoreTv);
        // Picks how many podium places to fill from the size of the ranked list. Places with no
        // user are hidden, and the default branch covers three or more users by filling all three
        // places.
        switch (GetList.getListSize(userTasks)) {
		case 0:
			firstLinear.setVisibility(View.GONE);
			secoundLinear.setVisibility(View.GONE);
			thirdLinear.setVisibility(View.GONE);
			firstFinishTv.setVisibility(View.GONE);
			secoundFinishTv.setVisibility(View.GONE);
			thirdFinishTv.setVisibility(View.GONE);
			break;
		// With one ranked user, only the first place is shown and filled.
		case 1:
			firstLinear.setVisibility(View.VISIBLE);
			secoundLinear.setVisibility(View.GONE);
			thirdLinear.setVisibility(View.GONE);
			firstFinishTv.setVisibility(View.VISIBLE);
			secoundFinishTv.setVisibility(View.GONE);
			thirdFinishTv.setVisibility(View.GONE);
            firstName.setText(userTasks.get(0).getUser().getRealName());
            // The same first-decimal test as the average: 92.0 shows "92分" and 92.5 shows "92.5分".
            if (userTasks.get(0).getFinalScore() * 10 % 10 != 0) {
                firstScoreTv.setText(userTasks.get(0).getFinalScore() + "分");
            } else {
                firstScoreTv.setText((int) userTasks.get(0).getFinalScore() + "分");
            }
            // MakeMinute.secound2minute formats the user's getTimeConsume value for the finish
            // label.
            firstFinishTv.setText(MakeMinute.secound2minute(userTasks.get(0).getTimeConsume()));
            // The avatar is loaded only for a non-null, non-empty path; otherwise the view keeps
            // its layout image.
            if (userTasks.get(0).getUser().getImagePath() != null && !userTasks.get(0).getUser().getImagePath().isEmpty()) {
                ImageLoader.getInstance().displayImage(userTasks.get(0).getUser().getImagePath(), firstImg);
			}
			break;
		// With two ranked users, the second place is filled first and then the first place; the
		// third place stays hidden.
		case 2:
			firstLinear.setVisibility(View.VISIBLE);
			secoundLinear.setVisibility(View.VISIBLE);
			thirdLinear.setVisibility(View.GONE);
			firstFinishTv.setVisibility(View.VISIBLE);
			secoundFinishTv.setVisibility(View.VISIBLE);
			thirdFinishTv.setVisibility(View.GONE);
            secoundName.setText(userTasks.get(1).getUser().getRealName());
            if (userTasks.get(1).getFinalScore() * 10 % 10 != 0) {
                secoundScoreTv.setText(userTasks.get(1).getFinalScore() + "分");
            } else {
                secoundScoreTv.setText((int) userTasks.get(1).getFinalScore() + "分");
            }
            secoundFinishTv.setText(MakeMinute.secound2minute(userTasks.get(1).getTimeConsume()));
            if (userTasks.get(1).getUser().getImagePath() != null && !userTasks.get(1).getUser().getImagePath().isEmpty()) {
                ImageLoader.getInstance().displayImage(userTasks.get(1).getUser().getImagePath(), secoundImg);
			}
            firstName.setText(userTasks.get(0).getUser().getRealName());
            if (userTasks.get(0).getFinalScore() * 10 % 10 != 0) {
                firstScoreTv.setText(userTasks.get(0).getFinalScore() + "分");
            } else {
                firstScoreTv.setText((int) userTasks.get(0).getFinalScore() + "分");
            }
            firstFinishTv.setText(MakeMinute.secound2minute(userTasks.get(0).getTimeConsume()));
            if (userTasks.get(0).getUser().getImagePath() != null && !userTasks.get(0).getUser().getImagePath().isEmpty()) {
                ImageLoader.getInstance().displayImage(userTasks.get(0).getUser().getImagePath(), firstImg);
			}
			break;
		// Three or more users: the visibilities are not changed here, so the rows keep the
		// visibility the layout gives them.
		default:
            // 三人及以上：显示前三名
            firstName.setText(userTasks.get(0).getUser().getRealName());
            if (userTasks.get(0).getFinalScore() * 10 % 10 != 0) {
                firstScoreTv.setText(userTasks.get(0).getFinalScore() + "分");
            } else {
                firstScoreTv.setText((int) userTasks.get(0).getFinalScore() + "分");
            }
            firstFinishTv.setText(MakeMinute.secound2minute(userTasks.get(0).getTimeConsume()));
            if (userTasks.get(0).getUser().getImagePath() != null && !userTasks.get(0).getUser().getImagePath().isEmpty()) {
                ImageLoader.getInstance().displayImage(userTasks.get(0).getUser().getImagePath(), firstImg);
			}
			
            secoundName.setText(userTasks.get(1).getUser().getRealName());
            if (userTasks.get(1).getFinalScore() * 10 % 10 != 0) {
                secoundScoreTv.setText(userTasks.get(1).getFinalScore() + "分");
            } else {
                secoundScoreTv.setText((int) userTasks.get(1).getFinalScore() + "分");
            }
            secoundFinishTv.setText(MakeMinute.secound2minute(userTasks.get(1).getTimeConsume()));
            if (userTasks.get(1).getUser().getImagePath() != null && !userTasks.get(1).getUser().getImagePath().isEmpty()) {
                ImageLoader.getInstance().displayImage(userTasks.get(1).getUser().getImagePath(), secoundImg);
			}
			
            thirdName.setText(userTasks.get(2).getUser().getRealName());
            if (userTasks.get(2).getFinalScore() * 10 % 10 != 0) {
                thirdScoreTv.setText(userTasks.get(2).getFinalScore() + "分");
            } else {
                thirdScoreTv.setText((int) userTasks.get(2).getFinalScore() + "分");
            }
            thirdFinishTv.setText(MakeMinute.secound2minute(userTasks.get(2).getTimeConsume()));
            if (userTasks.get(2).getUser().getImagePath() != null && !userTasks.get(2).getUser().getImagePath().isEmpty()) {
                ImageLoader.getInstance().displayImage(userTasks.get(2).getUser().getImagePath(), thirdImg);
			}
			break;
		}
		
		listView = (ListView) findViewById(R.id.activity_count_activity_right_list);
        // The list is shown only for more than three users and gets the whole ranked list with its
        // size; with three or fewer, the podium alone shows the ranking.
        if (GetList.getListSize(userTasks) > 3) {
            adapter = new ActivityCountTestListAdapter(CountTestActivity.this, userTasks, GetList.getListSize(userTasks));
            listView.setAdapter(adapter);
        } else {
        	listView.setVisibility(View.GONE);
            // With no ranked users, the whole ranking block is replaced by the no-ranking layout.
            if (GetList.getListSize(userTasks) == 0) {
        		rankLin.setVisibility(View.GONE);
        		noRankRl.setVisibility(View.VISIBLE);
        	}
        }
	}
	
	@Override
	public void onClick(View v) {
		// Tab switch: the tapped tab gets the "down" background and blue text, the other gets the
		// "up" background and white text, and the matching content view is shown.
		switch (v.getId()) {
		case R.id.activity_count_activity_left_txt:
			// Skipped when the left tab is already selected.
			if (!leftDown) {
				leftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_down));
				rightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_up));
				leftText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
				rightText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
				
				leftDown = true;
				
				leftView.setVisibility(View.VISIBLE);
				rightView.setVisibility(View.GONE);
			}
			break;
		case R.id.activity_count_activity_right_txt:
			// Skipped when the right tab is already selected.
			if (leftDown) {
				leftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_up));
				rightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_down));
				leftText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
				rightText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
				
				leftDown = false;
				
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	
	/**
	 * Sets each bar's height in proportion to its count, relative to the largest count, up to
	 * HEIGHT dp converted to pixels. For example, with counts 40 and 10 and an arrayMax of 40, the
	 * bars are 100 dp and 25 dp tall. The layout-params cast requires each bar's parent to be a
	 * RelativeLayout.
	 */
	private void makeScreen() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fullText.getLayoutParams();
		// The division is done in float before the cast, so 10/40 gives 0.25 rather than integer
		// 0, and 0.25 times 100 gives 25 dp.
		params.height = DpAndPx.dip2px(this, (int)(((float)(array[0])/(float)arrayMax)*(float)HEIGHT));
		fullText.setLayoutParams(params);
		
		params = (RelativeLayout.LayoutParams)excellentText.getLayoutParams();
		params.height = DpAndPx.dip2px(this, (int)(((float)(array[1])/(float)arrayMax)*(float)HEIGHT));
		excellentText.setLayoutParams(params);
		
		params = (RelativeLayout.LayoutParams)goodText.getLayoutParams();
		params.height = DpAndPx.dip2px(this, (int)(((float)(array[2])/(float)arrayMax)*(float)HEIGHT));
		goodText.setLayoutParams(params);
		
		params = (RelativeLayout.LayoutParams)qualifiedText.getLayoutParams();
		params.height = DpAndPx.dip2px(this, (int)(((float)(array[3])/(float)arrayMax)*(float)HEIGHT));
		qualifiedText.setLayoutParams(params);
		
		params = (RelativeLayout.LayoutParams)unQualifiedText.getLayoutParams();
		params.height = DpAndPx.dip2px(this, (int)(((float)(array[4])/(float)arrayMax)*(float)HEIGHT));
		unQualifiedText.setLayoutParams(params);
	}
	
	/**
	 * Wraps a count in the people suffix: 5 gives "(5人)".
	 */
	private String makeText(int value) {
		return "("+value+"人)";
	}
	
	/** 获取对应数字的数组 */
	private void makeArray() {
		// Index order is whole, excellent, good, qualified and not qualified; index 3 is read from
		// "middleCount" and index 4 from "poorCount".
		array[0] = bundle.getInt("fullCount");
		array[1] = bundle.getInt("excellentCount");
		array[2] = bundle.getInt("goodCount");
		array[3] = bundle.getInt("middleCount");
		array[4] = bundle.getInt("poorCount");
	}

	/**
	 * Posts the statistics request for this test and chooses the reply handler by the "fromType"
	 * extra.
	 */
	static class CheckRateClickListener implements View.OnClickListener {

		/**
		 * Gives access to the activity's bundle for the request fields and is passed on to the
		 * callbacks, which start the next screen from it.
		 */
		final CountTestActivity activity;

		CheckRateClickListener(CountTestActivity activity) {
            this.activity = activity;
        }

		@Override
		public void onClick( View v) {

			String taskId = activity.bundle.getString("taskId");
			String examId = activity.bundle.getString("examId");
			String klassId = activity.bundle.getString("klassId");
            String arrangementId = activity.bundle.getString("arrangementid");
            // academicYear is stored as an int extra but sent as a string; a missing key yields
            // "0".
            String academicYear = "" + activity.bundle.getInt("academicYear");
			// Request path for the per-question statistics; the five body parameters below all
			// come from the bundle.
			SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/statistics.do");
			params.addBodyParameter("taskId", taskId);
			params.addBodyParameter("examId", examId);
            params.addBodyParameter("klassId", klassId);
            params.addBodyParameter("arrangementid", arrangementId);
            params.addBodyParameter("academicYear", academicYear);
			// signature() is called after the last addBodyParameter, so any parameter added later
			// comes after it.
			params.signature();
			// The loading dialog is shown before the branch and is dismissed by the callbacks'
			// success and error handlers.
			LoadingDialog.show(activity);
			// A fromType of 1 expects an OtspaperStatisticsVo reply and 2 a WordpaperStatisticsVo
			// reply. A missing key defaults to 0, which falls to the error toast and sends no
			// request.
			if(activity.bundle.getInt("fromType",0) == 1){
				x.http().post(params, new PaperRateCallback(this));
			}else if(activity.bundle.getInt("fromType",0) == 2){
				x.http().post(params, new QuestionRateCallback(this));
			}else{
				Toast.makeText(activity, "试卷来源出错", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Handles the reply for fromType 1 by parsing an embedded JSON paper and forwarding its
	 * question list.
	 */
	static class PaperRateCallback extends HttpCallback<OtspaperStatisticsVo> {

		/**
		 * Describes onSuccess for the login check; it is built once in the static block and is
		 * used by every onSuccess call to make a JoinPoint.
		 */
		private static JoinPoint.StaticPart onSuccessStaticPart = null;

		/**
		 * Chain back to the activity: listener.activity supplies the context, the bundle and
		 * startActivity.
		 */
		final  CheckRateClickListener listener;

		static {
			// Runs once when the class loads, before any onSuccess call reads onSuccessStaticPart.
			initStaticParts();
		}

		// 登录检查切面所需的 onSuccess 连接点描述
		private static void initStaticParts() {
			Factory factory = new Factory("CountTestActivity.java", PaperRateCallback.class);
			// Builds a method-execution static part for the public onSuccess(OtspaperStatisticsVo)
			// with a void return.
			onSuccessStaticPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onSuccess", "com.ralrivel.lolteacher.home.activity.CountTestActivity$PaperRateCallback",
					"com.ralrivel.lolteacher.home.data.OtspaperStatisticsVo", "o", "", "void"), 122);
		}

		PaperRateCallback(CheckRateClickListener listener) {
            super();
            this.listener = listener;
        }

		/**
		 * Reached only when the reply has no session-expiry status. It parses result.getOtsJson()
		 * as an ROtsPaper and opens HomeWorkTestRateActivity only if the paper has at least one
		 * question.
		 */
		private static final void handleSuccess(PaperRateCallback callback, OtspaperStatisticsVo result, JoinPoint joinPoint) {
            LoadingDialog.dismiss();
            // If the parse yields null or the paper has no questions, nothing happens after the
            // dialog closes.
            ROtsPaper paper = JSON.parseObject(result.getOtsJson(), ROtsPaper.class);
            if (paper != null && paper.getQuestions() != null && !paper.getQuestions().isEmpty()) {
                Intent intent = new Intent(callback.listener.activity, HomeWorkTestRateActivity.class);
                // fromType is passed on unchanged so that the next screen knows which kind of data
                // it received.
                intent.putExtra("fromType", callback.listener.activity.bundle.getInt("fromType", 0));//区分从哪个activity进入
                // The questions are sent as a parcelable list under "rQuestions"; the
                // question-list variant uses the "questionRightRateList" key instead.
                intent.putParcelableArrayListExtra("rQuestions", paper.getQuestions());
                callback.listener.activity.startActivity(intent);
            }
        }
		@Override
		public void onSuccess(final OtspaperStatisticsVo result) {
			// Wraps this call, with result as its only argument, in a JoinPoint so that
			// checkLoginAndRun can read the reply through getArgs()[0].
			JoinPoint joinPoint = Factory.makeJP(onSuccessStaticPart, this, this, result);
			// The JoinPoint is cast to ProceedingJoinPoint for checkLoginAndRun, which reads only
			// getArgs from it.
			checkLoginAndRun(this, result, joinPoint, LoginAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
		}

		/**
		 * Login gate run before handleSuccess. If the reply is a BaseResponseObj whose status is
		 * 111, 100, 105 or 112, it ends the session and opens the login screen; any other status,
		 * or a reply that is not a BaseResponseObj, goes on to handleSuccess.
		 */
		private static final void checkLoginAndRun(PaperRateCallback callback, OtspaperStatisticsVo result, JoinPoint joinPoint, LoginAspect checkLogin, ProceedingJoinPoint joinPoint1) {
			try {
				joinPoint1.getArgs();
				// args[0] is the result passed to makeJP in onSuccess.
				if (joinPoint1.getArgs()[0] instanceof BaseResponseObj) {
					BaseResponseObj object = (BaseResponseObj) joinPoint1.getArgs()[0];
					if ( (object.getStatus()==111 || object.getStatus()==100 || object.getStatus()==105 || object.getStatus()==112)) {
						String userName = LoginSession.getUserInfo().getUserName();
						String password = LoginSession.getUserInfo().getPassword();
						// The user name and password are read before clear(), because clear() ends
						// the session they are read from; both are passed to LoginActivity.
						LoginSession.clear();
						Intent i = new Intent(LolApplication.getInstance(),
								LoginActivity.class);
						i.putExtra("userName", userName);
						i.putExtra("pwd", password);
						// CLEAR_TASK together with NEW_TASK starts the login screen as the only
						// activity in a new task, and NEW_TASK is needed here because the
						// application context starts it.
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
				// Any Throwable from the check or from handleSuccess is logged and swallowed, so
				// no exception leaves onSuccess.
				throwable.printStackTrace();
				Log.e("aaaaaa",String.valueOf(throwable.getMessage()));
			}
		}

		/**
		 * super.onError runs first, and then the dialog shown by the click listener is closed.
		 */
		@Override
        public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex,isOnCallback);
			LoadingDialog.dismiss();
        }
	}

	/**
	 * Handles the reply for fromType 2 and forwards its per-question right-rate list; the login
	 * check is the same as in PaperRateCallback.
	 */
	static class QuestionRateCallback extends HttpCallback<WordpaperStatisticsVo> {

		/**
		 * Built once in the static block, like its counterpart in PaperRateCallback, but for
		 * onSuccess(WordpaperStatisticsVo).
		 */
		private static JoinPoint.StaticPart onSuccessStaticPart = null;

		final  CheckRateClickListener listener;

		static {
			// Runs once when the class loads, before any onSuccess call.
			initStaticParts();
		}

		// 登录检查切面所需的 onSuccess 连接点描述
		private static void initStaticParts() {
			Factory factory = new Factory("CountTestActivity.java", QuestionRateCallback.class);
			onSuccessStaticPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onSuccess", "com.ralrivel.lolteacher.home.activity.CountTestActivity$QuestionRateCallback",
					"com.ralrivel.lolteacher.home.data.WordpaperStatisticsVo", "o", "", "void"), 145);
		}

		QuestionRateCallback(CheckRateClickListener listener) {
            super();
            this.listener = listener;
        }

		/**
		 * Reached only when the reply passes the login check. Unlike the paper variant, it does
		 * not check for an empty list and always opens HomeWorkTestRateActivity.
		 */
		private static final void handleSuccess(QuestionRateCallback callback, WordpaperStatisticsVo result, JoinPoint joinPoint) {
            LoadingDialog.dismiss();
            List<QuestionRightRate> questionRightRateList = result.getResultList();
            Intent intent = new Intent(callback.listener.activity, HomeWorkTestRateActivity.class);
            intent.putExtra("fromType", callback.listener.activity.bundle.getInt("fromType", 0));//区分从哪个activity进入
            // The raw cast to ArrayList assumes that getResultList returns an ArrayList; any other
            // List type fails here, and checkLoginAndRun catches the exception.
            intent.putParcelableArrayListExtra("questionRightRateList", (ArrayList) questionRightRateList);
            callback.listener.activity.startActivity(intent);
        }
		@Override
		public void onSuccess(final WordpaperStatisticsVo result) {
			// Packs result as the JoinPoint's only argument, which the login check reads back as
			// getArgs()[0].
			JoinPoint joinPoint = Factory.makeJP(onSuccessStaticPart, this, this, result);
			checkLoginAndRun(this, result, joinPoint, LoginAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
		}

		/**
		 * Same status gate as the paper variant: a status of 111, 100, 105 or 112 sends the user
		 * to the login screen, and anything else goes on to handleSuccess.
		 */
		private static final void checkLoginAndRun(QuestionRateCallback callback, WordpaperStatisticsVo result, JoinPoint joinPoint, LoginAspect checkLogin, ProceedingJoinPoint joinPoint1) {
			try {
				joinPoint1.getArgs();
				if (joinPoint1.getArgs()[0] instanceof BaseResponseObj) {
					BaseResponseObj object = (BaseResponseObj) joinPoint1.getArgs()[0];
					// These four status values are the only ones treated as an ended session;
					// every other status, failed ones included, goes to handleSuccess.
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
				// Logged and swallowed, so a failure in the check or in handleSuccess shows no
				// message on screen.
				throwable.printStackTrace();
				Log.e("aaaaaa",String.valueOf(throwable.getMessage()));
			}
		}

		@Override
        public void onError(Throwable ex, boolean isOnCallback) {
			super.onError(ex,isOnCallback);
			// Closes the loading dialog that the click listener opened, after super.onError has
			// run.
			LoadingDialog.dismiss();
        }
	}
}
