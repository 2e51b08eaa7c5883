// 代替 com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF：包住应用自己的适配器，在其后接脚部（加载更多），跟随被包适配器的变化
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's RecyclerAdapterWithHF, which also takes header views through addHeader,
 * this stub supports footers only. Its positions below the wrapped adapter's count are therefore
 * the wrapped adapter's own positions, and each position after them is a footer.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 应用自己的 viewType 都 >= 0
    private static final int TYPE_FOOTER = -1000;

    private final RecyclerView.Adapter adapter;
    private final List<View> footers = new ArrayList<>();

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 被包适配器的条数（不含脚部）
     */
    public int getItemCountHF() {
        return adapter.getItemCount();
    }

    public void addFooter(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooter(View view) {
        if (footers.remove(view)) notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int n = adapter.getItemCount();
        return position < n ? adapter.getItemViewType(position) : TYPE_FOOTER - (position - n);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType > TYPE_FOOTER) return adapter.onCreateViewHolder(parent, viewType);
        FrameLayout box = new FrameLayout(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(box) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int n = adapter.getItemCount();
        if (position < n) {
            adapter.onBindViewHolder(holder, position);
            return;
        }
        // 脚部视图装在每个脚部 holder 自己的 FrameLayout 里，换适配器时挪过去
        FrameLayout box = (FrameLayout) holder.itemView;
        View footer = footers.get(position - n);
        if (footer.getParent() != box) {
            if (footer.getParent() != null) ((ViewGroup) footer.getParent()).removeView(footer);
            box.removeAllViews();
            box.addView(footer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
