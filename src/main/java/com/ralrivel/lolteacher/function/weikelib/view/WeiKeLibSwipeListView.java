/*
 * Extends XListView with swipe handling for rows. onInterceptTouchEvent records where a touch
 * starts, finds the row under it and closes any other open row. It then claims the gesture once
 * the gesture turns horizontal. onTouchEvent shifts that row's content left by up to
 * mRightViewWidth, and on release snaps it fully open or shut. The touch fields are shared by both
 * callbacks and mean something only within one gesture that began with ACTION_DOWN.
 */
package com.ralrivel.lolteacher.function.weikelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrivel.lolteacher.widget.xlistview.XListView;

/**
 * 可左滑的列表: 行向左滑动超过右侧按钮宽度的一半时露出右侧按钮(删除等), 否则复位;
 * 同时只有一行露出。另可显示或隐藏底部"查看更多"。
 */
public class WeiKeLibSwipeListView extends XListView {

    /**
     * Width of the hidden buttons in dp; each constructor converts it to pixels once.
     */
    private static final int RIGHT_VIEW_WIDTH_DP = 80;

    private int mRightViewWidth;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    /**
     * Row under the current gesture, or null when the gesture started outside any row; null turns
     * off swiping for that gesture.
     */
    private View mTouchedItem;
    /**
     * Row that is currently left open; keeping a single reference is what allows at most one open
     * row.
     */
    private View mOpenedItem;

    public WeiKeLibSwipeListView(Context context) {
        super(context);
        mRightViewWidth = (int) (RIGHT_VIEW_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    public WeiKeLibSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRightViewWidth = (int) (RIGHT_VIEW_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 行右侧按钮的宽度(像素)
     */
    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    /**
     * 显示或隐藏底部"查看更多"
     */
    public void showFooterView(boolean show) {
        // GONE rather than INVISIBLE, so a hidden footer takes no space.
        getFooterView().setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            // pointToPosition counts adapter positions while getChildAt counts visible children,
            // so the first visible position is subtracted; for example, position 12 with position
            // 10 first visible gives child 2.
            mTouchedItem = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            // Touching any other row, or empty space, snaps the open row shut at once, without
            // animation.
            if (mOpenedItem != null && mOpenedItem != mTouchedItem) {
                mOpenedItem.scrollTo(0, 0);
                mOpenedItem = null;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            // Returning true routes the rest of the gesture to onTouchEvent and sends a cancel to
            // the children.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once mSwiping is set, every later event of the gesture stays here, so vertical scrolling
        // can't resume until the finger lifts.
        if (mTouchedItem != null && (mSwiping || (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)))) {
            mSwiping = true;
            // Leftward drag distance, plus the full button width when the row started open, so an
            // open row follows the finger from its open place; for example, with 160 px buttons,
            // dragging an open row 100 px right gives dx 60.
            float dx = mDownX - ev.getX() + (mTouchedItem == mOpenedItem ? mRightViewWidth : 0);
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Clamped to 0..mRightViewWidth, so the row never moves right of its place or past
                // its buttons.
                mTouchedItem.scrollTo((int) Math.max(0, Math.min(mRightViewWidth, dx)), 0);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // Half-way rule: with 160 px buttons, a release at dx 81 opens the row and one at
                // dx 80 closes it.
                if (dx > mRightViewWidth / 2) {
                    mTouchedItem.scrollTo(mRightViewWidth, 0);
                    mOpenedItem = mTouchedItem;
                } else {
                    mTouchedItem.scrollTo(0, 0);
                    mOpenedItem = null;
                }
                mSwiping = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        // A move counts as a swipe only after more than 20 px of horizontal travel that is also
        // more than twice the vertical travel; 30 px across and 14 down qualifies, 30 across and
        // 16 down does not.
        return dx > 20 && dx > 2 * Math.abs(ev.getY() - mDownY);
    }
}
