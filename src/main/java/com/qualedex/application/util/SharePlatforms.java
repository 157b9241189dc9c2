package com.qualedex.application.util;

/**
 * ShareSDK platform names of the sign-in platforms the app offers.
 */
public final class SharePlatforms {

    /** QQ sign-in. */
    public static final String QQ = "QQ";

    /** WeChat sign-in. */
    public static final String WECHAT = "Wechat";

    private SharePlatforms() {
    }
}
