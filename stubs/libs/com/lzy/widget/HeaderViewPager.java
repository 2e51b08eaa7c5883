// 代替 com.lzy.widget 的 HeaderViewPager：竖直的 LinearLayout，记下当前可滚动容器和顶部偏移（原库的头部先滚走效果只是外观，这里不做）
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HeaderViewPager extends LinearLayout {

    private HeaderScrollHelper.ScrollableContainer scrollableContainer;
    private int topOffset;

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        this.scrollableContainer = scrollableContainer;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }
}
