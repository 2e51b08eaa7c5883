/*
 * Binds a list of SubscribesModel entries into rows showing a 1-based row number, the user name
 * and the start and end values joined by "-". Rows come from SubsViewHolder, and the list is
 * swapped in through setSubscribes.
 */
package com.gartavio.eeo.activity.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garrovia.sdk.DataCenter.Mine.SubscribesModel;
import com.gartavio.eeo.R;

import java.util.ArrayList;
import java.util.List;

public class SubsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Both fields only hold the most recently created or bound holder; binding uses the holder
     * passed in, not these.
     */
    private SubsViewHolder subsViewHolder;
    private RecyclerView.ViewHolder recyViewHolder;
    private List<SubscribesModel> subscribes = new ArrayList<>();

    public SubsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        recyViewHolder = new SubsViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_mine_subs, parent, false));
        return recyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        subsViewHolder = (SubsViewHolder) holder;
        // Row numbers are 1-based, so position 0 shows "1".
        subsViewHolder.getTv_num().setText((position + 1) + "");
        subsViewHolder.getTv_name().setText(subscribes.get(position).getUserName());
        // Example: start "2020.01" and end "2021.01" display as "2020.01-2021.01", whatever form
        // the model returns.
        subsViewHolder.getTv_date().setText(subscribes.get(position).getStart() + "-" + subscribes.get(position).getEnd());
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return subscribes != null && subscribes.size() > 0 ? subscribes.size() : 0;
    }

    public List<SubscribesModel> getSubscribes() {
        return subscribes;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to refresh.
     */
    public void setSubscribes(List<SubscribesModel> subscribes) {
        this.subscribes = subscribes;
    }
}
