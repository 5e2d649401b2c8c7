/*
 * Tracks one drag gesture across onInterceptTouchEvent and onTouchEvent. The down event records
 * the start point and the row under the finger. A mostly horizontal move past the touch slop
 * claims the gesture, and later moves shift that row's content through translationX. The fields
 * touchedItem, openItem and sliding carry state between the two callbacks. openItem remembers the
 * single row left open, so a touch on another row or a list scroll can close it with closeMenu.
 */
package com.ralrivel.lolteacher.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可左滑显示删除按钮的列表。每行的布局：第一个子控件是靠右的菜单（删除按钮），最后一个子控件是盖在
 * 菜单上的内容；左滑内容即露出菜单，松手时滑过一半则停在打开处，否则收回。同一时间只开一行。
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * Minimum distance in pixels before a move counts as a drag, taken from the system
     * ViewConfiguration.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    /**
     * Content translation at touch-down, so a drag that starts on an open row continues from its
     * open offset.
     */
    private float startTranslation;
    /**
     * Row under the current gesture; null when the touched child has fewer than two children and
     * so cannot slide.
     */
    private ViewGroup touchedItem;
    /**
     * The row currently left open, or null when none is.
     */
    private ViewGroup openItem;
    /**
     * True once this view has claimed the horizontal drag; onTouchEvent moves rows only while it
     * is set.
     */
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                sliding = false;
                View child = findChildViewUnder(e.getX(), e.getY());
                // A row needs at least two children, the menu and the content; any other child is
                // ignored for sliding.
                touchedItem = child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1 ? (ViewGroup) child : null;
                // Touching a different row closes the open one first, which keeps at most one row
                // open.
                if (openItem != null && openItem != touchedItem) {
                    closeMenu();
                }
                if (touchedItem != null) {
                    startTranslation = content(touchedItem).getTranslationX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // Only moves past the slop that are more horizontal than vertical are claimed. For
                // example, with a slop of 16, dx 30 and dy 10 slides the row, while dx 30 and dy
                // 40 scrolls the list.
                if (touchedItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    // Returning true sends the rest of the gesture to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding) {
            return super.onTouchEvent(e);
        }
        View content = content(touchedItem);
        // The first child is the menu, and its width is the furthest the content may move left.
        int menuWidth = touchedItem.getChildAt(0).getWidth();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = startTranslation + e.getX() - downX;
                // The offset is clamped to the range from -menuWidth to 0. With a 200px menu,
                // starting at 0 and dragging 260px left gives -200, and dragging right gives 0.
                content.setTranslationX(Math.max(-menuWidth, Math.min(0, x)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                // Past half the menu width the row snaps open. With a 200px menu, an offset of
                // -120 opens it and -80 closes it.
                if (-content.getTranslationX() > menuWidth / 2f) {
                    content.animate().translationX(-menuWidth).start();
                    openItem = touchedItem;
                } else {
                    content.animate().translationX(0).start();
                    // Clears openItem only when the row being closed is the one recorded as open.
                    if (openItem == touchedItem) {
                        openItem = null;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A list drag that starts closes any open row.
        if (state == SCROLL_STATE_DRAGGING) {
            closeMenu();
        }
    }

    /**
     * 收回打开的那一行
     */
    public void closeMenu() {
        // Does nothing when no row is open, so callers may invoke it unconditionally.
        if (openItem != null) {
            content(openItem).animate().translationX(0).start();
            openItem = null;
        }
    }

    /**
     * The content is the last child, drawn above the menu in the first child.
     */
    private static View content(ViewGroup item) {
        return item.getChildAt(item.getChildCount() - 1);
    }
}
