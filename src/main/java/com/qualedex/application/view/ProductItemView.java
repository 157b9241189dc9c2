/*
 * Renders a product card for a grid: a square cover image, brand&article-number title, popularity,
 * formatted price, tag cloud, a top-tag icon, a sold-out label and a video marker. init inflates
 * the layout once and sizes the image to half the screen width minus margins. setData fills the
 * views and first reconciles the product's follow flag with the application-wide follow manager.
 * The sold-out flag is view state rather than product data, so setSoldOut must be called before
 * setData for the label to reflect it.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class ProductItemView extends FrameLayout {
    private Context mContext;
    private TextView tv_name;
    private TextView tv_popularity;
    private TextView tv_price;
    private TextView tv_top_tag;
    private ImageView iv_img;
    private ImageView iv_top_tag;
    private ImageView iv_video_tag;
    private TagCloudView tg_list;
    private int mImageWidth;
    /**
     * Read only inside setData; changing it has no visible effect until setData runs again.
     */
    private boolean isSoldOut = false;

    public ProductItemView(Context context) {
        super(context);
        init(context);
    }

    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // (screen width - dp2px(36)) / 2; for example, 1080px with dp2px(36) = 108 gives 486px per
        // side.
        mImageWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(36.0F)) / 2;

        LayoutInflater.from(getContext()).inflate(R.layout.layout_product_item, this, true);

        tv_name = findViewById(R.id.tv_name);
        iv_top_tag = findViewById(R.id.iv_top_tag);
        tv_popularity = findViewById(R.id.tv_popularity);
        tv_price = findViewById(R.id.tv_price);
        tg_list = findViewById(R.id.tg_list);
        tv_top_tag = findViewById(R.id.tv_top_tag);
        iv_video_tag = findViewById(R.id.iv_video_tag);
        iv_img = findViewById(R.id.iv_img);
        // ConstraintLayout params give the image a fixed square of mImageWidth on each side.
        iv_img.setLayoutParams(new ConstraintLayout.LayoutParams(mImageWidth, mImageWidth));
    }

    public void setData(Product product) {
        // A null product returns early and leaves the views showing whatever was bound before.
        if (product == null) {
            return;
        }

        // 0: no local follow state, 1: followed, otherwise not followed
        int followState = K3Application.getInstance().getFollowManager().getFollowState(product.getId());
        // Only a non-zero local state overrides the product: 1 sets follow to true, any other
        // non-zero value sets it to false, and 0 keeps the product's own value. The Product object
        // itself is changed, so the caller's instance carries the updated flag.
        if (followState != 0) {
            product.setFollow(followState == 1);
        }

        tv_name.setText(product.getBrand() + "&" + product.getArticle_number());
        if (product.is_hide_stats()) {
            tv_popularity.setVisibility(View.GONE);
        } else {
            tv_popularity.setVisibility(View.VISIBLE);
            tv_popularity.setText(String.valueOf(product.getPopularity()));
        }

        tv_price.setText(AppUtils.formatPriceSpan(product.getPrice()));
        if (product.getList_tag() == null || product.getList_tag().size() <= 0) {
            tg_list.setVisibility(View.GONE);
        } else {
            tg_list.setProductTagList(product.getList_tag());
            tg_list.setVisibility(View.VISIBLE);
        }

        // Only the icon's visibility depends on the top tag; the tag text is not displayed by this
        // view.
        if (TextUtils.isEmpty(product.getTop_tag())) {
            iv_top_tag.setVisibility(View.GONE);
        } else {
            iv_top_tag.setVisibility(View.VISIBLE);
        }

        // The text label's visibility comes from isSoldOut, not from the product's top tag.
        if (isSoldOut) {
            tv_top_tag.setVisibility(View.VISIBLE);
        } else {
            tv_top_tag.setVisibility(View.GONE);
        }

        RequestOptions options = ImageLoader.getPlaceholderOptions(R.mipmap.global_default);
        // Overriding the load size to the mImageWidth square makes the request match the view's
        // fixed size.
        options.override(mImageWidth, mImageWidth);
        ImageLoaderExt.displayImageWithOptions(mContext, iv_img, product.getIndex_image(), options);

        if (product.getVideo() == null || product.getVideo().isEmpty()) {
            iv_video_tag.setVisibility(View.GONE);
        } else {
            iv_video_tag.setVisibility(View.VISIBLE);
        }
    }

    public void setSoldOut(boolean soldOut) {
        this.isSoldOut = soldOut;
    }
}
