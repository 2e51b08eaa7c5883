// 代替 com.lzy.widget 的 HeaderScrollHelper：本应用只用到它的 ScrollableContainer 接口
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
