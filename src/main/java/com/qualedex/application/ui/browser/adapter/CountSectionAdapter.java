/*
 * Adapter for the sectioned grid of browse history: each ProductGroup becomes one section, with
 * its title as the header and its products as square cells. Headers and items are inflated and
 * bound through the sectioned-adapter callbacks. Footers are turned off in hasFooterInSection.
 * Taps on a cell or its more icon are passed to the ProductClickListener set by the host.
 */
package com.qualedex.application.ui.browser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.k3.xinyu.R;

import com.bumptech.glide.request.RequestOptions;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.browser.viewholders.CountFooterViewHolder;
import com.qualedex.application.ui.browser.viewholders.CountHeaderViewHolder;
import com.qualedex.application.ui.browser.viewholders.CountItemViewHolder;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.application.widget.RoundedCornersTransformation;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import entity.ProductGroup;

import java.util.List;

import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.ImageLoader;

public class CountSectionAdapter extends SectionedRecyclerViewAdapter<CountHeaderViewHolder, CountItemViewHolder,
        CountFooterViewHolder> {

    protected Context context;
    private List<ProductGroup> sections;

    /**
     * Cell width in pixels: (screen width - 32dp) / 3. For example, if dp2px(32) is 96 on a
     * 1080-pixel-wide screen, (1080 - 96) / 3 = 328.
     */
    private int itemSize;

    private ProductClickListener productClickListener;

    public CountSectionAdapter(Context context) {
        this.context = context;

        itemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(32)) / 3;
    }

    /**
     * Stores the caller's list reference without copying. The caller must refresh the adapter
     * afterwards, as reloadList does.
     */
    public void setList(List<ProductGroup> sections) {
        this.sections = sections;
    }

    public void setOnProductClickListener(ProductClickListener listener) {
        this.productClickListener = listener;
    }

    // creates the section header holder
    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.view_count_header, parent, false);
        return new CountHeaderViewHolder(view);
    }

    // creates the section footer holder
    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.view_count_footer, parent, false);
        return new CountFooterViewHolder(view);
    }

    // creates the product item holder
    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.adapter_my_browse_product, parent, false);
        return new CountItemViewHolder(context, view);
    }

    // binds the section header
    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder vh, int section) {
        vh.setTitle(sections.get(section).getTitle());
    }

    // binds the section footer
    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder vh, int section) {
        // Footer text is never displayed while hasFooterInSection returns false.
        vh.setTitle("Footer " + (section + 1));
    }

    // binds a product item within a section
    @Override
    protected void onBindItemViewHolder(CountItemViewHolder vh, int section, int position) {
        final Product product = sections.get(section).getProducts().get(position);
        vh.setText(R.id.tv_name, product.getBrand() + "&" + product.getArticle_number());
        vh.setText(R.id.tv_price, AppUtils.formatPriceSpan(product.getPrice()));

        ImageView ivImage = vh.getView(R.id.iv_img);
        // Forces the image to a square itemSize by itemSize, matching the size requested from the
        // image loader below.
        ivImage.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        RequestOptions options = ImageLoader.getPlaceholderOptions(R.mipmap.global_default);
        // rounded top corners, image resized to itemSize x itemSize
        options.transform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.TOP));
        options.override(itemSize, itemSize);
        ImageLoaderExt.displayImageWithOptions(context, ivImage, product.getIndex_image(), options);

        // Listeners are set again on each bind and capture this product, so a recycled view acts
        // on the product it currently shows. While no listener is set, taps do nothing.
        vh.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productClickListener != null) {
                    productClickListener.onMoreClick(product);
                }
            }
        });

        vh.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productClickListener != null) {
                    productClickListener.onItemClick(product);
                }
            }
        });
    }

    // number of sections
    @Override
    protected int getSectionCount() {
        // A null list, as before the first setList, gives zero sections, so nothing is drawn.
        return sections == null ? 0 : sections.size();
    }

    // number of items in a section
    @Override
    protected int getItemCountForSection(int section) {
        // Needs a non-null sections list. The library calls this only for indices below
        // getSectionCount, which is 0 when the list is null.
        List<Product> products = sections.get(section).getProducts();
        return products == null ? 0 : products.size();
    }

    // whether a section has a footer
    @Override
    protected boolean hasFooterInSection(int section) {
        // Returning false for every section means footer holders are never created or bound.
        return false;
    }

    protected LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    /**
     * Callbacks to the host: onMoreClick for the more icon, and onItemClick for the rest of the
     * cell.
     */
    public interface ProductClickListener {
        void onMoreClick(Product product);

        void onItemClick(Product product);
    }
}
