/*
 * Adds a fixed gap, given in dp and stored in pixels, below every row of a RecyclerView.
 */
package com.ralrivel.lolteacher.function.sethomework.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行之间的竖直间距（单位 dp）
 */
public class VSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public VSpaceItemDecoration(int space) {
        // Converts dp to pixels with the system density and rounds: 5dp at density 1.5 is 7.5, and
        // adding 0.5 gives 8.
        this.space = (int) (space * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets the gap, the last one included.
        outRect.bottom = space;
    }
}
