/*
 * LinearLayoutManager whose onLayoutChildren catches IndexOutOfBoundsException and prints its
 * stack trace, so that layout pass ends unfinished instead of the exception propagating.
 */
package com.gartavio.eeo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据变化时 RecyclerView 可能抛出 IndexOutOfBoundsException，这里捕获掉
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
