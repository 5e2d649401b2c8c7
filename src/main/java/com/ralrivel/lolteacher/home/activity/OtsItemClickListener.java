/*
 * Opens the answer screen for an online-test question. A tap on a grid item starts
 * StudentAnswerActivity with the activity's whole question list and the tapped index.
 */
package com.ralrivel.lolteacher.home.activity;

import android.content.Intent;
import android.view.View;

import com.ralrivel.lolteacher.home.adapter.ViewTestAnswerOtsRecyclerAdapter;

class OtsItemClickListener implements ViewTestAnswerOtsRecyclerAdapter.OnRecyclerViewItemClickListener {
    final OtsViewCallback callback;

    OtsItemClickListener(OtsViewCallback o) {
        this.callback = o;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(callback.activity.activity, StudentAnswerActivity.class);
        // Read at tap time, so it holds the list that OtsViewCallback.onSuccess built and attached
        // to.
        intent.putParcelableArrayListExtra("questions", callback.activity.questions);
        intent.putExtra("position", position);
        callback.activity.activity.startActivity(intent);
    }
}
