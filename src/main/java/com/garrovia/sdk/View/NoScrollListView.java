/*
 * A ListView that decides from its own scroll position whether to take touch gestures away from
 * its children. A one-shot layout listener records the list's height, and the scroll listener
 * compares the first or last child's edge against it. Reaching the top clears canScroll and
 * reaching the bottom sets it. onInterceptTouchEvent then returns that flag directly, so
 * interception depends only on which end was last reached.
 */
package com.garrovia.sdk.View;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garrovia.sdk.Utils.L;

public class NoScrollListView extends ListView {

    private int mListViewHeight;
    /**
     * Starts false, so touches go to child views until the bottom has been reached once.
     */
    private Boolean canScroll=false;

    public NoScrollListView(Context context) {
        super(context);
        initListener();
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    public void initListener() {
        //得到listview高度
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Recorded once at the first global layout and then the listener removes itself,
                // so later size changes are not tracked and the bottom check in onScroll compares
                // against this first height.
                mListViewHeight = getHeight();
                // 看layout惊喜SDK版本，使用新的布局移除监听
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        //listview滑动监听
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                //判断是否滚动到顶部
                if (firstVisibleItem == 0) {
                    View mChildView = getChildAt(0);
                    if (mChildView != null && mChildView.getTop() == 0) {
                        Log.d("ListView", "<----滚动到顶部----->");
                        setFocusable(false);
                        requestFocus();
                        canScroll=false;
                    }
                }
                //判断滚动到底部
                else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View mChildView = getChildAt(getChildCount() - 1);
                    if (mChildView != null && mChildView.getBottom() == mListViewHeight) {
                        Log.d("ListView", "#####滚动到底部######");
                        setFocusable(true);
                        requestFocus();
                        canScroll=true;
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        L.i("listview onInterceptTouchEvent");
        return canScroll;
    }
}
