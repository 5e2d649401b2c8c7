/*
 * Binds a RecyclerView of per-question correctness rates: each row shows the question sequence, a
 * RoundRect bar scaled to the rate rounded to tenths, and the rate as a percentage. The adapter is
 * itself the click listener for every bar. Each bar carries its bind position as a tag, and a
 * click forwards that view and position to the listener set through setOnItemClickListener, if one
 * is set.
 */
package com.ralrivel.lolteacher.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.otsrate.RQuestion;
import com.ralrivel.lolteacher.home.util.RoundRect;

import java.util.ArrayList;

/**
 * 正确率列表Adapter
 */

public class TestRateOtsRecyclerAdapter extends RecyclerView.Adapter<TestRateOtsRecyclerAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context context;
    private int tag;
    private ArrayList<RQuestion> rQuestions;
    private TestRateOtsRecyclerAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public TestRateOtsRecyclerAdapter(Context context, int tag, ArrayList<RQuestion> rQuestions) {
        this.context = context;
        this.tag = tag;
        this.rQuestions = rQuestions;
    }

    public static interface OnRecyclerViewItemClickListener {
        public void onItemClick(View v, int position);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped silently while no item listener is registered.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(TestRateOtsRecyclerAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mQuestionNumber;
        public TextView mPercentText;
        public RoundRect mRoundRect;

        public ViewHolder(View v) {
            super(v);
            mQuestionNumber = (TextView) v.findViewById(R.id.item_activity_homework_radio_recycler_question_number_text);
            mPercentText = (TextView) v.findViewById(R.id.item_activity_homework_radio_recycler_percent_text);
            mRoundRect = (RoundRect) v.findViewById(R.id.item_activity_homework_radio_recycler_percent_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activity_homework_radio_recycler, parent, false);
        ViewHolder vh = new ViewHolder(v);


        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RQuestion rQuestion = rQuestions.get(position);
        holder.mQuestionNumber.setText(rQuestion.getSequence());
        // The rate arrives as a percentage and is scaled to a fraction, then rounded to one
        // decimal: 87 becomes 0.87, then round(8.7) = 9, giving 0.9. So the bar moves in tenths
        // while the text below keeps the exact 87%.
        float f = Float.valueOf(rQuestion.getRate()) / 100;
        float rate = Math.round(f * 10) / 10.0f;
        holder.mRoundRect.setRate(rate);
        holder.mPercentText.setText(rQuestion.getRate() + "%");

        holder.mRoundRect.setOnClickListener(this);
        // onClick reads this tag back as the position; it is reset on every bind, so a recycled
        // bar reports the row it currently shows.
        holder.mRoundRect.setTag(position);

    }

    @Override
    public int getItemCount() {
        return rQuestions.size();
    }


}
