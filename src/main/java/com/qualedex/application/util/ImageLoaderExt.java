/*
 * Passes image loading on to ImageLoader.load, replacing a null URL with an empty string and
 * logging a warning, so callers can hand over URLs that may be null despite the @NonNull
 * annotations.
 */
package com.qualedex.application.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.qualedex.application.util.ImageLoader;
import com.qualedex.application.util.LogUtil;

public class ImageLoaderExt extends ImageLoader {

    public static void displayImage(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url) {
        // Uses no custom request options, passing null.
        displayImageWithOptions(context, imageView, url, null);
    }

    public static void displayImageWithOptions(@NonNull Context context, @NonNull ImageView imageView, @NonNull String url, RequestOptions options) {
        if (url == null) {
            ImageLoader.load(context, imageView, "", options);
            LogUtil.warn("ImageLoaderExt", "url is null");
        } else {
            ImageLoader.load(context, imageView, url, options);
        }
    }

}
