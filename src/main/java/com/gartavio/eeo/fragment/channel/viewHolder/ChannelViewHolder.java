/*
 * Caches the child views of one list row so that a RecyclerView adapter can fill the row without
 * searching its view tree again on each bind. The constructor hands the row to the RecyclerView
 * base holder and then looks up each child once by its resource id. Callers reach the children
 * through the getters. By their ids, the row has a channel name, plus a left and a right part,
 * each with a logo, a topic name and a container.
 */
package com.gartavio.eeo.fragment.channel.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavio.eeo.R;

public class ChannelViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout ll_item_top;
    private LinearLayout ll_item_bottom;
    private TextView tv_belong_channel_name;
    private ImageView iv_left_logo;
    private ImageView iv_right_logo;
    private TextView tv_left_topic_name;
    private TextView tv_right_topic_name;
    private RelativeLayout rl_item_left;
    private RelativeLayout rl_item_right;

    public ChannelViewHolder(View itemView) {
        super(itemView);

        // This runs after super, which has already stored itemView, so the lookups happen once per
        // holder and not once per bind.
        initView(itemView);
    }

    private void initView(View itemView) {

        // findViewById returns null when the id is missing from the inflated layout, and a cast of
        // null succeeds, so that failure only shows up when a caller uses the getter. A view of
        // the wrong type throws ClassCastException here instead, while the holder is being built.
        ll_item_top = (LinearLayout) itemView.findViewById(R.id.ll_item_top);
        ll_item_bottom = (LinearLayout) itemView.findViewById(R.id.ll_item_bottom);
        tv_belong_channel_name = (TextView) itemView.findViewById(R.id.tv_belong_channel_name);
        iv_left_logo = (ImageView) itemView.findViewById(R.id.iv_left_logo);
        iv_right_logo = (ImageView) itemView.findViewById(R.id.iv_right_logo);
        tv_left_topic_name = (TextView) itemView.findViewById(R.id.tv_left_topic_name);
        tv_right_topic_name = (TextView) itemView.findViewById(R.id.tv_right_topic_name);
        rl_item_left = (RelativeLayout) itemView.findViewById(R.id.rl_item_left);
        rl_item_right = (RelativeLayout) itemView.findViewById(R.id.rl_item_right);
    }

    public LinearLayout getLl_item_top() {
        return ll_item_top;
    }

    /**
     * Setters replace only the cached reference and do not touch the row's view tree, so a view
     * set here is not shown unless it already belongs to the row.
     */
    public void setLl_item_top(LinearLayout ll_item_top) {
        this.ll_item_top = ll_item_top;
    }

    public LinearLayout getLl_item_bottom() {
        return ll_item_bottom;
    }

    public void setLl_item_bottom(LinearLayout ll_item_bottom) {
        this.ll_item_bottom = ll_item_bottom;
    }

    public TextView getTv_belong_channel_name() {
        return tv_belong_channel_name;
    }

    public void setTv_belong_channel_name(TextView tv_belong_channel_name) {
        this.tv_belong_channel_name = tv_belong_channel_name;
    }

    public ImageView getIv_left_logo() {
        return iv_left_logo;
    }

    public void setIv_left_logo(ImageView iv_left_logo) {
        this.iv_left_logo = iv_left_logo;
    }

    public ImageView getIv_right_logo() {
        return iv_right_logo;
    }

    public void setIv_right_logo(ImageView iv_right_logo) {
        this.iv_right_logo = iv_right_logo;
    }

    public TextView getTv_left_topic_name() {
        return tv_left_topic_name;
    }

    public void setTv_left_topic_name(TextView tv_left_topic_name) {
        this.tv_left_topic_name = tv_left_topic_name;
    }

    public TextView getTv_right_topic_name() {
        return tv_right_topic_name;
    }

    public void setTv_right_topic_name(TextView tv_right_topic_name) {
        this.tv_right_topic_name = tv_right_topic_name;
    }

    public RelativeLayout getRl_item_left() {
        return rl_item_left;
    }

    public void setRl_item_left(RelativeLayout rl_item_left) {
        this.rl_item_left = rl_item_left;
    }

    public RelativeLayout getRl_item_right() {
        return rl_item_right;
    }

    public void setRl_item_right(RelativeLayout rl_item_right) {
        this.rl_item_right = rl_item_right;
    }
}
