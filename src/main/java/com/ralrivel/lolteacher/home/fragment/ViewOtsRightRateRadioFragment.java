/*
 * Builds the statistics page for one single-choice question. For a top-level question it works out
 * the correct option letter, shows the correct rate, and then turns the sorted per-option student
 * groups into two things. The first is a bar per chosen option, scaled to the largest group. The
 * second is a grid of student names for every group, including the right, wrong and unanswered
 * summary groups. The rightAnswer field links the two steps: the bar built for the option whose
 * letter equals it is coloured green. Sub-questions skip all statistics. Every question then gets
 * the stem, the option rows with the correct one marked green, and the knowledge, difficulty and
 * solution area.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.QuestionOption;
import com.ralrivel.lolteacher.entity.otsrate.ROptionStudent;
import com.ralrivel.lolteacher.entity.otsrate.RQuestionInfo;
import com.ralrivel.lolteacher.home.adapter.PeopleRecyclerAdapter;
import com.ralrivel.lolteacher.home.util.DpAndPx;
import com.ralrivel.lolteacher.home.util.FullyGridLayoutManager;
import com.ralrivel.lolteacher.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单选题
 */
public class ViewOtsRightRateRadioFragment extends ViewOtsRightRateBaseFragment{

    /**
     * Replaced for each name group in the loop, so after onCreateView it refers only to the last
     * group's adapter.
     */
    private PeopleRecyclerAdapter adapter;
    /**
     * The correct option's letter, or "未填写" when there is no answer id. It stays unset when the id
     * matches no option, and in that case no bar is coloured green.
     */
    private String rightAnswer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_ots_question_rate_radio, null);
        initQuestionCount(view);
        if (!isSubQuestion) {
            TextView rightAnswerTv = (TextView) view.findViewById(R.id.fragment_question_rate_radio_right_answer_tv);

            // An answer counts as present only when the answer object exists and its id is
            // non-empty.
            if ((rQuestionInfo.getAnswer() != null) && (!TextUtils.isEmpty(rQuestionInfo.getAnswer().getId()))) {
                // Scans options in order and stops at the first id match. An answer id equal to
                // option 2 gives genCharFromIndex(2).
                for (int j = 0; j < rQuestionInfo.getAnswerArea().getOptionList().size(); j++) {
                    if (rQuestionInfo.getAnswerArea().getOptionList().get(j).getId().equals(rQuestionInfo.getAnswer().getId())) {
                        rightAnswer = StringUtil.genCharFromIndex(j);
                        break;
                    }
                }
            } else {
                rightAnswer = "未填写";
            }
            rightAnswerTv.setText(rightAnswer);

            TextView rightPerTv = (TextView) view.findViewById(R.id.fragment_question_rate_radio_percent_tv);
            rightPerTv.setText(rQuestionInfo.getCorrectRate() + "%");

            /**
             * 学生作答信息
             */

            if (rQuestionInfo.getStduentList() != null) {
                // A null group list is replaced with an empty one, so the sort and both loops
                // below run safely over zero groups.
                List<ROptionStudent> optinstudentlist = rQuestionInfo.getStduentList().getOptionstudentlist();
                if (optinstudentlist == null) {
                    optinstudentlist = new ArrayList<>();
                }
                // This sorts in place before the emptiness check below.
                // OptionComparator decides the display order for both the bars and the name
                // groups.
                Collections.sort(optinstudentlist, new OptionComparator()); //进行排序，排序源是list
                if (optinstudentlist != null && !optinstudentlist.isEmpty()) {
                    // The longest bar in dp, which is half the screen's shorter side.
                    int maxProgressParamss = calculateProgressMaxWidth();

                    List<AnswerUserItem> answerUserItemList = new ArrayList<>(optinstudentlist.size());
                    /**
                     * 计算最大人数
                     */
                    int maxCount = 0;
                    // The maximum is taken over every group, including the answercorrect,
                    // answererror and noanswer groups that get no bar later. Bars are therefore
                    // scaled against the largest of all groups, not just the option groups.
                    for (int i = 0; i < optinstudentlist.size(); i++) {
                        if (optinstudentlist.get(i).getStudentdetail() != null && !optinstudentlist.get(i).getStudentdetail().isEmpty()) {
                            List<String> studentDetail = optinstudentlist.get(i).getStudentdetail();
                            /**
                             * 数量比较
                             */
                            if (studentDetail.size() > maxCount) {
                                maxCount = studentDetail.size();
                            }
                        }
                    }

                    for (int i = 0; i < optinstudentlist.size(); i++) {
                        AnswerUserItem answerUserItem = new AnswerUserItem();
                        ROptionStudent roptionStudent = optinstudentlist.get(i);
                        // As in the count above, a group without a student list counts as zero students.
                        int studentNum = roptionStudent.getStudentdetail() == null ? 0 : roptionStudent.getStudentdetail().size();
                        // Only numeric option groups get a bar. Any key containing "answer"
                        // (answercorrect, answererror, noanswer) is skipped here, and this check
                        // is also what keeps those keys away from parseInt below.
                        if (roptionStudent.getOption().contains("answer")) {
                            continue;
                        }
                        answerUserItem.setOption(genCharFromIndexStr(roptionStudent.getOption()));
                        // With a maximum width of 180 dp, maxCount 10 and 3 students, the bar
                        // becomes round(0.3 × 180) = 54 dp. A group with 0 students gets 0 dp
                        // here, which is widened to 1 dp when drawn.
                        answerUserItem.setStudentNum(studentNum);
                        /**
                         * 进度条
                         */
                        answerUserItem.setProgressWidth(calculateProgressWidth(maxProgressParamss, maxCount, studentNum));
                        /**
                         * 选项
                         */
                        int optionIndex = Integer.parseInt(roptionStudent.getOption());
                        // The numeric key is turned into a letter ("0" becomes "A", "2" becomes
                        // "C") so it can be compared with rightAnswer. A match gives the green 'g'
                        // colour and anything else gives red 'r'.
                        String option = getCharFromIndex(optionIndex);
                        answerUserItem.setColor(option.equals(rightAnswer) ? 'g' : 'r');
                        answerUserItemList.add(answerUserItem);
                    }

                    LinearLayout optionLayout = (LinearLayout) view.findViewById(R.id.fragment_question_rate_radio_optionLl);
                    // Bars are added in the sorted group order that OptionComparator produced.
                    addOptionProgressView(optionLayout, answerUserItemList);

                }


                // The name groups are built for every group, summary ones included, and they are
                // built even when there are no groups and so no bars.
                LinearLayout optionuserLayout = (LinearLayout) view.findViewById(R.id.fragment_question_rate_radio_optionuser_ll);
                for (int i = 0; i < optinstudentlist.size(); i++) {
                    ROptionStudent roptionStudent = optinstudentlist.get(i);
                    int studentNum = roptionStudent.getStudentdetail() == null ? 0 : roptionStudent.getStudentdetail().size();
                    LinearLayout comp_question_rate_radio_optionuser = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_rate_radio_optionuser, null);
                    TextView optionuser_num = (TextView) comp_question_rate_radio_optionuser.findViewById(R.id.comp_question_rate_radio_optionuser_num_tv);
                    // Summary groups get fixed labels. Numeric groups are labelled with their
                    // option letter, for example "选A:共3人".
                    if (roptionStudent.getOption().equals("noanswer")) {
                        optionuser_num.setText("未作答:共" + studentNum + "人");
                    } else if (roptionStudent.getOption().equals("answercorrect")) {
                        optionuser_num.setText("答对:共" + studentNum + "人");
                    } else if (roptionStudent.getOption().equals("answererror")) {
                        optionuser_num.setText("答错:共" + studentNum + "人");
                    } else {
                        optionuser_num.setText("选" + genCharFromIndexStr(roptionStudent.getOption()) + ":共" + studentNum + "人");
                    }

                    RecyclerView optionuser_rv = (RecyclerView) comp_question_rate_radio_optionuser.findViewById(R.id.comp_question_rate_radio_optionuser_rv);
                    // Each group gets its own five-column grid manager, because a RecyclerView
                    // layout manager can be attached to only one RecyclerView.
                    FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 5);
                    /**
                     * 获取该选项的学生数据源
                     */
                    List<String> options = roptionStudent.getStudentdetail() == null ? new ArrayList<String>() : roptionStudent.getStudentdetail();
                    // A null student list falls back to an empty list, so the grid shows no names
                    // rather than failing.
                    adapter = new PeopleRecyclerAdapter(getActivity(), options);
                    /**
                     * 将数据源加载到recycler中
                     */
                    optionuser_rv.setLayoutManager(manager);
                    optionuser_rv.setAdapter(adapter);
                    optionuserLayout.addView(comp_question_rate_radio_optionuser);
                }
            }
        } else {
            // For a sub-question the whole statistics block is hidden, and rightAnswer is never
            // set.
            View fragment_ots_question_rate_statistics_ll = view.findViewById(R.id.fragment_ots_question_rate_statistics_ll);
            fragment_ots_question_rate_statistics_ll.setVisibility(View.GONE);
        }


        /**
         * 题干内容
         */
        initStemWv(view);

        /**
         * 学生姓名隐藏掉
         */
        View studentlayout = view.findViewById(R.id.activity_question_rate_radio_student_layout);
        studentlayout.setVisibility(View.GONE);

        LinearLayout optionLayout = (LinearLayout) view.findViewById(R.id.act_question_analyse_option_ll);
        // One row is built per option, with the letter taken from its position in the list.
        List<QuestionOption> optionList = rQuestionInfo.getAnswerArea().getOptionList();
        for (int i = 0; i < optionList.size(); i++) {
            QuestionOption option = optionList.get(i);

            LinearLayout optionItem = (LinearLayout) View.inflate(getActivity(), R.layout.item_question_analyse_option, null);
            // This must run before the content is loaded so the correct option's green font markup is what gets
            // rendered.
            setQuestionOptionText((TextView) optionItem.findViewById(R.id.item_question_analyse_option_word_wv), rQuestionInfo, option, i);

            WebView webView = (WebView) optionItem.findViewById(R.id.item_question_analyse_option_content_wv);
            // The content loaded here already includes any green font wrap added by
            // setQuestionOptionText.
            webView.loadDataWithBaseURL(null, option.getContent(), "text/html", "UTF-8", null);
            optionLayout.addView(optionItem);
        }

        // This section is filled for top-level questions and sub-questions alike.
        initKnowledgeDiffSolving(view, rQuestionInfo);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    private String makeText(int i) {
        // For example, 5 becomes "5人".
        String text = i + "人";
        return text;
    }

    private String getCharFromIndex(int index) {
        // Maps 0 to "A" up to 25 to "Z". Any index outside 0–25 makes substring throw.
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(index, index + 1);
    }

    /**
     * Marks as correct only the option whose id equals the single answer id. It rewrites that
     * option's content in place with green font markup, and the markup stays in the shared option
     * object.
     */
    protected void setQuestionOptionText(TextView optionCharTv, RQuestionInfo rQuestionInfo, QuestionOption option, int position) {
        String optionChar = StringUtil.genCharFromIndex(position);
        optionCharTv.setText(optionChar);
        // A null getAnswer() leaves id null, so no option is marked as correct.
        String id = rQuestionInfo.getAnswer() == null ? null : rQuestionInfo.getAnswer().getId();
        if (option.getId().equals(id)) {
            optionCharTv.setBackgroundResource(R.drawable.question_rate_radio_right_shape);
            optionCharTv.setTextColor(getResources().getColor(R.color.text_color_white));
            String tempContent = option.getContent();
            tempContent = "<font color=\"#56cb00\">" + tempContent + "</font>";
            option.setContent(tempContent);
        }
    }

    /**
     * Inflates one bar row per item in list order: the option letter, the count through makeText,
     * and a bar whose width is set from the item.
     */
    private void addOptionProgressView(LinearLayout optionLayout, List<AnswerUserItem> answerUserItemList) {
        for (int i = 0; i < answerUserItemList.size(); i++) {
            AnswerUserItem item = answerUserItemList.get(i);
            LinearLayout linearLayout = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_rate_radio_option, null);
            /**
             * 选项
             */
            TextView optionTv = (TextView) linearLayout.findViewById(R.id.fragment_question_rate_radio_view_A);
            optionTv.setText(item.getOption());
            /**
             * 人数
             */
            TextView countTv = (TextView) linearLayout.findViewById(R.id.fragment_question_rate_radio_count_A_count);
            countTv.setText(makeText(item.getStudentNum()));
            /**
             * 进度条
             */
            TextView progressTv = (TextView) linearLayout.findViewById(R.id.fragment_question_rate_radio_progress_tv);
            final LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) progressTv.getLayoutParams(); //取控件textView当前的布局参数
            /**
             * 设置进度条长度，如果为0的进度条，确定给长度为1
             */
            linearParams.width = DpAndPx.dip2px(getActivity(), item.getProgressWidth() == 0 ? 1 : item.getProgressWidth());

            // The stored width is in dp and dip2px converts it to pixels. A 0-width bar is drawn
            // at 1 dp so that even an option nobody chose still shows a mark.
            progressTv.setLayoutParams(linearParams); //使设置好的布局参数应用到进度条控件
            /**
             * 设置正确的
             */
            if (item.getColor() == 'g') {
                // Only 'g' items change style. Red items keep the colours from the row layout.
                optionTv.setBackgroundResource(R.drawable.question_rate_radio_right_shape);
                countTv.setTextColor(getResources().getColor(R.color.radio_right_text_color));
                progressTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_rate_radio_right_view_shape));

            }
            optionLayout.addView(linearLayout);
        }
    }
}
