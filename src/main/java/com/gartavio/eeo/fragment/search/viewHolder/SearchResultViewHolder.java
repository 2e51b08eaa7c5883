package com.gartavio.eeo.fragment.search.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavio.eeo.R;

public class SearchResultViewHolder extends RecyclerView.ViewHolder{

    private ImageView item_iv_show;
    private TextView item_tv_show;
    private LinearLayout ll_item;
    private TextView item_tv_time;
    private TextView item_tv_from;
    private View item_divider1;
    private View item_divider2;
    private ImageView iv_from_left;

    public SearchResultViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView){
        item_iv_show = (ImageView) itemView.findViewById(R.id.item_iv_show);
        item_tv_show = (TextView) itemView.findViewById(R.id.item_tv_show);
        ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        item_tv_time = (TextView) itemView.findViewById(R.id.item_tv_time);
        item_tv_from = (TextView) itemView.findViewById(R.id.item_tv_from);
        item_divider1 = itemView.findViewById(R.id.item_divider1);
        item_divider2 = itemView.findViewById(R.id.item_divider2);
        iv_from_left = (ImageView) itemView.findViewById(R.id.iv_from_left);
    }

    public ImageView getItem_iv_show() {
        return item_iv_show;
    }

    public void setItem_iv_show(ImageView item_iv_show) {
        this.item_iv_show = item_iv_show;
    }

    public TextView getItem_tv_show() {
        return item_tv_show;
    }

    public void setItem_tv_show(TextView item_tv_show) {
        this.item_tv_show = item_tv_show;
    }

    public LinearLayout getLl_item() {
        return ll_item;
    }

    public void setLl_item(LinearLayout ll_item) {
        this.ll_item = ll_item;
    }

    public TextView getItem_tv_time() {
        return item_tv_time;
    }

    public void setItem_tv_time(TextView item_tv_time) {
        this.item_tv_time = item_tv_time;
    }

    public TextView getItem_tv_from() {
        return item_tv_from;
    }

    public void setItem_tv_from(TextView item_tv_from) {
        this.item_tv_from = item_tv_from;
    }

    public View getItem_divider1() {
        return item_divider1;
    }

    public void setItem_divider1(View item_divider1) {
        this.item_divider1 = item_divider1;
    }

    public View getItem_divider2() {
        return item_divider2;
    }

    public void setItem_divider2(View item_divider2) {
        this.item_divider2 = item_divider2;
    }

    public ImageView getIv_from_left() {
        return iv_from_left;
    }

    public void setIv_from_left(ImageView iv_from_left) {
        this.iv_from_left = iv_from_left;
    }
}
