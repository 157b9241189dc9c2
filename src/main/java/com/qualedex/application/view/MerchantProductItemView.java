/*
 * Shows one product as a grid cell: a square image sized to half the usable screen width, the
 * article number, popularity, a formatted price, tags and badge icons. init measures the column
 * and fixes the image size once. setData then maps a Product onto the views, setting each optional
 * part to either VISIBLE or GONE. setSoldOut only stores a flag, so it must be called before
 * setData to affect the sold-out badge.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.k3.xinyu.R;

import com.bumptech.glide.request.RequestOptions;
import com.qualedex.application.K3Application;
import com.qualedex.application.model.Product;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.ImageLoaderExt;

import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.ImageLoader;

public class MerchantProductItemView extends FrameLayout {

    private Context mContext;
    private TextView tv_name, tv_popularity, tv_price, tv_top_tag;
    private TagCloudView tg_list;
    private ImageView iv_img, iv_top_tag, iv_video_tag;

    /**
     * Read only inside setData; changing it does not refresh views that are already bound.
     */
    private boolean isSoldOut = false;
    private int mImageWidth;

    public MerchantProductItemView(Context context) {
        super(context);
        init(context);
    }

    public MerchantProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MerchantProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // two columns: screen width minus 36dp of margins, split in half
        mImageWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(36.0F)) / 2;

        LayoutInflater.from(getContext()).inflate(R.layout.layout_merchant_product_item, this, true);

        tv_name = findViewById(R.id.tv_name);
        iv_top_tag = findViewById(R.id.iv_top_tag);
        tv_popularity = findViewById(R.id.tv_popularity);
        tv_price = findViewById(R.id.tv_price);
        tg_list = findViewById(R.id.tg_list);
        tv_top_tag = findViewById(R.id.tv_top_tag);
        iv_video_tag = findViewById(R.id.iv_video_tag);

        iv_img = findViewById(R.id.iv_img);
        // Square params use the column width computed above; for example, a 1080 px screen at
        // density 3 gives (1080 − 108) / 2 = 486, so the image is 486 by 486 px.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(mImageWidth, mImageWidth);
        iv_img.setLayoutParams(layoutParams);
    }

    public void setData(Product product) {
        // A null product leaves every view as it was from the previous bind.
        if (product == null) {
            return;
        }

        // The follow manager's state overrides the product's own flag: 1 sets followed, any other
        // nonzero value sets unfollowed, and 0 leaves the product's value untouched.
        int follow = K3Application.getInstance().getFollowManager().getFollowState(product.getId());
        if (follow != 0) {
            product.setFollow(follow == 1);
        }

        tv_name.setText(product.getArticle_number());

        if (product.is_hide_stats()) {
            tv_popularity.setVisibility(GONE);
        } else {
            tv_popularity.setVisibility(VISIBLE);
            tv_popularity.setText(String.valueOf(product.getPopularity()));
        }

        tv_price.setText(AppUtils.formatPriceSpan(product.getPrice()));

        // A null or empty tag list hides the cloud; each optional part is set explicitly in both
        // branches, so nothing from an earlier bind is left showing.
        if (product.getList_tag() != null && !product.getList_tag().isEmpty()) {
            tg_list.setProductTagList(product.getList_tag());
            tg_list.setVisibility(VISIBLE);
        } else {
            tg_list.setVisibility(GONE);
        }

        if (TextUtils.isEmpty(product.getTop_tag())) {
            iv_top_tag.setVisibility(GONE);
        } else {
            iv_top_tag.setVisibility(VISIBLE);
        }

        // The badge follows isSoldOut, not any field of product.
        if (isSoldOut) {
            tv_top_tag.setVisibility(VISIBLE);
        } else {
            tv_top_tag.setVisibility(GONE);
        }

        // Shows the placeholder while loading; override asks Glide to decode at the cell's square
        // size rather than the source size.
        RequestOptions options = ImageLoader.getPlaceholderOptions(R.mipmap.global_default);
        options.override(mImageWidth, mImageWidth);
        ImageLoaderExt.displayImageWithOptions(mContext, iv_img, product.getIndex_image(), options);

        if (product.getVideo() != null && !product.getVideo().isEmpty()) {
            iv_video_tag.setVisibility(VISIBLE);
        } else {
            iv_video_tag.setVisibility(GONE);
        }
    }

    public void setSoldOut(boolean soldOut) {
        isSoldOut = soldOut;
    }
}
