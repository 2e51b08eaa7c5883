// 代替 com.chanven.lib.cptr（CommonPullToRefresh）的 PtrFrameLayout：包着一个 RecyclerView（可以是子孙）的下拉刷新 + 上拉加载更多，
// 只写了本应用调用的部分。到顶下拉超过头部高度后松手 -> PtrHandler.onRefreshBegin；开了加载更多时滚到列表末尾 -> OnLoadMoreListener.loadMore（post 到主线程）。
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

public class PtrFrameLayout extends FrameLayout {

    private final TextView header;
    private final TextView footer;
    private final int headerHeight;
    private final int touchSlop;
    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView recyclerView;
    private RecyclerAdapterWithHF footerAdapter;
    private boolean loadMoreEnable, loading, refreshing, pulling;
    private float downY, offset;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, headerHeight / 4, 0, headerHeight / 4);
        moveTo(0);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        recycler();
    }

    /**
     * 开：把脚部加到 RecyclerView 当时的 RecyclerAdapterWithHF 上；关：拿掉脚部
     */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        loading = false;
        RecyclerView rv = recycler();
        RecyclerView.Adapter adapter = rv == null ? null : rv.getAdapter();
        if (footerAdapter != null && (!enable || footerAdapter != adapter)) {
            footerAdapter.removeFooter(footer);
            footerAdapter = null;
        }
        if (enable && footerAdapter == null && adapter instanceof RecyclerAdapterWithHF) {
            footerAdapter = (RecyclerAdapterWithHF) adapter;
            footerAdapter.addFooter(footer);
        }
        footer.setText("上拉加载更多");
    }

    public void loadMoreComplete(boolean hasMore) {
        loading = false;
        loadMoreEnable = hasMore;
        footer.setText(hasMore ? "上拉加载更多" : "没有更多了");
        // 加载完成：新的一页显示出来
        if (footerAdapter != null) footerAdapter.notifyDataSetChanged();
    }

    /**
     * 没有在刷新时什么也不做
     */
    public void refreshComplete() {
        if (!refreshing) return;
        refreshing = false;
        // Snaps straight back to offset 0 here, whereas the library's PtrFrameLayout scrolls the
        // header closed with an animation.
        moveTo(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (ptrHandler == null || refreshing || !isEnabled()) return super.dispatchTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pulling = false;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - downY;
                if (!pulling && dy > touchSlop) {
                    RecyclerView rv = recycler();
                    if (ptrHandler.checkCanDoRefresh(this, rv != null ? rv : content(), header)) {
                        pulling = true;
                        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling) {
                    moveTo(Math.max(0, dy) / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (offset >= headerHeight) {
                        refreshing = true;
                        moveTo(headerHeight);
                        ptrHandler.onRefreshBegin(this);
                    } else {
                        moveTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void moveTo(float y) {
        offset = y;
        View content = content();
        if (content != null) content.setTranslationY(y);
        header.setTranslationY(y - headerHeight);
        header.setText(refreshing ? "正在刷新..." : y >= headerHeight ? "松开刷新" : "下拉刷新");
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    private RecyclerView recycler() {
        if (recyclerView == null) {
            recyclerView = find(this);
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        checkLoadMore();
                    }
                });
            }
        }
        return recyclerView;
    }

    private static RecyclerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) return (RecyclerView) child;
            if (child instanceof ViewGroup) {
                RecyclerView rv = find((ViewGroup) child);
                if (rv != null) return rv;
            }
        }
        return null;
    }

    private void checkLoadMore() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!loadMoreEnable || loading || onLoadMoreListener == null || adapter == null || adapter.getItemCount() == 0) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        boolean atEnd = lm instanceof LinearLayoutManager
                ? ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1
                : !recyclerView.canScrollVertically(1);
        if (!atEnd) return;
        loading = true;
        footer.setText("正在加载...");
        final OnLoadMoreListener listener = onLoadMoreListener;
        post(new Runnable() {
            @Override
            public void run() {
                listener.loadMore();
            }
        });
    }
}
