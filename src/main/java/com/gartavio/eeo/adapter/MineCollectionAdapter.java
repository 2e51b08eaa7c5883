/*
 * Fills a list of saved news items, alternating two row layouts so that even rows use the first
 * layout and odd rows use the second. getItemViewType returns each position as its own view type.
 * onCreateViewHolder picks the layout from that type's parity, and onBindViewHolder casts the
 * holder by the position's parity, so the two choices always agree. The list comes from outside,
 * and after setCollectedNewsList the caller has to notify the adapter before the rows change. Taps
 * on a row go to the registered OnItemClickListener with the row's position.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.sdk.DataCenter.Mine.Model.CollectedNews;
import com.bumptech.glide.Glide;
import com.gartavio.eeo.R;

import java.util.List;

/**
 * 我的收藏新闻
 */

public class MineCollectionAdapter extends RecyclerView.Adapter {
    /**
     * Passed to Glide.with in onBindViewHolder so that image loads are tied to this context.
     */
    private Context context;
    /**
     * Built once in the constructor and reused for every inflated row.
     */
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;


    /**
     * Null until setCollectedNewsList is called; getItemCount reports 0 while it is null, so
     * binding never runs against a missing list.
     */
    private List<CollectedNews> collectedNewsList;

    public List<CollectedNews> getCollectedNewsList() {
        return collectedNewsList;
    }

    /**
     * Stores the reference and does not call notifyDataSetChanged, so the rows on screen stay as
     * they were until the caller notifies the adapter.
     */
    public void setCollectedNewsList(List<CollectedNews> collectedNewsList) {
        this.collectedNewsList = collectedNewsList;
    }

    public MineCollectionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because getItemViewType returns the position itself, viewType here equals the position;
        // for example, position 3 gives 3 % 2 == 1 and the second layout.
        RecyclerView.ViewHolder viewHolder = null;
        // 偶数位置使用左图布局，奇数位置使用右图布局
        if (viewType % 2 == 0) {
            viewHolder = new CollectionNewsViewHolder(inflater.inflate(R.layout.item_rv_mine_collection, parent, false));
        } else {
            viewHolder = new RightViewHolder(inflater.inflate(R.layout.item_rv_mine_collection_right, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position's parity matches the type's parity used in onCreateViewHolder, which keeps
        // each cast valid; position 4 was created as a CollectionNewsViewHolder and is cast back
        // to one here.
        if (position % 2 == 0) {
            CollectionNewsViewHolder viewHolder = (CollectionNewsViewHolder) holder;
            // A NullPointerException anywhere in the binding is printed, and the fields not yet
            // reached keep what the row showed before.
            try {
                CollectedNews news = collectedNewsList.get(position);
                // Appending an empty string turns a null picture into the text "null", so load
                // always receives a String; the placeholder shows until the image is ready.
                Glide.with(context).load(news.getNewsPic() + "").placeholder(R.mipmap.pub_news_palceholder)
                        .into(viewHolder.ivIcon);
                viewHolder.tvName.setText(news.getNewsTitle());
                viewHolder.tvSource.setText(news.getNewSource());
                viewHolder.tvTime.setText(news.getNewTime());
                // Only an EeoTag of exactly "1" swaps the source text for the icon, and null or
                // any other value shows the source and hides the icon. The null check runs first,
                // so equals is never called on null.
                if (news.getEeoTag() != null && news.getEeoTag().equals("1")) {
                    viewHolder.tvSource.setVisibility(View.GONE);
                    viewHolder.iv_from_left.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvSource.setText(news.getNewSource());
                    viewHolder.tvSource.setVisibility(View.VISIBLE);
                    viewHolder.iv_from_left.setVisibility(View.GONE);
                }
                // The position passed on is the value captured at bind time, and the listener is
                // called with no null check, so setOnItemClickListener has to run before a row is
                // tapped.
                viewHolder.linlayCollection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, position);
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Odd positions fill the same fields as the even branch, except that the source text
            // is set only when it is shown.
            RightViewHolder viewHolder = (RightViewHolder) holder;
            try {
                CollectedNews news = collectedNewsList.get(position);
                Glide.with(context).load(news.getNewsPic() + "").placeholder(R.mipmap.pub_news_palceholder)
                        .into(viewHolder.ivIcon);
                viewHolder.tvName.setText(news.getNewsTitle());
                viewHolder.tvTime.setText(news.getNewTime());
                if (news.getEeoTag() != null && news.getEeoTag().equals("1")) {
                    viewHolder.tvSource.setVisibility(View.GONE);
                    viewHolder.iv_from_right.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvSource.setText(news.getNewSource());
                    viewHolder.tvSource.setVisibility(View.VISIBLE);
                    viewHolder.iv_from_right.setVisibility(View.GONE);
                }
                viewHolder.linlayCollection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, position);
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public int getItemCount() {
        if (collectedNewsList != null) {
            return collectedNewsList.size();
        } else {
            return 0;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a type of its own, which lets onCreateViewHolder
        // choose the layout by parity; RecyclerView only reuses a holder for a position with the
        // same type.
        return position;
    }

    /**
     * Holder for the even-position layout; the lookups expect item_rv_mine_collection to contain
     * all six ids.
     */
    class CollectionNewsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linlayCollection;
        private ImageView ivIcon;
        private TextView tvName, tvSource, tvTime;
        private ImageView iv_from_left;

        public CollectionNewsViewHolder(View view) {
            super(view);
            linlayCollection = (LinearLayout) view.findViewById(R.id.linlay_mine_collection);
            ivIcon = (ImageView) view.findViewById(R.id.iv_mine_collection);
            tvName = (TextView) view.findViewById(R.id.tv_mine_collection);
            tvSource = (TextView) view.findViewById(R.id.tv_mine_collection_source);
            tvTime = (TextView) view.findViewById(R.id.tv_mine_collection_time);
            iv_from_left = (ImageView) view.findViewById(R.id.iv_from_left);
        }
    }

    /**
     * Holder for the odd-position layout; it finds the same ids as the even holder, except that
     * the icon is iv_from_right.
     */
    class RightViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linlayCollection;
        private ImageView ivIcon;
        private TextView tvName, tvSource, tvTime;
        private ImageView iv_from_right;

        public RightViewHolder(View view) {
            super(view);
            linlayCollection = (LinearLayout) view.findViewById(R.id.linlay_mine_collection);
            ivIcon = (ImageView) view.findViewById(R.id.iv_mine_collection);
            tvName = (TextView) view.findViewById(R.id.tv_mine_collection);
            tvSource = (TextView) view.findViewById(R.id.tv_mine_collection_source);
            tvTime = (TextView) view.findViewById(R.id.tv_mine_collection_time);
            iv_from_right = (ImageView) view.findViewById(R.id.iv_from_right);
        }
    }

    /**
     * Receives the tapped row container and the row's index in collectedNewsList.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
