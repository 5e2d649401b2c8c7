/*
 * Shows the summary screen after a teacher grades a homework paper. It reads the paper, the
 * objective score and the subjective questions from the launching Intent, then shows the
 * subjective, objective and total scores. The teacher can pick a stock evaluation from a
 * single-choice list, or tap a question number in the grid to return to that question. On submit
 * it first looks for an ungraded question and, if it finds one, sends that question's index back
 * to the caller. Otherwise genJudgementResult builds the result tree and fills the shared
 * reviewFiles list, and both are posted to the review endpoint.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.dict.JudgementModeEnum;
import com.ralrivel.lolteacher.entity.JudgeQuestion;
import com.ralrivel.lolteacher.entity.JudgementResult;
import com.ralrivel.lolteacher.entity.Paper;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.entity.ReviewFile;
import com.ralrivel.lolteacher.http.HttpPostCallBack;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.PhoneInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class CorrectTestInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView teacherEvaluationLv;
	private GridView questionNoGv;
	/**
	 * Result codes for the launching activity; their Intents carry notCorrectedQuestionIndex and
	 * toQuestionIndex respectively.
	 */
	public static final int RESULT_QUESTION_NOT_CORRECTED=2;
	public static final int RESULT_QUESTION_JUMP_TO=3;

	/**
	 * Context for the anonymous listeners, the dialog builder and the grid adapter's inflater.
	 */
	CorrectTestInfoActivity activity;
	/**
	 * Evaluation text picked in the list and sent as paperJudgeContent; it stays empty if the
	 * teacher never taps an item.
	 */
	String paperJudgeContent="";

    /**
     * Files gathered while building the judgement result; genJudgementResult appends to it, so it
     * must be non-null before that call.
     */
    List<ReviewFile> reviewFiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		setTitle("作业批改情况");
		showTitleView(false);
		setContentView(R.layout.activity_correct_test_info);


		Paper paper=getIntent().getParcelableExtra("paper");
		// Falls back to 0 when the caller did not supply the objective total.
		final float objectQustionScore=getIntent().getFloatExtra("objectQuestionTotalScore", 0);
		// Expected to be non-null, because calculateSubjectScore and the grid adapter call size()
		// on it without a check.
		final ArrayList<Question> subjectQuestions =getIntent().getParcelableArrayListExtra("subjectQuestions");


		teacherEvaluationLv=(ListView)findViewById(R.id.act_correct_test_judgeContent_lv);
		String[] teacherEvaluationStrs=getResources().getStringArray(R.array.teacher_evaluation);
		List<TeacherEvaluation> teList=genTeacherEvaluations(teacherEvaluationStrs);
		TEListAdapter teAdapter=new TEListAdapter(teList);
		teacherEvaluationLv.setAdapter(teAdapter);
		// Single-choice mode makes getCheckedItemPosition the source of truth for which CheckBox
		// TEListAdapter ticks.
		teacherEvaluationLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		teacherEvaluationLv.setOnItemClickListener(this);

		questionNoGv=(GridView)findViewById(R.id.act_correct_test_info_questionNoGv);
		questionNoGv.setAdapter(new QuestionGvListAdapter(subjectQuestions));
		// Returns the grid position, which is the index into subjectQuestions and not the printed
		// sequence number, and closes this screen.
		questionNoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data=new Intent();
				data.putExtra("toQuestionIndex", position);
				setResult(RESULT_QUESTION_JUMP_TO,data);
				finish();
			}
		});

		TextView subjectQuestionTotalScoreTv=(TextView)findViewById(R.id.correct_test_subject_score_tv);
		TextView objectQuestionTotalScoreTv=(TextView)findViewById(R.id.correct_test_object_score_tv);
		TextView testTotalScore=(TextView)findViewById(R.id.correct_test_total_score_tv);
		// Besides totalling, this can overwrite a parent question's score with its sub-question
		// sum, and that changed score later goes into the submitted result.
		float  subjectQuestionScore=calculateSubjectScore(subjectQuestions);
		// One decimal place, for example 12 gives "12.0" and 8.46 gives "8.5"; the objective score
		// is printed by plain concatenation instead.
		DecimalFormat format = new DecimalFormat("0.0");
		subjectQuestionTotalScoreTv.setText(format.format(subjectQuestionScore));
		objectQuestionTotalScoreTv.setText(""+objectQustionScore);
		float totalScore=subjectQuestionScore+objectQustionScore;
		testTotalScore.setText(""+format.format(totalScore));
		Button submitBtn=(Button)findViewById(R.id.activity_correct_test_submit_btn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// num holds the sequence number of the first question with answerStatus 0; it
				// stays 0 when none is found, so the check below relies on sequence numbers being
				// positive.
				int num=0;
				int index=0;
				if(subjectQuestions!=null&&!subjectQuestions.isEmpty()){
					for(int i=0;i<subjectQuestions.size();i++){
						 if(subjectQuestions.get(i).getAnswerStatus()==0){
							num=subjectQuestions.get(i).getSequenceNumber();
							index=i;
							break;
						}
					}
				}

				if(num>0){
					final int notCorrectedIndex=index;
					// The dialog hands back the list index of the ungraded question so the caller
					// can jump straight to it; the return below blocks submission.
					new AlertDialog.Builder(activity).setMessage("第"+num+"题还未批改！").setPositiveButton("去批改", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent data=new Intent();
							data.putExtra("notCorrectedQuestionIndex", notCorrectedIndex);
							setResult(RESULT_QUESTION_NOT_CORRECTED,data);
							finish();
						}
					}).create().show();
					return;
				}

                // A fresh list on every tap keeps files from an earlier submit attempt out of this
                // request.
                reviewFiles = new ArrayList<ReviewFile>();
                JudgementResult judgementResult = genJudgementResult(paper.getAnswerPaperRecordId(),
						subjectQuestions);

				SimpleRequestParams params=new SimpleRequestParams("mobile/teacher/homework/examReview.do");
				params.addBodyParameter("arrangementId", paper.getArrangementid());
				params.addBodyParameter("answerPaperRecordId", paper.getAnswerPaperRecordId());
				params.addBodyParameter("scoreId", paper.getScoreid());
				params.addBodyParameter("sourceIp", PhoneInfo.getLocalIpAddress());
				params.addBodyParameter("temp", 0);
				params.addBodyParameter("judgementResult", JSONObject.toJSONString(judgementResult));
                params.addBodyParameter("activityTypeId",paper.getActivityTypeId());
                params.addBodyParameter("paperJudgeContent",paperJudgeContent);

                // The reviewFiles parameter is only sent when at least one file was collected.
                if(reviewFiles != null && reviewFiles.size() > 0) {
                    params.addBodyParameter("reviewFiles",JSONObject.toJSONString(reviewFiles));
                }

				params.signature();
				// Success handling is left entirely to HttpPostCallBack; the override only
				// delegates to super.
				x.http().post(params, new HttpPostCallBack(CorrectTestInfoActivity.this){
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
					}
				});
			}
		});

		ImageView backIv=(ImageView)findViewById(R.id.activity_correct_test_infor_title_back);
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 计算主观题总分
	 */
	private float calculateSubjectScore(List<Question> subjectQuestions){
		// Only questions whose judgement mode is HumanJudge count toward the total. If such a
		// question has a zero score and has sub-questions, its score is first replaced by their
		// sum and written back into the question. For example, sub-scores of 2.5 and 3 set the
		// parent to 5.5, which is then added to the total.
		float subjectQuestionScore=0;
		for(int i=0;i<subjectQuestions.size();i++){
			Question q=subjectQuestions.get(i);
            if(q.getJudgementmode()==JudgementModeEnum.HumanJudge.getVal() && (q.getAnswerScore()==0 || q.getAnswerScore()== 0.0f)){
                if(q.getSubQuestions()!=null && !q.getSubQuestions().isEmpty()){
                    float score = 0.0f;
                    for( int j = 0; j < q.getSubQuestions().size(); j++) {
                        score += q.getSubQuestions().get(j).getAnswerScore();
                    }
                    q.setAnswerScore(score);
                }
            }
            if(q.getJudgementmode()==JudgementModeEnum.HumanJudge.getVal()){
				subjectQuestionScore+=q.getAnswerScore();
			}
		}
		return subjectQuestionScore;
	}

	/**
	 * 构建批改 HumanJudge 结果
	 * @param answerPaperRecordId
	 */
	final JudgementResult genJudgementResult(String answerPaperRecordId,List<Question> questionList){
        // Questions of every judgement mode are included, with sub-questions nested exactly one
        // level deep. Review files are appended to the reviewFiles field: for each question, its
        // sub-questions' files come first, then its own.
        JudgementResult judgementResult = new JudgementResult();

        judgementResult.setAnswerPaperRecordId(answerPaperRecordId);
        List<JudgeQuestion> judeQuestionList = new ArrayList<JudgeQuestion>();

        for (int i = 0; i < questionList.size();i++){
            Question question = questionList.get(i);
            JudgeQuestion judgeQuestion = extractJudegQuestionFromQuestion(question);

            // A question without sub-questions leaves its sub-judge list unset rather than empty.
            if(question.getSubQuestions() != null && !question.getSubQuestions().isEmpty()){
                List<Question> subQuestionList = question.getSubQuestions();
                List<JudgeQuestion> subJudeQuestions = new ArrayList<JudgeQuestion>();

                for (int j = 0 ; j < subQuestionList.size();j++){
                    Question subQuestion = subQuestionList.get(j);
                    if(subQuestion.getReviewFiles() != null && subQuestion.getReviewFiles().size() > 0){
                        for (int k = 0; k < subQuestion.getReviewFiles().size();k++){
                            reviewFiles.add(subQuestion.getReviewFiles().get(k));
                        }
                    }

                    JudgeQuestion subJudegeQuestion = extractJudegQuestionFromQuestion(subQuestion);
                    subJudeQuestions.add(subJudegeQuestion);
                }

                judgeQuestion.setSubJudgeQuestionList(subJudeQuestions);
            }

            if(question.getReviewFiles() != null && question.getReviewFiles().size() > 0){
                for (int k = 0; k < question.getReviewFiles().size();k++){
                    reviewFiles.add(question.getReviewFiles().get(k));
                }
            }

            judeQuestionList.add(judgeQuestion);
        }

        judgementResult.setJudgeQuestionList(judeQuestionList);

        return judgementResult;
	}

    /**
     * Copies only the id, the answer score and the judge content; nothing else from the question
     * reaches the server through this object.
     */
    private JudgeQuestion extractJudegQuestionFromQuestion(Question question){
        JudgeQuestion judgeQuestion = new JudgeQuestion();
        judgeQuestion.setQuestionId(question.getId());
        judgeQuestion.setAnswerScore(question.getAnswerScore());
        judgeQuestion.setJudgecontent(question.getJudgecontent());
        return judgeQuestion;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Takes the text from the adapter item, then redraws so every row's CheckBox matches the
		// ListView's new checked position.
		TEListAdapter adapter=(TEListAdapter) parent.getAdapter();
		TeacherEvaluation te=adapter.getItem(position);
		paperJudgeContent=te.getContent();
		adapter.notifyDataSetChanged();
	}




	/**
	 * Adapter for the evaluation list; each row is a CheckBox plus the evaluation text, recycled
	 * through a ViewHolder tag.
	 */
	private class TEListAdapter extends BaseAdapter{
		private List<TeacherEvaluation>telist;
		public TEListAdapter(List<TeacherEvaluation> telist) {
			this.telist=telist;
		}
		@Override
		public int getCount() {
			return telist.size();
		}
		@Override
		public TeacherEvaluation getItem(int position) {
			return telist.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			final TeacherEvaluation te=getItem(position);
			if(convertView==null){
				convertView=View.inflate(CorrectTestInfoActivity.this, R.layout.item_choose_teacher_evaluation , null);
				vh=new ViewHolder();
				vh.cb=(CheckBox) convertView.findViewById(R.id.item_choose_teacher_evaluation_cb);
				vh.tv=(TextView) convertView.findViewById(R.id.item_choose_teacher_evaluation_tv);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder) convertView.getTag();
			}

			// The ticked state comes from the ListView rather than from TeacherEvaluation, so
			// recycled rows always match the current choice.
			vh.cb.setChecked(teacherEvaluationLv.getCheckedItemPosition()==position);
			vh.tv.setText(te.getContent());

			return convertView;
		}
		class ViewHolder{
			CheckBox cb;
			TextView tv;
		}
	}

	/**
	 * Builds one TeacherEvaluation per entry in the string-array resource, keeping the array order
	 * so list positions match the array.
	 */
	private List<TeacherEvaluation> genTeacherEvaluations(String[] teacherEvaluations){
		List<TeacherEvaluation> teList=new ArrayList<CorrectTestInfoActivity.TeacherEvaluation>();
		for(int i=0;i<teacherEvaluations.length;i++){
			TeacherEvaluation te=new TeacherEvaluation(teacherEvaluations[i]);
			teList.add(te);
		}
		return teList;
	}

	/**
	 * Wraps one evaluation string for the list; the content is what gets copied into
	 * paperJudgeContent.
	 */
	private class TeacherEvaluation{
		private boolean checked;
		private String content;
		public TeacherEvaluation(String content) {
			this.content=content;
		}
		public boolean isChecked() {
			return checked;
		}
		public void setChecked(boolean checked) {
			this.checked = checked;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
	}

	@Override
	public void onHttpConnectException() {
		super.onHttpConnectException();
		showTitleView(true);
	}

	@Override
	public void onHttpRequestSuccess() {
		super.onHttpRequestSuccess();
		showTitleView(false);
	}


	/**
	 * Grid adapter over the same subjectQuestions list that onCreate scans, so grid positions and
	 * list indexes match one to one.
	 */
	private class QuestionGvListAdapter extends BaseAdapter{
		private List<Question> subjectQuestions;
		public QuestionGvListAdapter(List<Question> subjectQuestions) {
			this.subjectQuestions=subjectQuestions;
		}
		@Override
		public int getCount() {
			return subjectQuestions.size();
		}
		@Override
		public Question getItem(int position) {
			return subjectQuestions.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Question q=getItem(position);
			TextView tv;
			if(convertView==null){
				tv=(TextView)View.inflate(activity, R.layout.item_correct_test_info_question_gridview, null);
				convertView=tv;
			}else{
				tv=(TextView)convertView;
			}
			tv.setText(""+q.getSequenceNumber());
			// Only status 1 counts as graded and is drawn blue; every other value, including the 0
			// that blocks submit, is drawn grey.
			if(q.getAnswerStatus()==1){//已批改
				tv.setBackgroundResource(R.drawable.btn_blue);
			}else{
				tv.setBackgroundResource(R.drawable.rectangle_grey_r5);
			}
			return convertView;
		}
	}
}
