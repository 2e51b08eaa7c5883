/*
 * Fills the ViewFlipper with one single-line TextView per title, replacing any views added before;
 * when and how they flip is left to the ViewFlipper's own settings.
 */
package com.gartavio.eeo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下滚动的快讯标题
 */
public class FlipperShowTextView extends ViewFlipper {

    public FlipperShowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每条标题一个TextView
     */
    public void setData(List<String> titles) {
        // A null list throws NullPointerException in the loop after the old views are already
        // removed.
        removeAllViews();
        for (String title : titles) {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setText(title);
            addView(textView);
        }
    }
}
