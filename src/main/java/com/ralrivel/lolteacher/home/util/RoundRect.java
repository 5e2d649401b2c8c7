/*
 * Fills a rounded blue rectangle but clips it so that only the bottom fraction given by rate is
 * painted, forming a bar that rises with the rate. onDraw reads only rate; the student counts are
 * only stored and returned. None of the setters request a redraw, so a new rate appears only on
 * the next draw pass.
 */
package com.ralrivel.lolteacher.home.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundRect extends View {
	private int allStudentCount;
	private int rightStudentCount;
	private float rate;
	private Paint paint;

	public RoundRect(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		RectF rectf = new RectF();
		// When rate is zero or negative, clipTop stays at the full height, the clip is empty and
		// nothing is painted.
		int clipTop = getHeight();
		if(rate > 0){
			// For example, a height of 200 with a rate of 0.25 gives clipTop 150, so the bottom 50
			// pixels are painted.
			clipTop = (int)(getHeight()*(1-rate));
		}
		Rect clipRect = new Rect(0, clipTop, getWidth(), getHeight());

		rectf.set(0, 0, getWidth(), getHeight());
		canvas.drawColor(Color.argb(0, 255, 255, 255));

		paint = new Paint();
		paint.setColor(Color.rgb(48, 180, 255));
		paint.setAntiAlias(true);
		// Clipping before drawing cuts off the top rounded corners whenever the rate is below 1.
		canvas.clipRect(clipRect);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(rectf, 10, 10, paint);
		
	}
	public int getAllStudentCount() {
		return allStudentCount;
	}
	public void setAllStudentCount(int allStudentCount) {
		this.allStudentCount = allStudentCount;
	}
	public int getRightStudentCount() {
		return rightStudentCount;
	}
	public void setRightStudentCount(int rightStudentCount) {
		this.rightStudentCount = rightStudentCount;
	}
	public float getRate() {
		return rate;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
	
	
}
