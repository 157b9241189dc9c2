package com.qualedex.application.ui.product;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.view.ProductItemView;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

/**
 * Rows of the merchant's own products: each shows its product (picture, name and price) in a
 * ProductItemView, as ProductListAdapter does, without the follow button.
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
        ProductItemView itemView = holder.getView(R.id.productItem);
        itemView.setData(product);
    }
}
