package com.qualedex.application.ui.product;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

/**
 * No per-item binding is done. Each row shows only what its layout itself contains.
 */
public class ProductManageAdapter extends BaseRecyclerAdapter<Product> {

    public ProductManageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_product_manage_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Product product) {

    }
}
