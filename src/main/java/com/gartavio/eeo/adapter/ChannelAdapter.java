/*
 * Lists topics grouped by channel, where each TopicsObject row is either a header naming its
 * channel or a body row with a left topic and an optional right topic. getIsShowTop picks the kind
 * for each position, and both kinds share one layout whose top and bottom parts are shown or
 * hidden. Left and right taps go to a ChannelItemClickListener with the adapter position, and a
 * right tap reaches it only when that row has a right topic. setTopics does not notify the
 * adapter, so callers must refresh it themselves.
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
import com.gartavio.eeo.fragment.channel.viewHolder.ChannelViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter {

	private Context mContext;
	private List<TopicsObject> topics = new ArrayList<>();
	private ChannelViewHolder channelViewHolder;
	private RecyclerView.ViewHolder recyViewHolder;
	private ChannelItemClickListener channelItemClickListener;

	public ChannelAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		recyViewHolder = new ChannelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_channel_all, parent, false));
		return recyViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// channelViewHolder is a field overwritten on every bind; the click listeners below do not
		// read it, so here it works only as a local.
		channelViewHolder = (ChannelViewHolder) holder;
		// Header row: shows the top part with the channel name plus a fixed suffix, hides the
		// bottom part and loads no logos.
		if (topics.get(position).getIsShowTop()) {
			channelViewHolder.getLl_item_top().setVisibility(View.VISIBLE);
			channelViewHolder.getTv_belong_channel_name().setText(topics.get(position).getBelongChannelName() + "频道");
			// Both branches set the visibility of both parts because holders are recycled, and a
			// part left unset would show a previous row's content.
			channelViewHolder.getLl_item_bottom().setVisibility(View.GONE);
		} else {
			channelViewHolder.getLl_item_bottom().setVisibility(View.VISIBLE);
			channelViewHolder.getLl_item_top().setVisibility(View.GONE);
			MKImage.getInstance().displayImage("http://" + topics.get(position).getTopicLogo(), channelViewHolder.getIv_left_logo());
			channelViewHolder.getTv_left_topic_name().setText(topics.get(position).getTopicName());
			// The right half is shown only for a non-null, non-empty right name; otherwise its
			// name and logo are hidden.
			if (topics.get(position).getRightName() != null && topics.get(position).getRightName().length() > 0) {
				channelViewHolder.getTv_right_topic_name().setVisibility(View.VISIBLE);
			channelViewHolder.getIv_right_logo().setVisibility(View.VISIBLE);
				MKImage.getInstance().displayImage("http://" + topics.get(position).getRightLogo(), channelViewHolder.getIv_right_logo());
				channelViewHolder.getTv_right_topic_name().setText(topics.get(position).getRightName());
			} else {
				channelViewHolder.getTv_right_topic_name().setVisibility(View.GONE);
				channelViewHolder.getIv_right_logo().setVisibility(View.GONE);
			}
		}
		// position is captured at bind time, so after inserts or removals without a rebind the
		// listener reports the old index.
		channelViewHolder.getRl_item_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (channelItemClickListener != null) {
					channelItemClickListener.OnLeftItemClickListener(view, position);
				}
			}
		});
		channelViewHolder.getRl_item_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (channelItemClickListener != null) {
					// Repeats the binding check, so taps on a hidden right half are dropped.
					if (topics.get(position).getRightName() != null && topics.get(position).getRightName().length() > 0) {
						channelItemClickListener.OnRightItemClickListener(view, position);
					}
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		if (topics != null && topics.size() > 0) {
			return topics.size();
		} else {
			return 0;
		}
	}

	public List<TopicsObject> getTopics() {
		return topics;
	}

	public void setTopics(List<TopicsObject> topics) {
		// Keeps the caller's list itself rather than a copy, and a null list makes getItemCount
		// return 0.
		this.topics = topics;
	}

	/**
	 * Because it extends View.OnClickListener, implementers must also supply onClick, which this
	 * adapter does not call itself.
	 */
	public interface ChannelItemClickListener extends View.OnClickListener {
		void OnLeftItemClickListener(View v, int position);

		void OnRightItemClickListener(View v, int position);
	}

	public ChannelItemClickListener getChannelItemClickListener() {
		return channelItemClickListener;
	}

	public void setChannelItemClickListener(ChannelItemClickListener channelItemClickListener) {
		this.channelItemClickListener = channelItemClickListener;
	}
}
