/*
 * Holds one third-party platform account in plain mutable fields, where each getter returns what
 * its setter last stored and a field never set reads as null. Nothing here checks or converts
 * values, so gender and icon stay strings in whatever form the caller sets them.
 */
package com.qualedex.application.model;

/**
 * The account of a third-party platform a user signed in with.
 */
public class ShareUser {

    /**
     * Free text; it is not checked against any list of platforms.
     */
    private String platformName;
    private String userId;
    private String userName;
    private String userGender;
    private String userIcon;
    /**
     * Stored and returned unchanged; nothing here ties it to userId.
     */
    private String unionid;

    public String getPlatformName() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
