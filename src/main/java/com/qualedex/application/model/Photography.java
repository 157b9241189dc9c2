/*
 * Describes one photography studio with string and int fields and plain accessors. It implements
 * Serializable, so an instance can go through Java serialization whole; every field is a String or
 * int, both of which serialize themselves.
 */
package com.qualedex.application.model;

import java.io.Serializable;

/**
 * A photography studio. phone may hold several numbers separated by commas.
 */
public class Photography implements Serializable {

    /**
     * uid is the value PhotographyService.uid carries, which ties a studio's services to this
     * studio.
     */
    private String uid;
    private String title;
    private String avatar;
    /**
     * certified_type is an int that reads 0 when unset; its codes are not defined in this class.
     */
    private int certified_type;
    /**
     * Split phone on commas to get each number, for example "111,222" yields "111" and "222"; a
     * value without a comma is a single number.
     */
    private String phone;
    private String qq;
    private String address;
    private String introduce;

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCertified_type() {
        return certified_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getAddress() {
        return address;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCertified_type(int certified_type) {
        this.certified_type = certified_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
