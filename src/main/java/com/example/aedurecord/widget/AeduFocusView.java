/*
 * Draws a stroked rectangle that starts hidden. beginFocus shows it at 1.3× scale and shrinks it
 * to 1× over 300 ms. A delayed task then hides it and clears the focusing flag after FOCUS_TIME.
 */
package com.example.aedurecord.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对焦框: beginFocus后显示一个缩小的方框, 一秒后隐藏; 显示期间isFocusing为true
 */
public class AeduFocusView extends View {

    private static final long FOCUS_TIME = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focusing;

    public AeduFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#30b5ff"));
        // 2 dp turned into pixels by the screen density.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    public boolean isFocusing() {
        return focusing;
    }

    public void beginFocus() {
        focusing = true;
        setVisibility(VISIBLE);
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                focusing = false;
                setVisibility(INVISIBLE);
            }
        }, FOCUS_TIME);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting each edge by the stroke width keeps the centred stroke inside the view's
        // bounds.
        float w = paint.getStrokeWidth();
        canvas.drawRect(w, w, getWidth() - w, getHeight() - w, paint);
    }
}
