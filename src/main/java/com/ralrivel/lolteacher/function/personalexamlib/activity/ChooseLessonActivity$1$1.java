package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;

/**
 * Row click for the list loaded by initData.
 */
class ChooseLessonActivity$1$1 implements AdapterView.OnItemClickListener {

    ChooseLessonActivity$1$1(ChooseLessonActivity$1 arg0) {
        outer = arg0;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, final View view,
                            int position, long arg3) {
        // Clears the preset last-lesson mark so only the tapped row shows as chosen.
        outer.activity.mAdapter.setLastLessonId("");
        ((ListView) arg0).setItemChecked(position, true);
        ArrangeHomewrokLessonsEntity lesson = outer.activity.mAdapter.getItem(position);
        // Sets the lesson id that the confirm button requires before moving on.
        outer.activity.lessonId = lesson.getId();
        // Redraws so the adapter reflects the new checked row.
        outer.activity.mAdapter.notifyDataSetChanged();
    }

    final ChooseLessonActivity$1 outer;

}
