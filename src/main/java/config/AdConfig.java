package config;

import android.content.Context;
import android.os.Environment;

import com.qualedex.application.K3Application;

import java.io.File;

/**
 * Ids of the ad network and of the WeChat mini program, and where saved images go. The ids are
 * issued to the publisher's accounts and are not part of the code: these stand in until the real
 * ones are configured, and the ad stand-in answers every request with "no ad".
 */
public class AdConfig {

    public static final boolean gdtEnabled = true;
    public static final String gdtAppId = "k3-app";
    public static final String SPLASH_POS_ID = "k3-splash";
    public static final String BANNER_POS_ID = "k3-banner";
    public static final String MINI_PROGRAM_ID = "gh_k3merchant";

    /**
     * Maps a link scheme to the package of the app that handles it. A scheme that is not known
     * here is taken to be the package name itself.
     */
    public static String resolvePackage(String scheme) {
        if (scheme == null) {
            return null;
        }
        switch (scheme.toLowerCase()) {
            case "taobao":
                return "com.taobao.taobao";
            case "weixin":
                return "com.tencent.mm";
            case "mqq":
            case "mqqwpa":
                return "com.tencent.mobileqq";
            default:
                return scheme;
        }
    }

    /**
     * The app's own picture folder on external storage, which needs no permission; internal
     * storage when there is no external storage.
     */
    public static String getSaveDirectory() {
        Context context = K3Application.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
