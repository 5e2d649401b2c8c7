package com.ralrivel.lolteacher.function.personalexamlib.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Records the tapped lesson as the current selection and marks its row as checked.
 */
class SearchKlassActivity$1$1 implements android.widget.AdapterView.OnItemClickListener
{
    final SearchKlassActivity$1 this$1;

    SearchKlassActivity$1$1(SearchKlassActivity$1 callback)
    {
        this$1 = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 列表头部占一个位置
        int index = position - 1;
        ListView listview = (ListView)parent;
        // The adapter index is one less than the ListView position because the header row is
        // counted.
        this$1.this$0.lessonId = this$1.this$0.mAdapter.getItem(index).getId();
        // The checked state is set on index, the adapter offset, not on the ListView position.
        listview.setItemChecked(index, true);
    }
}
