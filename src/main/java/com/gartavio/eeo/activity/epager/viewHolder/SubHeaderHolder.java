/*
 * Caches the title TextView of a purchase-method group header so that binding it needs no fresh
 * lookup.
 */
package com.gartavio.eeo.activity.epager.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartavio.eeo.R;

/**
 * 订阅规则分组的头部：购买方式
 */
public class SubHeaderHolder extends RecyclerView.ViewHolder {

    public TextView tvTitle;

    public SubHeaderHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_sub_header_title);
    }
}
