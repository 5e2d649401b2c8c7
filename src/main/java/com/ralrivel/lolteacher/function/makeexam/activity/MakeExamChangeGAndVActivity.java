/*
 * Lets the user pick a grade and then a textbook version from two linked lists loaded from the
 * server, and hands the choice back to the screen that started it. onCreate keeps the incoming
 * codes both as the current choice and as the old values. initData then posts the request and, on
 * success, wires a grade list and a version list whose rows come from the grade at gradePosition.
 * A grade tap swaps the version rows and clears the version choice, and a version tap records it.
 * The 完成 handler returns changeCode "true" with codes and names, or "false", while the back image
 * returns no data.
 */
package com.ralrivel.lolteacher.function.makeexam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.function.makeweike.adapter.ChooseGAndVGradeListAdapter;
import com.ralrivel.lolteacher.function.makeweike.adapter.ChooseGAndVersionListAdapter;
import com.ralrivel.lolteacher.function.weikelib.data.PersonGradeVersonData;
import com.ralrivel.lolteacher.http.ResponseCallBack;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.util.LoadingDialog;

import org.xutils.x;

public class MakeExamChangeGAndVActivity extends BaseActivity {

    MakeExamChangeGAndVActivity activity;

    /**
     * Equals Activity.RESULT_CANCELED (0); the chapter screen ignores the result code and reads
     * only the returned Intent and its changeCode extra.
     */
    private final int CHANGEGRADEANDVERSIONRESULTCODE = 0;

    ListView gradeList;
    ListView versionList;
    ChooseGAndVersionListAdapter vAdapter;
    ChooseGAndVGradeListAdapter gAdapter;

    String gradeCode;
    String courseVersionCode;

    String gradeName;
    String courseVersionName;

    /**
     * Starts at 0, so the first grade's versions are shown before any tap; a tap on row 0 then
     * records the grade but keeps the version list as "no change".
     */
    int gradePosition;

    /**
     * Snapshot of the codes passed in, compared on 完成 to decide whether anything changed.
     */
    private String oldGradeCode;
    private String oldCourseVersionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A missing extra yields null; TextUtils.equals treats two nulls as equal, so an unchanged
        // null pair still counts as no change.
        gradeCode = getIntent().getStringExtra("gradeCode");
        oldGradeCode = gradeCode;
        courseVersionCode = getIntent().getStringExtra("courseVersionCode");
        oldCourseVersionCode = courseVersionCode;
        setContentView(R.layout.activity_change_grade_and_version);
        initView();
        initData();
    }

    private void initData() {
        SimpleRequestParams simpleRequestParams = new SimpleRequestParams("mobile/teacher/exam/findGradesAndCourseVersions.do");
        simpleRequestParams.signature();
        LoadingDialog.show(activity);
        x.http().post(simpleRequestParams, new ResponseCallBack<PersonGradeVersonData>(activity) {

            @Override
            public void onSuccess(final PersonGradeVersonData personGradeVersonData) {
                LoadingDialog.dismiss(activity);
                // The grade listener uses vAdapter, which is assigned below in this same callback;
                // no tap can run before onSuccess returns, so it is never null there.
                gAdapter = new ChooseGAndVGradeListAdapter(activity, personGradeVersonData.getGradePOlist());
                gradeList.setAdapter(gAdapter);
                gradeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping the grade already selected only records it, so the current
                        // version choice survives.
                        gradeName = personGradeVersonData.getGradePOlist().get(position).getName();
                        gradeCode = personGradeVersonData.getGradePOlist().get(position).getCode();
                        gAdapter.setmPosition(position);
                        gAdapter.notifyDataSetChanged();
                        // Example: gradePosition is 0 and row 2 is tapped, so the version rows
                        // become row 2's versions, -1 clears the highlight, and the version fields
                        // become null, which makes 完成 ask for a version again.
                        if (gradePosition != position) {
                            gradePosition = position;
                            vAdapter.setList(personGradeVersonData.getGradePOlist().get(gradePosition).getGradeVersionList());
                            vAdapter.setvPosition(-1);
                            courseVersionName = null;
                            courseVersionCode = null;
                            vAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // Version rows are read through the same gradePosition index the click handlers
                // use, so a version row position always refers to the list on screen.
                vAdapter = new ChooseGAndVersionListAdapter(activity, personGradeVersonData.getGradePOlist().get(gradePosition).getGradeVersionList());
                versionList.setAdapter(vAdapter);
                versionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping the highlighted version again does nothing; any other row
                        // records its alias name and code from the currently shown grade.
                        if (position != vAdapter.getvPosition()) {
                            courseVersionName = personGradeVersonData.getGradePOlist().get(gradePosition).getGradeVersionList().get(position).getCourseVersionAliasName();
                            courseVersionCode = personGradeVersonData.getGradePOlist().get(gradePosition).getGradeVersionList().get(position).getCourseVersionCode();
                            vAdapter.setvPosition(position);
                            vAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        setTitle("切换年级和版本");
        gradeList = (ListView) findViewById(R.id.activity_choose_grade_list);
        versionList = (ListView) findViewById(R.id.activity_choose_version_list);
        onClickBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, "hahah backBtn", Toast.LENGTH_SHORT).show();
            }
        });
        // The title bar's right-corner text serves as the confirm button here.
        TextView complete = (TextView) findViewById(R.id.activity_title_refer);
        complete.setText("完成");
        complete.setVisibility(View.VISIBLE);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gradeName is set only by a grade tap, so a grade must be tapped first.
                if (TextUtils.isEmpty(gradeName)) {
                    Toast.makeText(activity, "请选择年级", Toast.LENGTH_SHORT).show();
                    return;
                }
                // courseVersionName is null after any grade switch, so a version must be tapped
                // under the final grade.
                if (TextUtils.isEmpty(courseVersionName)) {
                    Toast.makeText(activity, "请选择教材版本", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                // Example: opened with grade G1 and version V1, the user taps G1 then V2, so the
                // version differs and all four values are returned; re-picking G1 and V1 returns
                // only "false".
                if (!TextUtils.equals(oldGradeCode, gradeCode) || !TextUtils.equals(oldCourseVersionCode, courseVersionCode)) {
                    data.putExtra("changeCode", "true");
                    data.putExtra("gradeCode", gradeCode);
                    data.putExtra("gradeName", gradeName);
                    data.putExtra("courseVersionCode", courseVersionCode);
                    data.putExtra("courseVersionName", courseVersionName);
                } else
                    data.putExtra("changeCode", "false");
                setResult(CHANGEGRADEANDVERSIONRESULTCODE, data);
                finish();
            }
        });
        ImageView backBtn = (ImageView) findViewById(R.id.activity_title_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data is returned, which the chapter screen treats the same as no change.
                setResult(CHANGEGRADEANDVERSIONRESULTCODE, null);
                finish();
            }
        });
    }
}
