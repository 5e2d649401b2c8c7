/*
 * Ring view with text. Callers set a maximum, a progress value and an optional hint through the
 * setters, each of which calls invalidate, and onDraw repaints everything from those three fields.
 * The ring, the fraction text and the hint are all sized from the shorter side of the view, so the
 * drawing scales with the layout and sits in the top-left square.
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
 * 作业列表中的进度环：环中间上方为 progress/max，下方为提示文字（已提交、已完成等）
 */
public class CircleProgressView extends View {

	/**
	 * One Paint serves both ring and text; onDraw resets style, color and size before each use.
	 */
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRectF = new RectF();
	private int mMaxProgress;
	private int mProgress;
	private String mTxtHint1;

	public CircleProgressView(Context context) {
		this(context, null);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxProgress(int maxProgress) {
		mMaxProgress = maxProgress;
		invalidate();
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	public void setmTxtHint1(String txtHint1) {
		mTxtHint1 = txtHint1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the top-left size×size square is used: a 200×120 view draws in a 120×120 square.
		int size = Math.min(getWidth(), getHeight());
		// Stroke is a twelfth of the size: 120 px gives 10 px.
		float stroke = size / 12f;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke);
		// Inset by half the stroke so the thick line stays inside the square: with stroke 10 the
		// oval spans 5..115.
		mRectF.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
		mPaint.setColor(Color.rgb(230, 230, 230));
		canvas.drawArc(mRectF, 0, 360, false, mPaint);
		// A zero max, or progress of 0 or less, draws only the grey ring; the check also keeps the
		// division below from dividing by zero.
		if (mMaxProgress > 0 && mProgress > 0) {
			mPaint.setColor(Color.rgb(53, 178, 255));
			// Progress above max is capped at a full circle. Example: 3 of 8 sweeps 360 × 3 / 8 =
			// 135°; multiplying by the float first keeps 3 / 8 from truncating to 0.
			canvas.drawArc(mRectF, -90, 360f * Math.min(mProgress, mMaxProgress) / mMaxProgress, false, mPaint);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.rgb(51, 51, 51));
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(size / 5f);
		// Drawn even when max is 0, giving "0/0"; y = size/2 is the text baseline, so the fraction
		// sits just above the centre.
		canvas.drawText(mProgress + "/" + mMaxProgress, size / 2f, size / 2f, mPaint);
		if (mTxtHint1 != null) {
			mPaint.setTextSize(size / 7f);
			mPaint.setColor(Color.rgb(153, 153, 153));
			// Hint baseline at 72% of the size, below the fraction.
			canvas.drawText(mTxtHint1, size / 2f, size * 0.72f, mPaint);
		}
	}
}
