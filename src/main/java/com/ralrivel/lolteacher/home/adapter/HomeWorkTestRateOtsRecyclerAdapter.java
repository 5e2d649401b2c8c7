/*
 * Shows one cell per question with its number, its right-answer rate as a percentage and a bar
 * view filled to that rate. The adapter itself is the click listener for every bar.
 * onBindViewHolder stores the cell's position as the bar's tag, and onClick reads that tag back
 * and passes it, with the view, to the listener set through setOnItemClickListener. Clicks are
 * dropped while no listener is set.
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

public class HomeWorkTestRateOtsRecyclerAdapter extends RecyclerView.Adapter<HomeWorkTestRateOtsRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;

    private int tag;

    private ArrayList<QuestionRightRate> questionRightRateList;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        /**
         * Receives the clicked bar and the position of its question in the list.
         */
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public HomeWorkTestRateOtsRecyclerAdapter(Context context, int tag, ArrayList<QuestionRightRate> questionRightRateList) {
        this.context = context;
        this.tag = tag;
        this.questionRightRateList = questionRightRateList;
    }

    @Override
    public void onClick(View v) {
        // The tag is always the Integer position set in onBindViewHolder, so the cast yields the
        // bound position.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public HomeWorkTestRateOtsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false applies the item's layout params
        // and leaves attaching the view to RecyclerView.
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activity_homework_radio_recycler, viewGroup, false);

        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(HomeWorkTestRateOtsRecyclerAdapter.ViewHolder viewHolder, int i) {
        QuestionRightRate questionRightRate = questionRightRateList.get(i);

        viewHolder.mQuestionNumber.setText(questionRightRate.getTiNo() + "");
        // RoundRect takes a fraction, so the percentage is divided by 100f: a rate of 75 gives
        // 0.75 and the text 75%.
        viewHolder.mRoundRect.setRate(questionRightRate.getRightRate()/100f);
        viewHolder.mPercentText.setText(questionRightRate.getRightRate() + "%");
        viewHolder.mRoundRect.setOnClickListener(this);
        // The tag is set again on every bind because a recycled holder may now show a different
        // question.
        viewHolder.mRoundRect.setTag(i);
    }

    @Override
    public int getItemCount() {
        return questionRightRateList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mQuestionNumber;
        public TextView mPercentText;
        public RoundRect mRoundRect;

        /**
         * Looks up the three child views once per holder, so binding only sets their values.
         */
        public ViewHolder(View root) {
            super(root);

            mQuestionNumber = (TextView) root.findViewById(R.id.item_activity_homework_radio_recycler_question_number_text);
            mPercentText = (TextView) root.findViewById(R.id.item_activity_homework_radio_recycler_percent_text);
            mRoundRect = (RoundRect) root.findViewById(R.id.item_activity_homework_radio_recycler_percent_view);
        }
    }
}
