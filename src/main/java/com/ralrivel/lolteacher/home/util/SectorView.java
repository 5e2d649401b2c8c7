/*
 * Draws a pie: a teal circle with a red sector that starts at the top (-90 degrees) and sweeps
 * clockwise over notDone's share of haveDone plus notDone. Each setter stores its value and calls
 * refresh. refresh redraws with invalidate on the main thread and with postInvalidate from any
 * other thread.
 */
package com.ralrivel.lolteacher.home.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class SectorView extends View {

	private RectF mRectF;
	private Paint mPaint;
	private Context mContext;
	private int haveDone;
	private int notDone;
	
	public SectorView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.mContext = context;
		mPaint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int viewWidth = getWidth();
		int viewHeight = getHeight();
		mRectF = new RectF(0, 0, viewWidth, viewHeight);
		canvas.drawColor(Color.WHITE);

		mPaint.setColor(Color.rgb(69, 189, 188));
		mPaint.setStyle(Paint.Style.FILL);
		// The radius is half the width, while the arc fills the whole view rectangle; the two
		// match only when the view is square.
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, mPaint);
		mPaint.setColor(Color.rgb(251, 88, 92));
		canvas.drawArc(mRectF, -90, makeCircle(haveDone, notDone), true,
				mPaint);
	}
	
	
	public int getHaveDone() {
		return haveDone;
	}
	public void setHaveDone(int have) {
		this.haveDone = have;
		refresh();
	}
	public int getNotDone() {
		return notDone;
	}
	public void setNotDone(int notDone) {
		this.notDone = notDone;
		refresh();
	}
	
	private void refresh(){
		if (Looper.myLooper() == Looper.getMainLooper()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}
	
	/**
	 * The second parameter receives notDone, so the sweep is notDone/(have+notDone)*360; for
	 * example, 3 and 1 give 90 degrees. A total of 0 returns 0 and avoids a division by zero.
	 */
	private int makeCircle(int have, int done){
		int count = have + done;
		if(count==0){
			return 0;
		}
		return (int)((done/(float)count)*360);
	}

}
