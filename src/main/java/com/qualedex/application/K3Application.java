package com.qualedex.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.qualedex.application.service.PushHandler;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.viewmodel.AppDataNotifier;
import com.qualedex.application.util.PrefsUtils;
import com.qualedex.component.app.LaraApplication;

import java.util.ArrayList;
import java.util.List;

import startup.AppInitializer;
import user.UserSession;

/**
 * The application object: the signed-in user's session, the data the start screen preloads, the
 * follow changes made in this run, the push handler and the stack of open activities.
 */
public class K3Application extends LaraApplication {

    private static final String KEY_GUIDE_SHOWN = "guide_shown";

    /**
     * Filled on first use by AppUtils.getInstalledApps and cleared there when a lookup misses.
     */
    public final List<ApplicationInfo> installedApps = new ArrayList<>();

    /**
     * Open activities, oldest first.
     */
    private final List<Activity> activities = new ArrayList<>();

    private final CacheManager cacheManager = new CacheManager();
    private final FollowManager followManager = new FollowManager();
    private final PushHandler pushHandler = new PushHandler();
    private UserSession userSession;

    public static K3Application getInstance() {
        return (K3Application) LaraApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        userSession = new UserSession();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // The SDKs start only after the privacy consent. The launch that records the consent
        // starts them from SplashActivity; later launches start them here.
        if (PrefsUtils.getBoolean("privacy_agreement")) {
            K3UIKit.initSdks(this);
        }
    }

    public UserSession getUserManager() {
        return userSession;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public FollowManager getFollowManager() {
        return followManager;
    }

    public PushHandler getPushHandler() {
        return pushHandler;
    }

    /**
     * The most recently opened activity that is still open, or null when none is.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * True on the first launch only: the first call records that the guide was shown.
     */
    public boolean needShowGuide() {
        if (PrefsUtils.getBoolean(KEY_GUIDE_SHOWN)) {
            return false;
        }
        PrefsUtils.putBoolean(KEY_GUIDE_SHOWN, true);
        return true;
    }

    /**
     * Signs the user out: the saved user, the user's seller and supplier info and the follow
     * changes are dropped, and the login observers hear of it.
     */
    public void logout() {
        userSession.clear();
        followManager.clear();
        AppDataNotifier.getInstance().notifyUserStatusChanged(false);
    }

    /**
     * Closes every open activity.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }
}
