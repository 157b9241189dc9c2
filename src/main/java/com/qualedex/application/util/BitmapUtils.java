/*
 * Image file helpers: reading an image's width and height from its header without loading its
 * pixels, and writing a Bitmap to disk, either under a generated JPEG name in a folder or at an
 * exact path with a chosen format.
 */
package com.qualedex.application.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.qualedex.application.util.DisplayUtils;

public class BitmapUtils {

    /**
     * Computed once when the class loads, so DisplayUtils must already have a context before
     * BitmapUtils is first used.
     */
    private static final String cachePath = DisplayUtils.getContext().getCacheDir().getAbsolutePath();

    /**
     * 根据文件路径获取图片的宽高
     *
     * @param path 图片路径
     * @return 宽、高
     */
    public static int[] getImageSize(String path) {
        int res[] = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only the out fields and returns no bitmap,
        // so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If the file cannot be decoded, Android sets outWidth and outHeight to -1, and the result
        // is {-1, -1}.
        res[0] = options.outWidth;
        res[1] = options.outHeight;
        return res;
    }

    /*
     * 保存文件
     */
    public static String saveBitmap(Bitmap bm, String path) {
        if (bm == null) {
            return "";
        }

        File folder = new File(path);
        if (!folder.exists()) { //如果文件夹不存在则创建
            // mkdir creates only the last folder, so the parent of path must already exist.
            folder.mkdir();
        }

        // Files are named after the current time in milliseconds, so two saves in the same
        // millisecond in one folder write to the same file.
        String newName = System.currentTimeMillis() + ".jpg";
        File myCaptureFile = new File(folder, newName);
        try {
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            boolean compressed = bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            // A failed compression deletes the partial file and returns "", the same result as an
            // IOException or a null bitmap.
            if (!compressed) {
                myCaptureFile.delete();
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            myCaptureFile.delete();
            return "";
        }
        return myCaptureFile.getAbsolutePath();
    }

    /**
     * Writes the bitmap to the given file path in the given format and quality, creating the
     * parent folders.
     */
    public static void saveBitmap(Bitmap bm, String filePath, Bitmap.CompressFormat format, int quality) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes the stream even when writing fails, and the IOException
        // reaches the caller.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bm.compress(format, quality, fos);
            fos.flush();
        }
    }
}
