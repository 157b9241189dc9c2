/*
 * Binds each ProductDownloadLog to an adapter_download_log row, showing its name and its creation
 * time.
 */
package com.qualedex.application.ui.product;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.model.ProductDownloadLog;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

public class ProductDownloadLogAdapter extends BaseRecyclerAdapter<ProductDownloadLog> {

    public ProductDownloadLogAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_download_log;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, ProductDownloadLog entity) {
        // Both fields are placed as the model's strings, with no formatting applied here.
        holder.setText(R.id.tv_name, entity.getName());
        holder.setText(R.id.tv_date, entity.getCreate_time());
    }

}
