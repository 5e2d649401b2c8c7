/*
 * Progress ring without text. setCount and setCountAll each store a value and invalidate, and
 * onDraw repaints the ring from both. Unlike CircleProgressView it insets the oval from the full
 * width and height, so a view that is not square draws an ellipse.
 */
package com.ralrivel.lolteacher.home.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：灰色底环上按 count/countAll 画出蓝色弧
 */
public class DrawCircle extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRectF = new RectF();
	private int count;
	private int countAll;

	public DrawCircle(Context context) {
		this(context, null);
	}

	public DrawCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Style is set once here, because onDraw only changes the stroke width and color.
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void setCountAll(int countAll) {
		this.countAll = countAll;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Stroke is a tenth of the shorter side: a 100×60 view gives 6.
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		mPaint.setStrokeWidth(stroke);
		// The oval follows the full view, so only a square view gives a circle.
		mRectF.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
		mPaint.setColor(Color.rgb(230, 230, 230));
		canvas.drawArc(mRectF, 0, 360, false, mPaint);
		// Skips the blue arc when countAll is 0, which also guards the division below.
		if (countAll > 0 && count > 0) {
			mPaint.setColor(Color.rgb(53, 178, 255));
			// 从12点方向顺时针画，超过总数按满圈画
			canvas.drawArc(mRectF, -90, 360f * Math.min(count, countAll) / countAll, false, mPaint);
		}
	}
}
