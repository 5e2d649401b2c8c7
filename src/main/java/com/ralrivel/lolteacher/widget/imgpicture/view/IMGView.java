/*
 * Annotation canvas over one bitmap, with strokes and stickers stored in image coordinates. onDraw
 * builds the image-to-view matrix for the current rotation and fit scale, draws through it, and
 * keeps its inverse. onTouchEvent uses that inverse to map finger positions back into the image.
 * saveBitmap replays the same content into a new full-size bitmap through a scale-1 matrix.
 * Rotation, undo and stickers only change state and call invalidate.
 */
package com.ralrivel.lolteacher.widget.imgpicture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrivel.lolteacher.widget.imgpicture.core.IMGMode;
import com.ralrivel.lolteacher.widget.imgpicture.core.IMGText;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片批注画布：显示图片，涂鸦模式下手指画线，可撤销、左右旋转、贴文字，
 * saveBitmap得到旋转后的图片连同线条和文字
 */
public class IMGView extends View {

    private Bitmap mImage;
    private IMGMode mMode = IMGMode.NONE;
    private int mPenColor = Color.RED;
    /**
     * 旋转角度，0、90、180、270
     */
    private int mRotate;
    /**
     * 线条和文字都按图片的坐标保存，旋转和缩放后仍在原处
     */
    private final List<Stroke> mStrokes = new ArrayList<>();
    private final List<Sticker> mStickers = new ArrayList<>();
    /**
     * The stroke being drawn. It is set on ACTION_DOWN and cleared on any action other than a
     * move.
     */
    private Stroke mCurrent;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    /**
     * Inverse of the last onDraw matrix; it stays the identity until the first draw.
     */
    private final Matrix mInverse = new Matrix();

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap image) {
        mImage = image;
        invalidate();
    }

    public void setMode(IMGMode mode) {
        mMode = mode;
    }

    public IMGMode getMode() {
        return mMode;
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    public void undoDoodle() {
        if (!mStrokes.isEmpty()) {
            mStrokes.remove(mStrokes.size() - 1);
            invalidate();
        }
    }

    public void doRotateLeft() {
        // Adding 270 is a quarter turn back, kept in 0..359; for example, 0 becomes 270.
        mRotate = (mRotate + 270) % 360;
        invalidate();
    }

    public void doRotateRight() {
        mRotate = (mRotate + 90) % 360;
        invalidate();
    }

    /**
     * 文字贴在图片中间
     */
    public void addStickerText(IMGText text) {
        if (mImage != null) {
            // The position is the image centre in image pixels, so the text stays centred after
            // any rotation.
            mStickers.add(new Sticker(text, mImage.getWidth() / 2f, mImage.getHeight() / 2f));
            invalidate();
        }
    }

    /**
     * 按图片原尺寸画出旋转后的图片、线条和文字
     */
    public Bitmap saveBitmap() {
        if (mImage == null) {
            return null;
        }
        // A quarter turn swaps the output sides; for example, a 400x300 image at 90 degrees gives
        // a 300x400 bitmap.
        boolean turned = mRotate % 180 != 0;
        int w = turned ? mImage.getHeight() : mImage.getWidth();
        int h = turned ? mImage.getWidth() : mImage.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Scale 1 keeps image pixels, so the saved bitmap has full resolution whatever the view
        // size.
        canvas.concat(imageMatrix(w, h, 1f));
        drawContent(canvas);
        return out;
    }

    /**
     * 把图片坐标映射到宽w高h的区域：按scale缩放、绕中心旋转后居中
     */
    private Matrix imageMatrix(float w, float h, float scale) {
        Matrix m = new Matrix();
        // Order matters: move the image centre to the origin, rotate about it, scale, then move it
        // to the target centre. Any other order would rotate about the image corner.
        m.postTranslate(-mImage.getWidth() / 2f, -mImage.getHeight() / 2f);
        m.postRotate(mRotate);
        m.postScale(scale, scale);
        m.postTranslate(w / 2f, h / 2f);
        return m;
    }

    private void drawContent(Canvas canvas) {
        // Draws at the image origin, and the caller's matrix places the result. Style, width and
        // size are reset here because mPaint is shared between strokes and text.
        canvas.drawBitmap(mImage, 0, 0, null);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Widths and text sizes are in image pixels, so they scale with the image. A 1000 pixel
        // side gives a 10 pixel line and text of about 67.
        mPaint.setStrokeWidth(Math.max(mImage.getWidth(), mImage.getHeight()) / 100f);
        for (Stroke stroke : mStrokes) {
            mPaint.setColor(stroke.color);
            canvas.drawPath(stroke.path, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Math.max(mImage.getWidth(), mImage.getHeight()) / 15f);
        for (Sticker sticker : mStickers) {
            mPaint.setColor(sticker.text.getColor());
            canvas.drawText(sticker.text.getText(), sticker.x, sticker.y, mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero size would give scale 0, and that matrix could not be inverted.
        if (mImage == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        boolean turned = mRotate % 180 != 0;
        float iw = turned ? mImage.getHeight() : mImage.getWidth();
        float ih = turned ? mImage.getWidth() : mImage.getHeight();
        // Fit scale: a turned 300x400 image in a 600x800 view gives min(2, 2) = 2.
        float scale = Math.min(getWidth() / iw, getHeight() / ih);
        mMatrix.set(imageMatrix(getWidth(), getHeight(), scale));
        // The inverse is refreshed on each draw, so touches map through the current rotation and
        // scale.
        mMatrix.invert(mInverse);
        canvas.save();
        canvas.concat(mMatrix);
        drawContent(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode != IMGMode.DOODLE || mImage == null) {
            return super.onTouchEvent(event);
        }
        float[] p = {event.getX(), event.getY()};
        mInverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Stroke(mPenColor);
                mCurrent.path.moveTo(p[0], p[1]);
                // The stroke is added at once, so it is drawn while the finger moves.
                mStrokes.add(mCurrent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.path.lineTo(p[0], p[1]);
                }
                break;
            default:
                // Up, cancel and any other action end the stroke, and later moves are ignored
                // until the next down.
                mCurrent = null;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * One doodle line: a path in image coordinates, and the pen colour at the moment it began.
     */
    private static class Stroke {
        final Path path = new Path();
        final int color;

        Stroke(int color) {
            this.color = color;
        }
    }

    /**
     * A text at an image position, which drawText uses as the centre of the baseline because
     * alignment is CENTER.
     */
    private static class Sticker {
        final IMGText text;
        final float x;
        final float y;

        Sticker(IMGText text, float x, float y) {
            this.text = text;
            this.x = x;
            this.y = y;
        }
    }
}
