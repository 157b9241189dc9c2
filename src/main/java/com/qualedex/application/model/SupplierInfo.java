/*
 * Holds a supplier's profile: identity and avatar, rating and badge flags, contact and QQ group
 * details, address, counters, service-fee state, operators, monthly sales and document-expiry
 * markers. It is a passive bean extending BaseModel, and every accessor reads or writes one field
 * directly, so nothing here derives, parses or checks a value. List fields are stored and returned
 * by reference and stay null until set, so callers must check for null before iterating.
 */
package com.qualedex.application.model;

import java.util.List;

public class SupplierInfo extends BaseModel {
    private String uid;
    private String avatar;
    private String title;
    /**
     * Flags use three representations. is_manufacturer and is_top100 are strings, is_supply and
     * is_inside are ints, and is_certified, is_advance, is_gold_medal and is_star are booleans, so
     * each needs its own test at the call site. The string gold_medal and the boolean
     * is_gold_medal are separate fields that nothing here keeps in step.
     */
    private String is_manufacturer;
    private int is_supply;
    private int is_inside;
    private String gold_medal;               //金牌
    private String is_top100;                //是否在上榜100
    private List<String> list_tags;
    private String level;                    //等级
    private String level_pic;
    private String mobile;
    private String phone;
    private String qq;
    private String qq_qun_num;
    private String qq_qun_qrcode;
    private String address;
    private boolean address_is_readonly;     //地址是否只读
    /**
     * The counters are kept as strings, so they must be parsed before any arithmetic. An empty or
     * non-numeric value passes through unchanged.
     */
    private String followNum;
    private String productNum;
    private String salesNum;
    private String sellerNum;
    private String daifaNum;
    private String need_service_fee;
    private String brand;
    /**
     * Defaults to false when never set, like the other boolean fields here.
     */
    private boolean salesShow;
    private String create_time;
    /**
     * Nullable list of operator entries. The setter stores the given list itself, not a copy.
     */
    private List<MarketPersonalInfo> operator_manage_list;
    private List<SalesBean> sales;
    private boolean is_certified;
    private boolean is_advance;
    private boolean is_gold_medal;
    private boolean is_star;
    /**
     * Kept as text; no date parsing happens in this class.
     */
    private String service_fee_expired_at;
    private boolean service_fee_reminder;

    /**
     * Both expiry markers are ints that default to 0 when never set, and this class gives no
     * meaning to any of their values.
     */
    private int id_card_is_expired;
    private int license_is_expired;

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBrand() {
        return brand;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDaifaNum() {
        return daifaNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getGold_medal() {
        return gold_medal;
    }

    /**
     * Returns the raw int, so callers decide what each value means.
     */
    public int getId_card_is_expired() {
        return id_card_is_expired;
    }

    public int getIs_inside() {
        return is_inside;
    }

    public String getIs_manufacturer() {
        return is_manufacturer;
    }

    public int getIs_supply() {
        return is_supply;
    }

    public String getIs_top100() {
        return is_top100;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_pic() {
        return level_pic;
    }

    public int getLicense_is_expired() {
        return license_is_expired;
    }

    /**
     * Returns the stored list reference, which can be null, so additions made through it change
     * this object.
     */
    public List<String> getList_tags() {
        return list_tags;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNeed_service_fee() {
        return need_service_fee;
    }

    public List<MarketPersonalInfo> getOperator_manage_list() {
        return operator_manage_list;
    }

    public String getPhone() {
        return phone;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getQq() {
        return qq;
    }

    public String getQq_qun_num() {
        return qq_qun_num;
    }

    public String getQq_qun_qrcode() {
        return qq_qun_qrcode;
    }

    /**
     * Returns the live list of monthly entries or null, in whatever order the setter received
     * them.
     */
    public List<SalesBean> getSales() {
        return sales;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public String getSellerNum() {
        return sellerNum;
    }

    public String getService_fee_expired_at() {
        return service_fee_expired_at;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAddress_is_readonly() {
        return address_is_readonly;
    }

    /**
     * Getter names keep the is_ prefix of their fields, which gives forms like isIs_advance.
     */
    public boolean isIs_advance() {
        return is_advance;
    }

    public boolean isIs_certified() {
        return is_certified;
    }

    public boolean isIs_gold_medal() {
        return is_gold_medal;
    }

    public boolean isIs_star() {
        return is_star;
    }

    public boolean isSalesShow() {
        return salesShow;
    }

    public boolean isService_fee_reminder() {
        return service_fee_reminder;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_is_readonly(boolean address_is_readonly) {
        this.address_is_readonly = address_is_readonly;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDaifaNum(String daifaNum) {
        this.daifaNum = daifaNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setGold_medal(String gold_medal) {
        this.gold_medal = gold_medal;
    }

    public void setId_card_is_expired(int id_card_is_expired) {
        this.id_card_is_expired = id_card_is_expired;
    }

    public void setIs_advance(boolean is_advance) {
        this.is_advance = is_advance;
    }

    public void setIs_certified(boolean is_certified) {
        this.is_certified = is_certified;
    }

    public void setIs_gold_medal(boolean is_gold_medal) {
        this.is_gold_medal = is_gold_medal;
    }

    public void setIs_inside(int is_inside) {
        this.is_inside = is_inside;
    }

    public void setIs_manufacturer(String is_manufacturer) {
        this.is_manufacturer = is_manufacturer;
    }

    public void setIs_star(boolean is_star) {
        this.is_star = is_star;
    }

    public void setIs_supply(int is_supply) {
        this.is_supply = is_supply;
    }

    public void setIs_top100(String is_top100) {
        this.is_top100 = is_top100;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevel_pic(String level_pic) {
        this.level_pic = level_pic;
    }

    public void setLicense_is_expired(int license_is_expired) {
        this.license_is_expired = license_is_expired;
    }

    public void setList_tags(List<String> list_tags) {
        this.list_tags = list_tags;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNeed_service_fee(String need_service_fee) {
        this.need_service_fee = need_service_fee;
    }

    public void setOperator_manage_list(List<MarketPersonalInfo> operator_manage_list) {
        this.operator_manage_list = operator_manage_list;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQq_qun_num(String qq_qun_num) {
        this.qq_qun_num = qq_qun_num;
    }

    public void setQq_qun_qrcode(String qq_qun_qrcode) {
        this.qq_qun_qrcode = qq_qun_qrcode;
    }

    public void setSales(List<SalesBean> sales) {
        this.sales = sales;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }

    public void setSalesShow(boolean salesShow) {
        this.salesShow = salesShow;
    }

    public void setSellerNum(String sellerNum) {
        this.sellerNum = sellerNum;
    }

    public void setService_fee_expired_at(String service_fee_expired_at) {
        this.service_fee_expired_at = service_fee_expired_at;
    }

    public void setService_fee_reminder(boolean service_fee_reminder) {
        this.service_fee_reminder = service_fee_reminder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * SalesBean is a static nested class, so it can be built on its own without a SupplierInfo
     * instance. Each one pairs a month string with an int count.
     */
    public static class SalesBean {
        private String month;
        /**
         * Defaults to 0 when not set, so a missing count cannot be told apart from an explicit 0.
         */
        private int num;

        public String getMonth() {
            return month;
        }

        public int getNum() {
            return num;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }


}
