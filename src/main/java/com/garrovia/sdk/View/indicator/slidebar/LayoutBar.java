/*
 * A ScrollBar whose indicator view is inflated from a layout resource and whose size comes from
 * that layout's own root width and height, falling back to the tab's size.
 */
package com.garrovia.sdk.View.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class LayoutBar implements ScrollBar {

    protected Context context;
    protected int layoutId;
    protected int width;
    protected int height;
    protected Gravity gravity;
    protected View view;

    public LayoutBar(Context context, int layoutId) {
        this(context, layoutId, Gravity.BOTTOM);
    }

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        this.context = context;
        this.layoutId = layoutId;
        // Inflating against a throwaway LinearLayout without attaching gives the root view
        // LayoutParams built from its XML attributes, which the next two lines read.
        this.view = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
        this.height = view.getLayoutParams().height;
        this.width = view.getLayoutParams().width;
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        // match_parent (-1), wrap_content (-2) or 0 all fall back to the tab's height.
        if (height <= 0) return tabHeight;
        return height;
    }

    @Override
    public int getWidth(int tabWidth) {
        if (width <= 0) return tabWidth;
        return width;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
