package com.ralrivel.lolteacher.function.weikelib.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;

/**
 * List click handler for lessons loaded by initData.
 */
class ArrangeHomeWorkActivity$5$1 implements AdapterView.OnItemClickListener {
  final ArrangeHomeWorkActivity activity;

  ArrangeHomeWorkActivity$5$1(ArrangeHomeWorkActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Clears the adapter's last lesson id before marking the new row as checked.
    this.activity.mAdapter.setLastLessonId("");
    ((ListView)parent).setItemChecked(position, true);
    // Stores the tapped lesson's id for the confirm button, then redraws the list to show the
    // selection.
    ArrangeHomewrokLessonsEntity lesson = this.activity.mAdapter.getItem(position);
    this.activity.lessonId = lesson.getId();
    this.activity.mAdapter.notifyDataSetChanged();
  }
}
