/*
 * Reuses the chapter layout but shows a knowledge-point tree, letting several points be chosen
 * before going to QuestionCountAndGradeActivity with activityFrom "knowledge". initData posts
 * findKnowledgeList and adds levelSpecialtyCode only after one was picked through
 * ChooseKnowledgeActivity; on the default load the response name fills the left label. The row
 * opens that picker with the current key, and an "ifChangeKey" of "true" stores the new key and
 * label, reloads the tree and clears the selection. The corner link to chapter mode is hidden
 * unless the logged-in user may make papers by topic.
 */
package com.ralrivel.lolteacher.function.makeexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.makeexam.data.KnowledgePOResponse;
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

public class MakeWeikeByKnowledgeActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to recognise the knowledge picker's reply.
     */
    private final static int REQUESTCODEASKKNOWLEDGE = 0;

    private MakeWeikeByKnowledgeActivity activity;
    private LinearLayout containerView;
    private Button goNextBtn;

    /**
     * 是否手动选择知识点
     */
    private boolean changeCode;

    TextView leftTv;
    MulitpleSelectedSectionTreeView chapterTreeView;
    KnowledgeTreeView knowledgeTreeView;

    /**
     * 传输给服务器的码
     */
    String levelSpecialtyCode;
    String levelSpecialtyName;

    private List<TreeViewElement> selectItemList;

    private String specialtyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // False keeps the first request free of a levelSpecialtyCode, so the server returns its
        // default list.
        changeCode = false;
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
        SimpleRequestParams simpleRequestParams = new SimpleRequestParams("mobile/teacher/exam/findKnowledgeList.do");
        if (changeCode) {
            simpleRequestParams.addBodyParameter("levelSpecialtyCode", levelSpecialtyCode);
        }
        simpleRequestParams.signature();
        LoadingDialog.show(activity);
        x.http().post(simpleRequestParams, new ResponseCallBack<KnowledgePOResponse>(activity) {

            @Override
            public void onSuccess(KnowledgePOResponse knowledgePOResponse) {
                LoadingDialog.dismiss(activity);
                // After a pick the label already shows the picker's changeValue, so the response
                // name is applied only on the default load.
                if (!changeCode) {
                    leftTv.setText(knowledgePOResponse.getName());
                }
                //生成最基础的树
                List<TreeViewElement> treeViewElementList = MockDataUtil.getDefaultTreeViewElementListKnowledge(knowledgePOResponse.getCategoryItem());
                knowledgeTreeView.createTreeView(treeViewElementList, R.drawable.item_icon_gray);
            }
        });
    }

    private void initView() {
        setTitle("按知识点出卷");
        TextView rightCornerTv = (TextView) findViewById(R.id.activity_title_refer);
        rightCornerTv.setText("章节");
        rightCornerTv.setVisibility(View.VISIBLE);
        rightCornerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MakeWeikeByChapterActivity.class);
                // The chapter screen reads this extra in its onCreate; finish() then replaces this
                // screen rather than stacking.
                intent.putExtra("specialtyCode", LoginSession.getUserInfo().getSpecialtyCode());
                startActivity(intent);
                finish();
            }
        });
        // Checked after the listener is set, so the link stays hidden for users without topic
        // permission.
        if (!LoginSession.getUserInfo().isCanPaperByTopic())
            rightCornerTv.setVisibility(View.GONE);
        goNextBtn = (Button) findViewById(R.id.activity_make_weike_by_chapter_button_sure);
        goNextBtn.setText("下一步");
        goNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemList == null || selectItemList.size() == 0) {
                    Toast.makeText(activity, "请先选择知识点！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same packing as the chapter screen: ids joined with "," and titles with ";",
                // trailing separator removed, paper named after the first title.
                StringBuilder selectItemIds = new StringBuilder();
                StringBuilder selectItemTitles = new StringBuilder();
                for (int i = 0; i < selectItemList.size(); i++) {
                    selectItemIds.append(selectItemList.get(i).getId() + ",");
                    selectItemTitles.append(selectItemList.get(i).getTitle() + ";");
                }
                selectItemIds.deleteCharAt(selectItemIds.length() - 1);
                selectItemTitles.deleteCharAt(selectItemTitles.length() - 1);
                Intent intent = new Intent(activity, QuestionCountAndGradeActivity.class);
                intent.putExtra("activityFrom", "knowledge");
                intent.putExtra("categoryItemCodes", selectItemIds.toString());
                intent.putExtra("categoryItemNames", selectItemTitles.toString());
                intent.putExtra("paperName", selectItemList.get(0).getTitle() + "练习卷");
                startActivity(intent);
            }
        });
        RelativeLayout changeBtn = (RelativeLayout) findViewById(R.id.activity_make_weike_by_chapter_rl);
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChooseKnowledgeActivity.class);
                // Before any pick this is null, so the picker gets a null checkedKey.
                intent.putExtra("checkedKey", levelSpecialtyCode);
                startActivityForResult(intent, REQUESTCODEASKKNOWLEDGE);
            }
        });
        // The version label has no use in this mode; the grade label is reused to show the
        // knowledge category name.
        TextView hideTv = (TextView) findViewById(R.id.activity_make_weike_by_chapter_version_name_tv);
        hideTv.setVisibility(View.GONE);
        leftTv = (TextView) findViewById(R.id.activity_make_weike_by_chapter_grade_name_tv);

        chapterTreeView = (MulitpleSelectedSectionTreeView) findViewById(R.id.activity_make_weike_by_chapter_treeView);
        chapterTreeView.setVisibility(View.GONE);

        knowledgeTreeView = (KnowledgeTreeView) findViewById(R.id.tree_view_knowledge);
        knowledgeTreeView.setVisibility(View.VISIBLE);
        knowledgeTreeView.setOnCustomTreeViewItemOnClickListener(new TreeViewAdapter.OnCustomTreeViewItemOnClickListener() {
            @Override
            public void onCustomTreeViewItemOnClick(int position, List<TreeViewElement> selectItemList) {
                MakeWeikeByKnowledgeActivity.this.selectItemList = selectItemList;
                makeBtnType();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUESTCODEASKKNOWLEDGE)
            return;
        // A back press gives null data; only an explicit "true" triggers a reload.
        if (data != null && data.getStringExtra("ifChangeKey").equals("true")) {
            levelSpecialtyCode = data.getStringExtra("changeKey");
            leftTv.setText(data.getStringExtra("changeValue"));
            changeCode = true;
            // initData only starts an asynchronous request, so the selection is cleared and the
            // button greyed before the new tree arrives.
            initData();
            selectItemList = null;
            makeBtnType();
        }
    }

    /**
     * Greys the next-step button when nothing is selected; its click handler rechecks the list on
     * its own.
     */
    private void makeBtnType() {
        if (selectItemList == null || selectItemList.size() == 0) {
            goNextBtn.setBackgroundResource(R.drawable.choose_activity_button_gra_shape);
        } else
            goNextBtn.setBackgroundResource(R.drawable.choose_activity_button_shape);
    }
}
