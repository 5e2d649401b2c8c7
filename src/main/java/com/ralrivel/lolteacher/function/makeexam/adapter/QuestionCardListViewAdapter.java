/*
 * Shows the answer card as a list of question-type groups. Each group row has a label and a grid
 * of numbered cells, one cell per question in that group. The numbering runs on across groups, so
 * every question gets its position in the whole paper. Tapping a cell hands that 1-based number to
 * the owning QuestionCardActivity through finishActivity(int). The grid's height is set by hand
 * from the group's question count.
 */
package com.ralrivel.lolteacher.function.makeexam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.function.makeexam.activity.QuestionCardActivity;
import com.ralrivel.lolteacher.function.makeexam.data.QuestionCard;
import com.ralrivel.lolteacher.home.util.DpAndPx;

import java.util.ArrayList;

/**
 * 题卡的第一层适配器
 */
public class QuestionCardListViewAdapter extends BaseAdapter {
    private QuestionCardActivity mContext;
    private ArrayList<QuestionCard> questions;

    /**
     * The context must be a QuestionCardActivity; any other context makes this cast throw
     * ClassCastException.
     */
    public QuestionCardListViewAdapter(Context context, ArrayList<QuestionCard> questions) {
        mContext = (QuestionCardActivity) context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public QuestionCard getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_question_card_list, null);
            holder = new ViewHolder();
            holder.questionTypeTv = (TextView) convertView.findViewById(R.id.item_question_card_list_question_type_tv);
            holder.questionGrid = (GridView) convertView.findViewById(R.id.item_question_card_list_grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new grid adapter is built on every bind, so a recycled row always shows the cells of
        // its current group.
        QuestionGridViewAdapter adapter = new QuestionGridViewAdapter(questions, position);
        holder.questionGrid.setAdapter(adapter);
        // The height is computed as if there are five cells per row: ceil(count / 5) rows at 61
        // dp, minus 15 dp. For 12 questions that is ceil(2.4) = 3 rows, 3 * 61 - 15 = 168 dp. With
        // five or fewer questions it uses a fixed 46 dp, which is the one-row value.
        if (questions.get(position).getQuestionCount()>5){
            LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) holder.questionGrid.getLayoutParams();
            linearParams.height = DpAndPx.dip2px(mContext,(float) (Math.ceil(questions.get(position).getQuestionCount()/5f)*61-15));
            holder.questionGrid.setLayoutParams(linearParams);
        }else {
            LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams)holder.questionGrid.getLayoutParams();
            linearParams.height = DpAndPx.dip2px(mContext,46);
            holder.questionGrid.setLayoutParams(linearParams);
        }
        // The type number and type name are joined with no separator.
        holder.questionTypeTv.setText(questions.get(position).getTypeNumber() + questions.get(position).getTypeName());
        return convertView;
    }

    class ViewHolder {
        TextView questionTypeTv;
        GridView questionGrid;
    }

    private class QuestionGridViewAdapter extends BaseAdapter {
        private int index;//所属题型在列表中的位置
        private ArrayList<QuestionCard> mList;

        public QuestionGridViewAdapter(ArrayList<QuestionCard> list, int index) {
            mList = list;
            this.index = index;
        }

        /**
         * The grid has one cell per question in the group at index.
         */
        @Override
        public int getCount() {
            return mList.get(index).getQuestionCount();
        }

        @Override
        public Object getItem(int position) {
            // Cells carry no data object, so the position stands in as the item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder holder;
            if (convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_question_card_grid, null);
                holder=new GridViewHolder();
                holder.gridTv = (TextView) convertView.findViewById(R.id.item_question_card_grid_index_tv);
                convertView.setTag(holder);
            }else {
                holder = (GridViewHolder) convertView.getTag();
            }

            // Questions in all earlier groups are counted so numbering continues across groups.
            // For example, with groups of 5 and 3 questions, cell 0 of the second group shows 5 +
            // 0 + 1 = 6.
            int count = 0;
            for (int i = 0; i < index; i++) {
                count += mList.get(i).getQuestionCount();
            }
            holder.gridTv.setText(count+(position+1)+"");

            // The listener reads the cell text when it is tapped, not when it is bound, so a
            // recycled cell reports the number it currently shows.
            final GridViewHolder gridViewHolder = holder;
            holder.gridTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number parsed back from the cell is the 1-based position of the question
                    // in the whole paper.
                    mContext.finishActivity(Integer.parseInt(gridViewHolder.gridTv.getText().toString()));
                }
            });

            return convertView;
        }

        class GridViewHolder{
            TextView gridTv;
        }
    }

}
