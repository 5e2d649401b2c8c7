package com.ralrivel.lolteacher.mine.version.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralrivel.lolteacher.mine.version.data.GradeVersion;

/**
 * Opens ChooseVersionActivity for the tapped class, passing its grade code and current version
 * code and name.
 */
class ChangeVersionActivity$1$1 implements AdapterView.OnItemClickListener{
    final ChangeVersionActivity$1 outer;
    final GradeVersion version;

    ChangeVersionActivity$1$1(ChangeVersionActivity$1 o,GradeVersion vo) {
        outer = o;
        version = vo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent( outer.activity ,ChooseVersionActivity.class);
        // position indexes getKlassTeacherList() directly, which matches because the adapter was
        // built from that list.
        intent.putExtra("gradeCode",version.getKlassTeacherList().get(position).getGradeCode());
        // A missing version code or version becomes "" instead of null, so the next screen always
        // receives all three extras as strings.
        if(version.getKlassTeacherList().get(position).getCourseVersionCode() == null){
            intent.putExtra("courseVersionCode","");
        }else {
            intent.putExtra("courseVersionCode", version.getKlassTeacherList().get(position).getCourseVersionCode());
        }
        if(version.getKlassTeacherList().get(position).getCourseVersion() == null){
            intent.putExtra("courseVersionName","");
        }else {
            intent.putExtra("courseVersionName",version.getKlassTeacherList().get(position).getCourseVersion().getName());
        }
        outer.activity.startActivity(intent);
        // This screen finishes after starting the chooser, and the chooser's back arrow starts a
        // fresh instance of it.
        outer.activity.finish();
    }
}
