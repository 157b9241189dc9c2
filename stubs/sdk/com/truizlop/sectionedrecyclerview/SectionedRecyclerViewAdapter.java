// Stand-in for the SectionedRecyclerView library's adapter: lays out each section as a header,
// its items and an optional footer, and maps adapter positions to (section, position in section).
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    public boolean isSectionHeaderPosition(int position) {
        return locate(position)[0] == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        return locate(position)[0] == TYPE_SECTION_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[0] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, place[1]);
        } else if (place[0] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, place[1]);
        } else {
            onBindItemViewHolder((VH) holder, place[1], place[2]);
        }
    }

    /** {view type, section, position within the section (items only)} of an adapter position. */
    private int[] locate(int position) {
        // Each call walks the sections from the start and asks the subclass for its counts again,
        // so a change in counts shows at once; the library instead reads position tables that it
        // rebuilds only when the adapter is notified of a change.
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int items = getItemCountForSection(s);
            if (position == start) {
                return new int[]{TYPE_SECTION_HEADER, s, -1};
            }
            if (position <= start + items) {
                return new int[]{TYPE_ITEM, s, position - start - 1};
            }
            int end = start + 1 + items;
            if (hasFooterInSection(s)) {
                if (position == end) {
                    return new int[]{TYPE_SECTION_FOOTER, s, -1};
                }
                end++;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }
}
