/*
 * Holds one dropshipping service listing as thirteen string fields, each with a getter and setter
 * that store and return the value unchanged. Amounts, times and contact details all stay text, so
 * any arithmetic or date handling must parse them first, and every getter returns null until its
 * setter is called.
 */
package com.qualedex.application.model;

/**
 * A dropshipping service. terms, rate and promise are HTML.
 */
public class Daifa {

    private String title;
    private String contact;
    /**
     * price and cash_deposit are strings, not numbers; parse them before comparing or summing, and
     * expect null when they were never set.
     */
    private String price;
    private String cash_deposit;
    private String mobile;
    private String alipay;
    /**
     * enter_time and cash_out_time are kept as received text; no date type or format is enforced.
     */
    private String enter_time;
    private String qq;
    private String district;
    private String cash_out_time;
    /**
     * terms, rate and promise are stored unchanged, so a view showing them has to render them as
     * markup rather than plain text, or the tags appear on screen.
     */
    private String terms;
    private String rate;
    private String promise;

    public String getTitle() {
        return title;
    }

    public String getContact() {
        return contact;
    }

    public String getPrice() {
        return price;
    }

    public String getCash_deposit() {
        return cash_deposit;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAlipay() {
        return alipay;
    }

    public String getEnter_time() {
        return enter_time;
    }

    public String getQq() {
        return qq;
    }

    public String getDistrict() {
        return district;
    }

    public String getCash_out_time() {
        return cash_out_time;
    }

    public String getTerms() {
        return terms;
    }

    public String getRate() {
        return rate;
    }

    public String getPromise() {
        return promise;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCash_deposit(String cash_deposit) {
        this.cash_deposit = cash_deposit;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setEnter_time(String enter_time) {
        this.enter_time = enter_time;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCash_out_time(String cash_out_time) {
        this.cash_out_time = cash_out_time;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setPromise(String promise) {
        this.promise = promise;
    }
}
