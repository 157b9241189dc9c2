package com.qualedex.application.util;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps downloaded images as plain files for screens that need a path rather than a bitmap.
 */
public final class ImageFileCache {

    private ImageFileCache() {
    }

    /**
     * Downloads url (through Glide's disk cache) and copies it to the "image" cache folder under
     * a name taken from the url. Blocks, so call it off the main thread. Returns the file path, or
     * "" when the url is empty or the download fails.
     */
    public static String saveToFile(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            File source = Glide.with(context).downloadOnly().load(ImageLoader.resolve(url)).submit().get();
            File target = new File(FileUriUtils.buildCachePath(context, "image", StringEncoder.encode(url) + ".jpg"));
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.warn("ImageFileCache", "save failed: " + e);
            return "";
        }
    }
}
