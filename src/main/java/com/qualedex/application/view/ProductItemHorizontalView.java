/*
 * Renders one product as a card: a square cover image sized to half the screen width, a
 * brand&article-number title, characters text, popularity, follow icon, formatted price, tag
 * cloud, a top tag and a video marker. Each of the three constructors runs init, which inflates
 * the layout, finds the child views once and fixes the image size. setData then fills those views
 * from a Product and can be called again to rebind the card, because each optional part is set to
 * shown or hidden on every call.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Product;
import com.qualedex.application.util.AppUtils;

import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.ImageLoader;

public class ProductItemHorizontalView extends FrameLayout {

    private Context mContext;

    private TextView tv_name;

    private TextView tv_characters;

    private TextView tv_popularity;

    private TextView tv_price;

    private TextView tv_top_tag;

    private ImageView iv_img;

    private ImageView iv_follow;

    private ImageView iv_video_tag;

    private TagCloudView tg_list;

    /**
     * Side length in pixels of the square cover image, computed once in init and used both for the
     * image's layout params and for the requested load size, so the loaded image matches the view.
     */
    private int mImageWidth;

    public ProductItemHorizontalView(Context context) {
        super(context);
        init(context);
    }

    public ProductItemHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductItemHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Half of the screen width left after subtracting dp2px(8); for example, a 1080px screen
        // where dp2px(8) gives 24 yields (1080 - 24) / 2 = 528, and integer division drops any odd
        // pixel.
        mImageWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(8.0F)) / 2;

        LayoutInflater.from(getContext()).inflate(R.layout.layout_product_item_horizontal, this);

        tv_name = findViewById(R.id.tv_name);
        tv_top_tag = findViewById(R.id.tv_top_tag);
        tv_characters = findViewById(R.id.tv_characters);
        tv_popularity = findViewById(R.id.tv_popularity);
        iv_follow = findViewById(R.id.iv_follow);
        tv_price = findViewById(R.id.tv_price);
        tg_list = findViewById(R.id.tg_list);
        iv_video_tag = findViewById(R.id.iv_video_tag);
        iv_img = findViewById(R.id.iv_img);
        // Replaces the inflated layout's size for the image with a fixed mImageWidth by
        // mImageWidth square.
        iv_img.setLayoutParams(new LinearLayout.LayoutParams(mImageWidth, mImageWidth));
    }

    /**
     * Expects a non-null product; popularity, tags, top tag and video marker each get an explicit
     * visibility on every call so nothing from a previously bound product lingers.
     */
    public void setData(Product product) {
        tv_name.setText(product.getBrand() + "&" + product.getArticle_number());
        tv_characters.setText(product.getCharacters());
        if (product.is_hide_stats()) {
            tv_popularity.setVisibility(View.GONE);
        } else {
            tv_popularity.setVisibility(View.VISIBLE);
            tv_popularity.setText(String.valueOf(product.getPopularity()));
        }

        if (product.isFollow()) {
            iv_follow.setImageResource(R.mipmap.icon_follow_red);
        } else {
            iv_follow.setImageResource(R.mipmap.icon_follow);
        }
        tv_price.setText(AppUtils.formatPriceSpan(product.getPrice()));

        // A null or empty tag list hides the cloud instead of being passed to setProductTagList.
        if (product.getList_tag() == null || product.getList_tag().size() <= 0) {
            tg_list.setVisibility(View.GONE);
        } else {
            tg_list.setProductTagList(product.getList_tag());
            tg_list.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(product.getTop_tag())) {
            tv_top_tag.setVisibility(View.GONE);
        } else {
            tv_top_tag.setText(product.getTop_tag());
            tv_top_tag.setVisibility(View.VISIBLE);
        }

        ImageLoader.displayImageWithSize(mContext, iv_img, product.getIndex_image(), mImageWidth, mImageWidth, R.mipmap.global_default);

        if (product.getVideo() == null || product.getVideo().size() <= 0) {
            iv_video_tag.setVisibility(View.GONE);
        } else {
            iv_video_tag.setVisibility(View.VISIBLE);
        }
    }
}
