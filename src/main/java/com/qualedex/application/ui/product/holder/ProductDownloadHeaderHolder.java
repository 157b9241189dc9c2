package com.qualedex.application.ui.product.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.k3.xinyu.R;

import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

/**
 * Column titles above the download log rows (who downloaded, and when).
 */
public class ProductDownloadHeaderHolder extends RecyclerViewHolder {

    public ProductDownloadHeaderHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.holder_product_download_header, parent, false));
    }
}
