/*
 * Shows one exam paper as a swipeable page of questions and lets the teacher rename it, swap a
 * single question or save it. onCreate reads the paper id, name and mode from the launching
 * intent, builds the views, then posts getPaperInfo; the reply becomes the shared paper field,
 * which backs both the pager adapter and the section cards for QuestionCardActivity. The current
 * page index, kept in mVpPosition by a page listener, picks the question that changeQuestion sends
 * to replaceQuestion. On success that call patches paper in place and rebuilds the adapter.
 * Renames and saves go to their own endpoints, and a rename also sets a result for the caller.
 */
package com.ralrivel.lolteacher.function.makeexam.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.Paper;
import com.ralrivel.lolteacher.entity.PaperStructure;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.function.makeexam.adapter.PaperInforFragmentPagerAdapter;
import com.ralrivel.lolteacher.function.makeexam.data.QuestionCard;
import com.ralrivel.lolteacher.function.makeweike.activity.WeikeNameActivity;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.HttpCallback;
import org.xutils.x;

public class PaperInforActivity extends BaseActivity {

	/**
	 * Chinese numerals for 0–10, indexed by digit; makeChineseCount looks up both the tens digit
	 * and the units digit here, so each must stay within 0–10.
	 */
	private static final String[] CHINESECOUNT = {"零","一","二","三","四","五","六","七","八","九","十"};
	private static final int ASKNAMEREQUESTCODE = 0;
	private static final int ASKQUESTIONINDEXREQUESTCODE = 1;
	private static final int CHANGEPAPERSUCCESSRESULTCODE = 2;
	private static final int CHANGEPAPERFAILRESULTCODE = 3;

	/**
	 * True only when the intent's fromType equals "查看试卷", which puts the screen in read-only mode
	 * in initView.
	 */
	boolean isLook;  //是否是查看试卷
	private String paperId;
	String paperName;
	private TextView nameTv;
	/**
	 * Holds the launching screen's name, or "" if none was passed; equal to
	 * "PersonalExamLibActivity", it makes the save buttons call savePaper directly instead of
	 * opening PaperNatureActivitiy.
	 */
	private String activityName;//标识Activity名字
	private ArrayList<QuestionCard> questionCards;

	ViewPager mVp;
	/**
	 * Index of the page now selected in mVp, set by the page listener; changeQuestion uses it to
	 * pick the question to replace.
	 */
	int mVpPosition;
	Paper paper;
	PaperInforFragmentPagerAdapter vpAdapter;
	List<Question> questions;
	Question question;
	/**
	 * Set by changeQuestion when the current question's id is found in a paper structure; it gates
	 * the replace request.
	 */
	private boolean rightInfor;

	PaperInforActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		activityName = "";
		// activityName is read only when fromType is present, so it stays "" otherwise.
		if(getIntent() != null){
			paperId = getIntent().getStringExtra("paperId");
			paperName = getIntent().getStringExtra("paperName");

			if(getIntent().getStringExtra("fromType") != null){
				isLook = getIntent().getStringExtra("fromType").equals("查看试卷");
				if(!TextUtils.isEmpty(getIntent().getStringExtra("activityName"))){
					activityName = getIntent().getStringExtra("activityName");
				}
			}else{
				isLook = false;
			}
		}else{
			isLook = false;
		}
		setContentView(R.layout.activity_paper_infor);
		initView();
		// initView must run first: initData's callback sets the adapter on mVp, which initView
		// looks up.
		initData();
	}
	private void initData() {
		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/getPaperInfo.do");
		params.addBodyParameter("paperId",paperId);
		params.signature();
		LoadingDialog.show(activity);
		x.http().post(params, new HttpCallback<String>(){
			@Override
			public void onSuccess(String body) {
				JSONObject result = JSON.parseObject(body);
				try {
					if("0".equals(result.getString("code"))) {
						// The whole response object, not a nested field, is mapped to Paper, so
						// the paper's fields sit at the top level of the reply.
						paper = result.toJavaObject(Paper.class);
						// The returned list is not used here, but the call also stores it in the
						// questionCards field.
						makeQuestionCards(paper);
						// The adapter is built from paper, so any later change to paper must be
						// followed by a new adapter, as changeQuestion does.
						vpAdapter = new PaperInforFragmentPagerAdapter(getSupportFragmentManager(),activity,paper,isLook);
						mVp.setAdapter(vpAdapter);
					} else {
						Toast.makeText(activity, result.getString("message"), Toast.LENGTH_SHORT).show();
					}
					LoadingDialog.hide(activity);
				}catch (JSONException e) {
					Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	private void initView() {
		setTitle("试卷详情");
		RelativeLayout changeQuestionRl = (RelativeLayout) findViewById(R.id.activity_paper_infor_change_question_rl);
		ImageView goNextImg = (ImageView) findViewById(R.id.activity_paper_infor_go_next_img);

		ImageView titleLeftImg = (ImageView) this.findViewById(R.id.activity_title_left_img);
		titleLeftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// makeQuestionCards dereferences paper, so tapping this before getPaperInfo
				// succeeds throws on a null paper. The right title icon ignores taps while paper is null.
				questionCards = makeQuestionCards(paper);
				Intent intent = new Intent(activity,QuestionCardActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("questionCard",questionCards);
				intent.putExtras(bundle);
				startActivityForResult(intent,ASKQUESTIONINDEXREQUESTCODE);
			}
		});

		TextView titleReferTv = (TextView) this.findViewById(R.id.activity_title_refer);
		titleReferTv.setVisibility(View.VISIBLE);
		titleReferTv.setText("保存");
		// Same branching as changeQuestionBtn below; in both modes initView later hides this view.
		titleReferTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(activityName.equals("PersonalExamLibActivity")){
					savePaper(paperId,getIntent().getStringExtra("topicCode"),getIntent().getStringExtra("gradeCode"),getIntent().getIntExtra("ifShare",1));
				}else{
					Intent intent = new Intent(activity,PaperNatureActivitiy.class);
					intent.putExtra("activityFrom","paperInforActivity");
					intent.putExtra("paperId",paperId);
					intent.putExtra("paperName",paperName);
					startActivity(intent);
				}
			}
		});
		RelativeLayout paperNameRl = (RelativeLayout) this.findViewById(R.id.activity_paper_name_rl);
		paperNameRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(activity,WeikeNameActivity.class);
				intent.putExtra("fromKey","paperInfor");
				// The current name is sent as the default text; the edited name comes back to
				// onActivityResult under "weikeName".
				intent.putExtra("nomalName",nameTv.getText().toString());
				startActivityForResult(intent,ASKNAMEREQUESTCODE);
			}
		});
		nameTv = (TextView) this.findViewById(R.id.activity_paper_infor_name_tv);
		nameTv.setText(paperName);

		mVp = (ViewPager) this.findViewById(R.id.activity_paper_infor_vp);
		ImageView titleRightImg = (ImageView) this.findViewById(R.id.activity_title_right_img);
		titleRightImg.setImageResource(R.drawable.list_book);
		titleRightImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// paper stays null until getPaperInfo succeeds, so taps before then do nothing.
				if(paper == null){
					return;
				}
				questionCards = makeQuestionCards(paper);
				Intent intent = new Intent(activity,QuestionCardActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("questionCard",questionCards);
				intent.putExtras(bundle);
				startActivityForResult(intent,ASKQUESTIONINDEXREQUESTCODE);
			}
		});
		final Button changeQuestionBtn = (Button) this.findViewById(R.id.activity_paper_infor_change_question_btn);
		changeQuestionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(activityName.equals("PersonalExamLibActivity")){
					savePaper(paperId,getIntent().getStringExtra("topicCode"),getIntent().getStringExtra("gradeCode"),getIntent().getIntExtra("ifShare",1));
				}else{
					Intent intent = new Intent(activity,PaperNatureActivitiy.class);
					intent.putExtra("activityFrom","paperInforActivity");
					intent.putExtra("paperId",paperId);
					intent.putExtra("paperName",paperName);
					startActivity(intent);
				}
			}
		});

		mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				mVpPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

		// The left title icon and the "保存" text are hidden in both modes, which leaves
		// changeQuestionBtn as the only save or next control and only when not in read-only mode.
		if(isLook){
			changeQuestionRl.setVisibility(View.GONE);
			goNextImg.setVisibility(View.GONE);
			paperNameRl.setClickable(false);
			titleReferTv.setVisibility(View.GONE);
			titleLeftImg.setVisibility(View.GONE);
			titleRightImg.setVisibility(View.VISIBLE);
		}else{
			titleLeftImg.setVisibility(View.GONE);
			titleRightImg.setVisibility(View.VISIBLE);
			titleReferTv.setVisibility(View.GONE);
			paperNameRl.setClickable(true);
			goNextImg.setVisibility(View.VISIBLE);
			changeQuestionRl.setVisibility(View.VISIBLE);
			// Coming from the personal library, the button saves in place; otherwise it leads on
			// to the paper properties screen.
			if(activityName.equals("PersonalExamLibActivity")){
				changeQuestionBtn.setText("保存");
			}else{
				changeQuestionBtn.setText("下一步");
			}

		}


		final RelativeLayout titleIntroduceRl = (RelativeLayout) findViewById(R.id.title_introduce_rl);
		final RelativeLayout introduceRl = (RelativeLayout) findViewById(R.id.introduce_paper_rl);

		// The empty listeners make both overlays clickable, so taps on them are consumed and do
		// not reach the views beneath.
		introduceRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		titleIntroduceRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		ImageView iknow = (ImageView) findViewById(R.id.activity_introduce_paper_i_konw_img);
		iknow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				introduceRl.setVisibility(View.GONE);
				titleIntroduceRl.setVisibility(View.GONE);
			}
		});
		// The stored value defaults to 1, so the guide shows on the first visit only; writing 0
		// right after keeps it hidden on every later visit.
		int isNewPaper = PreferenceUtil.getInt("haveIntroducePaper",1);
		if (isNewPaper == 1){//第一次来显示
			introduceRl.setVisibility(View.VISIBLE);
			titleIntroduceRl.setVisibility(View.VISIBLE);
			PreferenceUtil.putInt("haveIntroducePaper",0);
		}else{
			introduceRl.setVisibility(View.GONE);
			titleIntroduceRl.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case ASKNAMEREQUESTCODE:
				// An empty or missing name leaves the current name unchanged and sends no request.
				if(data != null && !TextUtils.isEmpty(data.getStringExtra("weikeName"))) {
					// Sets the name text to dark grey (51,51,51) once a real name is chosen.
					nameTv.setTextColor(Color.rgb(51,51,51));
					nameTv.setText(data.getStringExtra("weikeName"));
					paperName = data.getStringExtra("weikeName");
					//修改试卷名称
					changePaperName(paperName,paperId);
				}
				break;
			case ASKQUESTIONINDEXREQUESTCODE:
				// Only result code 1 carries a chosen position.
				if(data != null && 1 == resultCode) {
					int questionIndex = data.getIntExtra("questionIndex", -1);
					if(-1 != questionIndex) {
						// The card screen's index is taken as one-based, so index 1 opens pager
						// page 0.
						mVp.setCurrentItem(questionIndex-1);
					}
				}

				break;
		}
	}

    /**
     * 制作题卡list
     * @param paper 当前试卷
     */
	private ArrayList<QuestionCard> makeQuestionCards(Paper paper) {
		// Builds one card per paper structure that has questions, with the section's name and
		// question count; structures with zero questions get no card and no numeral.
		questionCards = new ArrayList<QuestionCard>();
		int paperTimms = paper.getPaperStructures().size();
		for(int i = 0;i < paperTimms;i ++) {
			if(paper.getPaperStructures().get(i).getQuestions().size()>0){
				// The numeral comes from the number of cards already added, not from i, so skipped
				// structures leave no gaps: sections holding 3, 0 and 2 questions yield cards "一、"
				// and "二、". questionCards was just assigned, so the null branch is never taken.
				int questionIndex = questionCards==null?0:questionCards.size();
				QuestionCard questionCard = new
						QuestionCard(makeChineseCount(questionIndex),paper.getPaperStructures().get(i).getName(),
						paper.getPaperStructures().get(i).getQuestions().size());
				questionCards.add(questionCard);
			}
		}
		return questionCards;
	}

	/**
	 * 根据下标返回不同的中文数字
	 * 1-10:一二三四五六七八九十
	 * 10-19:十-十九
	 * 20-99:几十几，如二十一，三十
	 * @param questionIndex  题目下标
	 */
	private String makeChineseCount(int questionIndex) {
		String chineseCount = "";
		// questionIndex is zero-based; the numeral is for questionCount, so index 0 gives "一、".
		int questionCount = questionIndex+1;
		// Two-digit counts split into tens (questionCount/10) and units (questionCount%10); a tens
		// digit of 1 is written as a bare "十", not "一十".
		if(questionCount>=10) {
			if(questionCount%10==0) {
				if(questionCount/10==1){
					// For example, index 9 gives count 10 and "十、"; index 29 gives count 30 and
					// "三十、".
					chineseCount = "十、";
				}else{
					chineseCount = CHINESECOUNT[questionCount/10] + "十、";
				}
			} else {
				if(questionCount/10==1){
					// For example, index 14 gives count 15 and "十五、".
					chineseCount = "十"+CHINESECOUNT[questionCount%10]+ "、";
				}else{
					// For example, index 20 gives count 21 and "二十一、".
					chineseCount = CHINESECOUNT[questionCount/10] + "十"+CHINESECOUNT[questionCount%10]+ "、";
				}
			}
		} else {
			chineseCount = CHINESECOUNT[questionCount] + "、";
		}

		return chineseCount;
	}

	/**
	 * Passed to the replaceQuestion request so that a connection failure shows a network warning
	 * toast.
	 */
	class NoNetWorkListener implements HttpCallback.OnHttpConnectExceptionListener{

		@Override
		public void onHttpConnectException() {
			Toast.makeText(activity, "网速不给力，请检查网络", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onHttpRequestSuccess() {

		}
	}

    /**
     * 修改试卷名称
     * @param name  新名称
     * @param paperId 试卷id
     */
	private void changePaperName(String name,String paperId) {
		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/changePaperName.do");
		params.addBodyParameter("paperId",paperId);
		params.addBodyParameter("name",name);
		params.signature();
		LoadingDialog.show(activity);
		x.http().post(params, new HttpCallback<String>(){
			@Override
			public void onSuccess(String body) {
				JSONObject result = JSON.parseObject(body);
				try {
					if("0".equals(result.getString("code"))) {
						Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
						// Returns the new name with CHANGEPAPERSUCCESSRESULTCODE, so whichever
						// screen started this one can refresh its copy when this activity
						// finishes.
						setResult(CHANGEPAPERSUCCESSRESULTCODE, new Intent().putExtra("name", name));
					} else {
						Toast.makeText(activity, result.getString("message"), Toast.LENGTH_SHORT).show();
					}
					LoadingDialog.hide(activity);
				}catch (JSONException e) {
					Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Posts the paper with the topic and grade codes and share flag taken from the launching
	 * intent, where the flag defaults to 1; on code "0" the activity finishes, otherwise the
	 * server message is shown.
	 */
	private void savePaper(String paperId, final String topicCode, String gradeCode,int shareStatus){
		SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/savePaper.do");
		params.addBodyParameter("paperId",paperId);
		params.addBodyParameter("topicCode",topicCode);
		params.addBodyParameter("gradeCode",gradeCode);
		params.addBodyParameter("isShare",shareStatus);
		params.signature();
		LoadingDialog.show(activity);
		x.http().post(params, new HttpCallback<String>(){
			@Override
			public void onSuccess(String body) {
				JSONObject result = JSON.parseObject(body);
				try {
					if ("0".equals(result.getString("code"))) {
						finish();
					} else {
						Toast.makeText(activity, result.getString("message"), Toast.LENGTH_SHORT).show();
					}
					LoadingDialog.hide(activity);
				} catch (JSONException e) {
					Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

    /**
     * 更换题目
     * @param textView  更换题目按钮
     */
	public void changeQuestion(final TextView textView) {
		// The button is disabled and greyed out so a second tap cannot fire another request while
		// one is pending; every path below restores it to clickable and blue.
		textView.setClickable(false);
		textView.setTextColor(Color.parseColor("#999999"));
		// The adapter's question list is assumed to be in pager order, so mVpPosition indexes
		// straight into it.
		questions = vpAdapter.getQuestions();
		rightInfor = false;
		String questionId = questions.get(mVpPosition).getId();
		String structureId = "";
		int paperPosition = -1;
		int questionPosition = -1;
		// The break leaves only the inner loop, so the outer loop keeps scanning; if the same id
		// appears in more than one structure, the last match is the one used.
		for(int i = 0;i < paper.getPaperStructures().size();i ++){
			if(paper.getPaperStructures().get(i).getQuestions()!=null&& paper.getPaperStructures().get(i).getQuestions().size()>0)
				for(int j = 0;j < paper.getPaperStructures().get(i).getQuestions().size();j ++){
					if(questionId.equals(paper.getPaperStructures().get(i).getQuestions().get(j).getId())){
						structureId = paper.getPaperStructures().get(i).getId();
						paperPosition = i;
						questionPosition = j;
						rightInfor = true;
						break;
					}
				}
		}
		if(rightInfor){
			SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/replaceQuestion.do");
			params.addBodyParameter("paperId",paperId);
			params.addBodyParameter("structureId",structureId);
			params.addBodyParameter("questionId",questionId);
			params.signature();
			LoadingDialog.show(activity);
			// Copied into final locals so that the anonymous callback can use them.
			final int structurePosition = paperPosition;
			final int replacePosition = questionPosition;
			x.http().post(params, new HttpCallback<String>(new NoNetWorkListener()){
				@Override
				public void onSuccess(String body) {
					JSONObject result = JSON.parseObject(body);
					try {
						if("0".equals(result.getString("code"))) {
							JSONObject object = (JSONObject) result.get("data");
							Question question = JSONObject.toJavaObject(object, Question.class);
							// The reply's data object replaces the old question at the same
							// structure and position in paper, so the paper model matches the
							// server.
							paper.getPaperStructures().get(structurePosition).getQuestions().set(replacePosition,question);
							// A new adapter is needed because the pager's pages are built from
							// paper; setting it resets the pager, so the saved position is
							// restored right after.
							vpAdapter = new PaperInforFragmentPagerAdapter(getSupportFragmentManager(),activity,paper,isLook);
							mVp.setAdapter(vpAdapter);
							mVp.setCurrentItem(mVpPosition);
						} else {
							Toast.makeText(activity, result.getString("message"), Toast.LENGTH_SHORT).show();
						}
						textView.setClickable(true);
						textView.setTextColor(Color.parseColor("#30b4ff"));
						LoadingDialog.hide(activity);
					}catch (JSONException e) {
						Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}else{
			// Reached when the current question's id is in no structure; no request is sent and
			// the button is enabled again at once.
			Toast.makeText(activity,"数据获取错误",Toast.LENGTH_SHORT).show();
			textView.setClickable(true);
			textView.setTextColor(Color.parseColor("#30b4ff"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
