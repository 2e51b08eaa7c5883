/*
 * Holds the three TextViews of one subscription row, found once in the constructor so binding
 * needs no repeated lookups. The setters only replace the held references and do not change the
 * row's inflated layout.
 */
package com.gartavio.eeo.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartavio.eeo.R;

public class SubsViewHolder extends RecyclerView.ViewHolder {
    private TextView tv_num, tv_name, tv_date;

    public SubsViewHolder(View itemView) {
        super(itemView);
        // Lookups assume the item layout contains tv_num, tv_name and tv_date; a missing id leaves
        // that field null.
        initView(itemView);
    }

    private void initView(View itemView) {
        tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_date = (TextView) itemView.findViewById(R.id.tv_date);
    }

    public TextView getTv_num() {
        return tv_num;
    }

    public void setTv_num(TextView tv_num) {
        this.tv_num = tv_num;
    }

    public TextView getTv_name() {
        return tv_name;
    }

    public void setTv_name(TextView tv_name) {
        this.tv_name = tv_name;
    }

    public TextView getTv_date() {
        return tv_date;
    }

    public void setTv_date(TextView tv_date) {
        this.tv_date = tv_date;
    }
}
