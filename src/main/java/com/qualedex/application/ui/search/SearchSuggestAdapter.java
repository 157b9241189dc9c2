/*
 * Adapts a list of Suggest items to a recycler view: each row inflates the search suggestion item
 * layout and shows the suggestion's name in its tv_content text view.
 */
package com.qualedex.application.ui.search;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Suggest;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

public class SearchSuggestAdapter extends BaseRecyclerAdapter<Suggest> {

    public SearchSuggestAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_search_suggest_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Suggest suggest) {
        holder.setText(R.id.tv_content, suggest.getName());
    }
}
