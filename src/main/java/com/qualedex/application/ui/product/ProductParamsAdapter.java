/*
 * Shows a product's specification entries, one row per PropsBean, as a name and value pair.
 */
package com.qualedex.application.ui.product;

import android.content.Context;
import android.text.TextUtils;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

/**
 * 规格参数adapter
 */
public class ProductParamsAdapter extends BaseRecyclerAdapter<Product.PropsBean> {

    public ProductParamsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_product_param_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Product.PropsBean item) {
        // With a name, the row shows the name plus a full-width colon and then the value; without
        // one, the value moves into the title slot and the content is set to empty, so a recycled
        // row keeps no old text.
        if (!TextUtils.isEmpty(item.getPname())) {
            holder.setText(R.id.tv_title, item.getPname() + "：");
            holder.setText(R.id.tv_content, item.getVname());
        } else {
            holder.setText(R.id.tv_title, item.getVname());
            holder.setText(R.id.tv_content, "");
        }
    }
}
