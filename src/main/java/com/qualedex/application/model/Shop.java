/*
 * Describes one shop platform entry as a mutable bean with no logic of its own: display fields, an
 * auth_url string and the list of accounts bound under it.
 */
package com.qualedex.application.model;

import java.util.List;

public class Shop {
    private String title;
    private String icon;
    private String type;
    private String auth_url;
    /**
     * Stays null until set. getShop_list hands out this same list reference, so changes a caller
     * makes to it show up in the Shop.
     */
    private List<AccountItem> shop_list;

    public String getAuth_url() {
        return auth_url;
    }

    public String getIcon() {
        return icon;
    }

    public List<AccountItem> getShop_list() {
        return shop_list;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShop_list(List<AccountItem> shop_list) {
        this.shop_list = shop_list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * AccountItem is an inner, non-static class, so each instance is tied to an enclosing Shop and
     * must be created through one, as in shop.new AccountItem().
     */
    public class AccountItem {
        private String sid;
        private String shop_name;
        /**
         * Both flags default to false when never set.
         */
        private boolean auth_expired;
        private boolean is_published;

        public boolean getAuth_expired() {
            return auth_expired;
        }

        public boolean getIs_published() {
            return is_published;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getSid() {
            return sid;
        }

        public void setAuth_expired(boolean auth_expired) {
            this.auth_expired = auth_expired;
        }

        public void setIs_published(boolean is_published) {
            this.is_published = is_published;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
