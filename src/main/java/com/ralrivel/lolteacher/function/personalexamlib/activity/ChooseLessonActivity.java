/*
 * Lets a teacher pick the lesson that a paper's homework will be set on, then opens
 * ExamLibSetHomeWorkActivity with that lesson, the paper and the homework name. On create it posts
 * findTeacherLessons.do with a filter chosen by the "loadDataKey" extra. LessonsCallback stores
 * the chapter, grade and version codes from the reply in fields that the chapter picker, lesson
 * creation and later reloads all read. The "新建" title button first asks
 * checkTeacherCanCreateLesson.do; a naming dialog then leads to savecreateLesson.do, whose reply
 * rebuilds the list. Searching from the edit box hands the text to SearchKlassActivity instead of
 * filtering here.
 */
package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.ChooseChapterActivity;
import com.ralrivel.lolteacher.function.weikelib.adapter.ArrangeHomeworkAdapter;
import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;
import com.ralrivel.lolteacher.function.weikelib.util.CustomDialog;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import java.util.List;

import org.xutils.x;

/**
 * 选择课程
 */
public class ChooseLessonActivity extends BaseActivity{

    ChooseLessonActivity context;
    TextView gradeTv;//年级
    TextView chapterTv;//章
    ListView mListView;
    String weikeTitle;//章标题、新建的课的名称
    String lessonId;//课id
    /**
     * Id from the server reply, handed to ArrangeHomeworkAdapter; after a first load, an item
     * click clears the adapter's copy before recording the tapped lesson.
     */
    String lastLessonId;//最后一节课的id
    /**
     * Base of the suggested name in createDialog, which adds a lesson number after it.
     */
    String classTitle;//默认名
    /**
     * This and the next two codes start null and are filled by LessonsCallback or the chapter
     * picker's result; every later request sends their current values.
     */
    String topicCode;//章id
    String gradeCode;//年级ID
    String courseVersionCode;//教材id
    List<ArrangeHomewrokLessonsEntity> lessons;
    ArrangeHomeworkAdapter mAdapter;
    LinearLayout haveDataLl;//有数据布局
    private ArrangeHomewrokLessonsEntity lessonEntity;
    private final static int ASKFORCHAPTERREQUESTCODE = 0;//选取章
    RelativeLayout noDataRl;//无数据布局
    private EditText findEdit;//搜索框
    private boolean firstTime;//第一次进入
    private String name;
    private int loadDataKey; //0.由试卷进入 加载课程 1.选择章进入 2.由搜索框进入
    private String paperId;
    private String homeWorkName;//作业名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        firstTime = true;
        // Starts as an empty string, so the chapter picker gets a non-null chapter name even
        // before a reply arrives.
        weikeTitle = "";
        setContentView(R.layout.activity_choose_lesson);
        // A missing extra gives 0, the load by paper id.
        loadDataKey = getIntent().getIntExtra("loadDataKey", 0);
        paperId = getIntent().getStringExtra("paperId");
        // The same "name" extra also serves as the homework name passed on when a lesson is
        // confirmed or a search starts.
        homeWorkName = getIntent().getStringExtra("name");
        // Entry key 2 (from a search box) searches by this name, as SearchKlassActivity does.
        name = getIntent().getStringExtra("name");
        // initView must run first, because the reply handlers write into the views it looks up.
        initView();
        initData(loadDataKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the search text each time the screen comes back to the front, for example on
        // return from SearchKlassActivity.
        findEdit.setText("");
    }

    /**
     * 加载数据
     *
     * @param key 0.由试卷进入 加载课程 1.选择章进入 2.由搜索框进入
     */
    private void initData(int key) {
        // Each key posts to the same endpoint; only the body parameters differ.
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/teacherexam/findTeacherLessons.do");
        // Key 1 needs the three codes, which onActivityResult sets before calling; any other key
        // posts with no filter parameter.
        switch (key) {
            case 0:
                params.addBodyParameter("paperId", paperId);
                break;
            case 1:
                params.addBodyParameter("gradeCode", gradeCode);
                params.addBodyParameter("courseVersionCode", courseVersionCode);
                params.addBodyParameter("topicCode", topicCode);
                break;
            case 2:
                params.addBodyParameter("name", name);
                break;

            default:
                break;
        }
        // Runs only after the last body parameter is added, as in every request in this class.
        params.signature();
        LoadingDialog.show(context);
        x.http().post(params, new LessonsCallback(this));

    }

    private void initView() {
        TextView titleText = (TextView) findViewById(R.id.activity_title_text);
        titleText.setText("选择课程");
        TextView referText = (TextView) findViewById(R.id.activity_title_refer);
        referText.setText("新建");
        referText.setVisibility(View.VISIBLE);
        // Creating a lesson starts with a server check rather than opening the naming dialog
        // directly.
        referText.setOnClickListener(new CreateLessonClickListener(this));

        findEdit = (EditText) findViewById(R.id.activity_choose_lesson_edit_edv);
        gradeTv = (TextView) findViewById(R.id.activity_arrange_homework_tv);
        RelativeLayout changeChapterRl = (RelativeLayout) findViewById(R.id.activity_choose_lesson_change_chapter_rl);
        changeChapterRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker receives the current codes and chapter title; its answer comes back
                // in onActivityResult under ASKFORCHAPTERREQUESTCODE.
                Intent intent = new Intent(context, ChooseChapterActivity.class);
                intent.putExtra("chapterId", topicCode);
                intent.putExtra("gradeCode", gradeCode);
                intent.putExtra("courseVersionCode", courseVersionCode);
                intent.putExtra("chapterName", weikeTitle);
                startActivityForResult(intent, ASKFORCHAPTERREQUESTCODE);
            }
        });
        chapterTv = (TextView) findViewById(R.id.activity_choose_lesson_change_chapter_tv);
        haveDataLl = (LinearLayout) findViewById(R.id.activity_choose_lesson_have_data_ll);
        mListView = (ListView) findViewById(R.id.activity_choose_lesson_list);
        Button sureBtn = (Button) findViewById(R.id.activity_choose_lesson_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // lessonId is set only by an item click, so confirming before tapping a row only
                // shows a toast. A reload does not clear it, so an id tapped before a reload still
                // passes.
                if (TextUtils.isEmpty(lessonId)) {
                    Toast.makeText(context, "请选择课程", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, ExamLibSetHomeWorkActivity.class);
                    intent.putExtra("lessonId", lessonId);
                    intent.putExtra("paperId", paperId);
                    intent.putExtra("homeWorkName", homeWorkName);
                    startActivity(intent);
                }
            }
        });
        noDataRl = (RelativeLayout) findViewById(R.id.activity_choose_lesson_nodata_rl);
        findEdit.clearFocus();
        // The keyboard's search action opens SearchKlassActivity with the typed text, which may be
        // empty, and consumes the action.
        findEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    name = findEdit.getText().toString();
                    Intent intent = new Intent(context, SearchKlassActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("homeWorkName", homeWorkName);
                    intent.putExtra("paperId", paperId);
                    startActivity(intent);
                    return true;

                }
                return false;
            }
        });
        findEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand icon; with no icon the touch is left to the EditText.
                Drawable drawable = findEdit.getCompoundDrawables()[DRAWABLE_RIGHT];
                if (drawable == null) {
                    return false;
                }
                // Only the finger lifting counts, so one tap starts at most one search.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // 点击落在右侧图标上时执行搜索
                if (event.getX() > findEdit.getWidth() - findEdit.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    name = findEdit.getText().toString();
                    Intent intent = new Intent(context, SearchKlassActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("homeWorkName", homeWorkName);
                    intent.putExtra("paperId", paperId);
                    startActivity(intent);
                }
                // Returns false even after starting a search, so the EditText still handles the
                // touch itself.
                return false;
            }
        });
    }//initview

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the chapter picker counts; any other result keeps the current
        // list and codes.
        if (requestCode == ASKFORCHAPTERREQUESTCODE && resultCode == 1) {
            topicCode = data.getStringExtra("chapterId");
            gradeCode = data.getStringExtra("gradeCode");
            courseVersionCode = data.getStringExtra("courseVersionCode");
            // Reloads in mode 1 with the codes just returned; the reply then replaces them with
            // the server's values.
            initData(1);
        }

    }

    /**
     * Builds the naming dialog. The text typed in the dialog becomes the lesson name, and an empty
     * entry keeps weikeTitle as it stands.
     */
    final void createDialog() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // The proposed name numbers the lesson after the existing ones; with 3 lessons it shows
        // "classTitle 课时4". Lessons that are not loaded count as none.
        builder.setMessage(classTitle + " 课时" + ((lessons == null ? 0 : lessons.size()) + 1));
        builder.setTitle("您新创建的一节课为：");
        // The positive button is labelled "取消" and only closes the dialog; the negative button
        // "确定" saves.
        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        builder.setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String editStr = builder.getEditText();//获得对话框文本框里的字符串
                // A blank entry falls back to weikeTitle: the chapter title from the last reply,
                // unless an earlier creation replaced it.
                if (!TextUtils.isEmpty(editStr)) {
                    weikeTitle = editStr;
                }
                lessonEntity = new ArrangeHomewrokLessonsEntity();
                lessonEntity.setName(weikeTitle);
                savecreateLesson();
            }
        });

        builder.create().show();
    }//create

    /**
     * 新建课程
     */
    private void savecreateLesson() {
        // Sends the current codes with weikeTitle as the lesson name. weikeTitle keeps this name
        // afterwards, so the chapter picker later receives it as "chapterName".
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/teacherexam/savecreateLesson.do");
        params.addBodyParameter("topicCode", topicCode);
        params.addBodyParameter("gradeCode", gradeCode);
        params.addBodyParameter("courseVersionCode", courseVersionCode);
        params.addBodyParameter("lessonName", weikeTitle);
        params.signature();
        LoadingDialog.show(context);
        x.http().post(params, new SaveLessonCallback(this));

    }

    /**
     * Reply of findTeacherLessons.do: the lessons of the paper's (or the chosen) chapter with the
     * chapter, grade and version they belong to; fills the list or shows the empty view.
     */
    static class LessonsCallback extends LoadingDialog.MyCallBack<String> {

        final ChooseLessonActivity activity;

        LessonsCallback(ChooseLessonActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSuccess(String result) {
            // A nonzero code hides the list and shows the empty view, and the stored codes stay as
            // they were.
            JSONObject obj = JSON.parseObject(result);
            if (obj.getIntValue("code") != 0) {
                activity.haveDataLl.setVisibility(View.GONE);
                activity.noDataRl.setVisibility(View.VISIBLE);
                return;
            }
            // On success every code field is replaced by the server's values, whichever key
            // started the load, so the reply decides the chapter, grade and version that later
            // requests use.
            activity.lessons = obj.getJSONArray("lessons").toJavaList(ArrangeHomewrokLessonsEntity.class);
            activity.lastLessonId = obj.getString("lastLessonId");
            activity.classTitle = obj.getString("classTitle");
            activity.topicCode = obj.getString("topicCode");
            activity.gradeCode = obj.getString("gradeCode");
            activity.courseVersionCode = obj.getString("courseVersionCode");
            activity.weikeTitle = obj.getString("weikeTitle");
            activity.gradeTv.setText(obj.getString("gradeName"));
            activity.chapterTv.setText(activity.weikeTitle);
            // The exam count is the one highlighted on this path.
            activity.mAdapter = new ArrangeHomeworkAdapter(activity.context, activity.lessons, activity.mListView, 2, activity.lastLessonId);
            activity.mListView.setAdapter(activity.mAdapter);
            // The new listener reaches the activity through this callback's activity field.
            activity.mListView.setOnItemClickListener(new LessonClickListener(this));
            // An empty lessons array still gets an adapter but shows the empty view in place of
            // the list.
            boolean empty = activity.lessons.isEmpty();
            activity.haveDataLl.setVisibility(empty ? View.GONE : View.VISIBLE);
            activity.noDataRl.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    static class LessonClickListener implements AdapterView.OnItemClickListener {

        LessonClickListener(LessonsCallback callback) {
            outer = callback;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, final View view,
                                int position, long id) {
            // Clears the id the adapter was built with, then records the tapped lesson and
            // redraws; CreatedLessonClickListener skips this clearing step.
            outer.activity.mAdapter.setLastLessonId("");
            ((ListView) parent).setItemChecked(position, true);
            ArrangeHomewrokLessonsEntity lesson = outer.activity.mAdapter.getItem(position);
            outer.activity.lessonId = lesson.getId();
            outer.activity.mAdapter.notifyDataSetChanged();
        }

        final LessonsCallback outer;

    }

    static class CreateLessonClickListener implements View.OnClickListener {

        CreateLessonClickListener(ChooseLessonActivity activity) {
            this.activity = activity;
        }

        /**
         * 检查能否新建课程
         */
        @Override
        public void onClick(View v) {
            // Sends only topicCode and gradeCode, with whatever they hold, null before the first
            // successful load.
            SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/exam/checkTeacherCanCreateLesson.do");
            params.addBodyParameter("topicCode", activity.topicCode);
            params.addBodyParameter("gradeCode", activity.gradeCode);
            params.signature();
            LoadingDialog.show(activity.context);
            x.http().post(params, new CanCreateLessonCallback(this));
        }

        final ChooseLessonActivity activity;

    }

    /**
     * Reply of checkTeacherCanCreateLesson.do: code 0 opens the naming dialog, 1 only shows the
     * message, 2 asks for confirmation first.
     */
    static class CanCreateLessonCallback extends LoadingDialog.MyCallBack<String> {

        final CreateLessonClickListener outer;

        CanCreateLessonCallback(CreateLessonClickListener listener) {
            super(listener.activity);
            outer = listener;
        }

        @Override
        public void onSuccess(String result) {
            JSONObject obj = JSON.parseObject(result);
            int code = obj.getIntValue("code");
            if (code == 0) {
                outer.activity.createDialog();
                return;
            }
            // For codes 1 and 2 the server's msg becomes the dialog text.
            CustomDialog.Builder builder = new CustomDialog.Builder(outer.activity);
            builder.setTitle("错误提示");
            builder.setMessage(obj.getString("msg"));
            if (code == 1) {
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else if (code == 2) {
                // Code 2 uses the same labels as createDialog: "取消" only closes, and "确定" goes on
                // to the naming dialog.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        outer.activity.createDialog();
                    }
                });
            } else {
                // Any other nonzero code returns without showing a dialog.
                return;
            }
            builder.create().show();
        }
    }

    /**
     * Reply of savecreateLesson.do: on code 0 the chapter's lessons, with the new one, are shown again.
     */
    static class SaveLessonCallback extends LoadingDialog.MyCallBack<String> {

        final ChooseLessonActivity activity;

        SaveLessonCallback(ChooseLessonActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onSuccess(String result) {
            JSONObject obj = JSON.parseObject(result);
            // A failed save keeps the old list, adapter and codes.
            if (obj.getIntValue("code") != 0) {
                Toast.makeText(activity, "新建课程失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(activity, "新建课程成功", Toast.LENGTH_SHORT).show();
            // Only lessons and lastLessonId are read from this reply; the code fields and the
            // grade and chapter texts keep their values.
            activity.lessons = obj.getJSONArray("lessons").toJavaList(ArrangeHomewrokLessonsEntity.class);
            activity.haveDataLl.setVisibility(View.VISIBLE);
            activity.noDataRl.setVisibility(View.GONE);
            activity.mAdapter = new ArrangeHomeworkAdapter(activity.context, activity.lessons, activity.mListView, 2, obj.getString("lastLessonId"));
            activity.mListView.setAdapter(activity.mAdapter);
            // After a creation, taps go through CreatedLessonClickListener, which does not clear
            // the adapter's last-lesson id.
            activity.mListView.setOnItemClickListener(new CreatedLessonClickListener(this));
        }
    }

    static class CreatedLessonClickListener implements AdapterView.OnItemClickListener {

        CreatedLessonClickListener(SaveLessonCallback callback) {
            outer = callback;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Checks the row through the activity's ListView rather than the click's parent; both
            // point to the same list.
            outer.activity.mListView.setItemChecked(position, true);
            ArrangeHomewrokLessonsEntity lesson = outer.activity.mAdapter.getItem(position);
            outer.activity.lessonId = lesson.getId();
            outer.activity.mAdapter.notifyDataSetChanged();
        }

        final SaveLessonCallback outer;

    }

}
