/*
 * Builds a statistics screen for one graded activity from the extras of the launching Intent.
 * onCreate keeps the extras in bundle and calls initData, which turns the "listJson" string into a
 * ranked UserTask list. It then calls initView, which fills in the header times, the
 * excellent-rate ring, the four-grade bar chart, the submitted/unsubmitted sector and the
 * top-three podium. makeArray has to run before GetArrayNymber.getMax and makeScreen, because both
 * read the grade counts it stores. Tapping either title tab swaps between the scrolling summary
 * and the ranking page, and leftDown records which one is showing.
 */
package com.ralrivel.lolteacher.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.UserTask;
import com.ralrivel.lolteacher.home.adapter.ActivityCountActivityListAdapter;
import com.ralrivel.lolteacher.home.util.DpAndPx;
import com.ralrivel.lolteacher.home.util.DrawCircle;
import com.ralrivel.lolteacher.home.util.GetArrayNymber;
import com.ralrivel.lolteacher.home.util.GetList;
import com.ralrivel.lolteacher.home.util.SectorView;
import com.ralrivel.lolteacher.tabhost.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Implements OnClickListener so that both tab titles share the one onClick handler below; the back
 * arrow has its own anonymous listener.
 */
public class CountActivityActivity extends Activity implements View.OnClickListener {
	private TextView leftText;
	private TextView rightText;
	/**
	 * True while the left summary page is showing; onClick reads it so that tapping the tab that
	 * is already selected does nothing.
	 */
	private boolean leftDown = true;
	private ScrollView leftView;
	private View rightView;
	private ListView rightList;
	private RelativeLayout noRankRl;
	private LinearLayout rankLin;
	private TextView excellentCount;
	private TextView goodCount;
	private TextView qualifiedCount;
	private TextView unQualifiedCount;
	/**
	 * Grade counts in the order excellent, good, qualified (bundle key "middleCount") and
	 * unqualified; index 0 also drives the ring.
	 */
	private int[] array = new int[4];
	/**
	 * Result of GetArrayNymber.getMax over array, set in initView; makeScreen divides every count
	 * by it to scale the bars.
	 */
	private int arrayMax = 0;
	private Bundle bundle;
	private List<UserTask> userTasks;
	private ActivityCountActivityListAdapter adapter;
	private TextView excellentText,goodText,qualifiedText,unQualifiedText;
	/**
	 * Passed through DpAndPx.dip2px, so it is in dp; a bar whose count equals arrayMax gets
	 * exactly this height.
	 */
	private static final int HEIGHT = 100;//数据柱形图的高度
	private TextView firstFinishTv,secoundFinishTv,thirdFinishTv;
	private TextView firstScoreTv,secoundScoreTv,thirdScoreTv;
	private TextView startTagTv;
	private TextView endTagTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_count_activity);
		// Every value shown on this screen is read from this bundle, so it must be assigned before
		// initData and initView run.
		bundle = this.getIntent().getExtras();
		// initData runs first because initView reads userTasks for the podium and the list
		// adapter.
		initData();
		initView();
	}

	private void initData() {
		// fastjson parses "listJson" into UserTask objects, and GetList.makeActivityRankList
		// produces the list whose order initView treats as the ranking, with index 0 shown as
		// first place.
		userTasks = GetList.makeActivityRankList(JSON.parseArray(bundle.getString("listJson"), UserTask.class));
	}

	private void initView() {
		// Fills array before getMax and makeScreen read it; with the calls swapped, both would see
		// four zeros.
		makeArray();
		ImageView backImg = (ImageView) findViewById(R.id.activity_title_back);
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// 柱形图的最大值
		arrayMax = GetArrayNymber.getMax(this, array);

		leftText = (TextView) findViewById(R.id.activity_count_activity_left_txt);
		rightText = (TextView) findViewById(R.id.activity_count_activity_right_txt);
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);

		noRankRl = (RelativeLayout) findViewById(R.id.activity_count_activity_right_noRank);
		rankLin = (LinearLayout) findViewById(R.id.activity_count_activity_right_rank_lin);

		excellentText = (TextView) findViewById(R.id.activity_count_activity_excellent_text);
		goodText = (TextView) findViewById(R.id.activity_count_activity_good_text);
		qualifiedText = (TextView) findViewById(R.id.activity_count_activity_qualified_text);
		unQualifiedText = (TextView) findViewById(R.id.activity_count_activity_unQualified_text);

		TextView name = (TextView) findViewById(R.id.activity_count_activity_title);
		name.setText(bundle.getString("name"));
		
		//开始时间
		TextView startTimeTv = (TextView) findViewById(R.id.activity_count_time_layout_startTimeTv);
		startTimeTv.setText(bundle.getString("startTime"));
		//结束时间
		TextView endTimeTv = (TextView) findViewById(R.id.activity_count_activity_endTime_txt);
		//判断是否限时
		if (2 == bundle.getInt("isLimit")) {//不限时
			// An isLimit of 2 shows the no-time-limit label; any other value shows the endTime
			// string, including a missing key, because getInt returns 0 for that.
			endTimeTv.setText("不限时");
		}else {
			endTimeTv.setText(bundle.getString("endTime"));
		}
		//开始到期
		startTagTv = (TextView) findViewById(R.id.activity_count_time_layout_start_tagTv);
		//结束到期
		endTagTv = (TextView) findViewById(R.id.activity_count_time_layout_end_tagTv);
		
		//根据解析的状态值判断
		switch (bundle.getInt("dueState")) {
		// dueState 0 hides both due tags, 1 keeps only the start tag and 2 keeps only the end tag;
		// any other value leaves both as the layout defines them.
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
		default:
			break;
		}
		
		TextView percentTv = (TextView) findViewById(R.id.activity_count_activity_percentTv);
		// Drops the decimals only when the first decimal digit is zero; for example 85.0 becomes
		// 850, which is 0 mod 10, so "85" is shown, while 85.5 becomes 855, which is 5 mod 10, so
		// "85.5" is shown.
		if ((bundle.getDouble("excellentRate")*10) % 10 == 0) {
			percentTv.setText("" + (int)bundle.getDouble("excellentRate"));
		}else {
			percentTv.setText("" + bundle.getDouble("excellentRate"));
		}
		// 圆环的绘制
		DrawCircle drawCircle = (DrawCircle) findViewById(R.id.activity_homework_chat_circle);
		// The ring shows the excellent count out of userCount, the total number of participants.
		drawCircle.setCount(array[0]);
		drawCircle.setCountAll(bundle.getInt("userCount"));
		// 图表高度改变
		makeScreen();
		// 各个人数
		excellentCount = (TextView) findViewById(R.id.activity_count_activity_excellent_count);
		goodCount = (TextView) findViewById(R.id.activity_count_activity_good_count);
		qualifiedCount = (TextView) findViewById(R.id.activity_count_activity_qualified_count);
		unQualifiedCount = (TextView) findViewById(R.id.activity_count_activity_unQualified_count);
		// Each count is wrapped by makeText; for example, 5 becomes "(5人)".
		excellentCount.setText(makeText(array[0]));
		goodCount.setText(makeText(array[1]));
		qualifiedCount.setText(makeText(array[2]));
		unQualifiedCount.setText(makeText(array[3]));

		// 左右调查统计人数
		SectorView sectorView = (SectorView) findViewById(R.id.activity_count_activity_sectorView);
		// The unfinished slice is userCount minus submitUserCount; for example, 40 users with 32
		// submitted gives 8 not done and 32 done, and the two numbers below repeat these values.
		sectorView.setNotDone(bundle.getInt("userCount") - bundle.getInt("submitUserCount"));
		sectorView.setHaveDone(bundle.getInt("submitUserCount"));
		TextView haveDoneTv = (TextView) findViewById(R.id.activity_count_activity_left_count);
		haveDoneTv.setText(""+bundle.getInt("submitUserCount"));
		TextView notDoneTv = (TextView) findViewById(R.id.activity_count_activity_right_count);
		notDoneTv.setText(""+(bundle.getInt("userCount") - bundle.getInt("submitUserCount")));
		
		//前三个排名的展示
		firstImg = (CircleImageView) findViewById(R.id.first_person_img);
		// All three podium avatars get the same 5-pixel border in the shared border colour,
		// whether or not an image is loaded.
		firstImg.setBorderWidth(5);
		firstImg.setBorderColor(getResources().getColor(R.color.count_activity_dorder_color));
		secoundImg = (CircleImageView) findViewById(R.id.secound_person_img);
		secoundImg.setBorderWidth(5);
		secoundImg.setBorderColor(getResources().getColor(R.color.count_activity_dorder_color));
		thirdImg = (CircleImageView) findViewById(R.id.third_person_img);
		thirdImg.setBorderWidth(5);
		thirdImg.setBorderColor(getResources().getColor(R.color.count_activity_dorder_color));
		
		firstName = (TextView) findViewById(R.id.first_person_nameTv);
		secoundName = (TextView) findViewById(R.id.secound_person_nameTv);
		thirdName = (TextView) findViewById(R.id.third_person_nameTv);
		
		firstLinear = (LinearLayout) findViewById(R.id.first_personName_linear);
		secoundLinear = (LinearLayout) findViewById(R.id.secound_personName_linear);
		thirdLinear = (LinearLayout) findViewById(R.id.third_personName_linear);
		
		firstFinishTv = (TextView) findViewById(R.id.first_person_finishTv);
		secoundFinishTv = (TextView) findViewById(R.id.secound_person_finishTv);
		thirdFinishTv = (TextView) findViewById(R.id.third_person_finishTv);
		
		firstScoreTv = (TextView) findViewById(R.id.first_person_scoreTv);
		secoundScoreTv = (TextView) findViewById(R.id.secound_person_scoreTv);
		thirdScoreTv = (TextView) findViewById(R.id.third_person_scoreTv);
		
		//展示头像
		if (GetList.getListSize(userTasks) > 0 && userTasks.get(0).getUser().getImagePath() != null && !userTasks.get(0).getUser().getImagePath().isEmpty()) {
			// The first avatar is requested for any non-empty list whose first image path is
			// non-null and non-empty; the one- and two-entry cases below request it again.
			ImageLoader.getInstance().displayImage(userTasks.get(0).getUser().getImagePath(), firstImg);
		}
		// With three or more entries, every podium slot is filled from indices 0 to 2; finalScore
		// is truncated to an int before makeScore, so 3.9 becomes 3, which maps to "良好".
		if (GetList.getListSize(userTasks) >= 3) {
			firstName.setText(userTasks.get(0).getUser().getRealName());
			secoundName.setText(userTasks.get(1).getUser().getRealName());
			thirdName.setText(userTasks.get(2).getUser().getRealName());
			firstScoreTv.setText(makeScore((int) userTasks.get(0).getFinalScore()));
			secoundScoreTv.setText(makeScore((int) userTasks.get(1).getFinalScore()));
			thirdScoreTv.setText(makeScore((int) userTasks.get(2).getFinalScore()));
			firstFinishTv.setText(userTasks.get(0).getSubmitTime());
			secoundFinishTv.setText(userTasks.get(1).getSubmitTime());
			thirdFinishTv.setText(userTasks.get(2).getSubmitTime());
			if (userTasks.get(1).getUser().getImagePath() != null && !userTasks.get(1).getUser().getImagePath().isEmpty()) {
				ImageLoader.getInstance().displayImage(userTasks.get(1).getUser().getImagePath(), secoundImg);
			}
			if (userTasks.get(2).getUser().getImagePath() != null && !userTasks.get(2).getUser().getImagePath().isEmpty()) {
				ImageLoader.getInstance().displayImage(userTasks.get(2).getUser().getImagePath(), thirdImg);
			}
		} else {
			// With fewer than three entries, every name row and finish time is hidden first, and
			// the switch then shows one slot per entry; an empty list leaves all of them hidden.
			firstLinear.setVisibility(View.GONE);
			secoundLinear.setVisibility(View.GONE);
			thirdLinear.setVisibility(View.GONE);
			firstFinishTv.setVisibility(View.GONE);
			secoundFinishTv.setVisibility(View.GONE);
			thirdFinishTv.setVisibility(View.GONE);
			switch (GetList.getListSize(userTasks)) {
			case 0:
				break;
			case 1:
				firstLinear.setVisibility(View.VISIBLE);
				firstFinishTv.setVisibility(View.VISIBLE);
				firstName.setText(userTasks.get(0).getUser().getRealName());
				firstScoreTv.setText(makeScore((int) userTasks.get(0).getFinalScore()));
				firstFinishTv.setText(userTasks.get(0).getSubmitTime());
				if (userTasks.get(0).getUser().getImagePath() != null && !userTasks.get(0).getUser().getImagePath().isEmpty()) {
					ImageLoader.getInstance().displayImage(userTasks.get(0).getUser().getImagePath(), firstImg);
				}
				break;
			case 2:
				firstLinear.setVisibility(View.VISIBLE);
				firstFinishTv.setVisibility(View.VISIBLE);
				firstName.setText(userTasks.get(0).getUser().getRealName());
				firstScoreTv.setText(makeScore((int) userTasks.get(0).getFinalScore()));
				firstFinishTv.setText(userTasks.get(0).getSubmitTime());
				if (userTasks.get(0).getUser().getImagePath() != null && !userTasks.get(0).getUser().getImagePath().isEmpty()) {
					ImageLoader.getInstance().displayImage(userTasks.get(0).getUser().getImagePath(), firstImg);
				}
				secoundLinear.setVisibility(View.VISIBLE);
				secoundFinishTv.setVisibility(View.VISIBLE);
				secoundName.setText(userTasks.get(1).getUser().getRealName());
				secoundScoreTv.setText(makeScore((int) userTasks.get(1).getFinalScore()));
				secoundFinishTv.setText(userTasks.get(1).getSubmitTime());
				if (userTasks.get(1).getUser().getImagePath() != null && !userTasks.get(1).getUser().getImagePath().isEmpty()) {
					ImageLoader.getInstance().displayImage(userTasks.get(1).getUser().getImagePath(), secoundImg);
				}
				break;
			case 3:
				firstLinear.setVisibility(View.VISIBLE);
				firstFinishTv.setVisibility(View.VISIBLE);
				firstName.setText(userTasks.get(0).getUser().getRealName());
				firstScoreTv.setText(makeScore((int) userTasks.get(0).getFinalScore()));
				firstFinishTv.setText(userTasks.get(0).getSubmitTime());
				if (userTasks.get(0).getUser().getImagePath() != null && !userTasks.get(0).getUser().getImagePath().isEmpty()) {
					ImageLoader.getInstance().displayImage(userTasks.get(0).getUser().getImagePath(), firstImg);
				}
				secoundLinear.setVisibility(View.VISIBLE);
				secoundFinishTv.setVisibility(View.VISIBLE);
				secoundName.setText(userTasks.get(1).getUser().getRealName());
				secoundScoreTv.setText(makeScore((int) userTasks.get(1).getFinalScore()));
				secoundFinishTv.setText(userTasks.get(1).getSubmitTime());
				if (userTasks.get(1).getUser().getImagePath() != null && !userTasks.get(1).getUser().getImagePath().isEmpty()) {
					ImageLoader.getInstance().displayImage(userTasks.get(1).getUser().getImagePath(), secoundImg);
				}
				
				thirdLinear.setVisibility(View.VISIBLE);
				thirdFinishTv.setVisibility(View.VISIBLE);
				thirdName.setText(userTasks.get(2).getUser().getRealName());
				thirdScoreTv.setText(makeScore((int) userTasks.get(2).getFinalScore()));
				thirdFinishTv.setText(userTasks.get(2).getSubmitTime());
				if (userTasks.get(2).getUser().getImagePath() != null && !userTasks.get(2).getUser().getImagePath().isEmpty()) {
					ImageLoader.getInstance().displayImage(userTasks.get(2).getUser().getImagePath(), thirdImg);
				}
				break;
			}
		}

		// 左右两侧布局与排名列表
		leftView = (ScrollView) findViewById(R.id.activity_count_activity_left_layout);
		rightView = findViewById(R.id.activity_count_activity_right_layout);
		rightList = (ListView) findViewById(R.id.activity_count_activity_right_list);
		// The scrolling list is built only when there are more than three entries, and the adapter
		// receives the whole userTasks list.
		if (3 < GetList.getListSize(userTasks)) {
			adapter = new ActivityCountActivityListAdapter(this, userTasks);
			rightList.setAdapter(adapter);
		} else {
			rightList.setVisibility(View.GONE);
			// Reached with zero to three entries; only an empty list swaps rankLin for the no-rank
			// placeholder, so one to three entries keep the podium without a list.
			if (GetList.getListSize(userTasks) <= 0 || GetList.getListSize(userTasks) > 3) {
				rankLin.setVisibility(View.GONE);
				noRankRl.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * These podium views are declared after initView but are assigned inside it, before any other
	 * code reads them.
	 */
	private TextView firstName;// 第一名的名字
	private TextView secoundName;
	private TextView thirdName;

	private CircleImageView firstImg;
	private CircleImageView secoundImg;
	private CircleImageView thirdImg;

	private LinearLayout firstLinear;
	private LinearLayout secoundLinear;
	private LinearLayout thirdLinear;

	@Override
	public void onClick(View view) {
		// Each branch acts only when its tab is not already selected; it swaps both backgrounds
		// and text colours, shows one page, hides the other and flips leftDown.
		int id = view.getId();
		if (id == R.id.activity_count_activity_left_txt) {
			if (!leftDown) {
				leftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_down));
				rightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_up));
				leftText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
				rightText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
				leftView.setVisibility(View.VISIBLE);
				rightView.setVisibility(View.GONE);
				leftDown = true;
			}
		} else if (id == R.id.activity_count_activity_right_txt) {
			if (leftDown) {
				leftText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_left_up));
				rightText.setBackgroundDrawable(getResources().getDrawable(R.drawable.count_activity_title_shape_right_down));
				leftText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_white));
				rightText.setTextColor(getResources().getColor(R.color.activity_count_activity_text_color_blue));
				leftDown = false;
				leftView.setVisibility(View.GONE);
				rightView.setVisibility(View.VISIBLE);
			}
		}
	}

	// 人数的文字显示
	private String makeText(int count) {
		return "(" + count + "人)";
	}

	// 改变数据柱形图
	private void makeScreen() {
		RelativeLayout.LayoutParams excellentLayoutParams = (RelativeLayout.LayoutParams) excellentText.getLayoutParams();
		// Float division keeps small ratios from collapsing to zero; for example, 6 excellent out
		// of an arrayMax of 12 gives 0.5 × 100 = 50 dp, and the int cast truncates 33.3 to 33
		// before the pixel conversion.
		excellentLayoutParams.height = DpAndPx.dip2px(this, (int) ((array[0] / (float) arrayMax) * HEIGHT));
		excellentText.setLayoutParams(excellentLayoutParams);

		RelativeLayout.LayoutParams goodLayoutParams = (RelativeLayout.LayoutParams) goodText.getLayoutParams();
		goodLayoutParams.height = DpAndPx.dip2px(this, (int) ((array[1] / (float) arrayMax) * HEIGHT));
		goodText.setLayoutParams(goodLayoutParams);

		RelativeLayout.LayoutParams qualifiedLayoutParams = (RelativeLayout.LayoutParams) qualifiedText.getLayoutParams();
		qualifiedLayoutParams.height = DpAndPx.dip2px(this, (int) ((array[2] / (float) arrayMax) * HEIGHT));
		qualifiedText.setLayoutParams(qualifiedLayoutParams);

		RelativeLayout.LayoutParams unQualifiedLayoutParams = (RelativeLayout.LayoutParams) unQualifiedText.getLayoutParams();
		unQualifiedLayoutParams.height = DpAndPx.dip2px(this, (int) ((array[3] / (float) arrayMax) * HEIGHT));
		unQualifiedText.setLayoutParams(unQualifiedLayoutParams);
	}

	// 得到各个等级的数据
	private void makeArray() {
		// Bundle keys map to array slots in the same order as the four bar and count views:
		// excellent, good, middle (qualified) and poor (unqualified).
		array[0] = bundle.getInt("excellentCount");
		array[1] = bundle.getInt("goodCount");
		array[2] = bundle.getInt("middleCount");
		array[3] = bundle.getInt("poorCount");
	}

	/**
	 * 分数转换
	 */
	private String makeScore(int scores) {
		// Scores 1 to 4 map to unqualified, qualified, good and excellent; any other value falls
		// through the switch and returns null.
		String s = null;
		switch (scores) {
		case 1:
			s = "不合格";
			break;
		case 2:
			s = "合格";
			break;
		case 3:
			s = "良好";
			break;
		case 4:
			s = "优秀";
			break;
		}
		return s;
	}
}
