/*
 * Binds search hot-news items to picture-and-title rows in a RecyclerView, using one layout for
 * every position. Each bind alternates divider visibility by row parity and loads the picture
 * through Glide. It also picks an icon or a source label from the item's tag and forwards row
 * clicks with their position to the OnHotNewsClick listener. setNewsListObjects swaps the list
 * without notifying the adapter.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovia.sdk.DataCenter.Search.Model.NewsListObject;
import com.bumptech.glide.Glide;
import com.gartavio.eeo.R;
import com.gartavio.eeo.fragment.search.viewHolder.HotNewsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HotNewsAdapter extends RecyclerView.Adapter {
    private List<NewsListObject> newsListObjects = new ArrayList<>();
    private Context mContext;
    private OnHotNewsClick onHotNewsClick;
    private RecyclerView.ViewHolder recyViewHolder;
    private HotNewsViewHolder hotNewsViewHolder;

    public HotNewsAdapter(Context ctx){
        this.mContext = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        recyViewHolder = new HotNewsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_news_pic_title,parent,false));
        return recyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        hotNewsViewHolder = (HotNewsViewHolder) holder;
        // Even rows show the second divider and odd rows the first, e.g. positions 0 and 2 use
        // divider2, positions 1 and 3 use divider1.
        if (position % 2 == 0){
            hotNewsViewHolder.getItem_divider1().setVisibility(View.GONE);
            hotNewsViewHolder.getItem_divider2().setVisibility(View.VISIBLE);
        }else {
            hotNewsViewHolder.getItem_divider2().setVisibility(View.GONE);
            hotNewsViewHolder.getItem_divider1().setVisibility(View.VISIBLE);
        }
        // No load starts when the picture is null or empty, so the image view keeps whatever it
        // already showed.
        if (newsListObjects.get(position).getNewsPic()!=null && newsListObjects.get(position).getNewsPic().length() > 0){
            Glide.with(mContext).load(newsListObjects.get(position).getNewsPic()).placeholder(R.mipmap.pub_news_palceholder).into(hotNewsViewHolder.getItem_iv_show());
        }
        // The tag is compared without a null check, so each item needs a non-null tag; "1" shows
        // the icon, and any other value shows getNewSource() as text.
        if (newsListObjects.get(position).getEeoTag().equals("1")){
            hotNewsViewHolder.getItem_tv_from().setVisibility(View.GONE);
            hotNewsViewHolder.getIv_from_left().setVisibility(View.VISIBLE);
        }else {
            hotNewsViewHolder.getItem_tv_from().setVisibility(View.VISIBLE);
            hotNewsViewHolder.getItem_tv_from().setText(newsListObjects.get(position).getNewSource());
            hotNewsViewHolder.getIv_from_left().setVisibility(View.GONE);
        }
        hotNewsViewHolder.getItem_tv_time().setText(newsListObjects.get(position).getNewTime());
        hotNewsViewHolder.getItem_tv_show().setText(newsListObjects.get(position).getNewsTitle());
        // Reattached on every bind with that bind's position; clicks are ignored until a listener
        // is set.
        hotNewsViewHolder.getLl_item().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHotNewsClick != null){
                    onHotNewsClick.OnItemClickListener(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        if (newsListObjects != null && newsListObjects.size() > 0) {
            return newsListObjects.size();
        } else {
            return 0;
        }
    }

    public List<NewsListObject> getNewsListObjects() {
        return newsListObjects;
    }

    public void setNewsListObjects(List<NewsListObject> newsListObjects) {
        this.newsListObjects = newsListObjects;
    }

    public interface OnHotNewsClick extends View.OnClickListener{
        void OnItemClickListener(View v,int position);
    }

    public OnHotNewsClick getOnHotNewsClick() {
        return onHotNewsClick;
    }

    public void setOnHotNewsClick(OnHotNewsClick onHotNewsClick) {
        this.onHotNewsClick = onHotNewsClick;
    }
}
