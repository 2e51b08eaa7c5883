/*
 * Caches the date TextView of a flash-news date header row so that binding it needs no fresh
 * lookup.
 */
package com.gartavio.eeo.activity.content.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartavio.eeo.R;

/**
 * 快讯日期头部
 */
public class FlashNewsHeaderHolder extends RecyclerView.ViewHolder {

    public TextView tvTitle;

    public FlashNewsHeaderHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_fast_news_date);
    }
}
