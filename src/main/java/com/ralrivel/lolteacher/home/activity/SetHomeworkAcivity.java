/*
 * Shows a teacher's lessons for one grade and textbook version, with a grade picker, keyword
 * search, per-lesson delete, and a tap that opens ChooseActivityActivity for a lesson. onCreate
 * builds the views and posts the lessonIndex request. The listener classes in this package read
 * and write its package-private fields, such as the views, context and current version code, and
 * call initLessons or setActivityTitle. initLessons chooses between the no-version, empty and list
 * states, and search reuses it with a filtered copy of lessonsData.
 */
package com.ralrivel.lolteacher.home.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.Lesson;
import com.ralrivel.lolteacher.function.sethomework.adapter.BaseRecyclerViewAdapter;
import com.ralrivel.lolteacher.function.sethomework.adapter.InventoryAdapter;
import com.ralrivel.lolteacher.function.sethomework.util.VSpaceItemDecoration;
import com.ralrivel.lolteacher.home.adapter.ChoseGradeListAdapter;
import com.ralrivel.lolteacher.home.data.SetHomeworkIndexVo;
import com.ralrivel.lolteacher.home.view.SlideRecyclerView;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 布置作业
 */
public class SetHomeworkAcivity extends BaseActivity {
    RelativeLayout lessonEmptyRl;
    /**
     * Full lesson list that search filters; search treats null as having no lessons.
     */
    List<Lesson> lessonsData;
    SlideRecyclerView lessonSRCVView;
    RelativeLayout noVersionRl;
    TextView listheadTv;
    LinearLayout choseGrade;
    /**
     * Set to this in onCreate; other classes use it for loading dialogs and cast it to
     * HttpCallback.OnHttpConnectExceptionListener.
     */
    Context context = null;
    ChooseGradeVersionPopupWindow chooseGradeVersionPopupWindow;
    /**
     * Version code of the current selection. GradeItemClickListener writes it and search passes it
     * to initLessons, where an empty value gives the no-version state.
     */
    String mCurrentCourseVersionCode;

    private RelativeLayout editRl;
    private ImageView emptyImg;
    private TextView emptyTxt;
    private TextView title;
    private ImageView titleImg;
    private InventoryAdapter mLessAdapter;
    /**
     * RecyclerView keeps every decoration it is given, so without this flag each initLessons call
     * with lessons would stack more spacing.
     */
    private boolean addItemDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_homework);
        // context must be set before initView, because initView ends with requestData, which shows
        // the loading dialog on it.
        context = this;
        addItemDecoration = false;
        initView();
    }

    private void initView() {
        setTitle("布置作业");
        showTitleView(false);
        editRl = (RelativeLayout) findViewById(R.id.activity_set_homework_editRl);
        emptyImg = (ImageView) findViewById(R.id.activity_set_homework_empty_img);
        emptyTxt = (TextView) findViewById(R.id.activity_set_homework_empty_txt);
        final EditText searchEt = (EditText) findViewById(R.id.activity_set_homework_searchEt);
        searchEt.clearFocus();
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String kw = v.getText().toString();
                    search(kw);
                    return true;
                } else {
                    return false;
                }
            }
        });
        searchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable. When there is none,
                // the touch is left entirely to the EditText.
                Drawable drawable = searchEt.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // Hit test on the icon: with width 600, right padding 20 and a 40-wide drawable, a
                // release at x above 540 runs the search. The listener returns false in every
                // case, so the EditText still handles focus and the cursor.
                if (event.getX() > searchEt.getWidth() - searchEt.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    String kw = searchEt.getText().toString();
                    search(kw);
                }
                return false;
            }
        });

        listheadTv = (TextView) findViewById(R.id.activity_set_homework_listhead_tv);
        lessonEmptyRl = (RelativeLayout) findViewById(R.id.activity_set_homework_empty_relative);
        lessonSRCVView = (SlideRecyclerView) findViewById(R.id.recycler_view_list);

        lessonSRCVView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        noVersionRl = (RelativeLayout) findViewById(R.id.activity_set_homework_no_version_rl);
        title = (TextView) findViewById(R.id.activity_set_homework_title_text);
        titleImg = (ImageView) findViewById(R.id.activity_set_homework_title_img);
        choseGrade = (LinearLayout) findViewById(R.id.activity_set_homework_chose_grade_linear);
        choseGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // chooseGradeVersionPopupWindow is assigned outside this method; a tap before it
                // exists is ignored.
                if (chooseGradeVersionPopupWindow == null) {
                    return;
                }
                // The arrow flips up while the popup is open; the popup's dismiss listener turns
                // it back down.
                titleImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.up));
                chooseGradeVersionPopupWindow.showAsDropDown();
            }
        });
        ImageView back = (ImageView) findViewById(R.id.activity_set_homework_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        requestData();
    }

    @Override
    protected void onReload() {
        super.onReload();
        // A reload repeats the same index request that runs at startup.
        requestData();
    }

    private void requestData() {
        // Signed lesson index request; the loading dialog is shown before the post goes out.
        SimpleRequestParams requestParams = new SimpleRequestParams("mobile/teacher/lesson/lessonIndex.do");
        requestParams.signature();
        LoadingDialog.show(context);
        x.http().post(requestParams, new LessonIndexCallback(this, this));
    }

    /**
     * An empty keyword restores the full lessonsData list; otherwise the filter runs over the
     * full lessonsData list, so each search starts from all lessons.
     */
    private void search(String kw) {
        if (!TextUtils.isEmpty(kw)) {
            List<Lesson> lessonList = new ArrayList<Lesson>();
            // Before any list has been loaded lessonsData is null, and the search then shows the
            // empty "not found" state.
            if (lessonsData != null) {
                List<Lesson> lessons = lessonsData;
                for (int i = 0; i < lessons.size(); i++) {
                    Lesson lesson = lessons.get(i);
                    // A case-sensitive substring test on the name: kw 数学 keeps a lesson named 初一数学
                    // and drops 初一语文.
                    if (lesson.getName().contains(kw)) {
                        lessonList.add(lesson);
                    }
                }
            }
            // The search type makes an empty result show the not-found image and text. The
            // empty-keyword branch passes touch instead, which shows the no-lessons message.
            initLessons(lessonList, "search", mCurrentCourseVersionCode);
        } else {
            initLessons(lessonsData, "touch", mCurrentCourseVersionCode);
        }
    }

    /**
     * 设置标题
     * @param title 标题
     */
    public void setActivityTitle(String title) {
        this.title.setText(title);
    }

    /**
     * 显示课程列表
     * @param lessons  课程列表
     * @param type     操作类型
     */
    final void initLessons(List<Lesson> lessons, final String type, final String courseVersionCode) {
        // An empty version code only reveals the no-version panel; the list, the empty panel and
        // the header keep their current visibility.
        if (!TextUtils.isEmpty(courseVersionCode)) {
            if (lessons != null && !lessons.isEmpty()) {
                // The header shows the count, so three lessons give 我的课程（3）; null and empty lists
                // both give the zero text.
                listheadTv.setText("我的课程（" + lessons.size() + "）");
            } else {
                listheadTv.setText("我的课程（ 0）");
            }
            noVersionRl.setVisibility(View.GONE);
            if (lessons == null || lessons.isEmpty()) {
                lessonSRCVView.setVisibility(View.GONE);
                lessonEmptyRl.setVisibility(View.VISIBLE);
                if (type.equals("search")) {
                    emptyImg.setImageResource(R.drawable.not_found_img);
                    emptyTxt.setText("没有找到相关信息，换个关键词试试吧！");
                } else {
                    emptyImg.setImageResource(R.drawable.teacher_no_class);
                    emptyTxt.setText("您还没有自己的课程，快去备课吧！");
                }
            } else {
                lessonSRCVView.setVisibility(View.VISIBLE);
                lessonEmptyRl.setVisibility(View.GONE);
                // A new adapter is built per call; the item-click listener reads lessons back
                // from it, which is why it is kept in a field.
                mLessAdapter = new InventoryAdapter(context, lessons);
                if (!addItemDecoration) {
                    addItemDecoration = true;
                    lessonSRCVView.addItemDecoration(new VSpaceItemDecoration(13));
                }
                lessonSRCVView.setAdapter(mLessAdapter);
                // The delete listener gets the list shown here, so after a search a position
                // indexes the filtered list, matching the adapter's rows.
                mLessAdapter.setOnDeleteClickListener(new DeleteClickListener(this, lessons));
                mLessAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(RecyclerView.Adapter adapter, View v, int position) {
                        // Reads through the mLessAdapter field, so the lesson comes from the
                        // adapter most recently set on the view.
                        Lesson lesson = mLessAdapter.getLessons().get(position);
                        Intent intent = new Intent(SetHomeworkAcivity.this, ChooseActivityActivity.class);
                        intent.putExtra("lessonId", lesson.getId());
                        SetHomeworkAcivity.this.startActivity(intent);
                    }
                });
            }
        } else {
            noVersionRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHttpConnectException() {
        super.onHttpConnectException();
        // The title view is shown on a connection failure and hidden again on success, matching
        // the hidden state set in initView.
        showTitleView(true);
    }

    @Override
    public void onHttpRequestSuccess() {
        super.onHttpRequestSuccess();
        showTitleView(false);
    }

    /**
     * 选择年级版本
     */
    public class ChooseGradeVersionPopupWindow {
        private View anchorView;
        PopupWindow popupWindow;

        private List<SetHomeworkIndexVo.GradesBean> gradesBeanList;
        /**
         * Currently checked entry; GradeItemClickListener replaces it and reads its grade and
         * version codes.
         */
        SetHomeworkIndexVo.GradesBean selectedGradesBean;

        /**
         * Picks the first entry whose grade code equals gradesBeanCode and whose version code
         * equals courseVersionCode, counting two empty codes as equal: an entry (G7, empty)
         * matches a request (G7, null). The title is read from the selection right after the loop,
         * so the codes passed must match an entry. It then builds a full-screen, focusable popup
         * over the grade list.
         */
        public ChooseGradeVersionPopupWindow(View anchorView, List<SetHomeworkIndexVo.GradesBean> gradesBeanList, String gradesBeanCode, String courseVersionCode) {
            this.anchorView = anchorView;
            this.gradesBeanList = gradesBeanList;

            for (int i = 0; i < gradesBeanList.size(); i++) {
                String cVcode = gradesBeanList.get(i).getCourseVersionCode();
                if (gradesBeanList.get(i).getGradeCode().equals(gradesBeanCode) &&
                        ((!TextUtils.isEmpty(cVcode) && cVcode.equals(courseVersionCode)) || (
                                TextUtils.isEmpty(cVcode) && TextUtils.isEmpty(courseVersionCode)))) {
                    selectedGradesBean = gradesBeanList.get(i);
                    gradesBeanList.get(i).setChecked(true);
                    break;
                }
            }
            setActivityTitle(selectedGradesBean.getGrade().getName());

            View popupWindowView = LayoutInflater.from(SetHomeworkAcivity.this.context).inflate(R.layout.chose_grade_popup, null);
            TextView button1 = (TextView) popupWindowView.findViewById(R.id.chose_grade_popup_textView);
            ListView listView = (ListView) popupWindowView.findViewById(R.id.chose_grade_popup_listView);
            listView.setAdapter(new ChoseGradeListAdapter(SetHomeworkAcivity.this, gradesBeanList));
            listView.setOnItemClickListener(new GradeItemClickListener(this, SetHomeworkAcivity.this));
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setOutsideTouchable(true);
            // Setting a background lets older platform versions close the popup on an outside
            // touch, which they only do when the popup has a background.
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.popup_new_background_color));

            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                @TargetApi(21)
                public void onDismiss() {
                    titleImg.setBackgroundResource(R.drawable.down);
                }
            });
        }

        /**
         * Opens below anchorView; callers such as the grade chooser's click handler in initView
         * first check that the popup exists.
         */
        public void showAsDropDown() {
            popupWindow.showAsDropDown(anchorView);
        }
    }
}
