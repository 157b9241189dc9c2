package com.qualedex.application.ui.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qualedex.component.widget.recyclerview.HeaderFooterValue;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerViewAdapter that can also show header rows above the data. A header is added as a
 * holder class plus the value it binds; the class needs a public (Context, ViewGroup) constructor
 * that inflates its own layout. Positions given to listeners and getItem stay data positions.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerViewAdapter<T> {

    /**
     * View types of header rows start here, one per header holder class, so data rows keep type 0.
     */
    private static final int TYPE_HEADER = 100000;

    /**
     * Every header holder class ever added; its index gives its view type and is never reused.
     */
    private final List<Class<? extends RecyclerViewHolder>> headerTypes = new ArrayList<>();

    private final List<Class<? extends RecyclerViewHolder>> headerHolders = new ArrayList<>();

    private final List<HeaderFooterValue> headerValues = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    public void addHeaderViewHolder(Class<? extends RecyclerViewHolder> holderClass, HeaderFooterValue value) {
        if (!headerTypes.contains(holderClass)) {
            headerTypes.add(holderClass);
        }
        headerHolders.add(holderClass);
        headerValues.add(value);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headerHolders.clear();
        headerValues.clear();
        notifyDataSetChanged();
    }

    @Override
    protected int getHeaderCount() {
        return headerHolders.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER + headerTypes.indexOf(headerHolders.get(position)) : 0;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int header = viewType - TYPE_HEADER;
        if (header < 0 || header >= headerTypes.size()) {
            return super.onCreateViewHolder(parent, viewType);
        }
        try {
            return headerTypes.get(header)
                    .getConstructor(Context.class, ViewGroup.class)
                    .newInstance(parent.getContext(), parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Header holder needs a public (Context, ViewGroup) constructor: "
                    + headerTypes.get(header).getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            holder.bindValue(headerValues.get(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
