/*
 * Caches the TextView of a board group header row so that binding the row needs no fresh lookup.
 */
package com.gartavio.eeo.activity.content.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartavio.eeo.R;

/**
 * 电子报版面分组的头部：版面名称
 */
public class BoardHeaderHolder extends RecyclerView.ViewHolder {

    public TextView tvTitle;

    public BoardHeaderHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_board_header_title);
    }
}
