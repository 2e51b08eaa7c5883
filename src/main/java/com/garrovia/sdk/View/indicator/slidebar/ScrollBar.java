/*
 * Contract for a tab indicator: it sizes itself from the tab's size, supplies the view to draw,
 * states where it is placed through Gravity, and receives page scroll progress.
 */
package com.garrovia.sdk.View.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    public int getHeight(int tabHeight);

    public int getWidth(int tabWidth);

    public View getSlideView();

    public Gravity getGravity();

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public enum Gravity {

        /**
         * 顶部
         */
        TOP,

        /**
         * 顶部，添加在容器上
         */
        TOP_FLOAT,

        /**
         * 底部
         */
        BOTTOM,

        /**
         * 底部，添加在容器上
         */
        BOTTOM_FLOAT,

        /**
         * 全部，添加在容器上
         */
        Gravity,

        /**
         * 全部，添加在容器背景上
         */
        CENTENT_BACKGROUND
    }
}
