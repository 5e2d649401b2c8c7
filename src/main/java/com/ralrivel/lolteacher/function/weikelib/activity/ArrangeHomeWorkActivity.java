/*
 * Lets a teacher pick one of their lessons to attach the resource passed in as id to, or create a
 * new lesson. initData loads the lesson list and, on success, stores the chapter, grade and
 * version codes that the other requests reuse; a chapter picker result refreshes those codes and
 * reloads. The 新建 button asks the server whether creation is allowed, then createDialog and
 * savecreateLesson post the new lesson and rebuild the list. Tapping a row records lessonId, which
 * the confirm button requires before it opens the assignment setup screen.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.makeweike.activity.ChooseChapterActivity;
import com.ralrivel.lolteacher.function.weikelib.adapter.ArrangeHomeworkAdapter;
import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;
import com.ralrivel.lolteacher.function.weikelib.util.CustomDialog;
import com.ralrivel.lolteacher.http.SimpleCallback;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 布置微课作业页面
 */
public class ArrangeHomeWorkActivity extends BaseActivity {

    private RelativeLayout changeGradeAndVersion;
    RelativeLayout noData;
    LinearLayout haveData;
    TextView titleGrade;
    /**
     * Request code for the chapter picker; onActivityResult compares against the literal 1, which
     * equals it.
     */
    private final int CHANGECHAPTER = 1;
    TextView titleName;
    private TextView makeSure;
    ListView mlistView;
    ArrangeHomeworkAdapter mAdapter;
    /**
     * Stays null until a successful list load or a chapter result fills it; the first list request
     * does not use it.
     */
    String topicCode;
    String gradeCode;
    private String courseVersionCode;
    List<ArrangeHomewrokLessonsEntity> lessonsList;
    /**
     * Id of the selected row. It is null until a row is tapped, and the confirm button refuses to
     * continue while it is null or empty.
     */
    String lessonId;
    String classTitle;
    String weikeTitle;
    private ArrangeHomewrokLessonsEntity arrangeLessons;
    private EditText searchEt;
    private String name;
    private String id;
    private String weiKeName;
    /**
     * True only for the first initData call, which filters by the resource id; every later call
     * filters by topicCode instead.
     */
    private Boolean isTrue = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrangehomework);
        id = getIntent().getStringExtra("id");
        gradeCode = getIntent().getStringExtra("gradeCode");
        courseVersionCode = getIntent().getStringExtra("courseVersionCode");
        weiKeName = getIntent().getStringExtra("weiKeName");
        // initView must run before initData, because the list callback writes to views that
        // initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any text typed before the search screen opened, so coming back shows an empty
        // box.
        searchEt.setText("");
    }

    private void initView() {
        setTitle("选择课程");

        TextView tvRefer = (TextView) findViewById(R.id.activity_title_refer);
        tvRefer.setText("新建");
        tvRefer.setVisibility(View.VISIBLE);
        tvRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server whether a lesson may be created for the current chapter and
                // grade before the name dialog is shown.
                SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/teacherweike/checkTeacherCanCreateLesson.do");
                params.addBodyParameter("topicCode",topicCode);
                params.addBodyParameter("gradeCode",gradeCode);
                params.signature();
                LoadingDialog.show(ArrangeHomeWorkActivity.this);
                x.http().post(params, new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(final String result) {
                        LoadingDialog.dismiss();
                        //解析json数据，然后显示dialog
                        if (result != null) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                int code = obj.optInt("code");
                                // Code 1 is a blocking error with only an OK button. Code 2 shows
                                // the message but lets the teacher go on through 确定, which is
                                // wired to the negative button. Code 0 goes straight to the
                                // dialog, and any other code only closes the loading dialog.
                                if (code == 1) {
                                    CustomDialog.Builder builder = new CustomDialog.Builder(ArrangeHomeWorkActivity.this);
                                    builder.setTitle("错误提示");
                                    builder.setMessage(obj.optString("msg"));
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();

                                } else if (code == 2) {
                                    CustomDialog.Builder builder = new CustomDialog.Builder(ArrangeHomeWorkActivity.this);
                                    builder.setTitle("错误提示");
                                    builder.setMessage(obj.optString("msg"));
                                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            ArrangeHomeWorkActivity.this.createDialog();
                                        }
                                    });
                                    builder.create().show();
                                } else if (code == 0) {
                                    createDialog();
                                }

                            } catch (JSONException e) {
                                // A reply that is not valid JSON is only logged, and no dialog
                                // appears.
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        });//新建按钮

        changeGradeAndVersion = (RelativeLayout) findViewById(R.id.change_arrangehomework_layout);
        changeGradeAndVersion.setOnClickListener(this);

        titleGrade = (TextView) findViewById(R.id.activity_arrange_homework_tv);
        titleName = (TextView) findViewById(R.id.activity_classname_tv);
        noData = (RelativeLayout) findViewById(R.id.arrange_homework_nodata);
        haveData = (LinearLayout) findViewById(R.id.arrange_home_havedata);
        mlistView = (ListView) findViewById(R.id.activity_arrange_homework_listview);
        makeSure = (TextView) findViewById(R.id.arrange_homework_sure);

        makeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lessonId comes from a row tap; without one, a toast asks for a lesson instead of
                // navigating.
                if (lessonId != null && !lessonId.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("lessonId", lessonId);
                    intent.putExtra("resourceId", id);
                    intent.putExtra("gradeCode", gradeCode);
                    intent.putExtra("weiKeName", weiKeName);
                    intent.setClass(ArrangeHomeWorkActivity.this, SetArrangeHomeActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(ArrangeHomeWorkActivity.this, "请选择课程", Toast.LENGTH_SHORT).show();
                }
            }
        });

        searchEt = (EditText) findViewById(R.id.activity_arrangehomework_searchEt);

        searchEt.clearFocus();
        // The keyboard's search action and a tap on the right-hand icon both open the search
        // screen, passing the typed name and the same context extras as the confirm button.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    name = searchEt.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("lessonId", lessonId);
                    intent.putExtra("resourceId", id);
                    intent.putExtra("gradeCode", gradeCode);
                    intent.putExtra("weiKeName", weiKeName);
                    intent.setClass(ArrangeHomeWorkActivity.this, SearchClassActivity.class);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        searchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable.
                Drawable drawable = searchEt.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // The tap counts as a hit on the icon when it falls within the icon's width inside
                // the right padding; for example, a width of 600, a padding of 20 and a 40-wide
                // icon need x above 540.
                if (event.getX() > searchEt.getWidth()
                        - searchEt.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    name = searchEt.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("lessonId", lessonId);
                    intent.putExtra("resourceId", id);
                    intent.putExtra("gradeCode", gradeCode);
                    intent.putExtra("weiKeName", weiKeName);
                    intent.setClass(ArrangeHomeWorkActivity.this, SearchClassActivity.class);
                    startActivity(intent);
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
    }

    private void initData() {
        //注要额外添加ropicCode参数
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/resource/teacherweike/findTeacherLessons.do");
        // The first load filters by the passed resource id, and reloads after a chapter change
        // filter by topicCode.
        if (isTrue){
            params.addBodyParameter("resourceId", id);
        }else{
            params.addBodyParameter("topicCode", topicCode);
        }
        params.addBodyParameter("courseVersionCode", courseVersionCode);
        params.addBodyParameter("gradeCode", gradeCode);
        // The flag flips before the reply arrives, so even a failed first load leaves every later
        // load using topicCode.
        isTrue =false;
        params.signature();
        LoadingDialog.show(this);
        x.http().post(params, new SimpleCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                LoadingDialog.dismiss();
                // Every reply reinstates the plain lesson listener, replacing the one installed
                // after a lesson is created, even when the reply reports no data.
                mlistView.setOnItemClickListener(new LessonClickListener(ArrangeHomeWorkActivity.this));

                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    // Any nonzero code shows the empty-state layout and leaves the previous
                    // adapter and codes as they were.
                    if (code != 0) {
                        haveData.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        haveData.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                        mAdapter = new ArrangeHomeworkAdapter(ArrangeHomeWorkActivity.this, obj);
                        mlistView.setAdapter(mAdapter);
                        // The lessons' chapter, grade and version come with the list.
                        lessonsList = mAdapter.getLessons();
                        classTitle = obj.optString("classTitle");
                        weikeTitle = obj.optString("weikeTitle");
                        // These values replace the ones from the intent or the chapter picker, and
                        // they are what the create check, the chapter picker and the new-lesson
                        // request send next.
                        topicCode = obj.optString("topicCode");
                        gradeCode = obj.optString("gradeCode");
                        courseVersionCode = obj.optString("courseVersionCode");
                        titleGrade.setText(obj.optString("gradeName"));
                        titleName.setText(classTitle);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * The suggested name is classTitle plus the next lesson number. With 3 lessons in lessonsList
     * the message ends with 课时4. A null lessonsList counts as no lessons.
     */
    final void createDialog() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(ArrangeHomeWorkActivity.this);
        builder.setMessage(classTitle + " 课时" + ((lessonsList == null ? 0 : lessonsList.size()) + 1));
        builder.setTitle("您新创建的一节课为：");
        // 取消 is set as the positive button and 确定 as the negative one, so the negative callback is
        // the one that creates the lesson.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // If the builder's text field is filled, it overrides the name sent; an empty
                // field keeps weikeTitle from the last list load.
                String mWeikeTitle = builder.getEditText();
                if (!TextUtils.isEmpty(mWeikeTitle)) {
                    weikeTitle = mWeikeTitle;
                }
                arrangeLessons = new ArrangeHomewrokLessonsEntity();
                arrangeLessons.setName(weikeTitle);
                savecreateLesson();
            }
        });
        builder.create().show();
    }

    private void savecreateLesson() {
        // Sends the current chapter, grade and version codes with the chosen name, and the reply
        // is parsed into the new list.
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/resource/teacherweike/savecreateLesson.do");
        params.addBodyParameter("topicCode", topicCode);
        params.addBodyParameter("gradeCode", gradeCode);
        params.addBodyParameter("courseVersionCode", courseVersionCode);
        params.addBodyParameter("lessonName", weikeTitle);
        params.signature();
        LoadingDialog.show(this);
        x.http().post(params, new SimpleCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                LoadingDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(result);
                    int code = obj.optInt("code");
                    if (code != 0) {
                        Toast.makeText(ArrangeHomeWorkActivity.this, "新建课程失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ArrangeHomeWorkActivity.this, "新建课程成功", Toast.LENGTH_SHORT).show();
                        haveData.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);

                        // After a lesson is created, rows use the listener that does not reset the
                        // adapter's last lesson id.
                        mlistView.setOnItemClickListener(new CreatedLessonClickListener(ArrangeHomeWorkActivity.this));

                        // The reply is parsed a second time into a fresh object for the adapter.
                        // classTitle and the codes are not refreshed here, so the next
                        // createDialog numbers from the new list size but keeps the old title.
                        JSONObject jobj = new JSONObject(result);
                        mAdapter = new ArrangeHomeworkAdapter(ArrangeHomeWorkActivity.this, jobj);
                        mlistView.setAdapter(mAdapter);
                        lessonsList = mAdapter.getLessons();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Opens the chapter picker with the current codes, and its result arrives in
        // onActivityResult under request code 1.
        if (v.getId() == R.id.change_arrangehomework_layout) {
            Intent intent = new Intent();
            intent.setClass(this, ChooseChapterActivity.class);
            intent.putExtra("chapterId", topicCode);
            intent.putExtra("gradeCode", gradeCode);
            intent.putExtra("courseVersionCode", courseVersionCode);
            intent.putExtra("chapterName", weikeTitle);
            startActivityForResult(intent, CHANGECHAPTER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 from the picker is taken; any other result, such as a cancel,
        // leaves the codes and the list alone.
        if (requestCode == 1 && resultCode == 1) {
            data.getStringExtra("chapterName");
            topicCode = data.getStringExtra("chapterId");
            gradeCode = data.getStringExtra("gradeCode");
            courseVersionCode = data.getStringExtra("courseVersionCode");
            // Reloads with the new codes, and since isTrue is already false, the request filters
            // by the chosen topicCode.
            initData();
        }
    }

    /**
     * Handler for rows of a loaded list, which records the tapped lesson's id on the activity and
     * redraws the list so the checked row shows.
     */
    static class LessonClickListener implements AdapterView.OnItemClickListener {
      final ArrangeHomeWorkActivity activity;

      LessonClickListener(ArrangeHomeWorkActivity activity) {
        this.activity = activity;
      }
  
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // Clears the adapter's last lesson id before checking the row; CreatedLessonClickListener
        // skips this step.
        this.activity.mAdapter.setLastLessonId("");
        ((ListView)parent).setItemChecked(position, true);
        ArrangeHomewrokLessonsEntity lesson = this.activity.mAdapter.getItem(position);
        this.activity.lessonId = lesson.getId();
        // Redraws the rows so the adapter can reflect the newly checked position.
        this.activity.mAdapter.notifyDataSetChanged();
      }
    }

    /**
     * Works like LessonClickListener but is used after a lesson is created; it checks the row
     * through the activity's list view and leaves the adapter's last lesson id as it is.
     */
    static class CreatedLessonClickListener implements AdapterView.OnItemClickListener {
      final ArrangeHomeWorkActivity activity;

      CreatedLessonClickListener(ArrangeHomeWorkActivity activity) {
        this.activity = activity;
      }
  
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        this.activity.mlistView.setItemChecked(position, true);
        ArrangeHomewrokLessonsEntity lesson = this.activity.mAdapter.getItem(position);
        this.activity.lessonId = lesson.getId();
        this.activity.mAdapter.notifyDataSetChanged();
      }
    }
}
