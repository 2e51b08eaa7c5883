/*
 * Binds search results to rows that hold a picture, a title, a time, and either a source text or
 * an icon. The separators alternate between even and odd rows. searchNews starts as an empty list
 * and can be replaced through setSearchNews, which stores the reference and does not notify.
 * onCreateViewHolder and onBindViewHolder each keep the last holder they handled in a field, while
 * the click handler works only from the captured position.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovia.sdk.DataCenter.Search.Model.SearchNewsObject;
import com.bumptech.glide.Glide;
import com.gartavio.eeo.R;
import com.gartavio.eeo.fragment.search.viewHolder.SearchResultViewHolder;

import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers to the most recently created
     * holder.
     */
    private RecyclerView.ViewHolder recyViewHolder;
    /**
     * Overwritten by every onBindViewHolder call, so it holds the most recently bound holder
     * rather than any particular row.
     */
    private SearchResultViewHolder resultViewHolder;
    private SearchResultItemClickListener resultItemClickListener;
    /**
     * Starts empty, so getItemCount returns 0 before any results are set.
     */
    private ArrayList<SearchNewsObject> searchNews = new ArrayList<>();

    /**
     * 适配器 用于加载搜索的结果记录
     */
    public ResultAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        recyViewHolder = new SearchResultViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_news_pic_title, parent, false));
        return recyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        resultViewHolder = (SearchResultViewHolder) holder;
        // Even rows hide the first divider and show the second, and odd rows do the reverse;
        // position 2 shows divider2, and position 3 shows divider1.
        if (position % 2 == 0) {
            resultViewHolder.getItem_divider1().setVisibility(View.GONE);
            resultViewHolder.getItem_divider2().setVisibility(View.VISIBLE);
        } else {
            resultViewHolder.getItem_divider2().setVisibility(View.GONE);
            resultViewHolder.getItem_divider1().setVisibility(View.VISIBLE);
        }
        // searchNews.get(position) is read again for each field, and every read returns the same
        // entry.
        Glide.with(mContext).load(searchNews.get(position).getNewsPic()).placeholder(R.mipmap.pub_news_palceholder).into(resultViewHolder.getItem_iv_show());
        resultViewHolder.getItem_tv_show().setText(searchNews.get(position).getNewsTitle());
        resultViewHolder.getItem_tv_time().setText(searchNews.get(position).getNewTime());
        // Only an EeoTag of exactly "1" hides the source text and shows the icon; null or any
        // other value shows the source text, and the null check keeps equals from running on null.
        if (searchNews.get(position).getEeoTag() != null &&
                searchNews.get(position).getEeoTag().equals("1")) {
            resultViewHolder.getItem_tv_from().setVisibility(View.GONE);
            resultViewHolder.getIv_from_left().setVisibility(View.VISIBLE);
        } else {
            resultViewHolder.getIv_from_left().setVisibility(View.GONE);
            resultViewHolder.getItem_tv_from().setVisibility(View.VISIBLE);
            resultViewHolder.getItem_tv_from().setText(searchNews.get(position).getNewSource());
        }

        resultViewHolder.getLl_item().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (resultItemClickListener != null) {
                    resultItemClickListener.OnItemClickListener(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list stored through setSearchNews also yields zero rows.
        if (searchNews != null && searchNews.size() > 0) {
            return searchNews.size();
        }
        return 0;
    }

    //定义监听接口
    public interface SearchResultItemClickListener extends View.OnClickListener {
        /**
         * Receives the tapped row container and the result's position. The interface also extends
         * View.OnClickListener, so implementers must provide onClick as well.
         */
        void OnItemClickListener(View v, int position);
    }

    public SearchResultItemClickListener getResultItemClickListener() {
        return resultItemClickListener;
    }

    public void setResultItemClickListener(SearchResultItemClickListener resultItemClickListener) {
        this.resultItemClickListener = resultItemClickListener;
    }

    public ArrayList<SearchNewsObject> getSearchNews() {
        return searchNews;
    }

    public void setSearchNews(ArrayList<SearchNewsObject> searchNews) {
        // Keeps the given list itself, and the caller needs to notify the adapter before new
        // results appear.
        this.searchNews = searchNews;
    }
}
