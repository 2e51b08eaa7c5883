/*
 * Shows up to five search history strings, each row with its text and a delete control. The row
 * and its delete control both report taps through the one SearchHistoryItemClickListener with the
 * bound position, and the listener tells the two actions apart by which method is called. The list
 * is set from outside without notifying the adapter. getItemCount caps how many rows are shown,
 * while the stored list may hold more.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartavio.eeo.R;
import com.gartavio.eeo.fragment.search.viewHolder.SearchHistoryViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录适配器
 */

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Holds the last bound holder, and each bind replaces it.
     */
    private SearchHistoryViewHolder hotNewsViewHolder;

    private RecyclerView.ViewHolder recyViewHolder;

    private SearchHistoryItemClickListener historyItemClickListener;

    /**
     * Starts empty, so no rows show until setHisList gives it entries.
     */
    private List<String> hisList = new ArrayList<>();

    public SearchHistoryAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        recyViewHolder = new SearchHistoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false));

        return recyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        hotNewsViewHolder = (SearchHistoryViewHolder) holder;
        // Only positions below the capped count are bound, so only the entries at indexes 0 to 4
        // are ever read.
        hotNewsViewHolder.getTv_history_content().setText(hisList.get(position));

        hotNewsViewHolder.getRl_search_history().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyItemClickListener != null) {
                    historyItemClickListener.OnItemClickListener(v, position);
                }
            }
        });
        // The position here is fixed at bind time, so after the list changes, each row keeps its
        // old index until it is bound again.
        hotNewsViewHolder.getRl_history_delete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyItemClickListener != null) {
                    historyItemClickListener.OnDeleteClickListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (hisList != null && hisList.size() > 0) {
            // 最多显示5条历史记录
            return hisList.size() > 5 ? 5 : hisList.size();
        }
        return 0;
    }

    //定义监听接口
    public interface SearchHistoryItemClickListener extends View.OnClickListener {
        void OnItemClickListener(View v, int position);

        /**
         * Called by the delete control instead of OnItemClickListener; implementers must also
         * supply onClick from View.OnClickListener.
         */
        void OnDeleteClickListener(View v, int position);
    }

    public SearchHistoryItemClickListener getHistoryItemClickListener() {
        return historyItemClickListener;
    }

    public void setHistoryItemClickListener(SearchHistoryItemClickListener historyItemClickListener) {
        this.historyItemClickListener = historyItemClickListener;
    }

    public List<String> getHisList() {
        return hisList;
    }

    public void setHisList(List<String> hisList) {
        // Stores the reference without notifying, and a null list yields zero rows.
        this.hisList = hisList;
    }
}
