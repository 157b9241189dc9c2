package com.qualedex.application.ui.merchant;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.view.MerchantProductItemView;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

/**
 * Grid rows of one merchant's products (MerchantProductItemView). In sold-out mode every row
 * carries the sold-out tag.
 */
public class MerchantProductListAdapter extends BaseRecyclerAdapter<Product> {

    private boolean soldOut;

    public MerchantProductListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_merchant_product_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Product item) {
        MerchantProductItemView itemView = holder.getView(R.id.merchantProductItem);
        // The flag is read by setData, so it is set first.
        itemView.setSoldOut(soldOut);
        itemView.setData(item);
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }
}
