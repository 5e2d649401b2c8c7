package com.ralrivel.lolteacher.function.weikelib.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralrivel.lolteacher.function.weikelib.data.ArrangeHomewrokLessonsEntity;

/**
 * List click handler used after a lesson is created. Unlike the initData handler, it leaves the
 * adapter's last lesson id as it is.
 */
class ArrangeHomeWorkActivity$8$1 implements AdapterView.OnItemClickListener {
  final ArrangeHomeWorkActivity activity;

  ArrangeHomeWorkActivity$8$1(ArrangeHomeWorkActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Checks the row through the activity's list field rather than the parent argument. Both refer
    // to the same list here.
    this.activity.mlistView.setItemChecked(position, true);
    ArrangeHomewrokLessonsEntity lesson = this.activity.mAdapter.getItem(position);
    // This id is what the confirm button later sends on as lessonId.
    this.activity.lessonId = lesson.getId();
    this.activity.mAdapter.notifyDataSetChanged();
  }
}
