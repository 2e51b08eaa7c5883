// 代替 se.emilsjolander.flipview 的 FlipView：一次整页显示适配器的一页，竖直滑动（越过 touchSlop 后松手）或 smoothFlipTo 翻到上/下一页（不做翻页动画），
// 到了新的一页回调 OnFlipListener；在第一页往下拉 / 最后一页往上推时回调 OnOverFlipListener；跟随适配器变化；没有页时显示 emptyView
package se.emilsjolander.flipview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public class FlipView extends FrameLayout {

    public interface OnFlipListener {
        void onFlippedToPage(FlipView v, int position, long id);
    }

    public interface OnOverFlipListener {
        void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage);
    }

    private final int touchSlop;
    private ListAdapter adapter;
    private View page;
    private int pageType = -1;
    private int current;
    private View emptyView;
    private OnFlipListener onFlipListener;
    private OnOverFlipListener onOverFlipListener;
    private float downX, downY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPage();
        }

        @Override
        public void onInvalidated() {
            showPage();
        }
    };

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads no FlipView layout attributes, unlike the library, which takes its orientation and
        // over-flip mode from them.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        current = 0;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        showPage();
    }

    public int getPageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    public void setOnOverFlipListener(OnOverFlipListener onOverFlipListener) {
        this.onOverFlipListener = onOverFlipListener;
    }

    /**
     * 原库里是"露出下一页一角"的提示动画，这里不做
     */
    public void peakNext(boolean once) {
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        showPage();
    }

    public void smoothFlipTo(int page) {
        int count = getPageCount();
        if (count == 0) return;
        page = Math.max(0, Math.min(count - 1, page));
        if (page == current) return;
        current = page;
        showPage();
        if (onFlipListener != null) onFlipListener.onFlippedToPage(this, page, adapter.getItemId(page));
    }

    private void showPage() {
        int count = getPageCount();
        if (emptyView != null) emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        if (count == 0) {
            removeAllViews();
            page = null;
            return;
        }
        if (current >= count) current = count - 1;
        int type = adapter.getItemViewType(current);
        View v = adapter.getView(current, type == pageType ? page : null, this);
        if (v != page) {
            removeAllViews();
            addView(v);
            page = v;
        }
        pageType = type;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = Math.abs(e.getY() - downY);
            dragging = dy > touchSlop && dy > Math.abs(e.getX() - downX);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) dragging = Math.abs(dy) > touchSlop;
                if (dragging && onOverFlipListener != null) {
                    if (dy > 0 && current == 0) {
                        // Always reports RUBBER_BAND, where the library reports the over-flip mode
                        // the view is set to.
                        onOverFlipListener.onOverFlip(this, OverFlipMode.RUBBER_BAND, true, dy, getHeight());
                    } else if (dy < 0 && current >= getPageCount() - 1) {
                        onOverFlipListener.onOverFlip(this, OverFlipMode.RUBBER_BAND, false, -dy, getHeight());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Any release beyond touchSlop flips one page, where the library also weighs drag
                // distance and fling velocity.
                if (dragging && Math.abs(dy) > touchSlop) smoothFlipTo(dy < 0 ? current + 1 : current - 1);
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }
}
