/*
 * Holds a row view and stores itself as that view's tag. It caches child views by id, so each id
 * is looked up with findViewById only once per row. The setters return the holder so calls can be
 * chained.
 */
package com.qualedex.component.widget.listview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Row holder for ListView adapters, kept as the row view's tag.
 */
public class ListViewHolder {

    private final View convertView;

    private final SparseArray<View> views = new SparseArray<>();

    int dataPosition;

    public ListViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // An id with no view stores null, which reads back as a miss, so that id is searched again
        // on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (V) view;
    }

    public ListViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ListViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(ContextCompat.getColor(convertView.getContext(), colorRes));
        return this;
    }
}
