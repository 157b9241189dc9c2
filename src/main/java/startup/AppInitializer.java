package startup;

import android.content.Context;

import com.qualedex.application.util.DisplayUtils;

/**
 * Hands the application context to the utilities that need one (DisplayUtils, and PrefsUtils
 * through it). Needs no consent, so it runs at process start and again from SplashActivity.
 */
public class AppInitializer {

    public static void init(Context context) {
        DisplayUtils.init(context);
    }
}
