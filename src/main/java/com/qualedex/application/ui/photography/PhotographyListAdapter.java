/*
 * Binds each merchant row: the logo with the global default image as fallback, the title and the
 * address. It also registers the contact button as a child click target, which
 * PhotographyListFragment.onItemChildClick handles by view id.
 */
package com.qualedex.application.ui.photography;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Photography;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

public class PhotographyListAdapter extends BaseRecyclerAdapter<Photography> {

    public PhotographyListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Photography item) {
        holder.setImageUrl(R.id.iv_logo, item.getAvatar(), R.mipmap.global_default);
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tvAddress, item.getAddress());

        bindItemChildClickListener(holder.getView(R.id.btn_contact), holder);
    }

    @Override
    protected int onBindItemViewResId() {
        // Layout resource used for every merchant row.
        return R.layout.adapter_photography_item;
    }
}
