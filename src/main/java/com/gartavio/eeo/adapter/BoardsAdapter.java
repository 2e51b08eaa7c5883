/*
 * Shows boards as a sectioned list: each title in boardTitles heads a section whose rows are the
 * BoardDetail entries of the array at the same index in boardDetailList. setData swaps both lists
 * and redraws, and the SectionedRecyclerViewAdapter base reads the section and item counts from
 * them before calling the header and item bind methods. No section has a footer. Tapping an
 * article row first notifies an optional listener and then opens ArticleActivity with that
 * article's uuid.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovia.sdk.DataCenter.epaper.Model.BoardDetail;
import com.bumptech.glide.Glide;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.content.viewHolder.BoardDescHolder;
import com.gartavio.eeo.activity.content.viewHolder.BoardHeaderHolder;
import com.gartavio.eeo.activity.epager.ArticleActivity;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

public class BoardsAdapter extends SectionedRecyclerViewAdapter<BoardHeaderHolder, BoardDescHolder, RecyclerView.ViewHolder> {
    private OnItemClikListener onItemClikListener;
    private Context context;//Context
    private LayoutInflater inflater;//Layout Inflater
    /**
     * Parallel to boardDetailList: index i here titles the section whose articles are
     * boardDetailList.get(i).
     */
    private List<String> boardTitles;//board section titles
    private List<BoardDetail[]> boardDetailList;//boarddetails
    private int nowSection = -1;//Selected section
    private int nowPosition = -1;//Selected item
    /**
     * Consturctor
     * @param context
     */
    public BoardsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Set Data
     * @param titles
     * @param boardDetailList
     */
    public void setData(List<String> titles, List<BoardDetail[]> boardDetailList){
        this.boardTitles = titles;
        this.boardDetailList = boardDetailList;
        // A full refresh is used because new data can change the number of sections as well as
        // their rows.
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // The section count comes from the titles alone, so boardDetailList must be at least as
        // long; otherwise get(section) below throws IndexOutOfBoundsException, which is not
        // caught.
        if (boardTitles!=null) return boardTitles.size();
        return 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        if (boardDetailList!=null){
            // A null array counts as an empty section: its header still shows, with no rows under
            // it.
            if (boardDetailList.get(section)!=null){
                return boardDetailList.get(section).length;
            }
        }
        return 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Returns false for every section, so no footer rows are built and the footer methods
        // below do no work.
        return false;
    }

    @Override
    protected BoardHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.header_board,parent,false);
        return new BoardHeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected BoardDescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.board_desc,parent,false);
        return new BoardDescHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(BoardHeaderHolder holder, int section) {
        try{
            // ""+ turns a null title into the text "null", and the catch covers a null boardTitles
            // list.
            holder.tvTitle.setText(""+boardTitles.get(section));
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(BoardDescHolder holder, final int section, final int position) {
        try{
            //Get data
            final BoardDetail boardDetail =  boardDetailList.get(section)[position];
            String pic = boardDetail.getArticlePic();
            Glide.with(context).load(pic).placeholder(R.mipmap.icon_epager_default).into(holder.ivPic);
            holder.tvTitle.setText(""+boardDetail.getArticleTitle());
            holder.tvAuthor.setText(""+boardDetail.getAuthor());
            // The listener is set again on every bind because holders are recycled; section and
            // position are captured as final values from this bind.
            holder.relayDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The optional callback runs first, and navigation then happens whether or not
                    // a listener is set.
                    if (onItemClikListener != null) onItemClikListener.onItemClick(view, section, position);
                    //Go to ePager article details activity
                    Intent intent = new Intent(context,ArticleActivity.class);
                    intent.putExtra("articleUuid",boardDetail.getArticleUuid());
                    context.startActivity(intent);
                }
            });
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Set Listener
     * @param onItemClikListener
     */
    public void setOnItemClikListener(OnItemClikListener onItemClikListener){
        this.onItemClikListener = onItemClikListener;
    }

    /**
     * Listener
     */
    public interface OnItemClikListener{
        /**
         * section is the section index and position the index inside that section's BoardDetail
         * array.
         */
        void onItemClick(View view,int section,int position);
    }
}
