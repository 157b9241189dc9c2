/*
 * Binds each merchant row in a recycler list: logo, level image, name, tags, address, a stop flag,
 * an optional new-product strip, notices of former names, and either the default actions or a
 * third-app button. Views are reached both through the holder helpers and through a view binding
 * over the same item view. Rows are recycled, so each optional section is explicitly shown or
 * hidden on every bind. The showNewProduct flag, set by the owner, decides whether the product
 * counts and up to three product images appear.
 */
package com.qualedex.application.ui.merchant;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.k3.xinyu.R;

import com.qualedex.application.databinding.AdapterMerchantItemBinding;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.application.view.TagCloudView;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

import app.navigation.AppController;
import app.navigation.UiHelper;
import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.ImageLoader;

public class MerchantListAdapter extends BaseRecyclerAdapter<Merchant> {

    private int defaultImageRes = R.mipmap.global_default;

    private LinearLayout.LayoutParams largeParams;
    private LinearLayout.LayoutParams smallParams;
    /**
     * Side of each square product image: screen width minus 32dp, split three ways. On a 1080px
     * screen at density 3 this gives (1080 - 96) / 3 = 328px.
     */
    private int imageSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(32.0F)) / 3;
    /**
     * False by default, which hides the counts and the product strip in every row.
     */
    private boolean showNewProduct;

    public MerchantListAdapter(Context context) {
        super(context);
        // Both sizes are the same square. Only smallParams gets an 8dp left margin, which puts
        // gaps before the second and third images while the first sits flush.
        largeParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        smallParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        smallParams.setMargins(DisplayUtils.dp2px(8.0F), 0, 0, 0);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_merchant_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, final Merchant merchant) {

        // View binding over the recycled row, used below for the third-app views.
        final AdapterMerchantItemBinding binding = AdapterMerchantItemBinding.bind(holder.itemView);

        holder.setImageUrl(R.id.iv_merchant_logo, merchant.getAvatar(), defaultImageRes);
        ImageView levelView = holder.getView(R.id.rb_merchant_level);
        ImageLoaderExt.displayImage(mContext, levelView, merchant.getLevel_pic());

        holder.setText(R.id.tv_merchant_name, merchant.getTitle());


        TagCloudView tagCloudView = holder.getView(R.id.tg_list);
        // Tags are worked out for this merchant on each bind and replace whatever the recycled row
        // showed.
        List<String> tagList = UiHelper.getMerchantTags(merchant, false, false);
        tagCloudView.setMerchantTagList(tagList);

        // An empty or null address hides the line rather than showing the label alone.
        if (TextUtils.isEmpty(merchant.getFirstAddress())) {
            holder.setVisible(R.id.tvAddress, false);
        } else {
            holder.setVisible(R.id.tvAddress, true);
            holder.setText(R.id.tvAddress, "地址：" + merchant.getFirstAddress());
        }

        // Registers the location button through the base adapter's child-click binding, with this
        // holder as its row.
        bindItemChildClickListener(holder.getView(R.id.btn_location), holder);

        // The stop flag shows only when is_supply is exactly 0; any other value hides it.
        if (merchant.getIs_supply() == 0) {
            holder.setVisible(R.id.tvStopFlag, true);
        } else {
            holder.setVisible(R.id.tvStopFlag, false);
        }

        if (showNewProduct) {
            holder.setVisible(R.id.layout_data, true);
            holder.setVisible(R.id.layout_new_product, true);

            // Counts are inserted into string resources and rendered with Html.fromHtml, so those
            // resources may carry markup.
            holder.setText(R.id.tv_product_num, Html.fromHtml(mContext.getString(R.string.merchant_product_num, merchant.getProductNum())));
            holder.setText(R.id.tv_active_num, Html.fromHtml(mContext.getString(R.string.merchant_active_num, merchant.getSellerNum())));
            holder.setText(R.id.tv_join_mouth, Html.fromHtml(mContext.getString(R.string.merchant_join_mouth, merchant.getEnter_time())));

            ImageView imageView1 = holder.getView(R.id.iv_new_product_img1);
            ImageView imageView2 = holder.getView(R.id.iv_new_product_img2);
            ImageView imageView3 = holder.getView(R.id.iv_new_product_img3);

            imageView1.setLayoutParams(largeParams);
            imageView2.setLayoutParams(smallParams);
            imageView3.setLayoutParams(smallParams);

            List<Merchant.NewProductBean> newProductList = merchant.getNewProduct();
            if (null != newProductList && newProductList.size() > 0) {
                int size = newProductList.size();
                // Slots fill from the front. Three or more products show the first three, two
                // leave the third INVISIBLE, and one leaves the second and third INVISIBLE.
                // INVISIBLE rather than GONE keeps the empty slots' space, so the filled images
                // keep their positions.
                if (size > 2) {
                    ImageLoader.displayImageWithSize(mContext, imageView1, newProductList.get(0).getIndex_image(), imageSize, imageSize, R.mipmap.global_default);
                    ImageLoader.displayImageWithSize(mContext, imageView2, newProductList.get(1).getIndex_image(), imageSize, imageSize, R.mipmap.global_default);
                    ImageLoader.displayImageWithSize(mContext, imageView3, newProductList.get(2).getIndex_image(), imageSize, imageSize, R.mipmap.global_default);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                } else if (size > 1) {
                    ImageLoader.displayImageWithSize(mContext, imageView1, newProductList.get(0).getIndex_image(), imageSize, imageSize, R.mipmap.global_default);
                    ImageLoader.displayImageWithSize(mContext, imageView2, newProductList.get(1).getIndex_image(), imageSize, imageSize, R.mipmap.global_default);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.INVISIBLE);
                } else if (size > 0) {
                    ImageLoader.displayImageWithSize(mContext, imageView1, newProductList.get(0).getIndex_image(), imageSize, imageSize, R.mipmap.global_default);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.INVISIBLE);
                    imageView3.setVisibility(View.INVISIBLE);
                }
            } else {
                // With a null or empty product list only the image strip is hidden; the counts in
                // layout_data stay visible.
                holder.setVisible(R.id.layout_new_product, false);
            }
        } else {
            holder.setVisible(R.id.layout_data, false);
            holder.setVisible(R.id.layout_new_product, false);
        }


        // 提示：曾用店招/商家名称
        if (TextUtils.isEmpty(merchant.getHistory_brand()) && TextUtils.isEmpty(merchant.getHistory_title())) {
            holder.setVisible(R.id.layoutModifyTips, false);
        } else {
            // At least one former name exists here. Each of the two lines below is shown or hidden
            // by its own value.
            holder.setVisible(R.id.layoutModifyTips, true);
            if (!TextUtils.isEmpty(merchant.getHistory_brand())) {
                // Both lines use one format resource, filled with a different label and value.
                holder.setText(R.id.tvBrandModifyTips, mContext.getString(R.string.merchant_alter_info, "曾用店招简称", merchant.getHistory_brand()));
                holder.setVisible(R.id.tvBrandModifyTips, true);
            } else {
                holder.setVisible(R.id.tvBrandModifyTips, false);
            }
            if (!TextUtils.isEmpty(merchant.getHistory_title())) {
                holder.setText(R.id.tvTitleModifyTips, mContext.getString(R.string.merchant_alter_info, "曾用店招", merchant.getHistory_title()));
                holder.setVisible(R.id.tvTitleModifyTips, true);
            } else {
                holder.setVisible(R.id.tvTitleModifyTips, false);
            }
        }


        // 第三方应用
        if (!TextUtils.isEmpty(merchant.getThird_app())) {
            // A non-empty third_app value swaps the default action area for a button that opens
            // that value as a URI scheme through AppController.
            binding.defaultActionLayout.setVisibility(View.GONE);
            binding.thirdAppLayout.setVisibility(View.VISIBLE);
            binding.thirdAppButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the final merchant captured at bind time, so a tap opens the scheme of
                    // the merchant this row was last bound to.
                    AppController.openUriScheme(mContext, merchant.getThird_app());
                }
            });
        } else {
            binding.defaultActionLayout.setVisibility(View.VISIBLE);
            binding.thirdAppLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect only on rows bound afterwards; nothing is redrawn here.
     */
    public void setShowNewProduct(boolean showNewProduct) {
        this.showNewProduct = showNewProduct;
    }
}
