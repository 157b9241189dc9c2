/*
 * Binds a list of image URLs to full-width image rows whose heights follow each image's aspect
 * ratio. On a position's first bind the view is a screen-width square while Glide loads the image
 * at original size; once the image is ready, the listener scales the height to the screen width,
 * sets the drawable itself and records the size in sizeMap. Later binds of that position apply the
 * recorded size up front and load through ImageLoader at that size. Tapping an image opens the
 * image browser on the whole list at that position.
 */
package com.qualedex.application.ui.product;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.k3.xinyu.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.ImageLoader;

import app.navigation.AppController;

public class ProductImagesAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Screen width in pixels, read once in the constructor; every row uses it as its width.
     */
    private int itemSize;
    /**
     * Measured size per data position, filled only after a successful load; keyed by position, not
     * by URL.
     */
    private Map<Integer, ImageSize> sizeMap = new HashMap<>();

    public ProductImagesAdapter(Context context) {
        super(context);
        itemSize = DisplayUtils.getScreenWidth();
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_product_images;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, final String imageUrl) {
        // Captured at bind time so the click handler and the load listener both use this bind's
        // position.
        final int position = holder.getDataPosition();
        final ImageView convertView = (ImageView) holder.getConvertView();
        convertView.setScaleType(ImageView.ScaleType.FIT_XY);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser gets a copy of the current list, so later changes to the adapter's
                // list do not reach it.
                ArrayList<String> imageUrlList = new ArrayList<>(getList());
                AppController.openImageBrowser(mContext, imageUrlList, position);
            }
        });

        // A size measured earlier is applied before loading, so the row has its final height from
        // the start.
        if (sizeMap.containsKey(position)) {
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            ImageSize imageSize = sizeMap.get(position);
            params.width = imageSize.width;
            params.height = imageSize.height;
            ImageLoader.displayImageWithSize(mContext, convertView, imageUrl, params.width, params.height, R.mipmap.global_default);
        } else {
            // No size is known yet, so a square of screen width stands in until the real height is
            // known.
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            // SIZE_ORIGINAL loads the image at full resolution, so its intrinsic width and height
            // give the true aspect ratio.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.global_default)
                    .error(R.mipmap.global_default)
                    .override(Target.SIZE_ORIGINAL);
            Glide.with(mContext)
                    .load(imageUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (convertView == null) {
                                return true;
                            }
                            if (convertView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                convertView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            ViewGroup.LayoutParams params = convertView.getLayoutParams();
                            //调整View的宽高，按照与屏宽一样的比例
                            float scale = itemSize / (float) resource.getIntrinsicWidth();
                            // Height is scaled by screen width over image width: on a 1080 pixel
                            // screen an 800 by 1200 image gives scale 1.35 and height 1620.
                            params.height = Math.round(resource.getIntrinsicHeight() * scale);
                            convertView.setLayoutParams(params);
                            convertView.setImageDrawable(resource);

                            // Remembers the measured size so the next bind of this position takes
                            // the cached branch.
                            sizeMap.put(position, new ImageSize(itemSize, params.height));

                            // Returning true tells Glide the listener has handled the result, so
                            // Glide does not set the drawable on the view again.
                            return true;
                        }
                    })
                    .into(convertView);
        }
    }

    /**
     * Width and height pair stored in sizeMap.
     */
    class ImageSize {
        int width;
        int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
