/*
 * Adapter for a flat list of browsed products: each row shows the brand and article number, a
 * formatted price and a cover image with rounded top corners. Image requests reuse a placeholder
 * option set, and clicks on the "more" icon go through the base adapter's child-click handling.
 */
package com.qualedex.application.ui.browser;

import android.widget.ImageView;

import cn.k3.xinyu.R;

import com.bumptech.glide.request.RequestOptions;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.application.widget.RoundedCornersTransformation;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import com.qualedex.application.util.ImageLoader;

public class MyBrowseProductAdapter extends BaseRecyclerAdapter<Product> {

    /**
     * Edge length in pixels passed to the image request override, which requests a square image of
     * this size.
     */
    private int imageSize;

    /**
     * Passes null to the base adapter constructor, so no items are supplied when the adapter is
     * created.
     */
    protected MyBrowseProductAdapter() {
        super(null);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_my_browse_product;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Product item) {

        // The label joins brand and article number with "&"; for example, brand "A" and article
        // "12" give "A&12".
        holder.setText(R.id.tv_name, item.getBrand() + "&" + item.getArticle_number());
        holder.setText(R.id.tv_price, AppUtils.formatPriceSpan(item.getPrice()));

        ImageView ivImage = holder.getView(R.id.iv_img);
        RequestOptions options = ImageLoader.getPlaceholderOptions(R.mipmap.global_default);
        // rounded top corners, image resized to imageSize x imageSize
        options.transform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.TOP));
        options.override(imageSize, imageSize);
        ImageLoaderExt.displayImageWithOptions(mContext, ivImage, item.getIndex_image(), options);

        // Registers the more icon as a child view of this holder, so its clicks go through the
        // base adapter's child-click listener.
        bindItemChildClickListener(holder.getView(R.id.iv_more), holder);
    }
}
