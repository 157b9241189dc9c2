/*
 * Carries a supplier's contact channels as four strings together with an integer retry_after,
 * extending BaseModel and adding only getters and setters.
 */
package com.qualedex.application.model;

public class SupplierContactInfo extends BaseModel {

    /**
     * These fields have package access, so classes in this package can read and write them without
     * going through the accessors.
     */
    String wx;
    String phone;
    String mobile;
    String qq;
    int retry_after;

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public int getRetry_after() {
        return retry_after;
    }

    public String getWx() {
        return wx;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRetry_after(int retry_after) {
        this.retry_after = retry_after;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }
}
