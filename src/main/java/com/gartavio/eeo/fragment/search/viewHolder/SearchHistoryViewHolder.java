package com.gartavio.eeo.fragment.search.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavio.eeo.R;

public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

    private TextView tv_history_content;
    private RelativeLayout rl_search_history;
    private RelativeLayout rl_history_delete;

    public SearchHistoryViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView){
        tv_history_content = (TextView) itemView.findViewById(R.id.tv_history_content);
        rl_search_history = (RelativeLayout) itemView.findViewById(R.id.rl_search_history);
        rl_history_delete = (RelativeLayout) itemView.findViewById(R.id.rl_history_delete);
    }

    public TextView getTv_history_content() {
        return tv_history_content;
    }

    public void setTv_history_content(TextView tv_history_content) {
        this.tv_history_content = tv_history_content;
    }

    public RelativeLayout getRl_search_history() {
        return rl_search_history;
    }

    public void setRl_search_history(RelativeLayout rl_search_history) {
        this.rl_search_history = rl_search_history;
    }

    public RelativeLayout getRl_history_delete() {
        return rl_history_delete;
    }

    public void setRl_history_delete(RelativeLayout rl_history_delete) {
        this.rl_history_delete = rl_history_delete;
    }
}
