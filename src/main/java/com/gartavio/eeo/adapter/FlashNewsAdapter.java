/*
 * Drives a sectioned RecyclerView of flash news through SectionedRecyclerViewAdapter. Each entry
 * of dateList becomes a section header, and the array at the same index in newsListModels supplies
 * that section's rows. No section has a footer. Binding a row formats the news time, shows the
 * description, and reports taps to an OnItemClikListener with the section and the row's index
 * within that section. setDateList does not refresh, so set it before setNewsListModels, whose
 * notifyDataSetChanged redraws headers and rows together.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovia.sdk.DataCenter.ContentDetails.Model.NewsListModel;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.content.viewHolder.FlashNewsDescHolder;
import com.gartavio.eeo.activity.content.viewHolder.FlashNewsHeaderHolder;
import com.gartavio.eeo.util.Utils;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

//管理着头部和item的数据，controller和cell之间的连接
public class FlashNewsAdapter extends
        SectionedRecyclerViewAdapter<FlashNewsHeaderHolder, FlashNewsDescHolder, RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Holds one array per section, index-aligned with dateList; a null array makes its section
     * empty.
     */
    private List<NewsListModel[]> newsListModels;

    private List<String> dateList;

    private Context context;
    private int nowSection=-1;
    private int nowPosition =-1;

    public void setNowSection(int nowSection) {
        this.nowSection = nowSection;
    }

    public void setNowPosition(int nowPosition) {
        this.nowPosition = nowPosition;
    }

    public FlashNewsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the dates without notifying, so they show at the next refresh, such as the one
     * from setNewsListModels.
     */
    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
    }

    public void setNewsListModels(List<NewsListModel[]> newsListModels) {
        this.newsListModels = newsListModels;
        this.notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // The section count comes from dateList alone, so newsListModels needs at least as many
        // entries for get(section) to succeed.
        if (dateList != null) {
            return dateList.size();
        }
        return 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A null array yields 0 rows. For example, two dates with arrays [a, b] and null give
        // sections of 2 and 0 rows.
        if (newsListModels != null && newsListModels.get(section) != null) {
            return newsListModels.get(section).length;
        }
        return 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, so the footer create method below returns null and its binder
        // does nothing.
        return false;
    }

    @Override
    protected FlashNewsHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.header_fast_news, parent, false);
        return new FlashNewsHeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected FlashNewsDescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rv_news_flash, parent, false);
        return new FlashNewsDescHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(FlashNewsHeaderHolder holder, int section) {
        holder.tvTitle.setText(dateList.get(section));
    }


    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }


    @Override
    protected void onBindItemViewHolder(final FlashNewsDescHolder holder, final int section, final int position) {
        // position is the index within this section's array, not the global adapter position.
        final NewsListModel newsListModel = newsListModels.get(section)[position];
        // getNewsTime must hold a numeric string, since Long.parseLong throws otherwise; appending
        // "" turns the formatted value into text.
        holder.tvTime.setText(Utils.formatTime(Long.parseLong(newsListModel.getNewsTime())) + "");
        holder.tvContent.setText(newsListModel.getNewsDescr() + "");
        // The click passes the same section and in-section index on to the listener.
        holder.relayNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClikListener.onItemClick(v,section,position);
            }
        });
    }

    private OnItemClikListener onItemClikListener;

    public void setOnItemClikListener(OnItemClikListener onItemClikListener) {
        this.onItemClikListener = onItemClikListener;
    }

    /**
     * Single tap callback, given the tapped view, the section and the row index within that
     * section.
     */
    public interface OnItemClikListener {
        void onItemClick(View v, int section, int position);
    }

}
