/*
 * Clears and measures the app's cache: internal and external cache folders are walked recursively,
 * deleting files or adding up their sizes, and the total is shown as a short string with a unit.
 * The external cache is included only while external storage is mounted.
 */
package com.qualedex.application.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public final class CacheUtils {

    public static void clearAppCache(Context context) {
        // Cleared first, regardless of whether external storage is mounted.
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * 删除文件；目录只删除其中的文件，目录本身保留
     */
    public static boolean deleteRecursively(File target) {
        if (null != target) {
            // For a single file the result is the delete() result; directories and null give
            // false.
            if (!target.isDirectory()) {
                return target.delete();
            }
            String[] files = target.list();
            for (String file : files) {
                final File f = new File(target, file);
                // Subdirectories are entered and emptied, but, as with target, their own folder
                // entries stay.
                deleteRecursively(f);
            }
        }
        return false;
    }

    /**
     * Adds up file lengths down through all subfolders. If listing fails, for example on a null
     * folder, the error is printed and the size gathered so far is returned.
     */
    private static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private static String formatSize(double size) {
        String fileSizeString;
        // Example: 1536 bytes gives 1.5 KB, so "1.50K"; 500 bytes is under 1 KB, so "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            fileSizeString = "0K";
            return fileSizeString;
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps setScale from rounding the long binary expansion
            // of the double; HALF_UP rounds 2.345 to "2.35".
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            fileSizeString = result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
            return fileSizeString;
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            fileSizeString = result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
            return fileSizeString;
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            fileSizeString = result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
            return fileSizeString;
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        fileSizeString = result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
        return fileSizeString;
    }

    /**
     * The external cache is counted only while storage is mounted, matching what clearAppCache
     * deletes.
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }
}
