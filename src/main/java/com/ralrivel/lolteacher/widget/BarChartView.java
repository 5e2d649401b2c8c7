/*
 * Draws five coloured bars, one fifth of the width each, with a count above every bar and a label
 * below it. The setters only store counts, so onRefresh must be called to redraw.
 */
package com.ralrivel.lolteacher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 成绩分布柱状图：满分、优秀、良好、合格、不合格五档人数，柱高按人数最多的一档缩放
 */
public class BarChartView extends View {

    private static final String[] LABELS = {"满分", "优秀", "良好", "合格", "不合格"};
    private static final int[] COLORS = {Color.rgb(53, 178, 255), Color.rgb(86, 203, 0),
            Color.rgb(255, 190, 60), Color.rgb(255, 128, 64), Color.rgb(249, 39, 38)};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexed 0 to 4, in the same order as LABELS and COLORS.
     */
    private final int[] mCounts = new int[5];

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullCount(int count) {
        mCounts[0] = count;
    }

    public void setFineCount(int count) {
        mCounts[1] = count;
    }

    public void setGoodCount(int count) {
        mCounts[2] = count;
    }

    public void setPassCount(int count) {
        mCounts[3] = count;
    }

    public void setFailCount(int count) {
        mCounts[4] = count;
    }

    /**
     * 设置完各档人数后重画
     */
    public void onRefresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = 0;
        for (int c : mCounts) {
            max = Math.max(max, c);
        }
        // Text size is a tenth of the height, and three text heights are kept free for the count
        // and the label. Example: a height of 200 gives text 20, a chart height of 140 and a bar
        // bottom at 170.
        float textSize = getHeight() / 10f;
        float chartHeight = getHeight() - textSize * 3;
        float slot = getWidth() / 5f;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 5; i++) {
            // Bars scale to the largest count, which gets the full chart height. When all counts
            // are zero the bars are flat instead of dividing by zero. Example: max 8 and count 4
            // give a bar of 70.
            float barHeight = max == 0 ? 0 : chartHeight * mCounts[i] / max;
            float cx = slot * i + slot / 2;
            float bottom = getHeight() - textSize * 1.5f;
            mPaint.setColor(COLORS[i]);
            // Each bar spans half its slot; for example, 50 pixels of a 100 pixel slot.
            canvas.drawRect(cx - slot / 4, bottom - barHeight, cx + slot / 4, bottom, mPaint);
            mPaint.setColor(Color.rgb(102, 102, 102));
            canvas.drawText(mCounts[i] + "人", cx, bottom - barHeight - textSize / 3, mPaint);
            canvas.drawText(LABELS[i], cx, getHeight() - textSize / 3, mPaint);
        }
    }
}
