/*
 * Draws a horizontal score slider and lets the user drag it to pick a value. Each onDraw builds a
 * four-segment gradient bar, masks it with a white track of five dots and a thin bar, greys out
 * the part past the selected value, and draws a round face marker at the selection. createRGBImage
 * records the bar color just left of the selection in toolColor and sets changeFace, and drawFace
 * then uses that color for the face outline. Touch events turn the x position into a value from
 * mStartProgress to mMaxProgress and store it through setSelectProgress, which clamps it and
 * redraws. The listener hears the final value on finger up.
 */
package com.ralrivel.lolteacher.function.makeexam.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrivel.lolteacher.R;

import java.math.BigDecimal;

/**
 * 选择分数进度条
 *
 */
public class MyBarBackground extends View {
    /**
     * Cached from getWidth()/getHeight() at every onDraw; judgePosition and drawFace read these
     * cached values rather than querying the view again.
     */
    private int width;//进度条宽度
    private int height;//进度条高度
    /**
     * Upper bound for the selection; the three-argument constructor replaces it through init.
     */
    private int mMaxProgress = 100;//最大值
    private int mStartProgress = 0;//起始值
 	private int mSelectProgress;//选择进度
 	/**
 	 * Face center x, recomputed in onDraw from the selection, the width and the left padding.
 	 */
 	private float mCirclePotionX ;
 	private String faceColor;
 	private Bitmap bBitmap;
 	private Bitmap fBitmap;
 	/**
 	 * Set by createRGBImage when its scan reaches the selection column; once true, drawFace
 	 * outlines the face in toolColor instead of the fallback color.
 	 */
 	private boolean changeFace ;
 	private int toolColor;
 	private boolean haveDrawB = false;
 	private boolean haveDrawF = false;
 	
    public String getFaceColor() {
		return faceColor;
	}

	public void setFaceColor(String faceColor) {
		this.faceColor = faceColor;
	}

	
    public MyBarBackground(Context context) {
        super(context);
    }
    public MyBarBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MyBarBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read on every draw so that all the bitmaps below follow the current view size.
        width = getWidth();
        height = getHeight();
        final Paint paint = new Paint();
     
        // Order matters: the gradient is drawn first, then the mask, then makeBitmap keeps the
        // gradient only where the mask is opaque, and finally pixels past the selection are
        // greyed.
        bBitmap = drawLinBtimap(width,height);
        
        fBitmap = drawCircleBitmap(width,height);
        Bitmap bottomBitmap = makeBitmap(bBitmap, fBitmap);
        
        Bitmap finBitmap = this.createRGBImage(bottomBitmap,mSelectProgress);
   
        canvas.drawBitmap(finBitmap, 0, 0, paint);
        
        
        
        // Example: progress 30, start 0, max 100, width 500 and padding 0 give x = 30/100*500 =
        // 150.
        mCirclePotionX = (float)(mSelectProgress - mStartProgress)/(mMaxProgress - mStartProgress)*width+this.getPaddingLeft();
        
        // The last argument, 50, is the face's diameter; drawFace halves it to get a radius of 25.
        drawFace(canvas,mCirclePotionX,height,50);
        
    }
    
    
    /**
     * RGB_565 stores no alpha channel, so every pixel of this bitmap is opaque.
     */
    private Bitmap drawLinBtimap(int width , int height) {
    	bBitmap = null;
    	bBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Paint mPaint = new Paint();

        Canvas canvas = new Canvas(bBitmap);

        // Each gradient spans a fixed 150 px (0–150, 150–300, and so on), whatever the view width;
        // CLAMP holds a segment's end color beyond its span.
        int w1 = 150;
        int gradientY = 150;
        int h = height/2;
        int lineWidth = width - 50;
        // Example: width 450 gives lineWidth 400 and segment 100, so the segment borders sit at x
        // 25, 125, 225, 325 and 425, which are the dot centers used in drawCircleBitmap.
        int segment = lineWidth / 4;//四段渐变，每段的宽度
        LinearGradient shader1 = new LinearGradient(0,gradientY, w1, gradientY, Color.parseColor("#0fa7ff"),Color.parseColor("#5de3de"), Shader.TileMode.CLAMP);
        mPaint.setShader(shader1);
        // Rects are 22 px tall around the middle row, matching the 11 px radius of the mask dots.
        canvas.drawRect(14,h - 11,segment + 25, h +11, mPaint);
        
        LinearGradient shader2 = new LinearGradient(w1,gradientY, 2*w1, gradientY, Color.parseColor("#5de3de"),Color.parseColor("#3ecf71"), Shader.TileMode.CLAMP);
        mPaint.setShader(shader2);
        canvas.drawRect(segment + 25,h - 11,2*segment + 25, h + 11, mPaint);
        
        LinearGradient shader3 = new LinearGradient(2*w1,gradientY, 3*w1, gradientY, Color.parseColor("#3ecf71"),Color.parseColor("#aee233"), Shader.TileMode.CLAMP);
        mPaint.setShader(shader3);
        canvas.drawRect(2*segment + 25,h - 11,3*segment + 25, h + 11, mPaint);
        
        LinearGradient shader4 = new LinearGradient(3*w1,gradientY, 4*w1, gradientY, Color.parseColor("#aee233"),Color.parseColor("#e8d134"), Shader.TileMode.CLAMP);
        mPaint.setShader(shader4);
        // The last rect runs to lineWidth + 36 so that it covers the right edge of the final dot
        // (425 + 11 = 436 in the 450 px example).
        canvas.drawRect(3*segment + 25,h - 11,lineWidth + 25 + 11, h + 11, mPaint);
        
		return bBitmap;
	}
    
    /**
     * Draws the white mask: five dots of radius 11 on the segment borders, joined by an 8 px tall
     * bar from x 25 to width − 25.
     */
    private Bitmap drawCircleBitmap(int width,int height) {
    	fBitmap = null;
    	fBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint mPaint = new Paint();

        Canvas canvas = new Canvas(fBitmap);

        int h = height/2;
        mPaint.setColor(Color.parseColor("#ffffff"));
        mPaint.setStyle(Paint.Style.FILL);
        
        int lineWidth = width - 50;
        int segment = lineWidth / 4;
        canvas.drawCircle(25, h, 11, mPaint);
        canvas.drawCircle(segment + 25, h, 11, mPaint);
        canvas.drawCircle(2*segment + 25, h, 11, mPaint);
        canvas.drawCircle(3*segment + 25, h, 11, mPaint);
        canvas.drawCircle(lineWidth + 25, h, 11, mPaint);
        
        canvas.drawRect(25        ,h - 4,width - 25, h + 4, mPaint);
        
        return fBitmap;
	}
    
    private Bitmap makeBitmap(Bitmap bBitmap, Bitmap fBitmap) {

        // The result takes its width from the background and its height from the mask; in onDraw
        // both bitmaps are the same size.
        Bitmap bitmap = Bitmap.createBitmap(bBitmap.getWidth(),
        		fBitmap.getHeight(), 
        		bBitmap.getConfig());
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        //背景
        canvas.drawBitmap(bBitmap, 0, 0, paint);
        //前景
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps the destination (the gradient) only where the source mask has alpha, and
        // clears it everywhere else.
        canvas.drawBitmap(fBitmap, 0, 0, paint);
        return bitmap;
     }
  
    public Bitmap createRGBImage(Bitmap bitmap,int progress) {

        // Integer division is applied before the multiply. Example: width 450 gives 450/100 = 4,
        // so progress 30 maps to 4*30 + 25 = 145.
        int progressX =(bitmap.getWidth()/100 * progress) + 25; //把选择进度转换成X坐标

        int width = bitmap.getWidth();  
        int height = bitmap.getHeight(); 

        // Row-major output buffer: pos advances once for each pixel, in the same order
        // Bitmap.createBitmap reads it back.
        int []pixels = new int[width * height];        
        
        int pos  = 0;  
        for(int i = 0;i<height;i++){  
            for(int j =0;j<width;j++){
            	
            	// Samples the middle row one pixel left of the cut, so the face outline takes the
            	// bar color at the selection.
            	if(i==height/2 && j == progressX-1){
            		toolColor = bitmap.getPixel(j, i);
            		changeFace = true;
            		
				}
            	
                int grey=bitmap.getPixel(j, i);
                
              //黑色
                if (grey == Color.parseColor("#000000")){
                	grey = Color.parseColor("#ffffff");
				}
               //不属于选择范围内
                else if(j > progressX && grey != Color.parseColor("#ffffff")){// 灰色
                	grey = Color.parseColor("#ededed");
                }
                
                pixels[pos++]=grey;
            }    
        }    
        
        // The new bitmap is built from the rewritten pixels; the bitmap passed in is not changed.
        return Bitmap.createBitmap(pixels,width, height, Bitmap.Config.ARGB_4444);
    } 
    
    
    /**
     * Receives the value on ACTION_UP, and also from setSelectProgress when callBack is true.
     */
    private OnProgressChangeListener mOnProgressChangeListener;

	public interface OnProgressChangeListener {
        void onChange(int progress);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		
        if (!isEnabled()) {
            return false;
        }
        // Stops a scrolling parent from taking over the drag once it has started on this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        float y = event.getY();
        // DOWN and MOVE update the value without notifying; UP reports it once. Other actions,
        // such as CANCEL, go to View.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                judgePosition(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                judgePosition(x);
                return true;
            case MotionEvent.ACTION_UP:
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onChange(mSelectProgress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }


    /**
     * Example: padding 0, width 500, max 100, x = 123 gives 24.6, which rounds half-up to 25.
     * Positions left of the padding give 0, and results above max are capped. The setter runs only
     * on a change, so repeated MOVE events at the same value do not trigger redraws.
     */
    private void judgePosition(float x) {
        int value = 0;
        int leftSideLocation = getPaddingLeft();
        int progressWidth = width;
        leftSideLocation = getPaddingLeft();
        int currentP = mSelectProgress;
        if (x >= leftSideLocation) {
            value = new BigDecimal((x - leftSideLocation) / width * mMaxProgress).setScale(0,
                    BigDecimal.ROUND_HALF_UP)
                    .intValue();
            if (value > mMaxProgress) {
                value = mMaxProgress;
            }
        } else if (x< leftSideLocation) {
            value = 0;
        }
        if (value != currentP) {
            setSelectProgress(value, false);
        }
    }

    /**
     * Clamps the value first, so both the listener and the redraw see the bounded value.
     */
    public void setSelectProgress(int value, boolean callBack) {
        getSelectProgressValue(value);

        if (mOnProgressChangeListener != null) {
        	if(callBack){
                mOnProgressChangeListener.onChange(mSelectProgress);
        	}
        }

        invalidate();
    }
    
    /**
     * Bounds the value to [mStartProgress, mMaxProgress]: with start 0 and max 100, an input of
     * 120 becomes 100 and −5 becomes 0.
     */
    private void getSelectProgressValue(int value) {
    	mSelectProgress = value;
        if (mSelectProgress > mMaxProgress) {
        	mSelectProgress = mMaxProgress;
        } else if (mSelectProgress <= mStartProgress) {
        	mSelectProgress = mStartProgress;
        }
    }
    
    
/*
 * canvas 绘图
 */
    private void drawFace(Canvas canvas,float progressX,int height,int width){
    	// For width 50, the radius rl is 25 and linewidth is 50/20 = 2 (integer division).
    	int rl =  width /2;
    	float left;
    	
    	int linewidth = width/20;
    	
    	// Example with a view width of 500: progressX 150 puts the center at 150 + 20 = 170, while
    	// progressX 480 is past 470, so the center is pinned at 475 to keep the face inside the
    	// view.
    	if(progressX <= (this.width - rl - 5)){
    		left = (progressX+(rl-5));
    	}else {
    		left =this.width-rl;
    	}
   
    	Paint linePaint = new Paint();
    	linePaint.setAntiAlias(true);
    	linePaint.setStyle(Paint.Style.FILL);
    	linePaint.setColor(Color.parseColor("#ffffff"));
	   	// The height/2 terms cancel, leaving the center at x = left on the middle row; the white
	   	// fill is drawn first and the outline on top of it.
	   	canvas.drawCircle(left+(height/2) - (height/2), height/2,rl , linePaint);
	   	
    	if(changeFace){
    		linePaint.setColor(toolColor);

    	}else {
    		linePaint.setColor(Color.parseColor("#00ff00"));

		}
    	linePaint.setStyle(Paint.Style.STROKE);
    	linePaint.setStrokeWidth(linewidth);
	   	canvas.drawCircle(left+(height/2) - (height/2), height/2,rl , linePaint);
	   	linePaint.setStyle(Paint.Style.FILL);
	   	
	   	//眼睛
	   	int eye = rl / 3;
	   	// With rl 25, eye is 8 and eyeY is 41. The eyes sit at left − 9 and left + 7 with radius
	   	// 4, measured from the top of the canvas rather than from the center.
	   	int eyeY = eye * 2 + rl;
	   	canvas.drawCircle(eye * 2 + left - rl, eyeY,linewidth*2, linePaint);
	   	canvas.drawCircle(eye * 4 + left - rl, eyeY,linewidth*2, linePaint);

	   	//嘴
	   	float mouthX = left + rl / 2;
	   	int mouthY = eye * 4 + rl;
	   	// The mouth runs from left − 13 to left + 12 at y 57, drawn with the 2 px stroke width
	   	// still set on the paint.
	   	canvas.drawLine(mouthX - rl, mouthY, mouthX, mouthY, linePaint);
    	
    }
    
	private void init(Context context, AttributeSet attrs) {
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.MyBarBackground);
       
        // Reads styleable entry 9, falling back to 10 when the attribute is unset.
        mMaxProgress = tArray.getInt(9, 10);//最大进度值
        
        // A TypedArray must be recycled after use so the framework can reuse it.
        tArray.recycle();
	}
 
}
