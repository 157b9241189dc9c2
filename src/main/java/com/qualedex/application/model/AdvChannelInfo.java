/*
 * Pairs an ad-slot channel key, such as one of the four constants below, with an int count; both
 * fields are public, so callers may change them after construction.
 */
package com.qualedex.application.model;

public class AdvChannelInfo {

    // 广告位渠道标识
    public static final String AD_BANNER = "AD_BANNER";
    public static final String AD_APPQ = "AD_APPQ";
    public static final String AD_APPKP = "AD_APPKP";
    public static final String AD_APPRS = "AD_APPRS";

    public String channel;
    public int num;

    public AdvChannelInfo(String channel, int num) {
        this.channel = channel;
        this.num = num;
    }
}
