/*
 * Builds one pager page per question of a Paper, using the question list from
 * paper.collectQuestion(). The fragment class for each page is picked from the question's answer
 * mode. Created fragments are cached in fragmentMap by position. A caller marks one page for
 * refresh by setting changedPosition. getItemPosition then reports pages as changed, and getItem
 * gives that cached fragment fresh arguments once before changedPosition goes back to -1.
 */
package com.ralrivel.lolteacher.function.makeexam.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralrivel.lolteacher.dict.QuestionTypeEnum;
import com.ralrivel.lolteacher.entity.Paper;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.function.makeexam.fragment.ViewPaperBlankFillingFragment;
import com.ralrivel.lolteacher.function.makeexam.fragment.ViewPaperCompositeFragment;
import com.ralrivel.lolteacher.function.makeexam.fragment.ViewPaperEssayFragment;
import com.ralrivel.lolteacher.function.makeexam.fragment.ViewPaperJudgementFragment;
import com.ralrivel.lolteacher.function.makeexam.fragment.ViewPaperMultiFragment;
import com.ralrivel.lolteacher.function.makeexam.fragment.ViewPaperRadioFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaperInforFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Question> questions;
    private Map<Integer, Fragment> fragmentMap;
    private Context mContext;
    /**
     * Index of the page whose arguments should be rebuilt on the next getItem; -1 means no refresh
     * is pending.
     */
    public int changedPosition;
    private boolean lookPaper;

    public PaperInforFragmentPagerAdapter(FragmentManager fm, Context context, Paper paper,boolean lookPaper) {
        super(fm);
        this.mContext = context;
        this.questions = paper.collectQuestion();
        this.fragmentMap = new LinkedHashMap<>(questions.size());
        this.lookPaper = lookPaper;
    }

    /**
     * The same answer is given for every object passed in: POSITION_NONE whenever a fragment is
     * cached at changedPosition. That makes the pager re-request every page, not only the changed
     * one.
     */
    @Override
    public int getItemPosition(Object object) {
        if (fragmentMap.get(changedPosition) != null) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public Fragment getItem(int position) {
        // The cache is used only when the map holds more entries than position. For example, after
        // pages 0, 1 and 2 are built the size is 3, so position 2 is served from the cache. If
        // only 0 and 5 were built, position 5 fails the size check and a new fragment replaces the
        // cached one.
        if (fragmentMap.size() - 1 >= position && fragmentMap.get(position) != null) {
            Fragment fragment = fragmentMap.get(position);
            // Resetting to -1 first means the refresh happens once. The arguments are rebuilt from
            // the current questions list, so changes made through setQuestions reach this page.
            if (changedPosition == position) {
                changedPosition = -1;
                Bundle bundle = new Bundle();
                bundle.putInt("questionTotalNum",questions.size());
                bundle.putInt("questionTotalIndex", position);
                bundle.putBoolean("isSubQuestion",false);
                bundle.putParcelable("question", this.questions.get(position));
                bundle.putBoolean("lookPaper",lookPaper);
                fragment.setArguments(bundle);
            }
            return fragment;
        }
        Fragment fragment=null;
        // Each supported answer mode maps to its own fragment class.
        QuestionTypeEnum type = QuestionTypeEnum.parse(this.questions.get(position).getAnswerMode());
        switch (type) {
            case SingleSelection:
                fragment = new ViewPaperRadioFragment();
                break;
            case MultiSelection:
                fragment = new ViewPaperMultiFragment();
                break;
            case Judgement:
                fragment = new ViewPaperJudgementFragment();
                break;
            case BlankFilling:
                fragment = new ViewPaperBlankFillingFragment();
                break;
            case EssayQuestion:
                fragment = new ViewPaperEssayFragment();
                break;
            case Composite:
                fragment = new ViewPaperCompositeFragment();
                break;
        }
        // These keys (total count, index, question parcel, top-level flag, look-only mode) are
        // what the page fragments receive as arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("questionTotalNum",questions.size());
        bundle.putInt("questionTotalIndex", position);
        bundle.putBoolean("isSubQuestion",false);
        bundle.putParcelable("question", this.questions.get(position));
        bundle.putBoolean("lookPaper",lookPaper);
        fragment.setArguments(bundle);
        // The fragment is stored so later calls reuse it instead of building a new one.
        fragmentMap.put(position, fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * Replaces the list used for getCount and for new arguments. Cached fragments stay keyed by
     * their old positions.
     */
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
