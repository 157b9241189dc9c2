package com.qualedex.application.ui.product;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.view.ProductItemView;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

/**
 * Product grid rows (ProductItemView) with a follow button as the item-child action. Header rows
 * (a merchant header, for example) take the whole width of a grid.
 */
public class ProductListAdapter extends BaseRecyclerAdapter<Product> {

    public ProductListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_product_list_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Product item) {
        ProductItemView itemView = holder.getView(R.id.productItem);
        // setData first: it applies a follow made on another screen to the item.
        itemView.setData(item);
        holder.setText(R.id.btn_follow, mContext.getString(item.isFollow() ? R.string.product_followed : R.string.product_follow));
        holder.getView(R.id.btn_follow).setSelected(item.isFollow());
        bindItemChildClickListener(holder.getView(R.id.btn_follow), holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < getHeaderCount() ? manager.getSpanCount() : 1;
                }
            });
        }
    }
}
