// 代替 com.truizlop.sectionedrecyclerview 的 SectionedRecyclerViewAdapter：把分组（头部、条目、可选脚部）排成平铺位置，
// 按 viewType 分派给子类的 protected 方法；每次数据变化（notify*）后重新计算
package com.truizlop.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = -2;
    private static final int TYPE_SECTION_FOOTER = -3;
    private static final int TYPE_ITEM = -4;

    private int[] types, sections, positions;
    private boolean dirty = true;

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dirty = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                dirty = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dirty = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dirty = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                dirty = true;
            }
        });
    }

    /**
     * Rebuilt lazily here, on the first count, type or bind call after a change; the library
     * rebuilds it when attached to a RecyclerView and at once in each observer callback.
     */
    private void setup() {
        if (!dirty) return;
        dirty = false;
        int sectionCount = getSectionCount();
        int total = 0;
        for (int s = 0; s < sectionCount; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        types = new int[total];
        sections = new int[total];
        positions = new int[total];
        int p = 0;
        for (int s = 0; s < sectionCount; s++) {
            p = put(p, TYPE_SECTION_HEADER, s, 0);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) p = put(p, TYPE_ITEM, s, i);
            if (hasFooterInSection(s)) p = put(p, TYPE_SECTION_FOOTER, s, 0);
        }
    }

    private int put(int p, int type, int section, int position) {
        types[p] = type;
        sections[p] = section;
        positions[p] = position;
        return p + 1;
    }

    @Override
    public int getItemCount() {
        setup();
        return types.length;
    }

    @Override
    public int getItemViewType(int position) {
        setup();
        return types[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) return onCreateSectionHeaderViewHolder(parent, viewType);
        if (viewType == TYPE_SECTION_FOOTER) return onCreateSectionFooterViewHolder(parent, viewType);
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setup();
        int section = sections[position];
        if (types[position] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (types[position] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, positions[position]);
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
