/*
 * Shows a chapter tree for the teacher's grade and textbook version and lets several chapters be
 * chosen before going to QuestionCountAndGradeActivity. initData posts findCourse and sends grade
 * and version codes only once changeCode is true, so the first load uses the server's defaults and
 * fills the labels and fields from them. The grade/version row opens MakeExamChangeGAndVActivity
 * with the current codes. onActivityResult applies a "true" result, updates the labels, clears the
 * selection and reloads the tree. Tree taps store the selection that sets the next-step button's
 * look and the extras it sends.
 */
package com.ralrivel.lolteacher.function.makeexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.makeexam.data.CoursePOResponse;
import com.ralrivel.lolteacher.http.ResponseCallBack;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.widget.treeview.adapter.TreeViewAdapter;
import com.ralrivel.lolteacher.widget.treeview.entity.TreeViewElement;
import com.ralrivel.lolteacher.widget.treeview.util.MockDataUtil;
import com.ralrivel.lolteacher.widget.treeview.view.KnowledgeTreeView;
import com.ralrivel.lolteacher.widget.treeview.view.MulitpleSelectedSectionTreeView;

import java.util.List;

import org.xutils.x;

/**
 * 按照章节出卷
 */
public class MakeWeikeByChapterActivity extends BaseActivity{

    /**
     * Matched in onActivityResult to recognise the grade/version picker's reply.
     */
    private final static int ASKGRADEANDVERSIONREQUESTCODE = 0;
    private MakeWeikeByChapterActivity activity;
    private LinearLayout containerView;
    private Button goNextBtn;

    private String specialtyCode;

    TextView gradeNameTv;
    TextView versionNameTv;

    MulitpleSelectedSectionTreeView chapterTreeView;
    private KnowledgeTreeView knowledgeTreeView;

    /**
     * 是否选择过年级和版本
     */
    private boolean changeCode;

    /**
     * Filled from the first response or from the picker result, and passed back to the picker as
     * its starting selection.
     */
    String gradeCode;
    String courseVersionCode;
    /**
     * Set only from the first response, so it doubles as a sign that the initial load succeeded.
     */
    String gradeName;

    private RelativeLayout changeGAndVRl;

    /**
     * 选中的Item集合
     */
    private List<TreeViewElement> selectItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Starting false makes the first request carry no codes, so the server answers with the
        // user's default grade and version.
        changeCode = false;
        specialtyCode = this.getIntent().getStringExtra("specialtyCode");
        //加载父容器
        containerView = (LinearLayout) View.inflate(this, R.layout.activity_make_weike_by_chapter, null);
        //加载baseView
        super.setContentView(containerView);
        //初始化控件
        initView();
        //加载数据
        initData();

    }

    private void initData() {
        SimpleRequestParams simpleRequestParams = new SimpleRequestParams("mobile/teacher/exam/findCourse.do");
        if (changeCode) {
            simpleRequestParams.addBodyParameter("gradeCode", gradeCode);
            simpleRequestParams.addBodyParameter("courseVersionCode", courseVersionCode);
        }
        simpleRequestParams.signature();
        LoadingDialog.show(activity);
        x.http().post(simpleRequestParams, new ResponseCallBack<CoursePOResponse>(activity) {

            @Override
            public void onSuccess(CoursePOResponse coursePOResponse) {
                LoadingDialog.dismiss(activity);
                // After a change the labels were already set from the picker's names, so only the
                // first response writes the labels and fields.
                if (!changeCode) {
                    gradeName = coursePOResponse.getGradeName();
                    gradeCode = coursePOResponse.getGradeCode();
                    courseVersionCode = coursePOResponse.getCourseVersionCode();
                    gradeNameTv.setText(coursePOResponse.getGradeName());
                    versionNameTv.setText(coursePOResponse.getCourseVersionName());
                }
                //生成最基础的树
                List<TreeViewElement> treeViewElementList = MockDataUtil.getDefaultTreeViewElementList(coursePOResponse.getCourseElement());
                chapterTreeView.createTreeView(treeViewElementList, R.drawable.item_icon_gray);
            }
        });
    }

    private void initView() {
        setTitle("按章节出卷");
        TextView rightCornerTv = (TextView) findViewById(R.id.activity_title_refer);
        rightCornerTv.setText("知识点");
        rightCornerTv.setVisibility(View.VISIBLE);
        rightCornerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here means the knowledge screen replaces this one instead of stacking
                // on top of it.
                Intent intent = new Intent(activity, MakeWeikeByKnowledgeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        goNextBtn = (Button) findViewById(R.id.activity_make_weike_by_chapter_button_sure);
        goNextBtn.setText("下一步");
        goNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemList == null || selectItemList.size() == 0) {
                    Toast.makeText(activity, "请先选择章节点！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: items (12, "A") and (15, "B") give "12,15,"/"A;B;", trimmed to "12,15"
                // and "A;B", with paperName "A练习卷"; the emptiness check above keeps deleteCharAt
                // from running on an empty builder.
                StringBuilder selectItemIds = new StringBuilder();
                StringBuilder selectItemTitles = new StringBuilder();
                for (int i = 0; i < selectItemList.size(); i++) {
                    selectItemIds.append(selectItemList.get(i).getId() + ",");
                    selectItemTitles.append(selectItemList.get(i).getTitle() + ";");
                }
                selectItemIds.deleteCharAt(selectItemIds.length() - 1);
                selectItemTitles.deleteCharAt(selectItemTitles.length() - 1);
                Intent intent = new Intent(activity, QuestionCountAndGradeActivity.class);
                intent.putExtra("activityFrom", "chapter");
                intent.putExtra("categoryItemCodes", selectItemIds.toString());
                intent.putExtra("categoryItemNames", selectItemTitles.toString());
                intent.putExtra("paperName", selectItemList.get(0).getTitle() + "练习卷");
                startActivity(intent);
            }
        });
        gradeNameTv = (TextView) findViewById(R.id.activity_make_weike_by_chapter_grade_name_tv);
        versionNameTv = (TextView) findViewById(R.id.activity_make_weike_by_chapter_version_name_tv);
        changeGAndVRl = (RelativeLayout) findViewById(R.id.activity_make_weike_by_chapter_rl);
        changeGAndVRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after the first load has supplied codes to preselect.
                if (!TextUtils.isEmpty(gradeName)) {
                    Intent intent = new Intent(activity, MakeExamChangeGAndVActivity.class);
                    intent.putExtra("gradeCode", gradeCode);
                    intent.putExtra("courseVersionCode", courseVersionCode);
                    startActivityForResult(intent, ASKGRADEANDVERSIONREQUESTCODE);
                }
            }
        });

        // The layout holds both trees; this screen shows the chapter tree and hides the knowledge
        // tree.
        chapterTreeView = (MulitpleSelectedSectionTreeView) findViewById(R.id.activity_make_weike_by_chapter_treeView);
        chapterTreeView.setVisibility(View.VISIBLE);
        chapterTreeView.setOnCustomTreeViewItemOnClickListener(new TreeViewAdapter.OnCustomTreeViewItemOnClickListener() {
            @Override
            public void onCustomTreeViewItemOnClick(int position, List<TreeViewElement> selectItemList) {
                // The listener passes the full current selection, which replaces the stored list
                // instead of adding to it.
                MakeWeikeByChapterActivity.this.selectItemList = selectItemList;
                makeButtonType();
            }
        });
        knowledgeTreeView = (KnowledgeTreeView) findViewById(R.id.tree_view_knowledge);
        knowledgeTreeView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ASKGRADEANDVERSIONREQUESTCODE) {
            return;
        }
        // A back press (null data) or a "false" reply leaves the current tree and selection
        // untouched.
        if (data != null && data.getStringExtra("changeCode").equals("true")) {
            changeCode = true;
            gradeCode = data.getStringExtra("gradeCode");
            courseVersionCode = data.getStringExtra("courseVersionCode");
            gradeNameTv.setText(data.getStringExtra("gradeName"));
            versionNameTv.setText(data.getStringExtra("courseVersionName"));
            // Old selections belong to the previous tree, so they are dropped and the button
            // greyed before the reload.
            selectItemList = null;
            makeButtonType();
            initData();
        }
    }

    /**
     * 是否激活Button
     */
    private void makeButtonType() {
        if (selectItemList == null || selectItemList.size() == 0) {
            goNextBtn.setBackgroundResource(R.drawable.choose_activity_button_gra_shape);
        } else
            goNextBtn.setBackgroundResource(R.drawable.choose_activity_button_shape);
    }
}
