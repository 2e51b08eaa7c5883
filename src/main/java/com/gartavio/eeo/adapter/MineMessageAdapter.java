/*
 * Shows message center entries, one row per Message with its content and its date. setMessageList
 * stores the list without notifying the adapter, and getItemCount turns a null list into zero
 * rows. Each bound row sends taps to the listener when one is registered.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.sdk.DataCenter.Mine.Model.Message;
import com.gartavio.eeo.R;

import java.util.List;

/**
 * 消息中心数据适配器
 */

public class MineMessageAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;


    /**
     * Null until setMessageList is called; the adapter keeps the caller's list reference and reads
     * it on every bind.
     */
    private List<Message> messageList;

    public List<Message> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<Message> messageList) {
        // Does not notify, so a caller that swaps the list needs to call notifyDataSetChanged for
        // the rows to change.
        this.messageList = messageList;
    }

    public MineMessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public CollectionNewsViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view;
        // Inflated without a parent, so the layout_ attributes on the item's root are not resolved
        // against the RecyclerView.
        view = inflater.inflate(R.layout.item_rv_mine_message, null);
        return new CollectionNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CollectionNewsViewHolder viewHolder = (CollectionNewsViewHolder) holder;
        // A NullPointerException while binding is printed, and the row keeps whatever fields were
        // not yet set.
        try {
            Message message = messageList.get(position);
            viewHolder.tvContent.setText(message.getContent());
            viewHolder.tvDate.setText(message.getCreate_time_date());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked before use, so a tap before setOnItemClickListener
                    // is called does nothing; position is the index captured when the row was
                    // bound.
                    if (onItemClickListener != null) onItemClickListener.onItemClick(v, position);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (messageList != null) {
            return messageList.size();
        } else {
            return 0;
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Looks up the row's views once at creation, so binding does not repeat findViewById.
     */
    class CollectionNewsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linlayCollection;
        private TextView tvContent, tvDate, tvTime;

        public CollectionNewsViewHolder(View view) {
            super(view);
            linlayCollection = (LinearLayout) view.findViewById(R.id.linlay_mine_message);
            tvContent = (TextView) view.findViewById(R.id.tv_message_content);
            tvDate = (TextView) view.findViewById(R.id.tv_message_date);
            tvTime = (TextView) view.findViewById(R.id.tv_message_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
