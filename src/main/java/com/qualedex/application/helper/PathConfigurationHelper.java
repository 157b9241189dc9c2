/*
 * Builds absolute paths for files the app writes: temporary files in a tmp folder under the app's
 * external files directory, cached files whose names carry a timestamp, and search files under the
 * directory FileUriUtils resolves for "search".
 */
package com.qualedex.application.helper;

import android.content.Context;

import com.qualedex.component.app.LaraApplication;

import java.io.File;

import com.qualedex.application.util.DateUtils;
import com.qualedex.application.util.FileUriUtils;

public class PathConfigurationHelper {

    public static String getTempFilePath(Context context, String fileName, String extension) {
        File extFile = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so callers must
        // handle a null path.
        if (extFile == null) {
            return null;
        }
        String path = extFile.getAbsolutePath();

        String tmpDir = path + "/tmp/";
        File dir = new File(tmpDir);
        // The mkdirs result is not checked, and an existing directory is fine.
        dir.mkdirs();
        File tmpFile = new File(dir, fileName + "." + extension);
        return tmpFile.getAbsolutePath();
    }

    public static String getCachedFilePath(Context context, String module, String fileName, String ext) {
        return FileUriUtils.buildCachePath(context, module, buildTimestampedName(fileName, ext));
    }

    private static String buildTimestampedName(String prefix, String ext) {
        // Yields prefix_timestamp.ext; for example, "scan" and "jpg" give "scan_" +
        // DateUtils.now() + ".jpg".
        return String.format("%s_%s.%s", prefix, DateUtils.now(), ext);
    }

    public static String getSearchUrl(String path) {
        String dir = FileUriUtils.getDirectoryPath(LaraApplication.getInstance(), "search");
        // This is plain concatenation, so no separator is added between dir and path.
        return dir+path;
    }

    public enum Module {
        // 权限相关.
        privilege,
        // 升级/版本相关.
        update,
        temp,
        // 多媒体相关
        media,
        // 快递信息相关
        courierInfo,
    }

}
