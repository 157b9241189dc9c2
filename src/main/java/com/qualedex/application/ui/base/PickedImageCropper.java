package com.qualedex.application.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cuts the centred square out of a picked image and saves it as a JPEG in the cache folder, so
 * the pick bases can hand out a file Uri whose path callers read.
 */
final class PickedImageCropper {

    /**
     * Longest side the picture is decoded at before cropping.
     */
    private static final int MAX_SIDE = 1080;

    private PickedImageCropper() {
    }

    /**
     * Null when the image cannot be read or written.
     */
    static Uri cropSquare(Context context, Uri source) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(context, source, bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decode(context, source, options);
            if (bitmap == null) {
                return null;
            }
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                    (bitmap.getHeight() - side) / 2, side, side);
            File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return Uri.fromFile(file);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri source, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }
}
