/*
 * Shows the analysis view for an essay question. It puts the student's written answer in a
 * WebView, or shows attached answer photos when there are any. It gathers the teacher's review
 * images from every attachment into one grid and fills in the teacher's comment and the reference
 * answer. Built views are added into the blank-list container. A drag bar resizes the inherited
 * stemWv the same way the composite view does, storing the drag start in layoutY. Knowledge points
 * and the score bar are then set up from the base class helpers.
 */
package com.ralrivel.lolteacher.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.entity.AnswerContent;
import com.ralrivel.lolteacher.function.correctots.adapter.StudentImgAdapter;
import com.ralrivel.lolteacher.function.correctots.adapter.TeacherGrvAdapter;
import com.ralrivel.lolteacher.function.correctots.entity.AttachmentListEntity;
import com.ralrivel.lolteacher.function.correctots.imageviewer.ImageViewer;
import com.ralrivel.lolteacher.function.correctots.widget.MyListView;
import com.ralrivel.lolteacher.function.correctots.widget.XGrideView;
import com.ralrivel.lolteacher.home.util.DpAndPx;
import com.ralrivel.lolteacher.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewAnalyseEssayFragment extends ViewAnalyseBaseFragment {

    /**
     * Y of the finger at ACTION_DOWN in the drag bar, in pixels. MOVE and UP measure the drag from
     * it.
     */
    private float layoutY = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_view_analyse_essay, null);

        initQuestionCount(rootView);

        LinearLayout blankListLayout = (LinearLayout) rootView.findViewById(R.id.comp_question_analyse_blankList_ll);
        AnswerContent answer = question.getAnswer();//标准答案
        AnswerContent answerContent = question.getAnswerContent();//学生答案

        // One answer block holds the student answer, the student images, the teacher images, the
        // teacher comment and the reference answer. It is inflated here and then added to
        // blankListLayout further down.
        LinearLayout blankFillingAnswerLayout = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_analyse_essay_answer, null);
        WebView studentAnswerWv = (WebView) blankFillingAnswerLayout.findViewById(R.id.comp_question_analyse_essay_student_answer);
        // The student answer's HTML goes inside a full page with a device-width viewport and an
        // img rule forcing width 100% with auto height, so embedded images fit the WebView width.
        if (answerContent != null && answerContent.getContent() != null) {
            String enterPrize = "<!DOCTYPE html><html><head><meta charset=\"utf-8\" /><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\" /><style>img{width:100% !important;height:auto}</style></head><body>";
            String post = "</body></html>";

            if (!TextUtils.isEmpty(answerContent.getContent())) {
                // The content first passes through StringUtil.addImgDomainStr with the OTS URL
                // from LoginSession before it is wrapped and loaded.
                studentAnswerWv.loadDataWithBaseURL(null, enterPrize + StringUtil.addImgDomainStr(answerContent.getContent(), LoginSession.getOtsUrl()) + post, "text/html", "UTF-8", null);
            } else {
                // Empty text with no attachments shows the unanswered text "未作答". When attachments
                // exist the WebView stays empty, because the photo list below stands in for the
                // answer.
                if (question.getAttachmentListEntityList() == null || question.getAttachmentListEntityList().size() <= 0) {
                    studentAnswerWv.loadDataWithBaseURL(null, enterPrize + StringUtil.addImgDomainStr("未作答", LoginSession.getOtsUrl()) + post, "text/html", "UTF-8", null);
                }

            }
        } else {

            // A null answer or null content gets the same rule, except that the plain unanswered
            // text is loaded without the HTML wrapper.
            if (question.getAttachmentListEntityList() == null || question.getAttachmentListEntityList().size() <= 0) {
                studentAnswerWv.loadData("未作答", "text/html; charset=UTF-8", null);
            }

        }

        //学生作答的图片
        MyListView lv_review_stu = (MyListView) blankFillingAnswerLayout.findViewById(R.id.lv_review_stu);
        // The student image list and the whole teacher image section are built only when the
        // question has attachments. With none, only the student list is hidden, and the teacher
        // views keep whatever visibility the layout gives them.
        if (question.getAttachmentListEntityList() != null && question.getAttachmentListEntityList().size() > 0) {
            lv_review_stu.setVisibility(View.VISIBLE);
            final StudentImgAdapter adapter = new StudentImgAdapter(getActivity(), question.getAttachmentListEntityList(), new StudentImgAdapter.StuImgClickListener() {
                @Override
                public void onImgClick(int position) {
                    // The path list is rebuilt in attachment order on each tap, so the tapped row
                    // position indexes straight into it for ImageViewer.
                    List<String> listStr = new ArrayList<>();
                    for (int i = 0; i < question.getAttachmentListEntityList().size(); i++) {
                        listStr.add(question.getAttachmentListEntityList().get(i).getAbsFilePath());
                    }
                    ImageViewer.start(getActivity(), position, listStr);
                }
            });

            lv_review_stu.setAdapter(adapter);

            //老师批阅的图片
            final List<String> teacherCorrectList = new ArrayList<>();
            // Review images from every attachment are flattened into one list in attachment order.
            // For example, two attachments with 2 and 1 review paths give 3 grid cells, numbered 0
            // to 2.
            for (int i = 0; i < question.getAttachmentListEntityList().size(); i++) {
                AttachmentListEntity attachment = question.getAttachmentListEntityList().get(i);
                if (attachment.getAbsReviewFilePathList() != null && attachment.getAbsReviewFilePathList().size() > 0) {
                    teacherCorrectList.addAll(attachment.getAbsReviewFilePathList());
                }
            }

            ImageView iv_review_teacherImg = (ImageView) blankFillingAnswerLayout.findViewById(R.id.iv_review_teacherImg);
            final XGrideView grv_review_teacherImg = (XGrideView) blankFillingAnswerLayout.findViewById(R.id.grv_review_teacherImg);
            // The teacher icon and grid appear only when at least one review image exists. Grid
            // taps open ImageViewer on the same flat list at the tapped index.
            if (teacherCorrectList.size() > 0) {
                iv_review_teacherImg.setVisibility(View.VISIBLE);
                grv_review_teacherImg.setVisibility(View.VISIBLE);

                grv_review_teacherImg.setAdapter(new TeacherGrvAdapter(getActivity(), teacherCorrectList, new TeacherGrvAdapter.TeacherImgClickListener() {
                    @Override
                    public void onTacherImgClick(int position) {
                        ImageViewer.start(getActivity(), position, teacherCorrectList);
                    }
                }));
            } else {
                iv_review_teacherImg.setVisibility(View.GONE);
                grv_review_teacherImg.setVisibility(View.GONE);
            }

        } else {
            lv_review_stu.setVisibility(View.GONE);
        }

        TextView tv_teacherCorrect = (TextView) blankFillingAnswerLayout.findViewById(R.id.tv_teacherCorrect);
        // An empty or null teacher comment shows "无" instead.
        tv_teacherCorrect.setText(TextUtils.isEmpty(question.getJudgecontent()) ? "无" : question.getJudgecontent());

        WebView rightAnswerWv = (WebView) blankFillingAnswerLayout.findViewById(R.id.comp_question_analyse_essay_right_answer);
        // The reference answer loads unwrapped, without the viewport and image-width rules used
        // for the student answer.
        if (answer != null && answer.getContent() != null) {
            rightAnswerWv.loadDataWithBaseURL(null, answer.getContent(), "text/html", "UTF-8", null);
        } else {
            rightAnswerWv.loadData("无", "text/html; charset=UTF-8", null);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 10 dp side margins are converted to pixels for the current screen before being set.
        layoutParams.setMargins(DpAndPx.dip2px(getActivity(), 10), 0, DpAndPx.dip2px(getActivity(), 10), 0);

        blankFillingAnswerLayout.setLayoutParams(layoutParams);
        blankListLayout.addView(blankFillingAnswerLayout);

        RelativeLayout pushRl = (RelativeLayout) rootView.findViewById(R.id.push_Rl);
        pushRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    layoutY = motionEvent.getY();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                    ViewGroup.LayoutParams layoutParams = stemWv.getLayoutParams();

                    int currentStemHeight = DpAndPx.px2dip(getActivity(), stemWv.getHeight() + (int) (motionEvent.getY() - layoutY));

                    // A drag that would bring the stem to 15 dp or less snaps it to 35 dp.
                    if (currentStemHeight <= 15) {
                        layoutParams.height = DpAndPx.dip2px(getActivity(), 35);//最小高度
                    } else {
                        // Above 370 dp the height is pinned at 370 dp and the method returns
                        // before setLayoutParams runs.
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
                        // On release the 370 dp cap is tested against the height already stored in
                        // the params.
                        if (DpAndPx.px2dip(getActivity(), layoutParams.height) >= 370) {
                            layoutParams.height = DpAndPx.dip2px(getActivity(), 370);
                            return true;
                        }
                        layoutParams.height = stemWv.getHeight() + (int) (motionEvent.getY() - layoutY);
                    }

                    stemWv.setLayoutParams(layoutParams);

                    layoutY = 0;

                }

                // Returning true for every action keeps the MOVE and UP events of the gesture
                // coming to this listener.
                return true;
            }
        });

        initKnowledgeDiffSolving(rootView, question);
        initScoreBar(rootView);
        return rootView;
    }
}
