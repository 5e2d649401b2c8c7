package com.ralrivel.lolteacher.mine.version.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralrivel.lolteacher.mine.version.adapter.ChooseVersionListAdapter;
import com.ralrivel.lolteacher.mine.version.data.CourserVersionVo;

/**
 * Moves the single checked mark to the tapped row and records the choice as the code to save.
 */
class ChooseVersionActivity$1$1 implements AdapterView.OnItemClickListener{
    final ChooseVersionActivity$1 outer;
    final CourserVersionVo version;

    ChooseVersionActivity$1$1(ChooseVersionActivity$1 o,CourserVersionVo vo) {
        outer = o;
        version = vo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChooseVersionListAdapter adapter = (ChooseVersionListAdapter) parent.getAdapter();
        // -1 from getCheckPosition() means no row is checked yet, so there is nothing to clear.
        if (-1 != adapter.getCheckPosition()){
            adapter.getItem(adapter.getCheckPosition()).setChecked(false);
        }
        adapter.getItem(position).setChecked(true);
        adapter.setVersionName(version.getGradeVersionList().get(position).getCourseVersionName());
        // This sets the value that the Save button later posts.
        outer.activity.courseVersionCode = version.getGradeVersionList().get(position).getCourseVersionCode();
        adapter.notifyDataSetChanged();
    }
}
