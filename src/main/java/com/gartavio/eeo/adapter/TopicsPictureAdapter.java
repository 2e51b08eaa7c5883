/*
 * Shows a list of TopicsObject as picture rows, each with a name, a logo loaded through MKImage
 * and a checkbox drawn from the topic's selected flag. The owner fills the list with setTopics and
 * gets row and checkbox taps through TopicsClickListener. The listener must be set before rows are
 * bound for taps to be wired up.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovia.sdk.DataCenter.Home.Model.TopicsObject;
import com.garrovia.sdk.Network.MKImage;
import com.gartavio.eeo.R;

import java.util.ArrayList;
import java.util.List;

public class TopicsPictureAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so that counting and binding work before setTopics is called.
     */
    private List<TopicsObject> topics = new ArrayList<>();
    private TopicsClickListener topicsClickListener;
    private TopicsAdapterViewHolder topicsAdapterViewHolder;
    private RecyclerView.ViewHolder recyViewHolder;
    private Context mContext;

    public TopicsPictureAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        recyViewHolder = new TopicsAdapterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topics_picture, parent, false));
        return recyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips positions past the end of the list, for example after it was replaced by a shorter
        // one without a refresh.
        if (position >= topics.size()) return;
        final TopicsAdapterViewHolder topicsHolder = (TopicsAdapterViewHolder) holder;
        TopicsObject topic = topics.get(position);
        topicsHolder.getTv_topicName().setText(topic.getTopicName());
        MKImage.getInstance().displayImage(topic.getTopicLogo(), topicsHolder.getIv_topicLogo());
        // Only the string "1" marks the topic as chosen; null or any other value shows the
        // unchecked box.
        topicsHolder.getIv_attention().setImageResource("1".equals(topic.getTopicSelecte())
                ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        // When no listener is set, no click handlers are attached, so a listener set later takes
        // effect only when rows are bound again.
        if (topicsClickListener == null) return;
        topicsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicsClickListener.OnItemClickListener(v, position);
            }
        });
        topicsHolder.getIv_attention().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicsClickListener.OnChooseClickListener(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (topics != null && topics.size() > 0)
            return topics.size();
        else
            return 0;
    }

    public List<TopicsObject> getTopics() {
        return topics;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must refresh the
     * adapter.
     */
    public void setTopics(List<TopicsObject> topics) {
        this.topics = topics;
    }

    public void setTopicsClickListener(TopicsClickListener topicsClickListener) {
        this.topicsClickListener = topicsClickListener;
    }

    public static interface TopicsClickListener extends View.OnClickListener {
        void OnItemClickListener(View v, int position);
        void OnChooseClickListener(View v, int position);
    }
}
