package com.qualedex.application.util;

/**
 * ShareSDK platform names of the sign-in platforms the app offers.
 */
public final class SharePlatforms {

    public static final String QQ = "QQ";

    /** WeChat sign-in. */
    public static final String FIRST_PLATFORM_NAME = "Wechat";

    /** QQ sign-in. */
    public static final String THIRD_PLATFORM_NAME = QQ;

    private SharePlatforms() {
    }
}
