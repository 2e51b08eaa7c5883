/*
 * Binds NewsObject items to text-only rows in a RecyclerView, using one row layout for every
 * position. onBindViewHolder shows title and time, and chooses between an icon and a source label
 * from the item's tag. Row clicks go, with their position, to the listener set through
 * setHomeNopicClickListener. setNewsObjects replaces the list without notifying the adapter, so
 * the caller must trigger the refresh.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovia.sdk.DataCenter.Home.Model.NewsObject;
import com.gartavio.eeo.R;
import com.gartavio.eeo.fragment.home.viewHolder.HomeMinimalistNewsViewHolder;
import com.gartavio.eeo.fragment.home.viewHolder.HomeNewsViewHolder;
import com.gartavio.eeo.fragment.home.viewHolder.HomeTopNewsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeMinimalistNewsAdapter extends RecyclerView.Adapter {
    private HomeMinimalistNewsViewHolder minimalistNewsViewHolder;
    private Context mContext;
    private HomeNewsViewHolder homeNewsViewHolder;
    private HomeTopNewsViewHolder topNewsViewHolder;
    private RecyclerView.ViewHolder recyViewHolder;
    private List<NewsObject> newsObjects = new ArrayList<>();

    private HomeNopicClickListener homeNopicClickListener;
    public interface HomeNopicClickListener extends View.OnClickListener{
         void OnMinimalistItemClickListener(View view,int position);
    }

    public HomeMinimalistNewsAdapter(Context ctx){
        this.mContext = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row inflates the minimalist item layout.
        recyViewHolder = new HomeMinimalistNewsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_minimalist, parent, false));
        return recyViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        minimalistNewsViewHolder = (HomeMinimalistNewsViewHolder) holder;
        minimalistNewsViewHolder.getTv_title().setText(newsObjects.get(position).getNewstitle());

        // A tag of exactly "1" shows the icon and hides the source text; any other value, or a
        // null tag, shows the source text instead, e.g. "0" displays getNewSource().
        if (newsObjects.get(position).getEeoTag() != null) {
            if (newsObjects.get(position).getEeoTag().equals("1")) {
                minimalistNewsViewHolder.getIv_from_left().setVisibility(View.VISIBLE);
                minimalistNewsViewHolder.getTv_from_left().setVisibility(View.GONE);
            } else {
                minimalistNewsViewHolder.getIv_from_left().setVisibility(View.GONE);
                minimalistNewsViewHolder.getTv_from_left().setVisibility(View.VISIBLE);
                minimalistNewsViewHolder.getTv_from_left().setText(newsObjects.get(position).getNewSource());
            }
        } else {
            minimalistNewsViewHolder.getIv_from_left().setVisibility(View.GONE);
            minimalistNewsViewHolder.getTv_from_left().setVisibility(View.VISIBLE);
            minimalistNewsViewHolder.getTv_from_left().setText(newsObjects.get(position).getNewSource());
        }
        minimalistNewsViewHolder.getTv_time_left().setText(newsObjects.get(position).getNewTime());

        // Reattached on every bind with the position passed to that bind; clicks do nothing until
        // a listener has been set.
        minimalistNewsViewHolder.getRl_item().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeNopicClickListener != null) {
                    homeNopicClickListener.OnMinimalistItemClickListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows rather than throwing.
        if (newsObjects != null && newsObjects.size() > 0) {
            return newsObjects.size();
        } else {
            return 0;
        }
    }

    public HomeNopicClickListener getHomeNopicClickListener() {
        return homeNopicClickListener;
    }

    public void setHomeNopicClickListener(HomeNopicClickListener homeNopicClickListener) {
        this.homeNopicClickListener = homeNopicClickListener;
    }

    public List<NewsObject> getNewsObjects() {
        return newsObjects;
    }

    /**
     * Stores the caller's list reference as is and does not notify the adapter.
     */
    public void setNewsObjects(List<NewsObject> newsObjects) {
        this.newsObjects = newsObjects;
    }
}
