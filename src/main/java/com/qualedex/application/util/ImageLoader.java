package com.qualedex.application.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import api.AppConfig;

/**
 * Glide front for network images. When {@link #config} is set, every url goes through
 * {@link AppConfig#resolveUrl(String)} first, so images follow the configured backend.
 */
public class ImageLoader {

    public static AppConfig config;

    static String resolve(String url) {
        return config != null ? config.resolveUrl(url) : url;
    }

    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Cancels the loads in flight for this context; they start again on resumeRequests.
     */
    public static void cancelRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    /**
     * A new, unlocked options object with the placeholder also used as error image; callers may
     * add a transform or size to it.
     */
    public static RequestOptions getPlaceholderOptions(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        load(context, imageView, url, getPlaceholderOptions(placeholder));
    }

    public static void displayImageWithSize(Context context, ImageView imageView, String url, int width, int height, int placeholder) {
        load(context, imageView, url, getPlaceholderOptions(placeholder).override(width, height));
    }

    /**
     * Loads url into the view with the given options (null for none).
     */
    public static void load(Context context, ImageView imageView, String url, RequestOptions options) {
        if (options == null) {
            options = new RequestOptions();
        }
        Glide.with(context).load(resolve(url)).apply(options).into(imageView);
    }
}
