/*
 * Runs the teacher's scoring screen for one student's task: it fetches the questions, keeps only
 * the hand-judged ones and lets the teacher score, comment on and annotate each one. initView
 * wires the listeners and then calls requestData, whose response fills the static question list
 * and builds a two-level pager. The outer QuestionVpFragmentAdapter holds one CorrectTestFragment
 * per question, and each of those holds an inner pager of SubQuestionFragment pages. A single
 * score bar (static answerScoreEt, questionScoreTv, mAddJudgeTv) is saved into the question being
 * left and reloaded for the new one on every page change. Annotated images and comments return
 * through onActivityResult, and jumpToCorrectInfoAct hands the scored list to
 * CorrectTestInfoActivity, whose result either closes this screen or jumps back to a question.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.dict.JudgementModeEnum;
import com.ralrivel.lolteacher.dict.QuestionTypeEnum;
import com.ralrivel.lolteacher.entity.AnswerContent;
import com.ralrivel.lolteacher.entity.Paper;
import com.ralrivel.lolteacher.entity.Question;
import com.ralrivel.lolteacher.entity.ReviewFile;
import com.ralrivel.lolteacher.entity.TokenDto;
import com.ralrivel.lolteacher.function.correctots.activity.CorrectJudgeActivity;
import com.ralrivel.lolteacher.function.correctots.adapter.StudentImgAdapter;
import com.ralrivel.lolteacher.function.correctots.adapter.TeacherGrvAdapter;
import com.ralrivel.lolteacher.function.correctots.entity.AttachmentListEntity;
import com.ralrivel.lolteacher.function.correctots.imageviewer.ImageViewer;
import com.ralrivel.lolteacher.function.correctots.widget.MyListView;
import com.ralrivel.lolteacher.function.correctots.widget.XGrideView;
import com.ralrivel.lolteacher.home.util.DpAndPx;
import com.ralrivel.lolteacher.http.HttpConfig;
import com.ralrivel.lolteacher.http.OtsResultDto;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.StringUtil;
import com.ralrivel.lolteacher.util.ToastUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class CorrectTestActivity extends BaseActivity {
    private String TAG = "CorrectTestActivity";
    /**
     * Hand-judged questions left after filterSubjectQuestion, in the same order as the outer
     * pager's pages. It is static so the static fragment classes can reach it, and it stays null
     * until the first successful response.
     */
    static ArrayList<Question> subjectQuestions;
    /**
     * Paper from the response; it is forwarded unchanged to the summary screen.
     */
    Paper paper;
    /**
     * The paper's question count, shown as "/N" in each question header. requestData sets it
     * before the adapter is built, so every fragment reads it already filled.
     */
    static int questionCount;
    /**
     * Self reference used as the Context inside anonymous listeners, where this would mean the
     * listener.
     */
    CorrectTestActivity activity;
    /**
     * Index of the outer page last selected; 0 matches the first page shown. getCurrectQuestion
     * reads it, so it must still hold the old page while a score is being saved.
     */
    private int lastQuestionPosition;
    public final static int REQUEST_CODE_TO_TEST_INFO = 0;
    /**
     * Static so the static fragment classes can read and save the typed score.
     */
    private static EditText answerScoreEt;
    /**
     * The editor is started through getActivity(), so its result comes back to this activity under
     * this code.
     */
    private static final int CORRECT_IMG_REQUEST_CODE = 222;
    private static final String MIME_TYPE = "text/html; charset=UTF-8";
    /**
     * Holds the current question's full score as text; textWatcher parses it as the upper bound
     * for the typed score.
     */
    private static TextView questionScoreTv;
    /**
     * Its label switches between the add and modify texts depending on whether the current
     * question already has a comment.
     */
    private static TextView mAddJudgeTv;
    private String studentName;
    CorrectTestActivity.QuestionVpFragmentAdapter questionVpFragmentAdapter;
    /**
     * Static so fragments can read the current outer page when deleting an annotation.
     */
    static ViewPager questionViewPager;
    /**
     * Id of the attachment being annotated. onCorrectClick sets it before the editor opens, and
     * addReviewFile reads it once the upload finishes, so it must not change in between. It is
     * empty until the first annotation.
     */
    static String correctResourceId = "";
    private String tmpJudgecontent = "";
    /**
     * Request code for the comment editor; a result of 111 carries the comment under "judge".
     */
    private final int ASK_JUDGE_CODE = 101;
    private String userTaskId;
    /**
     * Last sub-question index chosen in any inner pager. It stays -1 until a sub-page change
     * happens.
     */
    private static int subQuestionPosition = -1;
    /**
     * Sum of the answer scores of the auto-judged top-level questions, passed to the summary
     * screen with the hand scores.
     */
    float objectQuestionTotalScore;

    /**
     * Reads the extras before initView, because the title uses studentName and requestData sends
     * userTaskId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_correct_test);
        studentName = getIntent().getStringExtra("studentName");
        userTaskId = getIntent().getStringExtra("userTaskId");
        initView();
    }

    /**
     * Wires every listener first and calls requestData last. The questions arrive asynchronously,
     * so the listeners depend on subjectQuestions and the pager adapter, which stay null until the
     * response arrives.
     */
    private void initView() {
        // The base title view is hidden and the same text goes into this layout's own title bar.
        setTitle("" + studentName + "的作业");
        showTitleView(false);
        ((TextView) findViewById(R.id.activity_correct_title_text)).setText(studentName + "的作业");
        ((ImageView) findViewById(R.id.activity_correct_title_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((ImageView) findViewById(R.id.act_correct_test_toCorrectInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed score is saved here only on the very last page. On other pages the
                // page-change listeners save it when the page is left.
                if (!TextUtils.isEmpty(answerScoreEt.getText().toString()) && isLastQuestion()) {
                    saveQuestionAnswerScore();
                }
                jumpToCorrectInfoAct();
            }
        });
        questionViewPager = (ViewPager) findViewById(R.id.act_correct_test_question_vp);
        questionScoreTv = (TextView) findViewById(R.id.act_correct_test_question_score);
        answerScoreEt = (EditText) findViewById(R.id.act_correct_test_answerscore);
        mAddJudgeTv = (TextView) findViewById(R.id.tv_correct_addPing);
        // Opens the comment editor; the result is stored on the current question in
        // onActivityResult.
        mAddJudgeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 评语框界面
                Intent intent = new Intent(activity, CorrectJudgeActivity.class);
                startActivityForResult(intent, ASK_JUDGE_CODE);
            }
        });

        // Clears any score above the current full score while it is typed.
        answerScoreEt.addTextChangedListener(textWatcher);
        // The Done key moves the teacher on. An empty field shows a toast and stays put. The last
        // page saves and opens the summary. Any other page advances through nextPage, and the
        // page-change listeners save the score as the page changes. It returns false so the IME's
        // default Done handling still runs.
        answerScoreEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(answerScoreEt.getText().toString())) {
                        if (isLastQuestion()) {
                            saveQuestionAnswerScore();
                            jumpToCorrectInfoAct();
                        } else {
                            // The inner pager of the current outer fragment is advanced first;
                            // nextPage falls through to the outer pager when the inner one is at
                            // its end.
                            CorrectTestActivity.QuestionVpFragmentAdapter adapter = (CorrectTestActivity.QuestionVpFragmentAdapter) questionViewPager.getAdapter();
                            ViewPager subQuestionViewPager = adapter.getItem(questionViewPager.getCurrentItem()).getSubQuestionVp();
                            nextPage(subQuestionViewPager, questionViewPager);
                        }
                    } else {
                        Toast.makeText(activity, "评分不能为空！", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
        questionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!TextUtils.isEmpty(answerScoreEt.getText().toString())) {
                    saveQuestionAnswerScore();
                }
                Question question = subjectQuestions.get(position);
                // A composite question restores the sub-question its inner pager last showed, not
                // the first one.
                if (question.getSubQuestions() != null && !question.getSubQuestions().isEmpty()) {
                    loadScoreVal(question, ((QuestionVpFragmentAdapter) questionViewPager.getAdapter()).getItem(position).getCurrentPosition());
                } else {
                    loadScoreVal(question, 0);
                }
                lastQuestionPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A left swipe on the last page opens the summary. startX comes from dispatchTouchEvent.
        // The swipe must cover at least a quarter of the screen width, which uses integer
        // division: on a 1080 px screen that is 270 px, so a swipe from 900 to 600 (300 px) opens
        // it. It returns false so the ViewPager still handles the gesture itself.
        questionViewPager.setOnTouchListener(new View.OnTouchListener() {
            float startY;
            float endX;
            float endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        Log.i(TAG, "Move" + event.getX());
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        endY = event.getY();
                        Log.i(TAG, "Up" + event.getX());
                        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        Point outSize = new Point();
                        wm.getDefaultDisplay().getSize(outSize);
                        // 获得屏幕宽度
                        int screenWidth = outSize.x;
                        // Both this check on the outer index and isLastQuestion, which also needs
                        // the last inner page, must hold.
                        if (lastQuestionPosition == subjectQuestions.size() - 1 && startX - endX >= screenWidth / 4) {
                            if (isLastQuestion()) {
                                saveQuestionAnswerScore();
                                jumpToCorrectInfoAct();
                                // Called right after startActivityForResult so the animation
                                // applies to that transition.
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                            }
                        }
                        break;
                }
                return false;
            }
        });
        requestData();
    }

    /**
     * X of the last ACTION_DOWN, truncated to whole pixels by the int cast in dispatchTouchEvent.
     */
    private float startX;

    /**
     * Records the down position here because a child view may consume the down event before the
     * pager's touch listener sees it. Normal dispatch runs first, and the method returns true for
     * every event whatever super returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = (int) ev.getX();
            Log.i("info", "startX = " + startX);
        }

        return true;
    }

    /**
     * Writes the typed score into the question getCurrectQuestion resolves and sets its answer
     * status to 1, which setQuestionAnswerState later reads. The score is not checked against the
     * full score here; textWatcher has already cleared values above it.
     */
    private void saveQuestionAnswerScore() {
        String answerScore = answerScoreEt.getText().toString();
        Question question = getCurrectQuestion();
        if (!TextUtils.isEmpty(answerScore)) {
            // Float.valueOf accepts inputs like "3.5". Text that cannot be parsed as a float is
            // not saved.
            try {
                question.setAnswerScore(Float.valueOf(answerScore));
                question.setAnswerStatus(1);
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Resolves the leaf question being scored from lastQuestionPosition. A plain question is
     * itself the leaf. A composite one yields the sub-question at its fragment's inner page. For
     * example, index 1 holding a composite with inner page 2 returns its third sub-question. It
     * needs subjectQuestions and the pager adapter to be set.
     */
    final Question getCurrectQuestion() {
        Question currectQuestion = null;
        Question question = subjectQuestions.get(lastQuestionPosition);
        boolean isSingleQuestion = question.getSubQuestions() == null || question.getSubQuestions().isEmpty();
        if (isSingleQuestion) {
            currectQuestion = question;
        } else {
            currectQuestion = question.getSubQuestions().get(((QuestionVpFragmentAdapter) questionViewPager.getAdapter()).getItem(lastQuestionPosition).getCurrentPosition());
        }
        return currectQuestion;
    }

    /**
     * Needed because the pager does not report a page selection for the first page when the
     * adapter is set, so the bar would otherwise stay empty.
     */
    final void initScoreVal() {
        if (subjectQuestions != null && !subjectQuestions.isEmpty()) {
            loadScoreVal(subjectQuestions.get(0), 0);
        }
    }

    /**
     * position indexes the sub-questions and is ignored for a plain question.
     */
    private static void loadScoreVal(Question question, int position) {
        boolean isSingleQuestion = question.getSubQuestions() == null || question.getSubQuestions().isEmpty();
        if (isSingleQuestion) {
            initCorrectScoreBar(question);
        } else {
            CorrectTestActivity.initCorrectScoreBar(question.getSubQuestions().get(position));
        }
    }

    /**
     * On each edit it compares the typed value with the number in questionScoreTv and clears the
     * field with a toast when the value is larger. With a full score of "10", typing "1" then "12"
     * clears the field at "12". The setText("") call runs this listener again, but empty text
     * stops at the isEmpty check.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Either parse can throw: a partial entry such as "." or an empty score label. The
                // catch then skips the comparison.
                if (answerScoreEt.getText() != null && !answerScoreEt.getText().toString().isEmpty() && Float.parseFloat(answerScoreEt.getText().toString()) > Float.parseFloat(questionScoreTv.getText().toString())) {
                    answerScoreEt.setText("");
                    Toast.makeText(activity, "输入的分数不能大于本题分数！", Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                // Text that is not yet a complete number is not compared.
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Removes the auto-judged sub-questions of each composite question in place. The iterator's
     * remove avoids a ConcurrentModificationException. Top-level questions are left in the list
     * even when all of their sub-questions are removed.
     */
    final void deleteObjectSubQuestion(List<Question> subjectQuestions) {
        // 删除客观题
        for (int i = 0; i < subjectQuestions.size(); i++) {
            // 复合题小题
            List<Question> questions = subjectQuestions.get(i).getSubQuestions();
            if (questions == null || questions.isEmpty()) {
                continue;
            }
            Iterator<Question> iterator = questions.iterator();
            while (iterator.hasNext()) {
                Question question = iterator.next();
                if (question.getJudgementmode() == JudgementModeEnum.AutoJudge.getVal()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * setQuestionAnswerState runs first so composite questions carry their answered status into
     * the summary. The summary's result comes back under REQUEST_CODE_TO_TEST_INFO.
     */
    private void jumpToCorrectInfoAct() {
        setQuestionAnswerState(subjectQuestions);
        Intent intent = new Intent();
        intent.setClass(activity, CorrectTestInfoActivity.class);
        intent.putExtra("paper", paper);
        intent.putExtra("objectQuestionTotalScore", objectQuestionTotalScore);
        intent.putParcelableArrayListExtra("subjectQuestions", subjectQuestions);
        startActivityForResult(intent, REQUEST_CODE_TO_TEST_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Three sources come back here: the summary screen, the image editor and the comment
        // editor.
        switch (requestCode) {
            case REQUEST_CODE_TO_TEST_INFO:
                switch (resultCode) {
                    case RESULT_OK:
                        // The summary finished the review, so OK is passed up to this screen's
                        // caller and this screen closes.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    // Result codes 2 and 3 both jump to a question index, defaulting to 0.
                    // setCurrentItem triggers onPageSelected, which saves the current score and
                    // loads the target's score bar.
                    case 2:
                        int notCorrectedQuestionIndex = data.getIntExtra("notCorrectedQuestionIndex", 0);
                        questionViewPager.setCurrentItem(notCorrectedQuestionIndex);
                        break;
                    case 3:
                        int toQuestionIndex = data.getIntExtra("toQuestionIndex", 0);
                        questionViewPager.setCurrentItem(toQuestionIndex);
                        break;
                }
                break;
            case CORRECT_IMG_REQUEST_CODE:
                // The editor reports a finished annotation with result code 1 and the local file
                // in "path". Any other code or an empty path is ignored.
                if (resultCode != 1) {
                    return;
                }
                String path = data.getStringExtra("path");
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                // An upload token is fetched first. signature() is called after the request path
                // is set and before posting.
                SimpleRequestParams params = new SimpleRequestParams("mobile/common/fetchToken.do");
                params.signature();
                x.http().post(params, new Callback.CommonCallback<OtsResultDto<TokenDto>>() {
                    @Override
                    public void onSuccess(OtsResultDto<TokenDto> result) {
                        if (!result.isSuccess()) {
                            ToastUtil.show(result.getErrorMsg());
                            return;
                        }
                        TokenDto token = result.getBusinessData();
                        //此处的key为原图，图片会十分的大，所以key之后需要做缩略处理
                        String key = "files" + "/" + "android-" + UUID.randomUUID().toString() + ".jpg";

                        // The zone is this app's setting when given, else the SDK finds it
                        UploadManager uploadManager = TextUtils.isEmpty(HttpConfig.qiniuUpHost) ? new UploadManager()
                                : new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{HttpConfig.qiniuUpHost})).build());
                        // The trailing null passes no extra upload options. The handler receives
                        // the key the storage service stored.
                        uploadManager.put(path, key, token.getToken(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // A reported error wins over the response body and is shown as a
                                // toast.
                                if (info.error != null) {
                                    ToastUtil.show(info.error);
                                    return;
                                }
                                if (info.isOK()) {
                                    //七牛服务器上的地址,此处为全地址，需要根据不同的需求进行地址的截取
                                    String path = token.getAccess() + "/" + response.optString("key");
                                    if (path.equals("")) {
                                        return;
                                    }
                                    // Both branches hang the annotation on the annotated
                                    // attachment. Only a plain question is also marked as
                                    // answered here.
                                    if (getCurrectQuestion().getSubQuestions() == null || getCurrectQuestion().getSubQuestions().isEmpty()) {
                                        addReviewFile(getCurrectQuestion(), path);
                                        getCurrectQuestion().setAnswerStatus(1);
                                    } else {
                                        addReviewFile(getCurrectQuestion(), path);
                                    }
                                    // Because getItemPosition returns POSITION_NONE, this makes
                                    // the pager rebuild every page, so the annotation grid is
                                    // rebuilt from the updated attachment lists.
                                    questionViewPager.getAdapter().notifyDataSetChanged();
                                } else {
                                    ToastUtil.show("批阅图片上传失败");
                                }
                            }
                        }, null);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtil.show(getString(R.string.ots_api_fetchtoken_error));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {

                    }
                });

                break;
            case ASK_JUDGE_CODE:
                // The comment is stored on the leaf question being scored, and the pages are
                // rebuilt so the comment panel shows it.
                if (ASK_JUDGE_CODE == requestCode && 111 == resultCode) {
                    String judge = data.getStringExtra("judge");
                    getCurrectQuestion().setJudgecontent(judge);
                    questionViewPager.getAdapter().notifyDataSetChanged();
                    mAddJudgeTv.setText("修改评语");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hangs an uploaded annotation on the attachment it was drawn on (correctResourceId): the
     * attachment's review images show it, and the question's review files send it with
     * examReview.do.
     */
    private static void addReviewFile(Question question, String path) {
        List<AttachmentListEntity> attachments = question.getAttachmentListEntityList();
        // A null attachment list skips the loop. Every attachment whose id matches gets the path,
        // not only the first.
        for (int i = 0; attachments != null && i < attachments.size(); i++) {
            AttachmentListEntity attachment = attachments.get(i);
            if (correctResourceId.equals(attachment.getId())) {
                // The path lists are created lazily because they may be null.
                if (attachment.getAbsReviewFilePathList() == null) {
                    attachment.setAbsReviewFilePathList(new ArrayList<String>());
                }
                attachment.getAbsReviewFilePathList().add(path);
            }
        }
        // A ReviewFile is added even when no attachment matched correctResourceId.
        if (question.getReviewFiles() == null) {
            question.setReviewFiles(new ArrayList<ReviewFile>());
        }
        ReviewFile reviewFile = new ReviewFile();
        reviewFile.setId(correctResourceId);
        reviewFile.setFilePath(path);
        question.getReviewFiles().add(reviewFile);
    }

    /**
     * True only on the last outer page and the last inner page together. A plain question's inner
     * pager has a single page, so its inner check is always met. For example, with 3 questions,
     * outer page 2 holding a composite with 4 sub-questions on inner page 3, this returns true. It
     * needs the adapter from requestData.
     */
    private boolean isLastQuestion() {
        ViewPager subQuestionViewPager = ((QuestionVpFragmentAdapter) questionViewPager.getAdapter()).getItem(questionViewPager.getCurrentItem()).getSubQuestionVp();
        return questionViewPager.getCurrentItem() == (questionViewPager.getAdapter().getCount() - 1) && subQuestionViewPager.getCurrentItem() == subQuestionViewPager.getAdapter().getCount() - 1;
    }

    /**
     * Builds one fragment per question up front, passing the question in its arguments. getItem
     * returns these stored instances instead of new ones, which lets the activity reach each
     * fragment's inner pager and current sub-question.
     */
    public class QuestionVpFragmentAdapter extends FragmentStatePagerAdapter {
        private List<CorrectTestFragment> correctTestFragments;

        private List<Question> questions;

        public QuestionVpFragmentAdapter(FragmentManager fm, List<Question> questions) {
            super(fm);
            this.questions = questions;
            correctTestFragments = new ArrayList<>(questions.size());
            for (int i = 0; i < questions.size(); i++) {
                Question question = questions.get(i);
                CorrectTestActivity.CorrectTestFragment fragment = new CorrectTestActivity.CorrectTestFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("question", question);
                fragment.setArguments(bundle);
                correctTestFragments.add(fragment);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages, which the
            // annotation and comment results rely on to refresh.
            return POSITION_NONE;
        }

        @Override
        public CorrectTestActivity.CorrectTestFragment getItem(int position) {
            return correctTestFragments.get(position);
        }

        @Override
        public int getCount() {
            return correctTestFragments.size();
        }
    }

    /**
     * The full score is set before the answer score. Setting the answer fires textWatcher, which
     * compares it against questionScoreTv, so the reverse order would compare against the previous
     * question's limit. A stored answer score of 0 shows as an empty field. The cursor is then
     * moved to the end of the text so new typing appends.
     */
    private static void initCorrectScoreBar(Question question) {
        questionScoreTv.setText(StringUtil.subZeroAndDot(String.valueOf(question.getScore())));
        answerScoreEt.setText(question.getAnswerScore() == 0 ? "" : StringUtil.subZeroAndDot(String.valueOf(question.getAnswerScore())));

        if (TextUtils.isEmpty(question.getJudgecontent())) {
            mAddJudgeTv.setText("添加评语");
        } else {
            mAddJudgeTv.setText("修改评语");
        }

        Editable text = answerScoreEt.getText();
        Selection.setSelection(text, text.length());
    }

    /**
     * Advances the inner pager if it is not on its last page. Otherwise it calls itself on the
     * outer pager with no parent, and if that is also at its end it opens the summary. For
     * example, inner page 1 of 3 moves to 2. Inner page 2 of 3 with outer page 0 of 5 moves the
     * outer pager to 1. The newly shown outer question keeps whatever inner page it had.
     */
    private void nextPage(ViewPager subQuestionVp, ViewPager topVp) {

        int currentItem = subQuestionVp.getCurrentItem();
        if (currentItem != subQuestionVp.getAdapter().getCount() - 1) {
            currentItem++;
            subQuestionVp.setCurrentItem(currentItem);
        } else {
            if (topVp != null) {
                nextPage(topVp, null);
            } else {
                jumpToCorrectInfoAct();
            }
        }
    }

    /**
     * One page per top-level question. It shows the type, the stem and "sequence/questionCount",
     * holds an inner pager of answer pages, remembers which sub-question is shown, and lets a drag
     * handle resize the stem area.
     */
    public static class CorrectTestFragment extends Fragment {
        private Question question;
        private TextView questionTypeTv;
        private TextView questionSequenceTv;
        private TextView questionCountTv;
        private TextView questionStemTv;
        private ViewPager subQuestionVp;
        private WebView questionStemWv;
        private ScrollView questionSv;
        /**
         * Y of the drag handle's ACTION_DOWN; move and up events measure their offset from it.
         */
        private float layoutY;
        /**
         * Inner page currently shown, 0 at first. It changes only after the score of the page
         * being left is saved.
         */
        private int currentPosition;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            question = getArguments().getParcelable("question");
        }

        public ViewPager getSubQuestionVp() {
            return subQuestionVp;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_correct_test_question, null);
            questionTypeTv = (TextView) view.findViewById(R.id.activity_question_rate_type);
            questionSequenceTv = (TextView) view.findViewById(R.id.activity_question_rate_count);
            questionCountTv = (TextView) view.findViewById(R.id.activity_question_rate_allCount);
            questionSv = (ScrollView) view.findViewById(R.id.fragement_correct_test_question_sv);
            questionStemWv = (WebView) view.findViewById(R.id.fragement_correct_test_question_stem_wv);

            questionTypeTv.setText(question.getQuestionTypeStr());
            questionStemWv.loadData(question.getStem(), MIME_TYPE, null);
            questionSequenceTv.setText("" + question.getSequenceNumber());
            questionCountTv.setText("/" + questionCount);

            subQuestionVp = (ViewPager) view.findViewById(R.id.fragment_correct_test_subquestion_viewPager);
            SubQuestionVpFragmentAdapter subQuestionVpFragmentAdapter = null;
            // A plain question gets an adapter in single mode that produces one page showing the
            // question itself. A composite gets one page per sub-question. Child fragments need
            // getChildFragmentManager because these pages live inside this fragment.
            if (question.getSubQuestions() == null || question.getSubQuestions().isEmpty()) {
                subQuestionVpFragmentAdapter = new SubQuestionVpFragmentAdapter(getChildFragmentManager(), false, question, null);
            } else {
                subQuestionVpFragmentAdapter = new SubQuestionVpFragmentAdapter(getChildFragmentManager(), true, question, question.getSubQuestions());
            }
            subQuestionVp.setAdapter(subQuestionVpFragmentAdapter);
            // Saves the typed score into the sub-question being left, still indexed by
            // currentPosition, before loading the new one. For example, "3" typed on sub-question
            // 0 with a full score of 5 stores 3 with status 1. A "6" shows a toast and is not
            // stored. The bar then loads the newly selected sub-question.
            subQuestionVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    String answerScore = answerScoreEt.getText().toString();
                    if (!TextUtils.isEmpty(answerScore)) {
                        Question question1 = CorrectTestFragment.this.question.getSubQuestions().get(currentPosition);
                        try {
                            float score = Float.valueOf(answerScore);
                            if (score <= question1.getScore()) {
                                question1.setAnswerScore(score);
                                question1.setAnswerStatus(1);
                            } else {
                                Toast.makeText(getActivity(), "评分不能大于本题分数！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (NumberFormatException e) {
                            // Text that is not yet a complete number is not saved.
                        }
                    }
                    initCorrectScoreBar(CorrectTestFragment.this.question.getSubQuestions().get(position));
                    currentPosition = position;
                    // Shared copy of the last chosen sub-question index.
                    subQuestionPosition = currentPosition;
                }
            });

            // The handle resizes the stem scroll view by the vertical drag offset. A result at or
            // below 15 dp snaps the height to 35 dp. Above the 370 dp cap it is set to 370 dp and
            // the handler returns early. For example, a 300 px view dragged 60 px down becomes 360
            // px, provided that stays within the bounds.
            RelativeLayout pushLayout = (RelativeLayout) view.findViewById(R.id.fragment_correct_test_question_push_img);
            pushLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        layoutY = event.getY();
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        ViewGroup.LayoutParams params = questionSv.getLayoutParams();
                        if (DpAndPx.px2dip(getActivity(), questionSv.getHeight() + (int) (event.getY() - layoutY)) <= 15) {
                            params.height = DpAndPx.dip2px(getActivity(), 35);
                        } else {
                            if (DpAndPx.px2dip(getActivity(), params.height + event.getY()) > 370) {
                                params.height = DpAndPx.dip2px(getActivity(), 370);
                                return true;
                            }
                            params.height = questionSv.getHeight() + (int) (event.getY() - layoutY);
                        }
                        questionSv.setLayoutParams(params);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        ViewGroup.LayoutParams params = questionSv.getLayoutParams();
                        if (DpAndPx.px2dip(getActivity(), questionSv.getHeight() + (int) (event.getY() - layoutY)) <= 15) {
                            params.height = DpAndPx.dip2px(getActivity(), 35);
                        } else {
                            if (DpAndPx.px2dip(getActivity(), params.height) >= 370) {
                                params.height = DpAndPx.dip2px(getActivity(), 370);
                                return true;
                            }
                            params.height = questionSv.getHeight() + (int) (event.getY() - layoutY);
                        }
                        questionSv.setLayoutParams(params);
                        layoutY = 0;
                    }
                    // Returning true for the down event is what keeps the move and up events of
                    // the same gesture coming to this listener.
                    return true;
                }
            });
            return view;
        }
    }

    /**
     * Works in two modes. For a composite it pre-builds one page per sub-question, each with its
     * 1-based sequence and the total count. For a plain question it has one page, built afresh by
     * each getItem call, that carries the whole question.
     */
    public static class SubQuestionVpFragmentAdapter extends FragmentStatePagerAdapter {

        private boolean haveSubQuestion;
        private Question question;
        private List<SubQuestionFragment> fragments;
        private List<Question> subQuestions;

        private static final boolean DEBUG = true;

        public SubQuestionVpFragmentAdapter(FragmentManager fm, boolean haveSubQuestion, Question question, List<Question> subQuestions) {
            super(fm);
            this.haveSubQuestion = haveSubQuestion;
            this.question = question;
            // In single mode fragments and subQuestions stay null; getCount returns 1 and getItem
            // builds a page, so neither is read.
            if (haveSubQuestion) {
                this.subQuestions = subQuestions;
                fragments = new ArrayList<>(subQuestions.size());
                for (int i = 0; i < subQuestions.size(); i++) {
                    SubQuestionFragment fragment = new SubQuestionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("haveSubQuestion", haveSubQuestion);
                    bundle.putParcelable("subQuestion", subQuestions.get(i));
                    // 1-based for display; the third of five sub-questions shows "3/5".
                    bundle.putInt("sequence", i + 1);
                    bundle.putInt("count", subQuestions.size());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public SubQuestionFragment getItem(int position) {
            if (haveSubQuestion) {
                return fragments.get(position);
            } else {
                SubQuestionFragment subQuestionFragment = new SubQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("question", question);
                bundle.putBoolean("haveSubQuestion", haveSubQuestion);
                subQuestionFragment.setArguments(bundle);
                return subQuestionFragment;
            }
        }

        @Override
        public int getCount() {
            if (haveSubQuestion) {
                return subQuestions.size();
            } else {
                return 1;
            }
        }
    }

    /**
     * One answer page. In composite mode only subQuestion, sequence and count are set. In single
     * mode only question is set, because each mode puts only its own keys in the arguments.
     */
    public static class SubQuestionFragment extends Fragment {
        private boolean haveSubQuestion;
        private Question question;
        private Question subQuestion;
        private int sequence;
        private int count;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            haveSubQuestion = getArguments().getBoolean("haveSubQuestion");
            // In composite mode no "question" key was put, so this field stays null and the
            // composite branch does not read it.
            question = getArguments().getParcelable("question");
            if (haveSubQuestion) {
                subQuestion = getArguments().getParcelable("subQuestion");
                sequence = getArguments().getInt("sequence", 0);
                count = getArguments().getInt("count", 0);
            }
        }

        @Nullable
        @Override
        public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The numbered header appears only for sub-questions. In single mode the stem web view
            // is hidden, since the parent fragment already shows the stem. The teacher comment
            // panel is shown only when a comment exists.
            View view = inflater.inflate(R.layout.fragment_correct_test_subquestion, null);
            RelativeLayout headerLayout = (RelativeLayout) view.findViewById(R.id.fragment_correct_test_subquestion_header);
            headerLayout.setVisibility(haveSubQuestion ? View.VISIBLE : View.GONE);
            WebView subQuestionStemWv = (WebView) view.findViewById(R.id.fragment_correct_test_subquestion_stem_wv);

            TextView judgeTv = (TextView) view.findViewById(R.id.tv_teacherCorrect);
            final LinearLayout compQuestionAnalyseLl = (LinearLayout) view.findViewById(R.id.comp_question_analyse_ll);
            LinearLayout ll_teacherCorrect_b = (LinearLayout) view.findViewById(R.id.ll_teacherCorrect_b);

            if (haveSubQuestion) {
                if (subQuestion != null) {
                    TextView sequenceTv = (TextView) headerLayout.findViewById(R.id.fragment_correct_test_subQuestion_sequence);
                    TextView countTv = (TextView) headerLayout.findViewById(R.id.fragment_correct_test_subQuestion_count);
                    sequenceTv.setText("" + sequence);
                    countTv.setText("/" + count);
                    ll_teacherCorrect_b.setVisibility(View.GONE);
                    subQuestionStemWv.setVisibility(View.VISIBLE);
                    subQuestionStemWv.loadData(subQuestion.getStem(), MIME_TYPE, null);
                    showAnswerContent(subQuestion.getAnswerContent(), subQuestion.getAnswer(), subQuestion.getQuestionTypeEnum(), view, subQuestion.getAttachmentListEntityList());

                    if (!TextUtils.isEmpty(subQuestion.getJudgecontent())) {
                        compQuestionAnalyseLl.setVisibility(View.VISIBLE);
                        judgeTv.setText(subQuestion.getJudgecontent());
                    } else {
                        compQuestionAnalyseLl.setVisibility(View.GONE);
                    }

                    initKnowledgeDiffSolving(view, subQuestion);
                }
            } else {
                ll_teacherCorrect_b.setVisibility(View.GONE);
                subQuestionStemWv.setVisibility(View.GONE);
                if (question != null) {
                    showAnswerContent(question.getAnswerContent(), question.getAnswer(), question.getQuestionTypeEnum(), view, question.getAttachmentListEntityList());
                    if (!TextUtils.isEmpty(question.getJudgecontent())) {
                        compQuestionAnalyseLl.setVisibility(View.VISIBLE);
                        judgeTv.setText(question.getJudgecontent());
                    } else {
                        compQuestionAnalyseLl.setVisibility(View.GONE);
                    }
                    initKnowledgeDiffSolving(view, question);
                }
            }

            return view;
        }

        /**
         * Each of the knowledge point, difficulty and solving process sections is hidden when its
         * text is empty. The two labels are rendered green through Html.fromHtml.
         */
        private void initKnowledgeDiffSolving(View view, Question question) {
            String chapter = "";
            if (question.getCategory() != null) {
                chapter = question.getCategory().getValue();
            }
            String difficulty = question.getDifficultyDegree();
            String solution = question.getSolvingProcess();
            TextView knowledgeTv = (TextView) view.findViewById(R.id.comp_question_analyse_knowledge_tv);
            if (!TextUtils.isEmpty(chapter)) {
                knowledgeTv.setText(Html.fromHtml("<font color=\"#55cd00\">知识点：</font>" + chapter));
            } else {
                knowledgeTv.setVisibility(View.GONE);
            }

            TextView difficultyTv = (TextView) view.findViewById(R.id.comp_question_analyse_difficultyDegree_tv);
            if (!TextUtils.isEmpty(difficulty)) {
                difficultyTv.setText(Html.fromHtml("<font color=\"#55cd00\">难　度：</font>" + difficulty));
            } else {
                difficultyTv.setVisibility(View.GONE);
            }
            WebView solutionWv = (WebView) view.findViewById(R.id.comp_question_analyse_solvingProcess_wv);
            if (!TextUtils.isEmpty(solution)) {
                solutionWv.loadData(solution, "text/html; charset=UTF-8", null);
            } else {
                view.findViewById(R.id.comp_question_analyse_solvingProcess_tv).setVisibility(View.GONE);
                solutionWv.setVisibility(View.GONE);
            }
        }

        /**
         * studentAnswerContent is the student's answer and answerContent the reference answer. The
         * student's uploaded images and the teacher's annotations are listed first, then the
         * type-specific answer area is filled in.
         */
        private void showAnswerContent(AnswerContent studentAnswerContent, AnswerContent answerContent, QuestionTypeEnum questionType, View view, List<AttachmentListEntity> attachmentListEntityList) {
            LinearLayout answercontentLl = (LinearLayout) view.findViewById(R.id.fragment_correct_test_subquestion_essay_answer_ll);
            WebView answercontentWv = (WebView) answercontentLl.findViewById(R.id.fragment_correct_test_subquestion_answercontent_wv);
            WebView answerWv = (WebView) answercontentLl.findViewById(R.id.fragment_correct_test_subquestion_answer_wv);
            MyListView lv_correct_stuImg = (MyListView) view.findViewById(R.id.lv_correct_stuImg);
            final XGrideView grv_correct_teacherImg = (XGrideView) view.findViewById(R.id.grv_correct_teacherImg);
            //学生作业
            if (attachmentListEntityList != null && attachmentListEntityList.size() > 0) {
                lv_correct_stuImg.setVisibility(View.VISIBLE);
                //教师批改作业
                final List<String> reviewFiles = new ArrayList<>();
                for (int i = 0; i < attachmentListEntityList.size(); i++) {
                    if (attachmentListEntityList.get(i).getAbsReviewFilePathList() != null && attachmentListEntityList.get(i).getAbsReviewFilePathList().size() > 0) {
                        reviewFiles.addAll(attachmentListEntityList.get(i).getAbsReviewFilePathList());
                    }
                }
                if (reviewFiles.size() > 0) {
                    grv_correct_teacherImg.setVisibility(View.VISIBLE);
                    grv_correct_teacherImg.setAdapter(new TeacherGrvAdapter(getActivity(), reviewFiles, new TeacherGrvAdapter.TeacherImgClickListener() {
                        @Override
                        public void onTacherImgClick(int position) {
                            ImageViewer.start(getContext(), position, reviewFiles);
                        }
                    }, new TeacherGrvAdapter.DeleteTeacherImgListener() {
                        // The question is resolved from the activity's static pager state (current
                        // outer page and its inner page), not from this fragment's own fields. The
                        // path is removed from each attachment's list, and the scan stops at the
                        // next attachment once a ReviewFile whose path the absolute path contains
                        // has been removed. The local list drops the entry last, so
                        // reviewFiles.get(position) stays valid throughout.
                        @Override
                        public void onDeleteListener(int position) {
                            //被批阅的图片对象
                            List<AttachmentListEntity> correctList = new ArrayList<AttachmentListEntity>();
                            boolean flag = false;
                            Question reviewedQuestion = subjectQuestions.get(questionViewPager.getCurrentItem());
                            if (subjectQuestions.get(questionViewPager.getCurrentItem()).getSubQuestions() != null &&
                                    subjectQuestions.get(questionViewPager.getCurrentItem()).getSubQuestions().size() >= 1) {
                                reviewedQuestion = reviewedQuestion.getSubQuestions().get(((QuestionVpFragmentAdapter) questionViewPager.getAdapter()).getItem(questionViewPager.getCurrentItem()).getCurrentPosition());
                                correctList = reviewedQuestion.getAttachmentListEntityList();
                            } else {
                                correctList = subjectQuestions.get(questionViewPager.getCurrentItem()).getAttachmentListEntityList();
                            }
                            for (int i = 0; i < correctList.size(); i++) {
                                if (!flag) {
                                    if (correctList.get(i).getAbsReviewFilePathList() != null && correctList.get(i).getAbsReviewFilePathList().size() > 0) {
                                        correctList.get(i).getAbsReviewFilePathList().remove(reviewFiles.get(position));
                                        for (int j = 0; reviewedQuestion.getReviewFiles() != null && j < reviewedQuestion.getReviewFiles().size(); j++) {
                                            if (reviewFiles.get(position).contains(reviewedQuestion.getReviewFiles().get(j).getFilePath())) {
                                                reviewedQuestion.getReviewFiles().remove(j);
                                                flag = true;
                                            }
                                        }
                                    }
                                }
                            }
                            reviewFiles.remove(position);

                        }
                    }));
                } else {
                    grv_correct_teacherImg.setVisibility(View.GONE);
                }

                // Tapping a student image opens the viewer on the full list of attachment images,
                // starting at the tapped one.
                lv_correct_stuImg.setAdapter(new StudentImgAdapter(getActivity(), attachmentListEntityList, new StudentImgAdapter.StuImgClickListener() {
                    @Override
                    public void onImgClick(int position) {
                        List<String> strs = new ArrayList<String>();
                        for (int i = 0; i < attachmentListEntityList.size(); i++) {
                            strs.add(attachmentListEntityList.get(i).getAbsFilePath());
                        }
                        ImageViewer.start(getActivity(), position, strs);
                    }
                }, new StudentImgAdapter.CorrectClickListener() {
                    @Override
                    public void onCorrectClick(int position) {
                        // Each image takes at most 3 annotations, counted on this page's own
                        // question or sub-question attachment.
                        if (haveSubQuestion) {
                            if (subQuestion.getAttachmentListEntityList().get(position).getAbsReviewFilePathList() != null && subQuestion.getAttachmentListEntityList().get(position).getAbsReviewFilePathList().size() >= 3) {
                                Toast.makeText(getContext(), "单张图片只能批注3次哦~", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            if (question.getAttachmentListEntityList().get(position).getAbsReviewFilePathList() != null && question.getAttachmentListEntityList().get(position).getAbsReviewFilePathList().size() >= 3) {
                                Toast.makeText(getContext(), "单张图片只能批注3次哦~", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // The attachment id must be stored before the editor opens, because
                        // addReviewFile reads it when the upload completes. The editor is started
                        // through the host activity so CORRECT_IMG_REQUEST_CODE returns to
                        // CorrectTestActivity.onActivityResult.
                        correctResourceId = haveSubQuestion ? subQuestion.getAttachmentListEntityList().get(position).getId() : question.getAttachmentListEntityList().get(position).getId();
                        Intent intent = new Intent(getActivity(), CorrectEditActivity.class);
                        intent.putExtra("url", attachmentListEntityList.get(position).getAbsFilePath());
                        getActivity().startActivityForResult(intent, CORRECT_IMG_REQUEST_CODE);
                    }
                }));
            } else {
                lv_correct_stuImg.setVisibility(View.GONE);
            }
            LinearLayout blankfillingContent = (LinearLayout) view.findViewById(R.id.comp_question_analyse_blankList_ll);
            TextView tv_correct_test_right_title = (TextView) view.findViewById(R.id.tv_correct_test_right_title);
            // Only essay and blank-filling questions get a type-specific answer area; every other
            // type keeps the layout's defaults.
            switch (questionType) {
                case EssayQuestion:
                    tv_correct_test_right_title.setVisibility(View.VISIBLE);
                    answercontentLl.setVisibility(View.VISIBLE);
                    blankfillingContent.setVisibility(View.GONE);
                    // The student's HTML is wrapped in a page with a device-width viewport and
                    // full-width images so inline pictures fit. Image addresses are prefixed
                    // through StringUtil.addImgDomainStr with LoginSession.getOtsUrl().
                    if (studentAnswerContent != null && studentAnswerContent.getContent() != null) {
                        if (!TextUtils.isEmpty(studentAnswerContent.getContent())) {
                            answercontentWv.loadDataWithBaseURL(null, "<!DOCTYPE html><html><head><meta charset=\"utf-8\" /><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\" /><style>img{width:100% !important;height:auto}</style></head><body>" + StringUtil.addImgDomainStr(studentAnswerContent.getContent(), LoginSession.getOtsUrl()) + "</body></html>", "text/html", "UTF-8", null);
                        } else if (attachmentListEntityList == null || attachmentListEntityList.size() <= 0) {
                            answercontentWv.loadDataWithBaseURL(null, "<!DOCTYPE html><html><head><meta charset=\"utf-8\" /><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no\" /><style>img{width:100% !important;height:auto}</style></head><body>" + StringUtil.addImgDomainStr("未作答", LoginSession.getOtsUrl()) + "</body></html>", "text/html", "UTF-8", null);
                        }
                    } else {
                        if (attachmentListEntityList == null || attachmentListEntityList.size() <= 0) {
                            answercontentWv.loadData("未作答", MIME_TYPE, null);
                        }
                    }
                    // The reference answer, or a placeholder when there is none.
                    if (answerContent != null && answerContent.getContent() != null) {
                        answerWv.loadData(answerContent.getContent(), MIME_TYPE, null);
                    } else {
                        answerWv.loadData("无", MIME_TYPE, null);
                    }
                    break;
                case BlankFilling:
                    answercontentLl.setVisibility(View.VISIBLE);
                    blankfillingContent.setVisibility(View.VISIBLE);
                    tv_correct_test_right_title.setVisibility(View.GONE);
                    if (studentAnswerContent != null) {
                        // One row per blank, up to the shorter of the two lists. 4 reference
                        // blanks and 3 student blanks give 3 rows. The reference answer must be
                        // non-null whenever a student answer exists, and each row shows the first
                        // accepted answer of its blank.
                        int correctPairListSize = answerContent.getPairList().size();
                        int studentPairListSize = studentAnswerContent.getPairList().size();
                        int count = correctPairListSize > studentPairListSize ? studentPairListSize : correctPairListSize;
                        for (int i = 0; i < count; i++) {
                            LinearLayout blank = (LinearLayout) View.inflate(getActivity(), R.layout.comp_question_analyse_blankfilling_blank, null);
                            TextView tv_blankNo_tv = (TextView) blank.findViewById(R.id.comp_question_analyse_blankfilling_blank_blankNo_tv);
                            tv_blankNo_tv.setText("第" + (i + 1) + "空");
                            WebView answerWv1 = (WebView) blank.findViewById(R.id.comp_question_analyse_blankfilling_blank_student_answer);
                            if (studentAnswerContent.getPairList().get(i) != null && !TextUtils.isEmpty(studentAnswerContent.getPairList().get(i).getContent())) {
                                answerWv1.loadData(studentAnswerContent.getPairList().get(i).getContent(), MIME_TYPE, "");
                            } else {
                                answerWv1.loadData("未作答", MIME_TYPE, "");
                            }
                            WebView answerWv2 = (WebView) blank.findViewById(R.id.comp_question_analyse_blankfilling_blank_right_answer);
                            answerWv2.loadData(answerContent.getPairList().get(i).getContentList().get(0), MIME_TYPE, "");

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(DpAndPx.dip2px(getActivity(), 10), 0, DpAndPx.dip2px(getActivity(), 10), 0);
                            // Each row goes in at index i with 10 dp side margins.
                            blankfillingContent.addView(blank, i, lp);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * http请求成功，视图显示
     */
    @Override
    public void onHttpRequestSuccess() {
        // Hides the base title view again once a request succeeds.
        super.onHttpRequestSuccess();
        showTitleView(false);
    }

    /**
     * http请求异常，视图显示
     */
    @Override
    public void onHttpConnectException() {
        // Shows the base title view on a connection failure; onReload then repeats the request.
        super.onHttpConnectException();
        showTitleView(true);
    }

    /**
     * Posts the signed request with userTaskId while a loading dialog is shown. onFinished closes
     * the dialog after both success and error.
     */
    private void requestData() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/homework/examToReview.do");
        params.addBodyParameter("userTaskId", userTaskId);
        params.signature();
        LoadingDialog.show(activity);
        x.http().post(params, new Callback.CommonCallback<OtsResultDto<List<Question>>>() {
            @Override
            public void onSuccess(OtsResultDto<List<Question>> result) {
                if (!result.isSuccess()) {
                    ToastUtil.show(result.getErrorMsg());
                    return;
                }
                // A failed result shows its message, and a missing paper shows an error; either
                // way no pages are built.
                paper = result.getPaper();
                if (paper == null) {
                    ToastUtil.show("内部错误");
                    return;
                }
                // questionCount is set before the adapter is built, because the fragments read it.
                questionCount = paper.getQuestionCount();
                subjectQuestions = filterSubjectQuestion(result.getBusinessData());
                // With no hand-judged questions left the pager stays empty.
                if (subjectQuestions == null || subjectQuestions.isEmpty()) {
                    return;
                }
                // It reads only the top-level questions, so the sub-question lists that
                // filterSubjectQuestion has just trimmed do not change this sum.
                objectQuestionTotalScore = calculateObjectQuestionTotalScore(result.getBusinessData());
                questionVpFragmentAdapter = new CorrectTestActivity.QuestionVpFragmentAdapter(getSupportFragmentManager(), subjectQuestions);
                questionViewPager.setAdapter(questionVpFragmentAdapter);
                // Fills the score bar for the first page, which gets no selection callback of its
                // own.
                initScoreVal();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show(getString(R.string.ots_api_examToReview_error));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                LoadingDialog.cancelDialogForLoading();
            }
        });
    }

    /**
     * Adds up the answer scores of the top-level questions judged automatically, and returns 0 for
     * an empty list. Auto-judged questions scored 2, 3 and 0, alongside any hand-judged ones, give
     * 5.
     */
    final float calculateObjectQuestionTotalScore(List<Question> questions) {
        float score = 0;
        if (questions.isEmpty()) {
            return score;
        }
        for (Question question : questions) {
            if (question.getJudgementmode() == JudgementModeEnum.AutoJudge.getVal()) {
                score += question.getAnswerScore();
            }
        }
        return score;
    }

    /**
     * 设置作答状态字段
     */
    private void setQuestionAnswerState(List<Question> subjectQuestions) {
        for (int i = 0; i < subjectQuestions.size(); i++) {
            Question question = subjectQuestions.get(i);
            List<Question> subQuestions = question.getSubQuestions();
            if (subQuestions == null || subQuestions.isEmpty()) {
                continue;
            }
            boolean flag = true;
            for (int j = 0; j < subQuestions.size(); j++) {
                if (subQuestions.get(j).getJudgementmode() == JudgementModeEnum.HumanJudge.getVal() && subQuestions.get(j).getAnswerStatus() == 0) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                question.setAnswerStatus(1);
            }
        }
    }

    /**
     * Keeps the questions a teacher must score, in their original order. A composite keeps only
     * its hand-judged sub-questions, written into a new list set on the original object, so the
     * input questions change too. A composite with none left, or with none at all, is dropped.
     * Other questions are kept only if hand-judged. For example, sub-questions [auto, human,
     * human] leave two, while [auto] drops the composite. Each question needs a non-null answer
     * mode.
     */
    final ArrayList<Question> filterSubjectQuestion(List<Question> questions) {
        ArrayList<Question> filteredQuestions = new ArrayList<>();
        if (questions.isEmpty()) {
            return filteredQuestions;
        }
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            if (question.getAnswerMode().equals(QuestionTypeEnum.Composite.getVal())) {
                if (question.getSubQuestions() != null && !question.getSubQuestions().isEmpty()) {
                    List<Question> questions1 = new ArrayList<>(question.getSubQuestions());
                    question.setSubQuestions(new ArrayList<Question>());
                    for (int j = 0; j < questions1.size(); j++) {
                        Question question1 = questions1.get(j);
                        if (question1.getJudgementmode() == JudgementModeEnum.HumanJudge.getVal()) {
                            question.getSubQuestions().add(question1);
                        }
                    }
                    if (question.getSubQuestions() == null || question.getSubQuestions().isEmpty()) {
                        continue;
                    }
                    filteredQuestions.add(question);
                }
            } else {
                if (question.getJudgementmode() == JudgementModeEnum.HumanJudge.getVal()) {
                    filteredQuestions.add(question);
                }
            }
        }
        return filteredQuestions;
    }

    /**
     * Called to retry after a failed load; it repeats the same request.
     */
    @Override
    protected void onReload() {
        super.onReload();
        requestData();
    }
}
