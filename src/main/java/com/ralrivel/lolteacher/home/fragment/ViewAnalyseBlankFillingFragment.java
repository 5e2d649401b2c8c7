/*
 * Shows the analysis of one fill-in-the-blank question: one row per blank with the user's answer
 * and the correct answer, the teacher's comment, and the shared knowledge, solution and score
 * sections. A drag handle lets the user resize the stem WebView by touch. Its listener keeps the
 * press position in layoutY between events and works out the new stem height from it.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.AnswerContent;
import com.ralrivel.lolteacher.entity.FillBlankPair;
import com.ralrivel.lolteacher.home.util.DpAndPx;

/**
 * 点击某道填空题之后，填空题解析界面
 *
 */
public class ViewAnalyseBlankFillingFragment extends ViewAnalyseBaseFragment {
	/**
	 * Y of the last press on the handle, in the handle's own coordinates; reset to 0 on release.
	 */
	private float layoutY = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_view_analyse_blankfilling, null);
		
		//设置题干上方的题型、第几道题
		initQuestionCount(view);
		
		//设置用户答案以及解析
		LinearLayout blankListLl = (LinearLayout) view.findViewById(R.id.comp_question_analyse_blankList_ll);
		// The question must carry a correct answer; the user's answer may be null.
		AnswerContent answer = question.getAnswer();
		AnswerContent answerContent = question.getAnswerContent();
		int answerPairCount = answer.getPairList().size();
		// Without a user answer every blank is shown as unanswered, so the count falls back to the
		// number of correct answers.
		int answerContentPairCount = answerContent == null ? answerPairCount : answerContent.getPairList().size();
		// Rows are limited to the smaller count so neither list is indexed past its end. With 3
		// correct pairs and 2 user pairs, 2 rows are built.
		if(answerPairCount > answerContentPairCount) {
			answerPairCount = answerContentPairCount;
		}
		for(int i = 0; i < answerPairCount; i++) {
			LinearLayout blankAnswerLl = (LinearLayout)View.inflate(getActivity(), R.layout.comp_question_analyse_blankfilling_blank, null);
			((TextView)blankAnswerLl.findViewById(R.id.comp_question_analyse_blankfilling_blank_blankNo_tv)).setText("第" + (i + 1) + "空");
			//设置用户答案
			WebView webviewstu = ((WebView)blankAnswerLl.findViewById(R.id.comp_question_analyse_blankfilling_blank_student_answer));
			// A blank left empty shows the placeholder text instead.
			if(answerContent != null && !TextUtils.isEmpty(answerContent.getPairList().get(i).getContent())){
				webviewstu.loadData(answerContent.getPairList().get(i).getContent(), MIME_TYPE,"");
			}else{//用户未填写该空
				webviewstu.loadData( "未作答", MIME_TYPE,"");
			}
			//设置正确答案
			((WebView)blankAnswerLl.findViewById(R.id.comp_question_analyse_blankfilling_blank_right_answer)).loadData(answer.getPairList().get(i).getContentList().get(0), MIME_TYPE, "");
			LinearLayout.LayoutParams blankLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each row gets 10dp on the left and right, and adding it at index i keeps the rows in
			// blank order.
			blankLp.setMargins(DpAndPx.dip2px(getActivity(), 10), 0, DpAndPx.dip2px(getActivity(), 10), 0);
			blankListLl.addView(blankAnswerLl, i, blankLp);
		}

		((TextView)view.findViewById(R.id.tv_teacherCorrect)).setText(TextUtils.isEmpty(question.getJudgecontent())?"无":question.getJudgecontent());
		
		final RelativeLayout pushRl = (RelativeLayout) view.findViewById(R.id.push_Rl);
		pushRl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下
					layoutY = event.getY();
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {//移动  高度
					// The new height is the current stem height plus the finger's travel since the
					// press. A 200px stem pressed at y 10 and moved to y 50 becomes 240px.
					ViewGroup.LayoutParams params = stemWv.getLayoutParams();
					int height = stemWv.getHeight() + (int)(event.getY() - layoutY);
					int heightdip = DpAndPx.px2dip(getActivity(), height);
					// Any height at or below 15dp snaps to 35dp, so the stem never collapses
					// completely.
					if (heightdip <= 15) {
						params.height = DpAndPx.dip2px(getActivity(), 35);
					} else {
						// The upper limit is 370dp. Past it the height is capped and the method
						// returns before setLayoutParams, consuming the event.
						int h = DpAndPx.px2dip(getActivity(), params.height + event.getY());
						if(h > 370){
							params.height = DpAndPx.dip2px(getActivity(), 370);
							return true;
						}else {
							params.height = stemWv.getHeight() + (int)(event.getY() - layoutY);
						}
					}
					stemWv.setLayoutParams(params);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ViewGroup.LayoutParams params = stemWv.getLayoutParams();
					int height = stemWv.getHeight() + (int)(event.getY() - layoutY);
					int heightdip = DpAndPx.px2dip(getActivity(), height) ;
					if (heightdip <= 15) {
						params.height = DpAndPx.dip2px(getActivity(), 35);
					} else {
						// On release the limit checks the stored layout height alone, without
						// adding the touch Y as the move branch does.
						int para_h = DpAndPx.px2dip(getActivity(), params.height);
						if(para_h >= 370){
							params.height = DpAndPx.dip2px(getActivity(), 370);
							return true;
						}else {
							params.height = stemWv.getHeight() + (int)(event.getY() - layoutY);
						}
					}
					stemWv.setLayoutParams(params);
					// Cleared so the next gesture starts from its own press.
					layoutY =  0;
				}
				// Returning true consumes every touch on the handle, so the move and up events
				// keep arriving.
				return true;
			}
		});
		
		// Runs after initQuestionCount, which found the solution WebView that this call
		// configures.
		initKnowledgeDiffSolving(view, question);
		
		initScoreBar(view);
		
		return view;
	}
}
