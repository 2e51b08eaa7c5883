/*
 * Lays out a home news feed in a RecyclerView where every row comes from the same top-news layout
 * but shows in one of three forms. Position 0 is a screen-wide banner. Other positions show either
 * one news item or a left and right pair, chosen by getShowSingleNews. Clicks on the banner, the
 * left item and the right item go to the three HomeItemClickListener callbacks with the row
 * position. setNewsObjects drops repeated entries from the incoming list before keeping it, and
 * does not notify the adapter.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrovia.sdk.DataCenter.Home.Model.NewsObject;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.bumptech.glide.Glide;
import com.gartavio.eeo.R;
import com.gartavio.eeo.fragment.home.viewHolder.HomeTopNewsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsAdapter extends RecyclerView.Adapter {
    private ArrayList<NewsObject> newsObjects = new ArrayList<>();
    private HomeItemClickListener homeItemClickListener;
    private Context mContext;
    private HomeTopNewsViewHolder topNewsViewHolder;

    public HomeNewsAdapter(Context ctx){
        this.mContext = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all rows; onBindViewHolder switches between its top and bottom
        // sections by position.
        View topView = LayoutInflater.from(mContext).inflate(R.layout.item_home_top_news,parent,false);
        return new HomeTopNewsViewHolder(topView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        topNewsViewHolder = (HomeTopNewsViewHolder) holder;
        // Only the first row is the banner, whatever its item holds; the bottom section is hidden
        // so a recycled list row does not show through.
        if (position == 0) {
            topNewsViewHolder.getLl_top().setVisibility(View.VISIBLE);
            topNewsViewHolder.getLl_bottom().setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topNewsViewHolder.getRel_top().getLayoutParams();
            // The banner keeps a 9:5 width-to-height ratio in integer math, e.g. a 1080 px wide
            // screen gives 1080 * 5 / 9 = 600 px high.
            layoutParams.height = AndroidUtil.getScreenWidth(mContext) * 5 / 9;
            layoutParams.width = AndroidUtil.getScreenWidth(mContext);
            topNewsViewHolder.getRel_top().setLayoutParams(layoutParams);
            // With no picture the placeholder is set directly, so a recycled banner does not keep
            // an older image.
            if (newsObjects.get(position).getNewsPic() != null && newsObjects.get(position).getNewsPic().length() > 0) {
                Glide.with(mContext).load(newsObjects.get(position).getNewsPic()).placeholder(R.mipmap.pub_big_square_palceholder).dontTransform().into(topNewsViewHolder.getIv_top());
            } else {
                topNewsViewHolder.getIv_top().setImageResource(R.mipmap.pub_big_square_palceholder);
            }
            topNewsViewHolder.getTop_title().setText(newsObjects.get(position).getNewstitle());
            // Dims the background layer behind the banner title to 68% opacity.
            topNewsViewHolder.getIv_background().setAlpha(0.68f);
        }else {
            topNewsViewHolder.getLl_bottom().setVisibility(View.VISIBLE);
            topNewsViewHolder.getLl_top().setVisibility(View.GONE);
            //单独显示一条新闻
            if (newsObjects.get(position).getShowSingleNews()) {
                topNewsViewHolder.getLl_item_right().setVisibility(View.GONE);
                if (newsObjects.get(position).getNewsPic() != null && newsObjects.get(position).getNewsPic().length() > 0) {
                    Glide.with(mContext).load(newsObjects.get(position).getNewsPic()).placeholder(R.mipmap.pub_news_single_palceholder).dontTransform().into(topNewsViewHolder.getItem_iv_left());
                }else {
                    topNewsViewHolder.getItem_iv_left().setImageResource(R.mipmap.pub_news_single_palceholder);
                }
                // A tag of "1" shows the icon and hides the source text; any other value or null
                // shows getNewSource() as text.
                if (newsObjects.get(position).getEeoTag() != null) {
                    if (newsObjects.get(position).getEeoTag().equals("1")) {
                        topNewsViewHolder.getTv_from_left().setVisibility(View.GONE);
                        topNewsViewHolder.getIv_from_left().setVisibility(View.VISIBLE);
                    } else {
                        topNewsViewHolder.getTv_from_left().setVisibility(View.VISIBLE);
                        topNewsViewHolder.getTv_from_left().setText(newsObjects.get(position).getNewSource());
                        topNewsViewHolder.getIv_from_left().setVisibility(View.GONE);
                    }
                }else {
                    topNewsViewHolder.getTv_from_left().setVisibility(View.VISIBLE);
                    topNewsViewHolder.getTv_from_left().setText(newsObjects.get(position).getNewSource());
                    topNewsViewHolder.getIv_from_left().setVisibility(View.GONE);
                }
                // An empty title hides the left title view; the title must not be null here, or
                // isEmpty throws.
                if (newsObjects.get(position).getNewstitle().isEmpty()){
                    topNewsViewHolder.getItem_tv_left().setText(newsObjects.get(position).getNewstitle());
                    topNewsViewHolder.getItem_tv_left().setVisibility(View.GONE);
                }else {
                    topNewsViewHolder.getItem_tv_left().setText(newsObjects.get(position).getNewstitle());
                    topNewsViewHolder.getItem_tv_left().setVisibility(View.VISIBLE);
                }

                topNewsViewHolder.getTv_time_left().setText(newsObjects.get(position).getNewTime());
            }else {
                topNewsViewHolder.getLl_item_right().setVisibility(View.VISIBLE);
                if (newsObjects.get(position).getNewsPic() != null && newsObjects.get(position).getNewsPic().length() > 0) {
                    Glide.with(mContext).load(newsObjects.get(position).getNewsPic()).placeholder(R.mipmap.pub_news_palceholder).dontTransform().into(topNewsViewHolder.getItem_iv_left());
                }else {
                    topNewsViewHolder.getItem_iv_left().setImageResource(R.mipmap.pub_news_palceholder);
                }
                if (newsObjects.get(position).getEeoTag() != null) {
                    if (newsObjects.get(position).getEeoTag().equals("1")) {
                        topNewsViewHolder.getTv_from_left().setVisibility(View.GONE);
                        topNewsViewHolder.getIv_from_left().setVisibility(View.VISIBLE);
                    } else {
                        topNewsViewHolder.getTv_from_left().setVisibility(View.VISIBLE);
                        topNewsViewHolder.getTv_from_left().setText(newsObjects.get(position).getNewSource());
                        topNewsViewHolder.getIv_from_left().setVisibility(View.GONE);
                    }
                }else {
                    topNewsViewHolder.getTv_from_left().setVisibility(View.VISIBLE);
                    topNewsViewHolder.getTv_from_left().setText(newsObjects.get(position).getNewSource());
                    topNewsViewHolder.getIv_from_left().setVisibility(View.GONE);
                }

                // The right tag only decides which of the right icon and text is visible; the text
                // set in this block is replaced by getRightSource() further down.
                if (newsObjects.get(position).getRightTag() != null) {
                    if (newsObjects.get(position).getRightTag().equals("1")) {
                        topNewsViewHolder.getTv_from_right().setVisibility(View.GONE);
                        topNewsViewHolder.getIv_from_right().setVisibility(View.VISIBLE);
                    } else {
                        topNewsViewHolder.getTv_from_right().setVisibility(View.VISIBLE);
                        topNewsViewHolder.getTv_from_right().setText(newsObjects.get(position).getNewSource());
                        topNewsViewHolder.getIv_from_right().setVisibility(View.GONE);
                    }
                }else {
                    topNewsViewHolder.getTv_from_right().setVisibility(View.VISIBLE);
                    topNewsViewHolder.getTv_from_right().setText(newsObjects.get(position).getNewSource());
                    topNewsViewHolder.getIv_from_right().setVisibility(View.GONE);
                }
                topNewsViewHolder.getItem_tv_left().setText(newsObjects.get(position).getNewstitle());
                topNewsViewHolder.getItem_tv_left().setVisibility(View.VISIBLE);
                // Sets the left source text even when the tag check above has hidden that view.
                topNewsViewHolder.getTv_from_left().setText(newsObjects.get(position).getNewSource());
                topNewsViewHolder.getTv_time_left().setText(newsObjects.get(position).getNewTime());

                // Same rule as the left picture: an empty or null right picture sets the
                // placeholder directly.
                if (newsObjects.get(position).getRightPic() != null && newsObjects.get(position).getRightPic().length() > 0) {
                    Glide.with(mContext).load(newsObjects.get(position).getRightPic()).placeholder(R.mipmap.pub_news_palceholder).dontTransform().into(topNewsViewHolder.getItem_iv_right());
                }else {
                    topNewsViewHolder.getItem_iv_right().setImageResource(R.mipmap.pub_news_palceholder);
                }
                topNewsViewHolder.getItem_tv_right().setText(newsObjects.get(position).getRighttitle());
                topNewsViewHolder.getTv_from_right().setText(newsObjects.get(position).getRightSource());
                topNewsViewHolder.getTv_time_right().setText(newsObjects.get(position).getRightTime());
            }
        }

        // All three listeners are rebound on every row with that bind's position, including banner
        // rows whose bottom section is hidden and single rows whose right half is hidden.
        topNewsViewHolder.getLl_top().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeItemClickListener != null){
                    homeItemClickListener.OnTopClickListener(v,position);
                }
            }
        });
        topNewsViewHolder.getLl_item_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeItemClickListener != null){
                    homeItemClickListener.OnLeftItemClickListener(v,position);
                }
            }
        });

        topNewsViewHolder.getLl_item_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeItemClickListener != null){
                    homeItemClickListener.OnRightItemClickListener(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        if (newsObjects != null && newsObjects.size() > 0){
            return newsObjects.size();
        }else {
            return 0;
        }

    }

    public interface HomeItemClickListener extends View.OnClickListener{
        void OnTopClickListener(View v,int position);
        void OnLeftItemClickListener(View v,int position);
        void OnRightItemClickListener(View v,int position);
    }

    public HomeItemClickListener getHomeItemClickListener() {
        return homeItemClickListener;
    }

    public void setHomeItemClickListener(HomeItemClickListener homeItemClickListener) {
        this.homeItemClickListener = homeItemClickListener;
    }

    public List<NewsObject> getNewsObjects() {
        return newsObjects;
    }

    /**
     * Compares each item with every later one and removes a later item whose title equals it and
     * whose picture matches under TextUtils.equals (two nulls count as equal), unless the earlier
     * item is a single-news entry. The passed list itself is changed; a null title on an earlier
     * item throws NullPointerException; a null argument keeps the current list.
     */
    public void setNewsObjects(ArrayList<NewsObject> newsObjects) {
        if (newsObjects != null) {
            // size() is read again on each pass, so the bounds shrink with removals. After a
            // removal, j-- makes the item shifted into slot j get checked too, e.g. titles A, A, B
            // with the same picture become A, B.
            for (int i = 0; i < newsObjects.size() - 1; i++) {
                for (int j = i + 1; j < newsObjects.size(); j++) {
                    if (newsObjects.get(i).getNewstitle().equals(newsObjects.get(j).getNewstitle()) && TextUtils.equals(newsObjects.get(i).getNewsPic(), newsObjects.get(j).getNewsPic()) && !newsObjects.get(i).getShowSingleNews()) {
                        newsObjects.remove(j);
                        j--;
                    }
                }
            }
            this.newsObjects = newsObjects;
        }
    }


}
