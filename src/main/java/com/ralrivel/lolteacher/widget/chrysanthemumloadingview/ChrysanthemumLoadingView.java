/*
 * Spinner of twelve spokes, 30 degrees apart, whose brightness shifts by one spoke per frame.
 * onDraw draws the current frame and, while the view is visible, schedules the next one 80 ms
 * later.
 */
package com.ralrivel.lolteacher.widget.chrysanthemumloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 菊花加载控件: 12条辐条依次变亮地转动, 显示时一直转动
 */
public class ChrysanthemumLoadingView extends View {

    private static final int COUNT = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step = 0;

    public ChrysanthemumLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setStrokeWidth(r / 6);
        for (int i = 0; i < COUNT; i++) {
            // Integer alpha runs from 21 to 255. With step 0, spoke 11 is the brightest and spoke
            // 0 the faintest.
            paint.setAlpha(255 * ((i + step) % COUNT + 1) / COUNT);
            canvas.save();
            canvas.rotate(360f * i / COUNT, cx, cy);
            // Spokes run from half the radius to one stroke width short of it, which leaves room
            // for the round cap.
            canvas.drawLine(cx, cy - r / 2, cx, cy - r + paint.getStrokeWidth(), paint);
            canvas.restore();
        }
        if (getVisibility() == VISIBLE) {
            step = (step + 1) % COUNT;
            postInvalidateDelayed(80);
        }
    }
}
