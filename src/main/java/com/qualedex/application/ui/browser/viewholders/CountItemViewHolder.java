package com.qualedex.application.ui.browser.viewholders;

import android.content.Context;
import android.view.View;

import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

/**
 * Product cell of the browsing-history grid; binding goes through the RecyclerViewHolder setters.
 */
public class CountItemViewHolder extends RecyclerViewHolder {

    public CountItemViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
