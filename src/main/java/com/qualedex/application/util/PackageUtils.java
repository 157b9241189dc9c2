package com.qualedex.application.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PackageUtils {

    private PackageUtils() {
    }

    /**
     * Opens the package's page in an installed app store (market:// link); false when no store
     * app handles it.
     */
    public static boolean openMarketDetail(Context context, String packageName) {
        return start(context, "market://details?id=" + packageName);
    }

    /**
     * Opens the package's store page in the browser.
     */
    public static boolean openStorePage(Context context, String packageName) {
        return start(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    private static boolean start(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
