// Stand-in for SmartRefreshLayout: a container that asks for more data when its content is pulled up at its end.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > 0 && atEnd()) {
            loadMore();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean atEnd() {
        return getChildCount() == 0 || !getChildAt(0).canScrollVertically(1);
    }

    private void loadMore() {
        if (loading || noMoreData || loadMoreListener == null) return;
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }
}
