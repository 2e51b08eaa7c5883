/*
 * Caches the time and content texts and the container of a flash-news row. The container is kept
 * as a plain View because only View methods are needed on it.
 */
package com.gartavio.eeo.activity.content.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartavio.eeo.R;

/**
 * 快讯条目
 */
public class FlashNewsDescHolder extends RecyclerView.ViewHolder {

    public TextView tvTime;
    public TextView tvContent;
    public View relayNews;

    public FlashNewsDescHolder(View itemView) {
        super(itemView);
        tvTime = (TextView) itemView.findViewById(R.id.tv_news_flash_time);
        tvContent = (TextView) itemView.findViewById(R.id.tv_news_flash_content);
        relayNews = itemView.findViewById(R.id.relay_news_flash);
    }
}
