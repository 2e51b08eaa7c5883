/*
 * Holds the views of one news row in the minimalist list: the whole row layout, the title, and the
 * time, source text and thumbnail on the left. The holder looks them up once at construction so
 * the list adapter can fill them on each bind.
 */
package com.gartavio.eeo.fragment.home.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavio.eeo.R;

public class HomeMinimalistNewsViewHolder extends RecyclerView.ViewHolder {
    //item整个布局
    private RelativeLayout rl_item;
    //标题
    private TextView tv_title;
    //左边时间
    private TextView tv_time_left;
    //左边来源
    private TextView tv_from_left;
    //左边缩略图
    private ImageView iv_from_left;

    public HomeMinimalistNewsViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * Looks the views up inside this row only. An id missing from the inflated layout leaves its
     * field null.
     */
    private void initView(View itemView) {
        rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_time_left = (TextView) itemView.findViewById(R.id.tv_time_left);
        tv_from_left = (TextView) itemView.findViewById(R.id.tv_from_left);
        iv_from_left = (ImageView) itemView.findViewById(R.id.iv_from_left);
    }

    public RelativeLayout getRl_item() {
        return rl_item;
    }

    /**
     * Setters replace only the cached reference; they do not change the row's view tree.
     */
    public void setRl_item(RelativeLayout rl_item) {
        this.rl_item = rl_item;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public void setTv_title(TextView tv_title) {
        this.tv_title = tv_title;
    }

    public TextView getTv_time_left() {
        return tv_time_left;
    }

    public void setTv_time_left(TextView tv_time_left) {
        this.tv_time_left = tv_time_left;
    }

    public TextView getTv_from_left() {
        return tv_from_left;
    }

    public void setTv_from_left(TextView tv_from_left) {
        this.tv_from_left = tv_from_left;
    }

    public ImageView getIv_from_left() {
        return iv_from_left;
    }

    public void setIv_from_left(ImageView iv_from_left) {
        this.iv_from_left = iv_from_left;
    }
}
