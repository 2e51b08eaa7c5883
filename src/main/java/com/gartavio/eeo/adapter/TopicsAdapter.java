/*
 * Creates TopicsAdapterViewHolder rows from the item_home_minimalist layout for a RecyclerView,
 * and getItemCount decides how many rows are requested.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartavio.eeo.R;

public class TopicsAdapter extends RecyclerView.Adapter {

    private TopicsClickListener topicsClickListener;
    private TopicsAdapterViewHolder topicsAdapterViewHolder;
    private RecyclerView.ViewHolder recyViewHolder;

    private Context mContext;

    public TopicsAdapter(Context context) {
       this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder is also stored in recyViewHolder, which therefore points at the most
        // recently created one.
        recyViewHolder = new TopicsAdapterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_minimalist, parent, false));
        return recyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }



    /**
     * Callbacks for a whole-row tap and a tap on the choose control, each given the adapter
     * position. Because the interface extends View.OnClickListener, implementers must also provide
     * onClick.
     */
    public static interface TopicsClickListener extends View.OnClickListener {
        void OnItemClickListener(View v, int position);
        void OnChooseClickListener(View v, int position);
    }
}
