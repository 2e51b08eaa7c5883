/*
 * Holds the views of the top news row in the home list. The row has a pinned top block with an
 * image, a background and a title, and a bottom area split into left and right items, each with
 * its own image, title, time, source text and source icon. All views are looked up once in the
 * constructor, and the getters let the adapter fill and show or hide the parts on each bind.
 */
package com.gartavio.eeo.fragment.home.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavio.eeo.R;

public class HomeTopNewsViewHolder extends RecyclerView.ViewHolder {
    //顶部置顶.限制显示
    private RelativeLayout rel_top;
    /**
     * Top and bottom sections of the row, which can be shown or hidden separately.
     */
    private LinearLayout ll_top,ll_bottom;
    //顶部图片
    private ImageView iv_top,iv_background;
    //置顶标题
    private TextView top_title;
    //底部左边布局
    private LinearLayout ll_item_left;
    /**
     * Left item image and source icon; the names without "item" belong to the time and source
     * line.
     */
    private ImageView item_iv_left,iv_from_left;
    /**
     * Left item title, time text and source text.
     */
    private TextView item_tv_left,tv_time_left,tv_from_left;
    //底部右边布局
    private LinearLayout ll_item_right;
    //右边图片
    private ImageView item_iv_right,iv_from_right;
    //右边标题
    private TextView item_tv_right,tv_time_right,tv_from_right;

    public HomeTopNewsViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * Every lookup searches only this row's view, so an id the layout lacks leaves that field
     * null, and callers of the matching getter must check for it.
     */
    private void initView(View itemView) {
        rel_top = (RelativeLayout) itemView.findViewById(R.id.rel_top);
        ll_top = (LinearLayout) itemView.findViewById(R.id.ll_top);
        ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
        iv_top = (ImageView) itemView.findViewById(R.id.iv_top);
        //底部左边
        ll_item_left = (LinearLayout) itemView.findViewById(R.id.ll_item_left);
        ll_item_right = (LinearLayout) itemView.findViewById(R.id.ll_item_right);

        //左右两边的图片,标题，时间，来源
        item_iv_left = (ImageView) itemView.findViewById(R.id.item_iv_left);
        // Each right-side field mirrors its left-side counterpart, so both halves can be filled by
        // the same code with different getters.
        item_iv_right = (ImageView) itemView.findViewById(R.id.item_iv_right);
        item_tv_left = (TextView) itemView.findViewById(R.id.item_tv_left);
        item_tv_right = (TextView) itemView.findViewById(R.id.item_tv_right);
        tv_from_left = (TextView) itemView.findViewById(R.id.tv_from_left);
        tv_from_right = (TextView) itemView.findViewById(R.id.tv_from_right);
        tv_time_left = (TextView) itemView.findViewById(R.id.tv_time_left);
        tv_time_right = (TextView) itemView.findViewById(R.id.tv_time_right);
        top_title = (TextView) itemView.findViewById(R.id.top_title);
        iv_from_left = (ImageView) itemView.findViewById(R.id.iv_from_left);
        iv_from_right = (ImageView) itemView.findViewById(R.id.iv_from_right);
        // The background image sits under the top block, separate from iv_top.
        iv_background = (ImageView) itemView.findViewById(R.id.iv_background);
    }

    /**
     * rel_top has a getter but no setter, so this reference always stays the one found in
     * initView.
     */
    public RelativeLayout getRel_top() {
        return rel_top;
    }

    public ImageView getIv_top() {
        return iv_top;
    }

    public LinearLayout getLl_item_left() {
        return ll_item_left;
    }

    public LinearLayout getLl_bottom() {
        return ll_bottom;
    }

    /**
     * Like every setter here, it replaces only the cached field; the inflated layout keeps its
     * original view.
     */
    public void setLl_bottom(LinearLayout ll_bottom) {
        this.ll_bottom = ll_bottom;
    }

    /**
     * Swapping this reference changes which view later getters return, not what the row displays.
     */
    public void setLl_item_left(LinearLayout ll_item_left) {
        this.ll_item_left = ll_item_left;
    }

    public LinearLayout getLl_item_right() {
        return ll_item_right;
    }

    public void setLl_item_right(LinearLayout ll_item_right) {
        this.ll_item_right = ll_item_right;
    }

    public ImageView getItem_iv_left() {
        return item_iv_left;
    }

    public void setItem_iv_left(ImageView item_iv_left) {
        this.item_iv_left = item_iv_left;
    }

    public LinearLayout getLl_top() {
        return ll_top;
    }

    public void setLl_top(LinearLayout ll_top) {
        this.ll_top = ll_top;
    }

    public void setIv_top(ImageView iv_top) {
        this.iv_top = iv_top;
    }

    public ImageView getItem_iv_right() {
        return item_iv_right;
    }

    public void setItem_iv_right(ImageView item_iv_right) {
        this.item_iv_right = item_iv_right;
    }

    public TextView getItem_tv_left() {
        return item_tv_left;
    }

    public void setItem_tv_left(TextView item_tv_left) {
        this.item_tv_left = item_tv_left;
    }

    public TextView getItem_tv_right() {
        return item_tv_right;
    }

    public void setItem_tv_right(TextView item_tv_right) {
        this.item_tv_right = item_tv_right;
    }

    public TextView getTv_from_left() {
        return tv_from_left;
    }

    public void setTv_from_left(TextView tv_from_left) {
        this.tv_from_left = tv_from_left;
    }

    public TextView getTv_from_right() {
        return tv_from_right;
    }

    public void setTv_from_right(TextView tv_from_right) {
        this.tv_from_right = tv_from_right;
    }

    public TextView getTv_time_left() {
        return tv_time_left;
    }

    public void setTv_time_left(TextView tv_time_left) {
        this.tv_time_left = tv_time_left;
    }

    public TextView getTv_time_right() {
        return tv_time_right;
    }

    public void setTv_time_right(TextView tv_time_right) {
        this.tv_time_right = tv_time_right;
    }

    public TextView getTop_title() {
        return top_title;
    }

    public void setTop_title(TextView top_title) {
        this.top_title = top_title;
    }

    public ImageView getIv_from_left() {
        return iv_from_left;
    }

    public void setIv_from_left(ImageView iv_from_left) {
        this.iv_from_left = iv_from_left;
    }

    public ImageView getIv_from_right() {
        return iv_from_right;
    }

    public void setIv_from_right(ImageView iv_from_right) {
        this.iv_from_right = iv_from_right;
    }

    /**
     * The last cached view, read through the same getter and setter pattern as the others.
     */
    public ImageView getIv_background() {
        return iv_background;
    }

    public void setIv_background(ImageView iv_background) {
        this.iv_background = iv_background;
    }
}
