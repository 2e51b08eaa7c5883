package com.gartavio.eeo.fragment.search.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SearchViewHolder extends RecyclerView.ViewHolder {
    public SearchViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView){

    }
}
