/*
 * A bare Android View whose only constructor passes the context and XML attributes to View.
 */
package com.garrovia.sdk.View.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件（监听器回调里的类型）
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
