/*
 * Caches the description text and selection icon of a subscription-rule row so that binding the
 * row needs no fresh lookup.
 */
package com.gartavio.eeo.activity.epager.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavio.eeo.R;

/**
 * 一条订阅规则：价格 / 时长，和选中图标
 */
public class SubDescHolder extends RecyclerView.ViewHolder {

    public TextView tvDesc;
    public ImageView ivIcon;

    public SubDescHolder(View itemView) {
        super(itemView);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_sub_desc);
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_sub_icon);
    }
}
