/*
 * Shows a subscription's purchase options as a sectioned RecyclerView: one header row from
 * kindsList, then one row for each element of that section's array in subList. Each row shows
 * either a cash (MoneyPay) or a points (IntergrationPay) option with a select icon. The owner
 * marks the chosen row with setNowSection and setNowPosition, and gets the option's price, rule id
 * and kind through OnItemClikListener when an icon is tapped.
 */
package com.gartavio.eeo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrovia.sdk.DataCenter.epaper.Model.IntergrationPay;
import com.garrovia.sdk.DataCenter.epaper.Model.MoneyPay;
import com.gartavio.eeo.R;
import com.gartavio.eeo.activity.epager.viewHolder.SubDescHolder;
import com.gartavio.eeo.activity.epager.viewHolder.SubHeaderHolder;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubAdapter extends SectionedRecyclerViewAdapter<SubHeaderHolder, SubDescHolder, RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Header titles by section index. The constructor fills in two defaults, and setKindsList
     * replaces them without refreshing the list.
     */
    private List<String> kindsList;

    /**
     * Holds one array per section, each element a MoneyPay or IntergrationPay. Elements of any
     * other type show no description and send empty values on click.
     */
    private List<Object[]> subList;

    public SubAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        kindsList = new ArrayList<>();
        kindsList.add("现金购买");
        kindsList.add("积分购买");
    }

    /**
     * Neither selection setter refreshes the list, so the caller must notify the adapter
     * afterwards for the icons to change.
     */
    public void setNowSection(int nowSection) {
        this.nowSection = nowSection;
    }

    public void setNowPosition(int nowPosition) {
        this.nowPosition = nowPosition;
    }

    /**
     * A value of -1 marks no row as selected, because bound sections and positions are never
     * negative.
     */
    private int nowSection = -1;
    private int nowPosition = -1;

    public List<Object[]> getSubList() {
        return subList;
    }

    public void setSubList(List<Object[]> subList) {
        this.subList = subList;
        notifyDataSetChanged();
    }

    public void setKindsList(List<String> kindsList) {
        this.kindsList = kindsList;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected int getSectionCount() {
        // Returns 1 whenever kindsList is set, whatever its size, so only section 0 and
        // subList.get(0) are shown; a null kindsList hides everything.
        if (kindsList != null)
            return 1;
        else
            return 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Once subList is set it must have an entry at index 0, and a null entry there gives zero
        // rows. For example, one three-element array gives three rows under the header.
        if (subList != null && subList.get(section) != null)
            return subList.get(section).length;
        else
            return 0;
    }

    @Override
    protected SubHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.header_sub, parent, false);
        return new SubHeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected SubDescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.desc_sub, parent, false);
        return new SubDescHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SubHeaderHolder holder, int section) {
        holder.tvTitle.setText(kindsList.get(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(SubDescHolder holder, final int section, final int position) {

        // These stay empty strings when obj matches neither type or a NullPointerException is
        // caught, and the click callback then receives the empty values.
        String kinds = "";
        String price = "";
        String type = "";

        Object obj = subList.get(section)[position];
        try {
            // For a MoneyPay with money "30", the row reads "30元 / " followed by its keep-long
            // value, price becomes "30" and kinds becomes "money".
            if (obj instanceof MoneyPay) {
                MoneyPay moneyPay = (MoneyPay) obj;
                holder.tvDesc.setText(moneyPay.getMoney() + "元 / " + moneyPay.getKeepLong());
                price = moneyPay.getMoney();
                type = moneyPay.getRuleUuid();
                kinds = "money";
            } else if (obj instanceof IntergrationPay) {
                IntergrationPay intergrationPay = (IntergrationPay) obj;
                holder.tvDesc.setText(intergrationPay.getIntergration() + "积分 / " + intergrationPay.getKeepLong());
                price = intergrationPay.getIntergration();
                type = intergrationPay.getRuleUuid();
                kinds = "intergration";
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        final String finalKinds = kinds;
        // The icon is set on every bind, not only for the selected row, so a recycled holder does
        // not keep a stale selected image.
        if (nowSection == section && nowPosition == position) {
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_sub_selected);
        } else {
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_sub_select_default);
        }
        final String finalPrice = price;
        final String finalType = type;

        // The listener field is read at tap time, so it must be set by then. The callback gets the
        // values captured when the row was bound.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onItemClikListener.onItemClick(v, section, position, finalPrice, finalType, finalKinds);
            }
        });
    }

    private OnItemClikListener onItemClikListener;

    public void setOnItemClikListener(OnItemClikListener onItemClikListener) {
        this.onItemClikListener = onItemClikListener;
    }

    /**
     * Called when an option is tapped. Price is the money or points amount as text, type is the
     * rule UUID, and kinds is "money" or "intergration".
     */
    public interface OnItemClikListener {
        void onItemClick(View v, int section, int position, String price, String type, String kinds);
    }

}
