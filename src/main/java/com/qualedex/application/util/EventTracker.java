package com.qualedex.application.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * The app's analytics calls, sent to the Umeng agent: events (with an optional label or
 * attribute map), error reports, and activity/fragment page times.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        MobclickAgent.onEvent(context, eventId, attributes);
    }

    public static void reportEvent(Context context, String message) {
        MobclickAgent.reportError(context, message);
    }

    public static void onActivityResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onActivityPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onFragmentResume(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onFragmentPause(String page) {
        MobclickAgent.onPageEnd(page);
    }
}
