/*
 * Draws a five-step horizontal slider and snaps every touch to the nearest step. Touches update
 * the cursor field and request a repaint, and onDraw reads that same field. markX is the one place
 * step positions come from, so drawing and hit-testing always agree. The listener hears only about
 * gestures that end with the finger lifted, never about setCursorSelection.
 */
package com.ralrivel.lolteacher.widget.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分档拖动条: 刻度1..5, 拖动或点击游标落在最近的一档, 通知所在档(从0起)与其文字
 */
public class RangeSeekbar extends View {

    private static final String[] MARKS = {"1", "2", "3", "4", "5"};
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int cursor = 0;
    private OnCursorChangeListener listener;

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width, text size and minimum height are given in dp and converted to pixels once,
        // here.
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(4 * density);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#666666"));
        setMinimumHeight((int) (60 * density));
    }

    /**
     * Out-of-range indexes are ignored silently, and the listener is not told about this change
     * either way.
     */
    public void setCursorSelection(int index) {
        if (index < 0 || index >= MARKS.length) {
            return;
        }
        cursor = index;
        invalidate();
    }

    public void setOnCursorChangeListener(OnCursorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Steps are spread evenly between insets of one third of the view height on each side.
     * Example: width 600 and height 60 give an inset of 20, a step every 140, and steps at 20,
     * 160, 300, 440 and 580.
     */
    private float markX(int i) {
        float pad = getHeight() / 3f;
        return pad + (getWidth() - 2 * pad) * i / (MARKS.length - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        linePaint.setColor(Color.parseColor("#dddddd"));
        canvas.drawLine(markX(0), y, markX(MARKS.length - 1), y, linePaint);
        // The paint keeps this blue afterwards, which is why the knob drawn last is blue too.
        linePaint.setColor(Color.parseColor("#30b5ff"));
        canvas.drawLine(markX(0), y, markX(cursor), y, linePaint);
        for (int i = 0; i < MARKS.length; i++) {
            // Labels sit below the track, with their baseline half a text height above the bottom
            // edge.
            canvas.drawText(MARKS[i], markX(i), getHeight() - textPaint.getTextSize() / 2, textPaint);
        }
        // The knob radius is one sixth of the height, so on a 60-pixel view it is 10 pixels.
        canvas.drawCircle(markX(cursor), y, getHeight() / 6f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nearest = 0;
        for (int i = 1; i < MARKS.length; i++) {
            // The strict less-than means a touch exactly midway between two steps keeps the lower
            // one.
            if (Math.abs(event.getX() - markX(i)) < Math.abs(event.getX() - markX(nearest))) {
                nearest = i;
            }
        }
        // Repaints only when the step actually changes, so moving within one step causes no
        // redraw.
        if (nearest != cursor) {
            cursor = nearest;
            invalidate();
        }
        // Fires on ACTION_UP even when the step did not change, so a tap on the current step still
        // reports it.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onCursorChanged(cursor, MARKS[cursor]);
        }
        // Consuming every event, ACTION_DOWN included, is what keeps the MOVE and UP events coming
        // to this view.
        return true;
    }

    public interface OnCursorChangeListener {
        void onCursorChanged(int location, String textMark);
    }
}
