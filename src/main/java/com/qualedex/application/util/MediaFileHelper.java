package com.qualedex.application.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.qualedex.application.model.PSMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked or captured uri into a {@link PSMedia} that points at a readable local file.
 * Does file I/O: call it off the main thread.
 */
public final class MediaFileHelper {

    private static final int THUMBNAIL_SIZE = 320;

    private MediaFileHelper() {
    }

    /**
     * A file:// uri is used in place; a content:// uri is copied into the "media" cache folder.
     * Fills the local path, mime type, media type (image or video) and, for images, the pixel
     * size. With thumbnail, a JPEG at most 320 px on its long side is written beside the copy;
     * with keepOriginal, the original path is recorded too. Returns null when the uri cannot be
     * read.
     */
    public static PSMedia createMedia(Context context, Uri uri, boolean thumbnail, boolean keepOriginal) {
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String mimeType = "file".equals(uri.getScheme()) ? null : resolver.getType(uri);
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(extension)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        if (TextUtils.isEmpty(extension) && mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }

        File file;
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            file = new File(uri.getPath());
        } else {
            String name = System.currentTimeMillis() + "." + (TextUtils.isEmpty(extension) ? "jpg" : extension);
            file = new File(FileUriUtils.buildCachePath(context, "media", name));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | SecurityException e) {
                LogUtil.warn("MediaFileHelper", "copy failed: " + e);
                file.delete();
                return null;
            }
        }
        if (!file.exists()) {
            return null;
        }

        PSMedia media = new PSMedia();
        media.setLocalPath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        media.setMediaType(mimeType != null && mimeType.startsWith("video/") ? PSMedia.VIDEO : PSMedia.IMAGE);
        if (media.getMediaType() == PSMedia.IMAGE) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            media.setWidth(Math.max(bounds.outWidth, 0));
            media.setHeight(Math.max(bounds.outHeight, 0));
            if (thumbnail && bounds.outWidth > 0) {
                media.setLocalThumbnailPath(writeThumbnail(file, Math.max(bounds.outWidth, bounds.outHeight)));
            }
        }
        if (keepOriginal) {
            media.setLocalOriginalPath(file.getAbsolutePath());
        }
        return media;
    }

    private static String writeThumbnail(File image, int longSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int decodedLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedLong > THUMBNAIL_SIZE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, bitmap.getWidth() * THUMBNAIL_SIZE / decodedLong),
                    Math.max(1, bitmap.getHeight() * THUMBNAIL_SIZE / decodedLong), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File thumb = new File(image.getParentFile(), "thumb_" + image.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (OutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return thumb.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
