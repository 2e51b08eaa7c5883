// 代替 com.chanven.lib.cptr 的 PtrClassicFrameLayout：带文字头部的 PtrFrameLayout，行为都在 PtrFrameLayout 里
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
