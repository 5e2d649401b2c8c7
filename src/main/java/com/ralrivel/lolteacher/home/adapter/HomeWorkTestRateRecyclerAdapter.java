/*
 * Shows the correct rate of each question in a homework detail as a list. Each row binds one
 * QuestionRightRate to a question-number label, a RoundRect bar and a percent label. The adapter
 * registers itself as the click listener of every row's bar and forwards clicks to an optional
 * OnRecyclerViewItemClickListener, reading the row position back from the bar's tag. Clicks that
 * arrive while no listener is set are dropped.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.QuestionRightRate;
import com.ralrivel.lolteacher.home.util.RoundRect;

import java.util.ArrayList;

/**
 * 作业详情题目正确率适配器
 */

public class HomeWorkTestRateRecyclerAdapter extends RecyclerView.Adapter<HomeWorkTestRateRecyclerAdapter.ViewHolder>  implements View.OnClickListener{
    private Context context;
    private ArrayList<QuestionRightRate> questionRightRateList;

    public HomeWorkTestRateRecyclerAdapter(Context context,int tag, ArrayList<QuestionRightRate> questionRightRateList) {
        this.context = context;
        this.questionRightRate = tag;
        this.questionRightRateList = questionRightRateList;
    }
    private int questionRightRate;

    @Override
    public void onClick(View view) {
        if(mOnItemClickListener!=null){
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view,int position);
    }
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener=listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView mQuestionNumber,mPercentText;
        public RoundRect mRoundRect;
        public ViewHolder(View itemView) {
            super(itemView);
            mQuestionNumber = (TextView) itemView.findViewById(R.id.item_activity_homework_radio_recycler_question_number_text);
            mPercentText = (TextView) itemView.findViewById(R.id.item_activity_homework_radio_recycler_percent_text);
            mRoundRect = (RoundRect) itemView.findViewById(R.id.item_activity_homework_radio_recycler_percent_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_homework_radio_recycler, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuestionRightRate questionRightRate = questionRightRateList.get(position);
        // Concatenating with an empty string makes the argument a String, so the text overload of
        // setText is used and not the one that takes a resource id.
        holder.mQuestionNumber.setText(""+questionRightRate.getTiNo());
        // The percentage is scaled to a fraction for the bar, so a rate of 75 becomes 0.75F, while
        // the label below reads "75%".
        holder.mRoundRect.setRate(questionRightRate.getRightRate()/100F);
        holder.mPercentText.setText(questionRightRate.getRightRate()+"%");
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.mRoundRect.setOnClickListener(this);
        holder.mRoundRect.setTag(position);

    }

    @Override
    public int getItemCount() {
        return questionRightRateList.size();
    }
}
