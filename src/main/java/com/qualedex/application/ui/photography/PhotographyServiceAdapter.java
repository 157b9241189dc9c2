/*
 * Draws each PhotographyService as one list row: its cover image, title and a price line. The
 * price line is built from the same formatted string resource that the detail screen uses, so both
 * screens show the price in one format.
 */
package com.qualedex.application.ui.photography;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.model.PhotographyService;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

/**
 * One service per row: cover (falling back to global_default), title and price per unit.
 */
public class PhotographyServiceAdapter extends BaseRecyclerAdapter<PhotographyService> {

    public PhotographyServiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, PhotographyService item) {
        holder.setImageUrl(R.id.iv_img, item.getCover(), R.mipmap.global_default);
        holder.setText(R.id.tv_title, item.getTitle());
        // Price and unit fill the two arguments of photography_service_price in that order, for
        // example a price of 299 and a unit of set.
        holder.setText(R.id.tv_price, mContext.getString(R.string.photography_service_price, item.getPrice(), item.getUnit()));
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_photography_service_item;
    }
}
