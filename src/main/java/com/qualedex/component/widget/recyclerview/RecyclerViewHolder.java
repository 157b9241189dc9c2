/*
 * Wraps one inflated row for the adapter. Child views are looked up once per id and kept in a
 * sparse array, and the chained setters write text, visibility, colours and images through that
 * cache. The adapter writes dataPosition on each bind and reads it back in its click listeners.
 */
package com.qualedex.component.widget.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Holder with cached child lookups and small setters for row binding. dataPosition is the row's
 * index in the adapter's data list, which excludes header rows.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Context handed in by the adapter, either its own or the parent's; the setters below use the
     * row view's context instead.
     */
    protected final Context mContext;

    private final SparseArray<View> views = new SparseArray<>();

    /**
     * Stays NO_POSITION (-1) until the first bind, so clicks before then fail the adapter's ">= 0"
     * check and are not reported.
     */
    int dataPosition = RecyclerView.NO_POSITION;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    /**
     * Binds the value a header or footer row was added with; rows of data ignore it.
     */
    public void bindValue(HeaderFooterValue value) {
    }

    /**
     * The cast is not checked: the caller's variable type must match the view in the layout, or a
     * ClassCastException is thrown at the assignment.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public RecyclerViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int imageRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
        return this;
    }

    public RecyclerViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(itemView.getContext()).load(url).into(view);
        return this;
    }

    public RecyclerViewHolder setImageUrl(int viewId, String url, int placeholderRes) {
        ImageView view = getView(viewId);
        // The placeholder shows while loading and also stays if the load fails.
        Glide.with(itemView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
        return this;
    }
}
