package com.qualedex.application.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Where the app keeps its files: a cache tree with one folder per module under the app's
 * external files directory (internal files directory when no external storage is mounted), and
 * the shared public directories.
 */
public final class FileUriUtils {

    private FileUriUtils() {
    }

    /**
     * The public directory of the given type (e.g. Environment.DIRECTORY_DCIM), created if missing.
     */
    @SuppressWarnings("deprecation")
    public static File getPublicDirectory(String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file handle for name inside dir; dir is created if missing, the file itself is not.
     */
    public static File createFile(File dir, String name) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * A content:// uri for a local file through the app's FileProvider (authority
     * "&lt;package&gt;.fileProvider"), for handing files to other apps or the content resolver.
     */
    public static Uri toUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
    }

    public static File getCacheDirectory(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The folder of one module inside the cache directory, created if missing; ends with "/".
     */
    public static String getDirectoryPath(Context context, String module) {
        File dir = new File(getCacheDirectory(context), module);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    public static String buildCachePath(Context context, String module, String name) {
        return getDirectoryPath(context, module) + name;
    }
}
