/*
 * Shows a plain array of option strings, one row each, and reports taps on a row's container to
 * the listener with that row's index. The array is set from outside. getItemCount returns the
 * array's length, or zero when it is null, and onBindViewHolder reads the entry at the bound
 * position.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavio.eeo.R;

/**
 * 完善信息选项适配器
 */

public class PerfectIfoAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;


    /**
     * Held as given; getItemCount and onBindViewHolder both read it directly, so after a
     * replacement the adapter needs a notify call before rows change.
     */
    private String[] contents;

    public String[] getContents() {
        return contents;
    }

    public void setContents(String[] contents) {
        this.contents = contents;
    }

    public PerfectIfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public CollectionNewsViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view;
        // Inflated without a parent, so the item root's layout_ attributes are not resolved
        // against the list.
        view = inflater.inflate(R.layout.item_rv_perfect_ifo, null);
        return new CollectionNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CollectionNewsViewHolder viewHolder = (CollectionNewsViewHolder) holder;
        try {
            // contents[position] stays in range because RecyclerView only binds positions below
            // getItemCount, which is contents.length.
            viewHolder.tvContent.setText(contents[position]);
            viewHolder.linlayContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls the listener with no null check, so it has to be registered before a
                    // row can be tapped; the index is the one captured at bind time.
                    onItemClickListener.onItemClick(v, position);
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (contents != null) {
            return contents.length;
        } else {
            return 0;
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    class CollectionNewsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linlayContent;
        private TextView tvContent;

        public CollectionNewsViewHolder(View view) {
            super(view);
            linlayContent = (LinearLayout) view.findViewById(R.id.linlay_perfect_ifo);
            tvContent = (TextView) view.findViewById(R.id.tv_perfect_contens);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
