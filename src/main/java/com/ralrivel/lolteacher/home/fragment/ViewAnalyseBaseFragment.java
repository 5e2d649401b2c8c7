/*
 * Shared base for question-analysis pages. It reads the question, its sequence and the total count
 * from the arguments, and offers helpers that fill in the header, knowledge point, difficulty,
 * solution and score views. Subclasses call super.onCreateView first to load those fields, inflate
 * their own layout, and then call initQuestionCount before initKnowledgeDiffSolving, because the
 * former is where solvingProcessWv is found. onPause and onDestroy also use solvingProcessWv, so
 * every page built on this class must make that call.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.entity.QuestionOption;
import com.ralrivel.lolteacher.util.StringUtil;

public class ViewAnalyseBaseFragment extends Fragment{
	protected int curSequence;
	protected int questionCount;
	protected WebView solvingProcessWv;
	protected WebView stemWv;
	/**
	 * initQuestionCount and initScoreBar read this field; the other helpers take the question as a
	 * parameter.
	 */
	protected Question question;
	/**
	 * Passed to WebView.loadData with no separate encoding, so the charset inside the MIME type
	 * decides how the HTML is read.
	 */
	protected static final String MIME_TYPE = "text/html; charset=UTF-8";
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Requires arguments holding question, questionCount and curSequence; a missing int reads
		// as 0.
		Bundle arguments = getArguments();
		question = (Question) arguments.getParcelable("question");
		questionCount = arguments.getInt("questionCount");
		curSequence = arguments.getInt("curSequence");
		// Returns no view; subclasses supply the layout after this call.
		return null;
	}
	
	/**
	 * 初始化当前第几题
	 */
	protected void initQuestionCount(View rateView) {
		((TextView)rateView.findViewById(R.id.activity_question_rate_type)).setText(question.getQuestionTypeStr());
		((TextView)rateView.findViewById(R.id.activity_question_rate_count)).setText(curSequence + "");
		((TextView)rateView.findViewById(R.id.activity_question_rate_allCount)).setText("/" + questionCount);
		// Both WebViews are looked up here, so the later helpers and lifecycle callbacks depend on
		// this method having run.
		stemWv = ((WebView)rateView.findViewById(R.id.act_question_analyse_stem));
		stemWv.loadData(question.getStem(), MIME_TYPE, null);
		solvingProcessWv = ((WebView)rateView.findViewById(R.id.comp_question_analyse_solvingProcess_wv));
	}
	
	/**
	 * 初始化知识点、难易程度、解题过程
	 */
	protected void initKnowledgeDiffSolving(View view, Question que) {
		// Stays empty when the question has no category, which hides the knowledge row below.
		String knowledge = "";
		if(que.getCategory() != null) {
			knowledge = que.getCategory().getValue();
		}
		String difficultyDegree = que.getDifficultyDegree();
		String solvingProcess = que.getSolvingProcess();
		
		TextView knowledgeTv = (TextView) view.findViewById(R.id.comp_question_analyse_knowledge_tv);
		if(!TextUtils.isEmpty(knowledge)) {
			knowledgeTv.setText(Html.fromHtml("<font color=\"#55cd00\">知识点：</font>" + knowledge));
		} else {
			knowledgeTv.setVisibility(View.GONE);
		}
		
		TextView difficultyDegreeTv = (TextView) view.findViewById(R.id.comp_question_analyse_difficultyDegree_tv);
		if(!TextUtils.isEmpty(difficultyDegree)) {
			difficultyDegreeTv.setText(Html.fromHtml("<font color=\"#55cd00\">难　度：</font>" + difficultyDegree));
		} else {
			difficultyDegreeTv.setVisibility(View.GONE);
		}
		
		// JavaScript and DOM storage are turned on before loading, so scripted content in the
		// solution HTML can run.
		solvingProcessWv.getSettings().setDomStorageEnabled(true);
		solvingProcessWv.getSettings().setJavaScriptEnabled(true);
		solvingProcessWv.getSettings().setPluginState(WebSettings.PluginState.ON);
		solvingProcessWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		
		if (!TextUtils.isEmpty(solvingProcess)) {
			solvingProcessWv.loadData(solvingProcess, MIME_TYPE, null);
		} else {
			// With no solution text, both its heading and the WebView are hidden.
			view.findViewById(R.id.comp_question_analyse_solvingProcess_tv).setVisibility(View.GONE);
			solvingProcessWv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化显示成绩的布局
	 */
	protected void initScoreBar(View scoreView) {
		TextView questionScoreTv = (TextView)scoreView.findViewById(R.id.footer_view_analyse_question_score_tv);
		TextView userScoreTv = (TextView)scoreView.findViewById(R.id.footer_view_analyse_got_score_tv);
		// Both scores go through String.valueOf and then StringUtil.subZeroAndDot before they are
		// shown.
		questionScoreTv.setText(StringUtil.subZeroAndDot(String.valueOf(question.getScore())));
		userScoreTv.setText(StringUtil.subZeroAndDot(String.valueOf(question.getAnswerScore())));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		solvingProcessWv.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the solution WebView when the fragment is destroyed.
		solvingProcessWv.destroy();
	}
	
	/**
	 * 设置选项栏、选项内容
	 */
	protected void setQuestionOptionText(TextView tv, Question que, QuestionOption option, int position) {
		tv.setText(StringUtil.genCharFromIndex(position));
		// The correct answer must be set. The user's choice may be missing, and it is then
		// compared as an empty id.
		String rightAnswerId = que.getAnswer().getId();
		String answerContentId = "";
		if(que.getAnswerContent() != null) {
			answerContentId = que.getAnswerContent().getId();
		}
		// The correct option is checked first, so a user who chose it sees green. Only a wrong
		// choice reaches the red branch, and all other options keep their default look.
		if(option.getId().equals(rightAnswerId)) {
			//正确选项设置为绿色
			tv.setBackgroundResource(R.drawable.question_rate_radio_right_shape);
			tv.setTextColor(this.getResources().getColor(R.color.text_color_white));
			// Changes the option itself by wrapping its content in a font tag, so calling this
			// twice on the same option wraps it twice.
			option.setContent("<font color=\"#56cb00\">" + option.getContent() + "</font>");
		} else if(option.getId().equals(answerContentId)) {
			//用户选错的选项设置为红色
			tv.setBackgroundResource(R.drawable.question_rate_radio_false_shape);
			tv.setTextColor(this.getResources().getColor(R.color.text_color_white));
			option.setContent("<font color=\"#f92726\">" + option.getContent() + "</font>");
		}
	}
}
