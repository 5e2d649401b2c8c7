package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;

/**
 * Row click for the list shown after a lesson is created.
 */
class ChooseLessonActivity$9$1 implements AdapterView.OnItemClickListener {

    ChooseLessonActivity$9$1(ChooseLessonActivity$9 arg0) {
        outer = arg0;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            int position, long arg3) {
        // Unlike the initial list this does not clear the adapter's last-lesson mark, so a preset
        // highlight can remain beside the tapped row.
        outer.activity.mListView.setItemChecked(position, true);
        ArrangeHomewrokLessonsEntity lesson = outer.activity.mAdapter.getItem(position);
        outer.activity.lessonId = lesson.getId();
        outer.activity.mAdapter.notifyDataSetChanged();
    }

    final ChooseLessonActivity$9 outer;

}
