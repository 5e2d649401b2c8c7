/*
 * Shows the analysis view for a composite question, whose sub-questions appear as pages of a
 * ViewPager under a shared stem. onCreateView inflates the layout and sets up the question
 * counter. It then gives the pager an adapter that builds one analysis fragment per sub-question,
 * chosen by question type. A touch listener on a drag bar resizes the inherited stemWv between a
 * 35 dp minimum and a 370 dp cap. The drag keeps its starting Y in the layoutY field between touch
 * events.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.home.util.DpAndPx;

import java.util.List;

public class ViewAnalyseCompositeFragment extends ViewAnalyseBaseFragment {


    private ViewPager subQuestionAnalyseViewPager;
    private RelativeLayout rootView;

    /**
     * Finger Y within the drag bar at ACTION_DOWN, in pixels. MOVE and UP measure the drag as
     * current Y minus this value, and UP resets it to 0 when it reaches the end of its branch.
     */
    private float layoutY;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_view_analyse_composite, null);

        initQuestionCount(rootView);

        subQuestionAnalyseViewPager = (ViewPager) rootView.findViewById(R.id.comp_question_analyse_composite_subQuestion_vp);
        // Each sub-question becomes one page, so the page count equals
        // question.getSubQuestions().size().
        subQuestionAnalyseViewPager.setAdapter(new SubQuestionPagerAdapter(getChildFragmentManager(), question.getSubQuestions()));

        RelativeLayout pushRl = (RelativeLayout) rootView.findViewById(R.id.push_Rl);
        // The stem height is recomputed from its current pixel height plus the drag offset, then
        // limited in dp so the limits hold on any screen density.
        pushRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    layoutY = motionEvent.getY();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                    ViewGroup.LayoutParams layoutParams = stemWv.getLayoutParams();

                    // Example: the stem is 200 px tall and the finger went down at y=50 and is now
                    // at y=30, so the proposed height is 200 + (30 - 50) = 180 px, converted to dp
                    // for the checks below.
                    int currentStemHeight = DpAndPx.px2dip(getActivity(), stemWv.getHeight() + (int) (motionEvent.getY() - layoutY));

                    // A proposed height of 15 dp or less snaps to 35 dp rather than shrinking
                    // further.
                    if (currentStemHeight <= 15) {
                        layoutParams.height = DpAndPx.dip2px(getActivity(), 35);//最小高度
                    } else {
                        // Over the 370 dp cap the height is pinned to 370 dp and the method
                        // returns early, skipping the setLayoutParams call below.
                        if (DpAndPx.px2dip(getActivity(), layoutParams.height + motionEvent.getY()) > 370) {
                            layoutParams.height = DpAndPx.dip2px(getActivity(), 370);
                            return true;
                        }
                        layoutParams.height = stemWv.getHeight() + (int) (motionEvent.getY() - layoutY);
                    }

                    stemWv.setLayoutParams(layoutParams);

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    ViewGroup.LayoutParams layoutParams = stemWv.getLayoutParams();

                    int currentStemHeight = DpAndPx.px2dip(getActivity(), stemWv.getHeight() + (int) (motionEvent.getY() - layoutY));

                    if (currentStemHeight <= 15) {
                        layoutParams.height = DpAndPx.dip2px(getActivity(), 35);//最小高度
                    } else {
                        // On release the cap is checked against the height already in the params,
                        // not against the finger position.
                        if (DpAndPx.px2dip(getActivity(), layoutParams.height) >= 370) {
                            layoutParams.height = DpAndPx.dip2px(getActivity(), 370);
                            return true;
                        }
                        layoutParams.height = stemWv.getHeight() + (int) (motionEvent.getY() - layoutY);
                    }

                    stemWv.setLayoutParams(layoutParams);

                    layoutY = 0;

                }

                // Returning true for every action, ACTION_DOWN included, makes this listener
                // consume the gesture, so Android keeps sending the later MOVE and UP events to
                // it.
                return true;
            }
        });

        return rootView;
    }

    private class SubQuestionPagerAdapter extends FragmentStatePagerAdapter {

        private List<Question> subQuestions;
        /**
         * Page cache indexed by position and sized once from the sub-question list, so every page
         * after its first build returns the same fragment instance.
         */
        private Fragment[] fragments;

        public SubQuestionPagerAdapter(FragmentManager fm, List<Question> subQuestions) {
            super(fm);
            this.subQuestions = subQuestions;
            this.fragments = new Fragment[subQuestions.size()];
        }

        @Override
        public int getCount() {
            return subQuestions.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds the fragment only on the first request for a position and hands back the
            // cached one after that.
            if (fragments[position] == null) {
                Question question = subQuestions.get(position);
                Fragment fragment = null;
                // The sub-question's type enum picks which analysis fragment shows the page.
                // Single selection, multi selection, blank filling, judgement and essay each have
                // their own class.
                switch (question.getQuestionTypeEnum()) {
                    case SingleSelection:
                        fragment = new ViewAnalyseRadioFragment();
                        break;
                    case MultiSelection:
                        fragment = new ViewAnalyseMultiFragment();
                        break;
                    case BlankFilling:
                        fragment = new ViewAnalyseBlankFillingFragment();
                        break;
                    case Judgement:
                        fragment = new ViewAnalyseJudgementFragment();
                        break;
                    case EssayQuestion:
                        fragment = new ViewAnalyseEssayFragment();
                        break;

                }

                //传递数据和题目数量和顺序参数
                Bundle bundle = new Bundle();
                bundle.putParcelable("question", question);
                bundle.putInt("questionCount", subQuestions.size());
                // curSequence is one-based, so the page at position 0 is numbered 1 of
                // questionCount.
                bundle.putInt("curSequence", position + 1);
                fragment.setArguments(bundle);

                fragments[position] = fragment;
            }
            return fragments[position];
        }


    }

}
