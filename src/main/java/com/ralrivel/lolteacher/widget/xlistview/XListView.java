/*
 * Extends ListView with a text header for pull-to-refresh and a text footer for load-more. Both
 * are driven from onTouchEvent, which compares the raw Y position with the one recorded at
 * ACTION_DOWN. mPullRefreshing and mPullLoading block repeated callbacks until the owner calls
 * stopRefresh or stopLoadMore after its request ends. The header is added at construction and the
 * footer on the first setAdapter.
 */
package com.ralrivel.lolteacher.widget.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表: 列表在顶部时下拉超过一定距离松手即刷新(onRefresh);
 * 底部"查看更多"被点击或列表滚到底部时加载更多(onLoadMore)。
 */
public class XListView extends ListView {

    /**
     * Threshold for both a refresh pull and a load-more swipe, converted by pullDistance; at
     * density 2 it is 120 pixels.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private IXListViewListener mListViewListener;
    private TextView mHeaderView;
    private TextView mFooterView;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    private String mRefreshTime;
    /**
     * -1 marks that no ACTION_DOWN has been seen for the current gesture; both the move and the
     * release checks require a non-negative value.
     */
    private float mDownY = -1;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextColor(Color.parseColor("#999999"));
        mHeaderView.setPadding(0, padding, 0, padding);
        mHeaderView.setVisibility(GONE);
        // Added as a non-selectable header at position 0, so adapter rows start at position 1.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(Color.parseColor("#999999"));
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部控件在设置适配器前加入, 以便列表把它算作footer
        if (getFooterViewsCount() == 0) {
            // Guarded by the count, so setting a second adapter does not add the footer twice.
            addFooterView(mFooterView, null, false);
        }
        mFooterView.setVisibility(mEnablePullLoad ? VISIBLE : GONE);
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling hides the header at once, even during a refresh, but leaves mPullRefreshing
        // unchanged.
        if (!enable) {
            mHeaderView.setVisibility(GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
        // Re-enabling resets the footer text in case it was left on the loading label.
        if (enable) {
            mFooterView.setText("查看更多");
        }
    }

    /**
     * 停止刷新, 收起头部
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderView.setVisibility(GONE);
    }

    /**
     * 停止加载更多, 底部恢复为"查看更多"
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    /**
     * 设置上次刷新时间
     */
    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    protected TextView getFooterView() {
        return mFooterView;
    }

    private void startLoadMore() {
        // Ignored while disabled or while a load is pending, so the footer click and the swipe
        // cannot call onLoadMore twice before stopLoadMore.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward drag while the first position, the header, is visible shows the
                // header. The mDownY check skips gestures whose DOWN this view never saw.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && mDownY >= 0 && ev.getRawY() - mDownY > 0) {
                    mHeaderView.setVisibility(VISIBLE);
                    // Example at density 2: a drag of 150 pixels passes 120 and shows the release
                    // hint, while one of 80 pixels shows the pull hint. The last refresh time is
                    // appended when it is set.
                    mHeaderView.setText((ev.getRawY() - mDownY > pullDistance() ? "松开刷新" : "下拉刷新")
                            + (mRefreshTime == null ? "" : "  上次更新: " + mRefreshTime));
                }
                break;
            // Every other action, UP and CANCEL included, ends the gesture.
            default:
                // Refresh fires only if the finger ended more than the threshold below the point
                // where it went down.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && mDownY >= 0 && ev.getRawY() - mDownY > pullDistance()) {
                    mPullRefreshing = true;
                    mHeaderView.setText("正在刷新...");
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    mHeaderView.setVisibility(GONE);
                }
                // 滚到底部松手时加载更多
                if (mEnablePullLoad && getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1 && mDownY - ev.getRawY() > pullDistance()) {
                    startLoadMore();
                }
                // Reset so that a later MOVE without a new DOWN cannot reuse this start point.
                mDownY = -1;
                break;
        }
        // The parent still handles every event, so scrolling and clicks keep working underneath
        // the pull logic.
        return super.onTouchEvent(ev);
    }

    private float pullDistance() {
        // Recomputed on every call from the current display density.
        return PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    /**
     * 刷新与加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
