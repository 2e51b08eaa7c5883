/*
 * Shows board articles as a sectioned RecyclerView: each title in boardTitles heads a section
 * whose rows come from the BoardDetail array at the same index. setData swaps both lists together
 * and refreshes the view. Binding fills in the article picture, title and author, and tapping a
 * row opens ArticleActivity for that article.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovia.sdk.DataCenter.epaper.Model.BoardDetail;
import com.garrovia.sdk.Network.MKImage;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.content.viewHolder.BoardDescHolder;
import com.gartavio.eeo.activity.content.viewHolder.BoardHeaderHolder;
import com.gartavio.eeo.activity.epager.ArticleActivity;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

public class SubscribeAdapter extends SectionedRecyclerViewAdapter<BoardHeaderHolder, BoardDescHolder, RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<BoardDetail[]> boardDetailList;
    private List<String> boardTitles;
    private int nowSection = -1;
    private int nowPosition = -1;

    public SubscribeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * boardDetailList needs an entry for every index of boardTitles, because
     * getItemCountForSection reads it by section number. A null array entry just gives an empty
     * section.
     */
    public void setData(List<String> boardTitles, List<BoardDetail[]> boardDetailList) {
        this.boardTitles = boardTitles;
        this.boardDetailList = boardDetailList;
        notifyDataSetChanged();
    }


    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected int getSectionCount() {
        // The section count follows the titles alone, and null titles mean no sections.
        if (boardTitles != null)
            return boardTitles.size();
        return 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        if (boardDetailList != null && boardDetailList.get(section) != null)
            return boardDetailList.get(section).length;
        return 0;
    }

    @Override
    protected BoardHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.header_board, parent, false);
        return new BoardHeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // Returns null because hasFooterInSection is false for every section.
        return null;
    }

    @Override
    protected BoardDescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.board_desc, parent, false);
        return new BoardDescHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(BoardHeaderHolder holder, int section) {
        try {
            // Appending "" turns a null title into the text "null" instead of passing null to
            // setText.
            holder.tvTitle.setText(boardTitles.get(section) + "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(BoardDescHolder holder, final int section, final int position) {
        // A NullPointerException anywhere in this bind is logged, and the row keeps whatever the
        // recycled holder showed before.
        try {
            final BoardDetail boardDetail = boardDetailList.get(section)[position];
            String url = boardDetail.getArticlePic();
            // The picture is fetched only when the URL has a non-space character, so "" or "   "
            // is skipped and a recycled holder keeps its previous image.
            if (url != null && !TextUtils.isEmpty(url.replaceAll(" ", "")))
                MKImage.getInstance().getImage(url, holder.ivPic);
            holder.tvTitle.setText(boardDetail.getArticleTitle() + "");
            holder.tvAuthor.setText(boardDetail.getAuthor() + "");

            // The handler captures this row's BoardDetail, so the UUID sent under "articleUuid" is
            // the one bound here.
            holder.relayDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArticleActivity.class);
                    intent.putExtra("articleUuid", boardDetail.getArticleUuid());
                    context.startActivity(intent);
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private OnItemClikListener onItemClikListener;

    public void setOnItemClikListener(OnItemClikListener onItemClikListener) {
        this.onItemClikListener = onItemClikListener;
    }

    public interface OnItemClikListener {
        void onItemClick(View v, int section, int position);
    }
}
