/*
 * Shows a class's students, or their parents, as a two-line list of name and mobile number fetched
 * from the server. onCreate reads the intent extras, sets the title and calls requestData, and
 * onReload calls requestData again with the same klassId. requestData shows the loading dialog and
 * posts the request. The callback either shows the server message or replaces the list adapter,
 * and onFinished closes the dialog. The parent flag is the only state shared between setup and the
 * callback.
 */
package com.ralrivel.lolteacher.teachclass.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.Student;
import com.ralrivel.lolteacher.http.SimpleRequestParams;
import com.ralrivel.lolteacher.teachclass.data.KlassStudentVo;
import com.ralrivel.lolteacher.util.LoadingDialog;
import com.ralrivel.lolteacher.util.ToastUtil;

import org.xutils.common.HttpCallback;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级的学生或家长列表（activity_way为student或parent）
 */
public class ClassStudentActivity extends BaseActivity {

    private ListView listView;
    /**
     * True only when activity_way is exactly "parent"; a missing or different value shows
     * students.
     */
    private boolean parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_student);
        parent = "parent".equals(getIntent().getStringExtra("activity_way"));
        setTitle(getIntent().getStringExtra("activity_title") + (parent ? "家长" : "学生"));
        listView = (ListView) findViewById(R.id.class_student_list);
        requestData();
    }

    @Override
    protected void onReload() {
        requestData();
    }

    private void requestData() {
        SimpleRequestParams params = new SimpleRequestParams("mobile/teacher/klass/findKlassStudentList.do");
        params.addBodyParameter("klassId", getIntent().getStringExtra("klassId"));
        params.signature();
        LoadingDialog.show(this);
        x.http().post(params, new HttpCallback<KlassStudentVo>(this) {
            @Override
            public void onSuccess(KlassStudentVo vo) {
                super.onSuccess(vo);
                // A non-zero status shows the server message and leaves the current list as it is.
                if (vo.getStatus() != 0) {
                    ToastUtil.show(vo.getMessage());
                    return;
                }
                // Each row maps "name" to text1 and "mobile" to text2. In parent mode the same
                // student record is used, with a parent suffix added to the name.
                List<Map<String, String>> rows = new ArrayList<>();
                for (Student student : vo.getStudentList()) {
                    Map<String, String> row = new HashMap<>();
                    row.put("name", parent ? student.getStudentRealName() + "的家长" : student.getStudentRealName());
                    row.put("mobile", student.getMobile());
                    rows.add(row);
                }
                // A new adapter is set on every successful load, so a reload replaces the whole
                // list instead of appending to it.
                listView.setAdapter(new SimpleAdapter(ClassStudentActivity.this, rows, android.R.layout.simple_list_item_2,
                        new String[]{"name", "mobile"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onFinished() {
                LoadingDialog.dismiss();
            }
        });
    }
}
