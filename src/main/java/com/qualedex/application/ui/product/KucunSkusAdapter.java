/*
 * Lists the stock cells of a product. The whole list is handed over in the constructor, and each
 * row shows colour and size together with the number of pieces left.
 */
package com.qualedex.application.ui.product;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.model.ProductKucunSkus;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

/**
 * Stock cells of a product on clearance: colour and size, and the pieces left.
 */
public class KucunSkusAdapter extends BaseRecyclerAdapter<ProductKucunSkus> {

    public KucunSkusAdapter(Context context, List<ProductKucunSkus> list) {
        super(context);
        setList(list);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_kucun_skus_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, ProductKucunSkus item) {
        // Colour and size are joined with one space, so red and M show as "red M".
        holder.setText(R.id.tv_spec, item.getColor() + " " + item.getSize());
        holder.setText(R.id.tv_num, mContext.getString(R.string.product_kucun_num, item.getNum()));
    }
}
