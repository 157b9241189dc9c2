/*
 * Turns a picked image into a square JPEG in the app cache. cropSquare reads only the image size,
 * chooses a power-of-two sample size, decodes, cuts the centred square with the EXIF orientation
 * applied, and writes the file. Each helper opens the source Uri again, so the source is opened
 * three times. An IOException or RuntimeException along the way ends in null rather than
 * propagating.
 */
package com.qualedex.application.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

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
            // Doubles the sample while one more halving would still leave the long side at or
            // above MAX_SIDE. For a 4000 px side, 4000/2=2000 gives sample 2, then 4000/4=1000
            // stops the loop, so the image decodes at 2000 px.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decode(context, source, options);
            if (bitmap == null) {
                return null;
            }
            // The shorter side sets the square and the offsets centre it; for 2000×1500 the square
            // is 1500 at x 250, y 0.
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // The square is cut in stored orientation and the matrix is applied afterwards, so a
            // 90 or 270 degree turn still yields a square.
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                    (bitmap.getHeight() - side) / 2, side, side, orientation(context, source), true);
            // The millisecond timestamp gives each crop its own name; nothing here deletes older
            // files.
            File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return Uri.fromFile(file);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A missing tag, a null stream or unreadable EXIF gives the identity matrix, which keeps the
     * pixels as stored.
     */
    private static Matrix orientation(Context context, Uri source) {
        Matrix matrix = new Matrix();
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            if (in == null) {
                return matrix;
            }
            int value = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (value) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    matrix.setScale(1, -1);
                    break;
                // Rotation followed by a horizontal mirror, because postScale applies after
                // setRotate.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(270);
                    matrix.postScale(-1, 1);
                    break;
                default:
                    break;
            }
        } catch (IOException | RuntimeException e) {
            return new Matrix();
        }
        return matrix;
    }

    private static Bitmap decode(Context context, Uri source, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            // A null stream yields a null bitmap, which cropSquare treats as failure.
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
    }
}
