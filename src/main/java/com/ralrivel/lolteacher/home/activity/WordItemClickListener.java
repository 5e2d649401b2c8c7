/*
 * Handles taps on a Word-paper question in the grid only by showing a short toast that sends the
 * teacher to the computer version. Nothing is opened.
 */
package com.ralrivel.lolteacher.home.activity;

import android.view.View;
import android.widget.Toast;

import com.ralrivel.lolteacher.home.adapter.ViewTestAnswerWordRecyclerAdapter;

class WordItemClickListener implements ViewTestAnswerWordRecyclerAdapter.OnRecyclerViewItemClickListener {
    final WordViewCallback callback;

    WordItemClickListener(WordViewCallback o) {
        this.callback = o;
    }

    @Override
    public void onItemClick(View view, int position) {
        Toast.makeText(callback.activity, "该作业是word卷，请到电脑端查看！", Toast.LENGTH_SHORT).show();
    }
}
