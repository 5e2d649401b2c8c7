/*
 * Lists the classes stored at login, one row per class with its name above its academic year name,
 * and shows the layout's empty view when there are none.
 */
package com.ralrivel.lolteacher.mine.myclass.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ralrivel.lolteacher.R;
import com.ralrivel.lolteacher.app.LoginSession;
import com.ralrivel.lolteacher.base.BaseActivity;
import com.ralrivel.lolteacher.entity.Klass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任教班级：登录时保存的班级列表
 */
public class TeachingClassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_class);
        setTitle("任教班级");
        List<Map<String, String>> rows = new ArrayList<>();
        List<Klass> klassList = LoginSession.getKlassList();
        // A null list from LoginSession is treated like an empty one, so the empty view appears
        // instead of a crash.
        if (klassList != null) {
            for (Klass klass : klassList) {
                Map<String, String> row = new HashMap<>();
                row.put("name", klass.getName());
                row.put("year", klass.getAcademicYearName());
                rows.add(row);
            }
        }
        ListView listView = (ListView) findViewById(R.id.teaching_class_list);
        listView.setEmptyView(findViewById(R.id.teaching_class_empty));
        // The keys "name" and "year" map in order onto text1 and text2 of the two-line row.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "year"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
