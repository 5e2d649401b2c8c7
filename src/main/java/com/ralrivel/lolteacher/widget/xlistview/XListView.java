package com.ralrivel.lolteacher.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉（或点击底部）加载更多的ListView
 */
public class XListView extends ListView {

    /**
     * 下拉或上拉超过这个距离(px)松手才触发
     */
    private static final int PULL_DISTANCE = 120;

    private IXListViewListener mListener;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mFooterAdded;
    private float mDownY = -1;
    private String mRefreshTime;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setPadding(0, 20, 0, 20);
        mHeaderView.setVisibility(View.GONE);
        addHeaderView(mHeaderView, null, false);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, 20, 0, 20);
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
        // 底部在设置适配器之前加入，之后只切换显示
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
            mFooterView.setVisibility(mEnablePullLoad ? View.VISIBLE : View.GONE);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!enable) {
            mLoading = false;
        }
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    private void startRefresh() {
        if (mRefreshing || !mEnablePullRefresh) {
            return;
        }
        mRefreshing = true;
        mHeaderView.setText(mRefreshTime == null ? "正在刷新..." : "正在刷新...  上次更新：" + mRefreshTime);
        mHeaderView.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (mLoading || !mEnablePullLoad) {
            return;
        }
        mLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDownY != -1) {
                    float delta = ev.getRawY() - mDownY;
                    if (delta > PULL_DISTANCE && getFirstVisiblePosition() == 0) {
                        startRefresh();
                    } else if (-delta > PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
                        startLoadMore();
                    }
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新、加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
