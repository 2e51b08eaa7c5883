/*
 * Holds the topic logo, attention icon and topic name views of one topic row. They are looked up
 * once when the holder is built, so binding does not repeat findViewById calls.
 */
package com.gartavio.eeo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavio.eeo.R;

public class TopicsAdapterViewHolder extends RecyclerView.ViewHolder {

    private ImageView iv_topicLogo, iv_attention;
    private TextView tv_topicName;

    public TopicsAdapterViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * Any id missing from the inflated layout leaves its field null, and the matching getter then
     * returns null.
     */
    private void initView(View view) {
        iv_topicLogo = (ImageView) view.findViewById(R.id.iv_topicLogo);
        iv_attention = (ImageView) view.findViewById(R.id.iv_attention);
        tv_topicName = (TextView) view.findViewById(R.id.tv_topicName);
    }

    public ImageView getIv_topicLogo() {
        return iv_topicLogo;
    }

    /**
     * The setters only swap the cached reference; the row's layout itself is unchanged.
     */
    public void setIv_topicLogo(ImageView iv_topicLogo) {
        this.iv_topicLogo = iv_topicLogo;
    }

    public ImageView getIv_attention() {
        return iv_attention;
    }

    public void setIv_attention(ImageView iv_attention) {
        this.iv_attention = iv_attention;
    }

    public TextView getTv_topicName() {
        return tv_topicName;
    }

    public void setTv_topicName(TextView tv_topicName) {
        this.tv_topicName = tv_topicName;
    }
}
