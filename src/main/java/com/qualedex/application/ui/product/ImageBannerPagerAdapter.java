/*
 * A ViewPager adapter that builds a new ImageView for every page and loads that page's URL with
 * Glide, using global_default as the placeholder. setImages swaps the list, and getCount and
 * instantiateItem read it directly.
 */
package com.qualedex.application.ui.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import cn.k3.xinyu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of product images, one image URL per page, cropped to fill the page.
 */
public class ImageBannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private List<String> images = new ArrayList<>();

    public ImageBannerPagerAdapter(Context context) {
        this.context = context;
    }

    public void setImages(List<String> images) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.images = images == null ? new ArrayList<String>() : images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so comparing identities is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged, so
        // a new image list shows even at unchanged positions.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(images.get(position)).placeholder(R.mipmap.global_default).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the ImageView added in instantiateItem, so removing it undoes that
        // add.
        container.removeView((View) object);
    }
}
