/*
 * Backs a ListView with a List. getCount and getItem read the list directly, and getView inflates
 * the row layout only when ListView offers no recycled view, then hands a holder and the item at
 * that position to the subclass. The list is never null, because a null given to a constructor or
 * to setList becomes an empty ArrayList. The given list is held rather than copied, so changes
 * made to it from outside show only after notifyDataSetChanged.
 */
package com.qualedex.application.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualedex.component.widget.listview.ListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter with one row layout: subclasses name it in onBindItemViewResId and fill a row
 * in onBindItemViewData. Rows are reused through ListViewHolder.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    private List<T> list;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    protected abstract int onBindItemViewResId();

    protected abstract void onBindItemViewData(ListViewHolder holder, T item);

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id moves to another item when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(onBindItemViewResId(), parent, false);
            holder = new ListViewHolder(convertView);
        } else {
            // A recycled view is expected to carry its ListViewHolder as its tag, and this cast
            // relies on that.
            holder = (ListViewHolder) convertView.getTag();
        }
        // Set on every call because a recycled holder still carries the position of the row it
        // showed before.
        holder.setDataPosition(position);
        onBindItemViewData(holder, getItem(position));
        return convertView;
    }
}
