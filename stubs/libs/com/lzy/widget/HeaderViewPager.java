// 代替 com.lzy.widget 的 HeaderViewPager：竖直的 LinearLayout，第一个子 View 是头部，其后的 ViewPager 与自身一样高；
// 竖直拖动先把头部滚走（留下 setTopOffset 的偏移），再交给当前可滚动容器的 getScrollableView()；那个 View 回到顶部后，向下拖动再把头部拉回来
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class HeaderViewPager extends LinearLayout {

    private HeaderScrollHelper.ScrollableContainer scrollableContainer;
    private int topOffset;
    private int maxScrollY;
    private final int touchSlop;
    private float downY, lastY;
    private boolean draggingHeader;

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        this.scrollableContainer = scrollableContainer;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View header = getChildAt(0);
        measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        maxScrollY = Math.max(0, header.getMeasuredHeight() - topOffset);
        // 头部之后的部分按自身高度减去顶部偏移排，超出自身的部分靠滚动露出
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        if (getScrollY() > maxScrollY) scrollTo(0, maxScrollY);
    }

    /**
     * Unlike the library's HeaderViewPager, which carries the scroll on with a fling after the
     * finger lifts, this stub moves the header only while the finger moves. ACTION_UP ends the
     * scroll where it is.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = y;
            draggingHeader = false;
            // 按下仍交给子 View（行的点击照旧），但这次手势由自己留住，从没人接的封面上拖也能滚
            super.dispatchTouchEvent(ev);
            return true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && (draggingHeader || Math.abs(y - downY) > touchSlop)) {
            int dy = (int) (lastY - y);
            // 不足一像素的移动留到下次累计
            if (dy == 0) return draggingHeader || super.dispatchTouchEvent(ev);
            lastY -= dy;
            boolean header = dy > 0 ? getScrollY() < maxScrollY : getScrollY() > 0 && scrollableAtTop();
            if (header) {
                scrollTo(0, Math.max(0, Math.min(maxScrollY, getScrollY() + dy)));
                if (!draggingHeader) {
                    draggingHeader = true;
                    forward(ev, MotionEvent.ACTION_CANCEL);
                }
                return true;
            }
            if (draggingHeader) {
                // 头部滚到头了，这次拖动的其余部分交给列表，从这里重新开始
                draggingHeader = false;
                return forward(ev, MotionEvent.ACTION_DOWN);
            }
        } else if (draggingHeader) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean scrollableAtTop() {
        View view = scrollableContainer == null ? null : scrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    private boolean forward(MotionEvent ev, int action) {
        MotionEvent e = MotionEvent.obtain(ev);
        e.setAction(action);
        boolean handled = super.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }
}
