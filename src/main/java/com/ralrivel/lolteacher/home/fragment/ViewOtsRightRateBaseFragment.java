/*
 * Shared base for the per-question statistics fragments. onCreateView reads the question, the
 * sub-question flag and the total question count from the arguments and returns null. Subclasses
 * call it first and then inflate their own layout. Its helpers fill the question-number header,
 * load the stem and solving-process HTML into WebViews, and hide the knowledge, difficulty and
 * solving rows when they are empty. They also size progress bars from the screen width and the
 * largest group, and fill three student-name grids. AnswerUserItem carries one bar's label, count,
 * width and colour from the subclass to the drawing code.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.entity.otsrate.RQuestionInfo;
import com.ralrivel.lolteacher.home.adapter.PeopleRecyclerAdapter;
import com.ralrivel.lolteacher.home.util.DpAndPx;
import com.ralrivel.lolteacher.home.util.FullyGridLayoutManager;
import com.ralrivel.lolteacher.util.PhoneInfo;

import java.util.List;

public class ViewOtsRightRateBaseFragment  extends Fragment {

    /**
     * Passed to loadData so the HTML is read as UTF-8.
     */
    protected static final String MIME_TYPE = "text/html; charset=UTF-8";
    /**
     * When true, initQuestionCount hides the number row; the subclass also hides its statistics
     * block.
     */
    protected boolean isSubQuestion;
    protected RQuestionInfo rQuestionInfo;
    protected WebView stemWv;
    /**
     * Shown in the header after the sequence as "/N".
     */
    private int questionTotalNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be set before the view is created; Bundle returns null, false or 0
        // for absent keys.
        Bundle bundle = getArguments();
        rQuestionInfo= bundle.getParcelable("rQuestionInfo");
        isSubQuestion=bundle.getBoolean("isSubQuestion");
        questionTotalNum=bundle.getInt("questionTotalNum");
        // No view here; subclasses ignore this result and return the view they inflate.
        return null;
    }

    /**
     * For a sub-question the whole number row is hidden. Otherwise it shows the type, the sequence
     * and "/total", so sequence 3 of 10 reads "3" then "/10".
     */
    protected void initQuestionCount(View v){
        if(isSubQuestion){
            RelativeLayout questionNo=(RelativeLayout)v.findViewById(R.id.fragment_ots_question_rate_questionNo_rl);
            questionNo.setVisibility(View.GONE);
        }else{
            TextView type= (TextView) v.findViewById(R.id.activity_question_rate_type);
            type.setText(rQuestionInfo.getType());
            TextView questionNum= (TextView) v.findViewById(R.id.activity_question_rate_count);
            questionNum.setText(rQuestionInfo.getSequence());
            TextView totalNum= (TextView) v.findViewById(R.id.activity_question_rate_allCount);
            totalNum.setText("/"+questionTotalNum);
        }
    }
    protected void initStemWv(View v){
        // Kept in a field so subclasses can reach the stem WebView after this call.
        stemWv=(WebView)v.findViewById(R.id.act_question_analyse_stem);
        stemWv.loadData(rQuestionInfo.getStem(), MIME_TYPE, null);
    }
    /**
     * 知识点，难度，解析过程
     */
    protected void initKnowledgeDiffSolving(View v, RQuestionInfo q){
        // A null category becomes "" so the emptiness check below hides the row.
        String knowledge = "";
        if(q.getCategory() != null){
            knowledge= q.getCategory();
        }
        // Difficulty and solving process are not defaulted, but TextUtils.isEmpty treats null like
        // "", so a null value also hides its row.
        String difficulty = q.getDifficultyDegree();
        //解析过程
        String solvingProcess = q.getSolvingProcess();
        TextView knowledgeTv = (TextView)v.findViewById(R.id.comp_question_analyse_knowledge_tv);
        if(!TextUtils.isEmpty(knowledge)){
            // Html.fromHtml colours only the label; the category is appended as is, so any markup
            // in it is also parsed.
            knowledgeTv.setText(Html.fromHtml("<font color=\"#55cd00\">知识点：</font>" + knowledge));
        }else{
            knowledgeTv.setVisibility(View.GONE);
        }
        TextView diffTv = (TextView)v.findViewById(R.id.comp_question_analyse_difficultyDegree_tv);
        if(!TextUtils.isEmpty(difficulty)){
            diffTv.setText(Html.fromHtml("<font color=\"#55cd00\">难　度：</font>" + difficulty));
        }else{
            diffTv.setVisibility(View.GONE);
        }

        WebView solvingWv = (WebView)v.findViewById(R.id.comp_question_analyse_solvingProcess_wv);
        if(!TextUtils.isEmpty(solvingProcess)){
            solvingWv.loadData(solvingProcess, MIME_TYPE, null);
        }else{
            // The heading and the WebView are both hidden, so no heading is left without content.
            v.findViewById(R.id.comp_question_analyse_solvingProcess_tv).setVisibility(View.GONE);
            solvingWv.setVisibility(View.GONE);
        }
    }
    protected int calculateProgressMaxWidth(){
        // The screen width in pixels is turned into dp by DpAndPx.px2dip, and the fixed 415 dp the
        // rest of the row takes is subtracted.
        int widthPixel = PhoneInfo.getScreenPixel(getActivity()).getWidth();
        int progressMB = 410 + 5;

        // The result is in dp; addOptionProgressView turns it back into pixels. If px2dip gave
        // 800, the maximum would be 385.
        int px = DpAndPx.px2dip(getActivity(), widthPixel) - progressMB;
        return px;
    }

    protected int calculateProgressWidth(int progressMaxWidth, int maxStudentNum, int studentNum){
        // The bar is scaled by studentNum/maxStudentNum and rounded: 385 × 3/7 gives 165. When
        // both counts are 0, the division yields NaN and Math.round returns 0.
        return Math.round(progressMaxWidth * ((float) studentNum / maxStudentNum));
    }

    /**
     * 显示 向客观题添加  答对/答错  人数/头像
     */
    protected void displayRightWrongPeopleNum(View v, List<String> rightList, List<String> wrongList, List<String> undoList){
        LinearLayout stuNameLayout = (LinearLayout)v.findViewById(R.id.fragment_question_rate_rightwrong_stuname_ll);
        TextView rightTv = (TextView)stuNameLayout.findViewById(R.id.comp_question_rate_rightwrong_stuname_right_count_tv);
        TextView wrongTv = (TextView)stuNameLayout.findViewById(R.id.comp_question_rate_rightwrong_stuname_wrong_count_tv);
        TextView undoTv = (TextView)stuNameLayout.findViewById(R.id.comp_question_rate_rightwrong_stuname_undo_count_tv);
        // Each count reads "N people in total"; it still shows 0 when its grid is hidden.
        rightTv.setText("共" + rightList.size() + "人");
        wrongTv.setText("共" + wrongList.size() + "人");
        undoTv.setText("共"+undoList.size()+"人");
        // Each grid gets its own five-column layout manager, because one RecyclerView
        // LayoutManager cannot be attached to two RecyclerViews.
        FullyGridLayoutManager mLayoutManager = new FullyGridLayoutManager(getActivity(), 5);
        RecyclerView righRecyclerView = (RecyclerView)v.findViewById(R.id.comp_question_rate_rightwrong_stuname_right_recycler);
        // An empty list hides only its grid.
        if(!rightList.isEmpty()){
            PeopleRecyclerAdapter rightNameAdapter = new PeopleRecyclerAdapter(getActivity(), rightList);
            righRecyclerView.setLayoutManager(mLayoutManager);
            righRecyclerView.setAdapter(rightNameAdapter);
        }
        else{
            righRecyclerView.setVisibility(View.GONE);
        }
        FullyGridLayoutManager mLayoutManager1 = new FullyGridLayoutManager(getActivity(), 5);
        RecyclerView wrongRecyclerView = (RecyclerView)v.findViewById(R.id.comp_question_rate_rightwrong_stuname_wrong_recycler);
        if(!wrongList.isEmpty()){
            PeopleRecyclerAdapter wrongNameAdapter = new PeopleRecyclerAdapter(getActivity(), wrongList);

            wrongRecyclerView.setLayoutManager(mLayoutManager1);
            wrongRecyclerView.setAdapter(wrongNameAdapter);
        }
        else{
            wrongRecyclerView.setVisibility(View.GONE);
        }
        FullyGridLayoutManager mLayoutManager2 = new FullyGridLayoutManager(getActivity(), 5);
        RecyclerView undoRecyclerView = (RecyclerView)v.findViewById(R.id.comp_question_rate_rightwrong_stuname_undo_recycler);
        if(!undoList.isEmpty()){
            PeopleRecyclerAdapter undoNameAdapter = new PeopleRecyclerAdapter(getActivity(), undoList);

            undoRecyclerView.setLayoutManager(mLayoutManager2);
            undoRecyclerView.setAdapter(undoNameAdapter);
        }
        else{
            undoRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示 向 简答题 添加 得满分/未满分 人数/头像
     */
    protected void displayFullScorePeopleNum(View v, List<String> fullScoreList, List<String> notFullList, List<String> noAnswerList){
        // Same structure as displayRightWrongPeopleNum, but for the full-score, not-full and
        // unanswered groups and their own view ids.
        LinearLayout stuNameLayout = (LinearLayout)v.findViewById(R.id.fragment_question_rate_fullscore_stuname_ll);
        TextView fullTv = (TextView)stuNameLayout.findViewById(R.id.comp_question_rate_fullscore_stuname_full_count_tv);
        TextView notFullTv = (TextView)stuNameLayout.findViewById(R.id.comp_question_rate_fullscore_stuname_notfull_count_tv);
        TextView noAnswerTv = (TextView)stuNameLayout.findViewById(R.id.comp_question_rate_fullscore_stuname_noanswer_count_tv);
        fullTv.setText("共" + fullScoreList.size() + "人");
        notFullTv.setText("共" + notFullList.size() + "人");
        noAnswerTv.setText("共" + noAnswerList.size() + "人");
        FullyGridLayoutManager mLayoutManager = new FullyGridLayoutManager(getActivity(), 5);
        RecyclerView fullRecyclerView = (RecyclerView)v.findViewById(R.id.comp_question_rate_fullscore_stuname_full_recycler);
        if(!fullScoreList.isEmpty()){
            PeopleRecyclerAdapter fullNameAdapter = new PeopleRecyclerAdapter(getActivity(), fullScoreList);

            fullRecyclerView.setLayoutManager(mLayoutManager);
            fullRecyclerView.setAdapter(fullNameAdapter);
        }
        else{
            fullRecyclerView.setVisibility(View.GONE);
        }
        FullyGridLayoutManager mLayoutManager1 = new FullyGridLayoutManager(getActivity(), 5);
        RecyclerView notFullRecyclerView = (RecyclerView)v.findViewById(R.id.comp_question_rate_fullscore_stuname_notfull_recycler);
        if(!notFullList.isEmpty()){
            PeopleRecyclerAdapter notFullNameAdapter = new PeopleRecyclerAdapter(getActivity(), notFullList);

            notFullRecyclerView.setLayoutManager(mLayoutManager1);
            notFullRecyclerView.setAdapter(notFullNameAdapter);
        }
        else{
            notFullRecyclerView.setVisibility(View.GONE);
        }
        FullyGridLayoutManager mLayoutManager2 = new FullyGridLayoutManager(getActivity(), 5);
        RecyclerView noAnswerRecyclerView = (RecyclerView)v.findViewById(R.id.comp_question_rate_fullscore_stuname_noanswer_recycler);
        if(!noAnswerList.isEmpty()){
            PeopleRecyclerAdapter noAnswerNameAdapter = new PeopleRecyclerAdapter(getActivity(), noAnswerList);

            noAnswerRecyclerView.setLayoutManager(mLayoutManager2);
            noAnswerRecyclerView.setAdapter(noAnswerNameAdapter);
        }
        else{
            noAnswerRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * One progress row: the label, the head count, the bar width in dp and a colour flag. The
     * colour defaults to 'r', and only 'g' gets the correct-answer style when drawn.
     */
    protected class AnswerUserItem{
        //字母：A、B、C、、、
        private String option;
        //该选项的人数
        private int studentNum;
        //进度条的宽度，根据人数分母最大值动态计算
        private int progressWidth;
        //进度条颜色  g:绿 r:红
        private char color = 'r';

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public int getProgressWidth() {
            return progressWidth;
        }

        public void setProgressWidth(int progressWidth) {
            this.progressWidth = progressWidth;
        }

        public char getColor() {
            return color;
        }

        public void setColor(char color) {
            this.color = color;
        }
    }
    /**
     * The markers "noanswer" and "answercorrect" give "". Any other value is parsed as a decimal
     * index into A–Z, so "2" gives "C". A non-numeric value throws NumberFormatException, and an
     * index outside 0–25 throws StringIndexOutOfBoundsException.
     */
    protected String genCharFromIndexStr(String select){
        if(select.equals("noanswer")||select.equals("answercorrect")){
            return "";
        }else{
            int index= Integer.parseInt(select);
            String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            return str.substring(index, index + 1);
        }

    }

}
