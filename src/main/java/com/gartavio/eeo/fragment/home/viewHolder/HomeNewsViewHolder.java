/*
 * Holder for the plain news row type; it wraps the row view and caches no child views.
 */
package com.gartavio.eeo.fragment.home.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeNewsViewHolder extends RecyclerView.ViewHolder {

    public HomeNewsViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        //1代表新闻的item布局的holder

    }
}
