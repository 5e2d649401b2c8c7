/*
 * Feeds a RecyclerView answer card for paper questions, in which each cell shows a 1-based
 * question number with backgrounds for right, partly right or wrong. onBindViewHolder gets the
 * state from calculateAnswerRight, which grades by question type. Single-choice and judgement
 * questions use a recorded flag, and multi-select questions use a coded result. Blank-filling
 * questions count their correct blanks, and text, essay and composite questions compare the
 * student's score with the full score. Each bind stores the position in the view's tag and
 * attaches the adapter as the click handler, which forwards that position to an optional listener.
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
import com.ralrivel.lolteacher.dict.WordPaperQuestionTypeEnum;
import com.ralrivel.lolteacher.entity.WordPaperKong;
import com.ralrivel.lolteacher.entity.WordPaperQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线考试答题卡的适配器
 */
public class ViewTestAnswerWordRecyclerAdapter extends RecyclerView.Adapter<ViewTestAnswerWordRecyclerAdapter.ViewHolder> implements View.OnClickListener{

    private Context mContext;

    /**
     * Optional; while it is null, taps on cells do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private ArrayList<WordPaperQuestion> questions;

    //来自哪里
    private String from;

    public ViewTestAnswerWordRecyclerAdapter(Context mContext, ArrayList<WordPaperQuestion> questions, String from) {
        this.mContext = mContext;
        this.questions = questions;
        this.from = from;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the tag written on the latest bind, so a recycled view reports
        // the question it now shows.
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
    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_student_homework_infor_radio_recycler, parent, false);
        ViewHolder holder = new ViewHolder(view);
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

        // Set on every bind, after the tag is written, so each view has the handler as soon as it
        // shows a question.
        holder.itemView.setOnClickListener(this);
    }


    //获取答对答错状态
    private AnswerRightEnum calculateAnswerRight(WordPaperQuestion question) {
        // The question's type code selects the grading rule for it.
        WordPaperQuestionTypeEnum wpqte = WordPaperQuestionTypeEnum.parse(question.getType());
        List<WordPaperKong> kongs;
        switch (wpqte) {
            case SingleSelection:
            case Judgement:
                if (question.isRecordRight()) {
                    return AnswerRightEnum.Right;
                } else {
                    return AnswerRightEnum.Wrong;
                }
            // Multi-select grading uses the question's coded result: 1 gives Right, 3 gives
            // HalfRight, and any other value gives Wrong.
            case MultiSelection:
                //是否选对和漏选
                if (1 == question.getMoreSelectionRight()) {
                    return AnswerRightEnum.Right;
                } else if (3 == question.getMoreSelectionRight()) {
                    return AnswerRightEnum.HalfRight;
                } else {
                    return AnswerRightEnum.Wrong;
                }
            case BlankFilling:
                kongs = question.getKongs();
                // A blank-filling question with no blanks counts as Right. Otherwise all blanks
                // right gives Right, all wrong gives Wrong, and any mix gives HalfRight: 3 blanks
                // with 2 right gives HalfRight.
                if (kongs == null || kongs.isEmpty()) {
                    return AnswerRightEnum.Right;
                } else {
                    int right_count = 0, wrong_count = 0;
                    for (int k = 0; k < kongs.size(); k++) {
                        if (kongs.get(k).isRecordRight()) {
                            right_count++;
                        } else {
                            wrong_count++;
                        }
                    }
                    if (right_count == kongs.size()) {
                        return AnswerRightEnum.Right;
                    } else if (wrong_count == kongs.size()) {
                        return AnswerRightEnum.Wrong;
                    } else {
                        return AnswerRightEnum.HalfRight;
                    }
                }
            // Text, essay and composite questions compare the student's awarded score with the
            // question's full score.
            case Text:
            case EssayQuestion:
            case Composite:
                return calculateAnswerRight(question.getStudentScore(), question.getScore());
            default:
                return null;
        }
    }

    /**
     * Compares an awarded score with the full score. With a full score of 10: 10 is Right, 0 is
     * Wrong, 4 is HalfRight, and 11 or -2 fall to Wrong. Equality is tested first, so a question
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

    @Override
    public int getItemCount() {
        // One cell per question in the list given at construction.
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
