/*
 * Records the lesson picked in the search list. The clicked row's lesson id goes into the
 * activity's lessonId, which the confirm button requires, and the row is marked checked.
 */
package com.ralrivel.lolteacher.function.weikelib.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class LessonItemClickListener implements AdapterView.OnItemClickListener {

    final SearchClassActivity activity;

    LessonItemClickListener(SearchClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // skip the list header
        --position;
        ListView listView = (ListView) l;
        // The first row under the header arrives as position 1 and reads adapter index 0.
        activity.lessonId = activity.mAdapter.getItem(position).getId();
        listView.setItemChecked(position, true);
    }

}
