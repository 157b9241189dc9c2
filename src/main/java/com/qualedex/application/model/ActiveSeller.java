/*
 * Carries one seller record as five string fields, each read and written through its own getter
 * and setter with no checks or conversion, so each field starts null until set and a
 * numeric-looking value such as num stays text for the caller to parse.
 */
package com.qualedex.application.model;

/**
 * Inherits whatever BaseModel provides; only the fields below are added here.
 */
public class ActiveSeller extends BaseModel {

    private String auth_user_nick;
    private String level;
    private String num;
    private String taobao_seller_credit_level; // 信用等级
    private String taobao_shop_url; // 店铺链接

    public String getAuth_user_nick() {
        return auth_user_nick;
    }

    public String getLevel() {
        return level;
    }

    public String getNum() {
        return num;
    }

    public String getTaobao_seller_credit_level() {
        return taobao_seller_credit_level;
    }

    public String getTaobao_shop_url() {
        return taobao_shop_url;
    }

    public void setAuth_user_nick(String auth_user_nick) {
        this.auth_user_nick = auth_user_nick;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTaobao_seller_credit_level(String taobao_seller_credit_level) {
        this.taobao_seller_credit_level = taobao_seller_credit_level;
    }

    public void setTaobao_shop_url(String taobao_shop_url) {
        this.taobao_shop_url = taobao_shop_url;
    }
}
