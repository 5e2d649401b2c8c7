/*
 * Binds a list of ExamList papers to two-part rows for PersonalExamLibActivity: a left content
 * view that fills the row and a right view sized to the width given at construction. getView fills
 * each row from one entity and sets fresh click handlers on it. Most handlers call back into the
 * activity (jump2PaperInfor, revisePaperNature, jumpToChooseLessons), while a tap on the right
 * view goes to the optional OnItemRightClickListener. The list is held by reference. addExamList
 * appends to it and refreshes the rows, while setmList swaps it without a refresh.
 */
package com.ralrivel.lolteacher.function.personalexamlib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.ExamList;
import com.ralrivel.lolteacher.function.personalexamlib.activity.PersonalExamLibActivity;

import java.util.List;

/**
 * 试卷列表的适配器
 */
public class PersonalExamLibListAdapter extends BaseAdapter {

    /**
     * The hosting activity serves as the inflater context, the toast context and the receiver of
     * every row action.
     */
    private PersonalExamLibActivity mContext;
    /**
     * This is the caller's list object, not a copy. Changes the caller makes to it appear in the
     * rows after the next notifyDataSetChanged.
     */
    private List<ExamList> mList;
    /**
     * Width in pixels given to each row's right view.
     */
    private int mRightWidth;

    /**
     * May be null, and then taps on the right view do nothing.
     */
    private OnItemRightClickListener mListener = null;

    public PersonalExamLibListAdapter(PersonalExamLibActivity context, int rightWidth, OnItemRightClickListener listener, List<ExamList> nlist) {
        mContext = context;
        mRightWidth = rightWidth;
        mListener = listener;
        mList = nlist;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public ExamList getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // The entity is declared final so the click handlers below can capture it, together with
        // position, for this bind.
        final ExamList entity = mList.get(position);
        // A recycled row reuses the holder stored as its tag. Everything below is set again on
        // every bind, so no value or handler from an earlier entity stays on the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_personal_exam_lib_swlist, null);
            holder = new ViewHolder();
            holder.leftView = convertView.findViewById(R.id.item_activity_personal_exam_lib_left);
            holder.rightView = convertView.findViewById(R.id.item_activity_personal_exam_lib_right);
            holder.changeTv = (TextView) convertView.findViewById(R.id.item_activity_personal_exam_lib_change_exam_tv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_activity_personal_exam_exam_name_tv);
            holder.questionCountTv = (TextView) convertView.findViewById(R.id.item_activity_personal_exam_exam_questionCountTv);
            holder.scoreTv = (TextView) convertView.findViewById(R.id.item_activity_personal_exam_exam_scoreTv);
            holder.examLabel = (TextView) convertView.findViewById(R.id.item_activity_personal_exam_exam_examLabelTv);
            holder.useCountTv = (TextView) convertView.findViewById(R.id.item_activity_personal_exam_exam_useCountTv);
            holder.createTimeTv = (TextView) convertView.findViewById(R.id.item_activity_personal_exam_exam_createTimeTv);
            holder.newLogoImg = (ImageView) convertView.findViewById(R.id.item_activity_personal_exam_lib_new_logo);
            holder.paperFromImg = (ImageView) convertView.findViewById(R.id.item_activity_personal_exam_exam_from_img);
            holder.reviseRl = (RelativeLayout) convertView.findViewById(R.id.item_activity_personal_exam_lib_swlist_revise_rl);
            holder.setHomeWorkRl = (RelativeLayout) convertView.findViewById(R.id.item_activity_personal_exam_lib_set_homework_rl);
            holder.lookRl= (RelativeLayout) convertView.findViewById(R.id.item_look_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //试卷来源
        if (entity.getEquipment() == 1) {
            //电脑
            holder.paperFromImg.setImageResource(R.drawable.person_item_cpmputer);
        } else {
            //微课
            holder.paperFromImg.setImageResource(R.drawable.personal_weike_from_m_logo);
        }

        // A paper never used is editable, and a used one is view-only. For example, useCount 3
        // gives "查看试卷". The click handler reads this label back later.
        if(entity.getUseCount()==0){
            holder.changeTv.setText("编辑试卷");
        }else{
            holder.changeTv.setText("查看试卷");
        }

        final ViewHolder viewHolder = holder;
        // The handler is set again on each bind so a recycled row opens the paper it now shows,
        // not the one it showed before.
        holder.lookRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fromType 1 papers open in the app. Any other value gets a toast saying it
                // is a Word paper that must be handled on the computer.
                if (1 == entity.getFromType()) {
            // The label on screen becomes the mode passed to jump2PaperInfor: "查看试卷" passes
            // through unchanged, and any other text is sent as "编辑试卷".
            String text = viewHolder.changeTv.getText().toString();
            if (text.equals("查看试卷")) {
                text = "查看试卷";
            } else {
                text = "编辑试卷";
            }
            mContext.jump2PaperInfor(entity.getId(), text, entity.getName(),
                    entity.getTopicCode(), entity.getGradeCode(), entity.getIsShare(), position);
        } else {
            Toast.makeText(mContext, "该试卷是word卷，请到电脑端查看或修改！", Toast.LENGTH_SHORT).show();
        }
            }
        });
        // The edit/view label shows only for fromType 1, the same case the click handler above can
        // open.
        if (1 == entity.getFromType()) {
            holder.changeTv.setVisibility(View.VISIBLE);
        } else {
            holder.changeTv.setVisibility(View.GONE);
        }
        // The new badge depends only on being the first row. It is hidden explicitly on other rows
        // because a recycled first row would otherwise keep it.
        if (position == 0) {
            holder.newLogoImg.setVisibility(View.VISIBLE);
        } else {
            holder.newLogoImg.setVisibility(View.GONE);
        }

        holder.nameTv.setText(entity.getName());
        // For example, questionCount 20 shows "共20题".
        holder.questionCountTv.setText("共" + entity.getQuestionCount() + "题");
        holder.scoreTv.setText(entity.getScore() + "分");
        holder.examLabel.setText(entity.getExamLabel());
        holder.useCountTv.setText("使用" + entity.getUseCount() + "次");
        holder.createTimeTv.setText(entity.getCreateTime());

        //左侧视图铺满整行，右侧视图宽度为侧滑菜单的宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The params are rebuilt on each bind, so every row, new or recycled, gets the full-width
        // left part and a right part of exactly mRightWidth.
        holder.leftView.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.rightView.setLayoutParams(params1);

        holder.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position passed is the one captured when this row was last bound.
                    mListener.onRightClick(v, position);
                }
            }
        });

        holder.reviseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the paper id and row position so the activity can find which entry to
                // update.
                mContext.revisePaperNature(entity.getId(),position);
            }
        });

        holder.setHomeWorkRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Homework can be assigned only when haveAnswerCard is 1. Otherwise a toast points
                // the user to the computer to set up an answer card.
                if( entity.getHaveAnswerCard()==1 ){
                    mContext.jumpToChooseLessons(entity.getId(),entity.getName());
                }else {
                    Toast.makeText(mContext,"该练习未设置答题卡，请前往电脑端设置。",Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;

    }





    /**
     * Caches the row's view lookups. It is stored as the row's tag so they run only when a row is
     * first inflated.
     */
    class ViewHolder {
        View leftView, rightView;
        TextView changeTv, nameTv, questionCountTv, scoreTv, examLabel, useCountTv, createTimeTv;
        ImageView newLogoImg,paperFromImg;
        RelativeLayout reviseRl,setHomeWorkRl,lookRl;
    }

    //item右侧按钮的点击事件接口
    public interface OnItemRightClickListener {
        /**
         * position is the adapter index of the row whose right view was tapped.
         */
        void onRightClick(View v, int position);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ExamList> getmList() {
        return mList;
    }

    /**
     * Does not call notifyDataSetChanged, so the ListView shows the new list only after the caller
     * notifies it.
     */
    public void setmList(List<ExamList> mList) {
        this.mList = mList;
    }

    /**
     * Needs a non-null list, since addAll is called on it directly. The rows refresh right away.
     */
    public void addExamList(List<ExamList> examList) {
        mList.addAll(examList);
        notifyDataSetChanged();
    }
}
