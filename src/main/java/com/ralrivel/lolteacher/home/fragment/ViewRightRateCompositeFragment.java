/*
 * Shows accuracy for a composite question. The top half repeats the blank-filling summary: the
 * percentage, plus two bars for full-score and other students scaled to the larger count. Below
 * it, a ViewPager holds one page per sub-question in questionRightRate.getSmalls(). Each page is a
 * fragment chosen by the sub-question's type and given that sub-question as its arguments, so a
 * composite sub-question nests another instance of this class. A touch handle drags the scroll
 * area's height up and down between a small fixed height and a cap.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.dict.WordPaperQuestionTypeEnum;
import com.ralrivel.lolteacher.entity.QuestionRightRate;
import com.ralrivel.lolteacher.home.util.DpAndPx;
import com.ralrivel.lolteacher.home.util.MyScrollview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 正确率——复合题
 */

public class ViewRightRateCompositeFragment extends ViewRightRateBaseFragment {

    /**
     * Scroll area whose height the drag handle rewrites through its LayoutParams.
     */
    private MyScrollview questionSv;
    private  ViewPager mSmallVp;
    /**
     * Y of the last ACTION_DOWN on the handle, in the handle's own coordinates; MOVE and UP
     * measure the drag distance from it, and UP resets it to 0.
     */
    private float layoutY;//下拉的y坐标

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_comnposite,null);
        initQuestionCount(view);

        TextView percentTv = (TextView) view.findViewById(R.id.fragment_question_rate_blankfilling_percent_tv);
        percentTv.setText(questionRightRate.getRightRate() + "%");
        int aimW = calculateProgressMaxWidth();
        List<String> rightList = questionRightRate.getRightList();
        List<String> wrongList = questionRightRate.getWrongList();
        int maxNum = rightList.size()>wrongList.size() ? rightList.size():wrongList.size();
        List<AnswerUserItem> userItems = new ArrayList<>(2);
        AnswerUserItem blankFillingRight = new AnswerUserItem();
        blankFillingRight.setOption("　得满分");
        blankFillingRight.setStudentNum(rightList.size());
        blankFillingRight.setProgressWidth(calculateProgressWidth(aimW,maxNum,rightList.size()));
        blankFillingRight.setColor('g');
        userItems.add(blankFillingRight);
        AnswerUserItem blankFillingWrong = new AnswerUserItem();
        blankFillingWrong.setOption("未得满分");
        blankFillingWrong.setStudentNum(wrongList.size());
        blankFillingWrong.setProgressWidth(calculateProgressWidth(aimW,maxNum, wrongList.size()));
        blankFillingWrong.setColor('r');
        userItems.add(blankFillingWrong);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.comp_question_rate_fullscore_stuname_noanswer_lin);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.comp_question_rate_fullscore_stuname_noanswer_recycler);
        linearLayout.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);

        addOptionProgressView((LinearLayout) view.findViewById(R.id.fragment_question_rate_blankfillig_optionLl),userItems);
        displayFullScorePeopleNum(view);


        //每一个子小题
        mSmallVp = (ViewPager) view.findViewById(R.id.vp_rate_smalls); // 放题目的VP
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        mSmallVp.setAdapter(new QuestionRateAdapter(getChildFragmentManager(), questionRightRate));
        questionSv = (MyScrollview) view.findViewById(R.id.activity_question_ifTrue_scrollView);//进行滑动的动态布局
        RelativeLayout pushIv =(RelativeLayout) view.findViewById(R.id.fragment_correct_test_question_push_img);//上下拖动
        // The listener returns true for every event, so the handle consumes the whole gesture and
        // the DOWN, MOVE and UP events all reach it.
        pushIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    layoutY = event.getY();
                }
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    ViewGroup.LayoutParams lp = questionSv.getLayoutParams();

                    int lvp = questionSv.getHeight();//当前布局高度
                    // The drag distance is always measured from the DOWN point, not from the
                    // previous MOVE, and it is added to the current measured height. Example: a
                    // 200 px area dragged by -50 px asks for 150 px.
                    int moveval = (int) (event.getY() - layoutY);//滑动距离

                    // When current height plus drag converts through px2dip to 15 or less, the
                    // height snaps to the 35 value instead of following the finger, so the area
                    // cannot be dragged shut.
                    if(DpAndPx.px2dip(getActivity(),(lvp + moveval))<=15){
                        lp.height = DpAndPx.dip2px(getActivity(),35);//最小高度
                    } else {
                        // This cap tests lp.height plus the raw touch Y, not the drag distance.
                        // Above 370 it writes the 370 height into lp and returns before
                        // setLayoutParams is called.
                        if(DpAndPx.px2dip(getActivity(),(lp.height + event.getY()))>370){
                            lp.height = DpAndPx.dip2px(getActivity(),370);//最大高度
                            return  true;
                        }
                        lvp = lvp + moveval;
                        // Otherwise the requested height is used as it is, in pixels.
                        lp.height = lvp;
                    }
                    questionSv.setLayoutParams(lp);//设置滑动的视图高度
                }
                if(event.getAction() == MotionEvent.ACTION_UP){

                    ViewGroup.LayoutParams lp = questionSv.getLayoutParams();

                    int lvp = questionSv.getHeight();//当前布局高度
                    int moveval = (int) (event.getY() - layoutY);//滑动距离

                    if(DpAndPx.px2dip(getActivity(),(lvp + moveval))<=15){
                        lp.height = DpAndPx.dip2px(getActivity(),35);//最小高度
                    } else {
                        // On release the cap tests only the current lp.height, at 370 or more
                        // rather than above 370, and the early return also skips the reset of
                        // layoutY below.
                        if(DpAndPx.px2dip(getActivity(),lp.height)>=370){
                            lp.height = DpAndPx.dip2px(getActivity(),370);//最大高度
                            return  true;
                        }
                        lvp = lvp + moveval;
                        lp.height = lvp;
                    }
                    questionSv.setLayoutParams(lp);//设置滑动的视图高度
                    // Clears the DOWN reference once the gesture ends normally.
                    layoutY = 0;
                }
                return true;
            }
        });

        return view;
    }


    /**
     * Same row builder as the blank-filling fragment: one judgement-option row per item, a zero
     * width raised to 1 before DpAndPx.dip2px, and right-answer colours only for 'g'.
     */
    private void addOptionProgressView(LinearLayout parent, List<AnswerUserItem> options){
        for (int i = 0; i < options.size(); i++) {
            AnswerUserItem item = options.get(i);
            LinearLayout layout = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_rate_judgement_option, null);
            TextView tv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_char_tv);
            tv.setText(item.getOption());

            TextView countTv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_count_tv);
            countTv.setText(item.getStudentNum() +"人");
            TextView progressTv = (TextView)layout.findViewById(R.id.comp_question_rate_judgement_option_progress_tv);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) progressTv.getLayoutParams();
            ll.width = DpAndPx.dip2px(getActivity(),item.getProgressWidth()==0?1:item.getProgressWidth());
            progressTv.setLayoutParams(ll);

            if(item.getColor()=='g'){
                tv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                countTv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                progressTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_rate_radio_right_view_shape));
            }
            parent.addView(layout);
        }
    }

    /**
     * Pages the sub-questions of one composite question, building each page fragment on first
     * request and then returning that same instance.
     */
    private class QuestionRateAdapter extends FragmentStatePagerAdapter {

        /**
         * Raw map from the Integer page position to the fragment already built for it; entries are
         * never removed.
         */
        private Map fragments = new HashMap();
        private QuestionRightRate rate;

        public QuestionRateAdapter(FragmentManager fm, QuestionRightRate rate) {
            super(fm);
            this.rate = rate;
        }

        @Override
        public Fragment getItem(int position) {
            // A position without a cached fragment gets a new one built from the matching entry of
            // rate.getSmalls(). That list must hold an entry at this index, which getCount
            // guarantees by using its size.
            if (fragments.get(position) == null) {

                QuestionRightRate ru = rate.getSmalls().get(position);
                Fragment fragment = null;
                // 区分题型
                switch (WordPaperQuestionTypeEnum.parse(ru.getType())) {
                    // Word试卷单选题
                    case SingleSelection:
                        fragment = new ViewRightRateRadioFragment();
                        break;
                    // Word试卷多选题
                    case MultiSelection:
                        fragment = new ViewRightRateMultiFragment();
                        break;
                    // Word试卷判断题
                    case Judgement:
                        fragment = new ViewRightRateJudgementFragment();
                        break;
                    // Word试卷填空题
                    case BlankFilling:
                        fragment = new ViewRightRateBlankFillingFragment();
                        break;
                    // 简答题
                    case EssayQuestion:
                        // Essay questions reuse the blank-filling fragment, so they show the same
                        // full-score versus not-full-score bars.
                        fragment = new ViewRightRateBlankFillingFragment();
                        break;
                    // 复合题
                    case Composite:
                        // A composite sub-question gets another composite fragment, which pages
                        // its own smalls in turn.
                        fragment = new ViewRightRateCompositeFragment();
                        break;
                    default:
                        break;
                }
                // 对小题的题目内容等线赋值
                Bundle bundle = new Bundle();
                // Each page receives the sub-question count, the sub-question itself as
                // questionRightRate, and a 1-based number; for example, position 0 becomes
                // question 1.
                bundle.putInt("questionTotalNum", rate.getSmalls().size());
                bundle.putParcelable("questionRightRate", ru);
                bundle.putInt("questionNo", position+1);// 设置题号(做题显示用)
                fragment.setArguments(bundle);
                fragments.put(position, fragment);

            }
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null smalls list gives zero pages instead of failing.
            return rate.getSmalls() != null?rate.getSmalls().size() :0;
        }
    }

}
