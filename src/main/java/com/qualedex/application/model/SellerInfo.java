/*
 * Holds a buyer's counts of followed suppliers and followed products, the oauth_shop_num count,
 * the qq_qun_num string and the ItemsBean entries for the service grid, each with a plain getter
 * and setter.
 */
package com.qualedex.application.model;

import java.util.List;

/**
 * A buyer's counters and the service entries shown in the personal centre.
 */
public class SellerInfo {

    /**
     * The three counters are primitive ints, so a reply or object that never set them reads 0
     * rather than null.
     */
    private int following_supplier_num;
    private int following_product_num;
    private int oauth_shop_num;
    /**
     * qq_qun_num is text, not an int like the counters, so it reads null when unset instead of 0.
     */
    private String qq_qun_num;
    /**
     * items has no default, so getItems returns null until setItems runs, and the list given is
     * kept by reference.
     */
    private List<ItemsBean> items;

    public int getFollowing_supplier_num() {
        return following_supplier_num;
    }

    public void setFollowing_supplier_num(int following_supplier_num) {
        this.following_supplier_num = following_supplier_num;
    }

    public int getFollowing_product_num() {
        return following_product_num;
    }

    public void setFollowing_product_num(int following_product_num) {
        this.following_product_num = following_product_num;
    }

    public int getOauth_shop_num() {
        return oauth_shop_num;
    }

    public void setOauth_shop_num(int oauth_shop_num) {
        this.oauth_shop_num = oauth_shop_num;
    }

    public String getQq_qun_num() {
        return qq_qun_num;
    }

    public void setQq_qun_num(String qq_qun_num) {
        this.qq_qun_num = qq_qun_num;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }
}
