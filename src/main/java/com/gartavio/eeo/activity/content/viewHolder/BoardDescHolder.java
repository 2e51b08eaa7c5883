/*
 * Looks up the four views of an article row once, when the holder is made, so the adapter can bind
 * them again and again without new findViewById calls.
 */
package com.gartavio.eeo.activity.content.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavio.eeo.R;

/**
 * 电子报版面里的一篇文章：图片、标题、作者
 */
public class BoardDescHolder extends RecyclerView.ViewHolder {

    public RelativeLayout relayDesc;
    public ImageView ivPic;
    public TextView tvTitle;
    public TextView tvAuthor;

    public BoardDescHolder(View itemView) {
        super(itemView);
        // These casts assume the layout gives each id the view type named here.
        relayDesc = (RelativeLayout) itemView.findViewById(R.id.relay_board_desc);
        ivPic = (ImageView) itemView.findViewById(R.id.iv_board_desc_pic);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_board_desc_title);
        tvAuthor = (TextView) itemView.findViewById(R.id.tv_board_desc_author);
    }
}
