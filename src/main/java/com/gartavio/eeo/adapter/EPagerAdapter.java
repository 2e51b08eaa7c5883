/*
 * Feeds a RecyclerView of e-paper issues from a list of EPagerNews. Position 0 is bound into a
 * header layout with the large placeholder cover, and every later position into a regular item
 * layout with the small placeholder. Each row loads its cover through Glide, shows the date and
 * version serial, and passes taps on the image, the read label and the sub label to one
 * OnItemClickListener along with the row position. setePagerNewsList replaces the list and redraws
 * all rows. While the list is null or empty the adapter still reports three rows, and their
 * binding ends in the catch blocks, so those layouts keep their inflated defaults.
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

import com.garrovia.sdk.DataCenter.epaper.Model.EPagerNews;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartavio.eeo.R;

import java.util.List;

public class EPagerAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context context;

    /**
     * Backing data, where index 0 is the header issue. It is stored as passed in, so changes to it
     * show only after setePagerNewsList or another notify call.
     */
    private List<EPagerNews> ePagerNewsList;

    public List<EPagerNews> getePagerNewsList() {
        return ePagerNewsList;
    }

    /**
     * Assigns the list, then calls notifyDataSetChanged so every visible row is bound again from
     * the new data.
     */
    public void setePagerNewsList(List<EPagerNews> ePagerNewsList) {
        this.ePagerNewsList = ePagerNewsList;
        notifyDataSetChanged();
    }

    public EPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns the position itself, so only position 0 gets type 0 and the
        // header layout. Every other position gets its own type and the regular layout.
        if (viewType == 0) {
            return new EpagerHederViewHolder(inflater.inflate(R.layout.item_rv_epager_header, null));
        }
        return new EpagerViewHolder(inflater.inflate(R.layout.item_rv_epager, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branching on position matches the view-type choice above. Position 0 always holds an
        // EpagerHederViewHolder, so the cast below holds.
        if (position == 0) {
            try {
                EPagerNews ePagerNews = ePagerNewsList.get(position);
                String picDefUrl = ePagerNews.getCoverPic();
                EpagerHederViewHolder epagerHederViewHolder = (EpagerHederViewHolder) holder;

                // DiskCacheStrategy.RESULT keeps the transformed image in the disk cache, and the
                // header placeholder shows until the load finishes.
                Glide.with(context)
                        .load(picDefUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(R.mipmap.epager_bantou_default)
                        .into(epagerHederViewHolder.ivPic);

                epagerHederViewHolder.tvDate.setText(ePagerNews.getDateTime());
                epagerHederViewHolder.tvVersion.setText(ePagerNews.getVersionSerial());
                // Each listener captures the final position parameter, so the callback gets the
                // index this row was bound for.
                epagerHederViewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, position);
                    }
                });
                epagerHederViewHolder.tvRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemReadClick(v, position);
                    }
                });
                epagerHederViewHolder.tvSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemSubClick(v, position);
                    }
                });
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                // This is reached when the list is null (NullPointerException) or empty
                // (IndexOutOfBoundsException) while the three fallback rows are bound.
                e.printStackTrace();
            }
        } else {
            try {
                // Same binding as the header row, but with the small placeholder and the
                // EpagerViewHolder views.
                EPagerNews ePagerNews = ePagerNewsList.get(position);
                String picDefUrl = ePagerNews.getCoverPic();
                EpagerViewHolder epagerViewHolder = (EpagerViewHolder) holder;

                Glide.with(context)
                        .load(picDefUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(R.mipmap.epager_bantou_small_default)
                        .into(epagerViewHolder.ivPic);

                epagerViewHolder.tvDate.setText(ePagerNews.getDateTime());
                epagerViewHolder.tvVersion.setText(ePagerNews.getVersionSerial());
                epagerViewHolder.ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, position);
                    }
                });
                epagerViewHolder.tvRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemReadClick(v, position);
                    }
                });
                epagerViewHolder.tvSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemSubClick(v, position);
                    }
                });
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                // This catch covers the fallback rows at positions 1 and 2 when there is no data.
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        // With no data, three rows are reported anyway: a null list gives 3 and a list of 5 gives
        // 5. The fallback rows bind nothing because get throws inside the try.
        if (ePagerNewsList != null && ePagerNewsList.size() > 0) {
            return ePagerNewsList.size();
        }
        return 3;
    }

    /**
     * Receives the image, read and sub taps from every bound row.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Using the position as the type keeps the header at 0. It also means a holder is only
     * recycled into the same position it was created for.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    /**
     * Holder for the non-header rows; it looks up the item_rv_epager views once.
     */
    class EpagerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linlayItem;
        private ImageView ivPic;
        private TextView tvDate;
        private TextView tvVersion;
        private TextView tvSub;
        private TextView tvRead;

        public EpagerViewHolder(View itemView) {
            super(itemView);

            linlayItem = (LinearLayout) itemView.findViewById(R.id.linlay_epager_item);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_epager_pic);
            tvDate = (TextView) itemView.findViewById(R.id.tv_epager_date);
            tvVersion = (TextView) itemView.findViewById(R.id.tv_epager_version);
            tvRead = (TextView) itemView.findViewById(R.id.tv_epager_read);
            tvSub = (TextView) itemView.findViewById(R.id.tv_epager_sub);
        }
    }

    /**
     * Holder for the header row; it reads the header-specific view ids and does not assign
     * linlayItem.
     */
    class EpagerHederViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linlayItem;
        private ImageView ivPic;
        private TextView tvDate;
        private TextView tvVersion;
        private TextView tvSub;
        private TextView tvRead;

        public EpagerHederViewHolder(View itemView) {
            super(itemView);

            ivPic = (ImageView) itemView.findViewById(R.id.iv_epager_header_pic);
            tvDate = (TextView) itemView.findViewById(R.id.tv_epager_header_date);
            tvVersion = (TextView) itemView.findViewById(R.id.tv_epager_header_version);
            tvRead = (TextView) itemView.findViewById(R.id.tv_epager_header_read);
            tvSub = (TextView) itemView.findViewById(R.id.tv_epager_header_sub);
        }
    }

    /**
     * Callbacks for the three tappable parts of a row, each given the tapped view and the adapter
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemReadClick(View view, int position);

        void onItemSubClick(View view, int position);
    }
}
