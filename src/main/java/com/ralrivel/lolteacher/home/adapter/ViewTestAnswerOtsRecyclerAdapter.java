/*
 * Feeds a RecyclerView answer card in which each cell shows a 1-based question number with
 * backgrounds for right, partly right or wrong. onBindViewHolder gets the state from
 * calculateAnswerRight, which checks a correctness flag for choice and judgement questions. For
 * essay, blank-filling and composite questions it compares scores instead, summing the
 * sub-question scores when there are any. The adapter itself handles clicks: the handler is
 * installed once per created view and forwards the position stored in the view's tag to an
 * optional listener.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.dict.AnswerRightEnum;
import com.ralrivel.lolteacher.dict.QuestionTypeEnum;
import com.ralrivel.lolteacher.entity.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线考试答题卡的适配器
 */
public class ViewTestAnswerOtsRecyclerAdapter extends RecyclerView.Adapter<ViewTestAnswerOtsRecyclerAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext;

    /**
     * Optional; while it is null, taps on cells do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private ArrayList<Question> questions;

    //来自哪里
    private String from;

    public ViewTestAnswerOtsRecyclerAdapter(Context mContext, ArrayList<Question> questions, String from) {
        this.mContext = mContext;
        this.questions = questions;
        this.from = from;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set on each bind, so a recycled view reports the
        // question it now shows, not the one it was created for.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            //前面我们为每个ItemView设置的Tag是position，可以理解为你待传递的参数
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView questionNumber;
        private ImageView questionCircle;

        public ViewHolder(View view) {
            super(view);

            questionNumber = (TextView) view.findViewById(R.id.item_activity_student_homework_question_text);
            questionCircle = (ImageView)view.findViewById(R.id.item_activity_student_homework_question_cir);
        }
    }

    /**
     * The adapter is set as the click handler once per view here; binding only updates the tag
     * that handler reads.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_student_homework_infor_radio_recycler, parent, false);
        ViewHolder holder = new ViewHolder(view);
        //绑定Listener
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //获得此题答对答错状态
        AnswerRightEnum answerRight = calculateAnswerRight(questions.get(position));
        holder.questionNumber.setText(""+(position+1));

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);

        // Each of the three states sets both the number's and the circle's backgrounds, so a
        // recycled view does not keep its previous question's colors.
        switch (answerRight){
            case Right:
                holder.questionNumber.setBackgroundResource(R.drawable.question_right_rct);
                holder.questionCircle.setBackgroundResource(R.drawable.question_right_cir);
                break;
            case HalfRight:
                holder.questionNumber.setBackgroundResource(R.drawable.question_ok_rct);
                holder.questionCircle.setBackgroundResource(R.drawable.question_ok_cir);
                break;
            case Wrong:
                holder.questionNumber.setBackgroundResource(R.drawable.question_wrong_rct);
                holder.questionCircle.setBackgroundResource(R.drawable.question_wrong_cir);
                break;
            default:
                break;
        }
    }


    //获取答对答错状态
    private AnswerRightEnum calculateAnswerRight(Question question) {
        // Choice and judgement questions depend only on the question's own correctness flag;
        // essay, blank-filling and composite questions are graded by score.
        QuestionTypeEnum qte = QuestionTypeEnum.parse(question.getAnswerMode());
        List<Question> subQuestions;
        switch (qte) {
            case SingleSelection:
            case Judgement:
            case MultiSelection:
                //判断是否答对
                if (question.isAnswerCorrect()) {
                    return AnswerRightEnum.Right;
                } else {
                    return AnswerRightEnum.Wrong;
                }
            case EssayQuestion:
            case BlankFilling:
            case Composite:
                //综合题、论述题、填空题
                subQuestions = question.getSubQuestions();
                // With no sub-questions, the question's own awarded score is compared. Otherwise
                // the sum of the sub-questions' scores is compared with the parent's full score:
                // sub-scores 2, 3 and 5 against a full score of 10 give Right, and 2, 0 and 0 give
                // HalfRight.
                if (subQuestions == null || subQuestions.isEmpty()) {
                    //没有小题
                    return calculateAnswerRight(question.getAnswerScore(), question.getScore());
                } else {
                    //有小题
                    int subQuestionsGetScore = 0; //小题总得分，转成int便于比较
                    for (int j = 0; j < subQuestions.size(); j++) {
                        Question subQuestion = subQuestions.get(j);
                        subQuestionsGetScore += subQuestion.getAnswerScore(); //累加小题得分
                    }
                    return calculateAnswerRight(subQuestionsGetScore, question.getScore());
                }
            default:
                return null;
        }
    }

    /**
     * Compares an awarded score with the full score. With a full score of 10: 10 is Right, 0 is
     * Wrong, 6 is HalfRight, and 12 or -1 fall to Wrong. Equality is tested first, so a question
     * worth 0 that scored 0 counts as Right.
     */
    private AnswerRightEnum calculateAnswerRight(float score, float fullScore) {
        if (score == fullScore) {
            return AnswerRightEnum.Right;
        } else if (score == 0) {
            return AnswerRightEnum.Wrong;
        } else if (score > 0 && score < fullScore) {
            return AnswerRightEnum.HalfRight;
        } else { //大于满分或为负，当成做错处理
            return AnswerRightEnum.Wrong;
        }
    }

    /**
     * One cell per question in the list given at construction.
     */
    @Override
    public int getItemCount() {
        return questions.size();
    }

    //自定义的ItemClick的回调接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    //为调用者设置回调事件的监听接口
    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        // Replaces any previous listener; passing null stops click forwarding.
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
