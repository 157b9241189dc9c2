/*
 * Represents a user account record as a bean extending BaseModel and serialized with fastjson.
 * Plain accessors read and write each field, two boolean helpers turn integer state fields into
 * flags, and copy overwrites this instance's declared fields from another User so an existing
 * object can take on another's values in place.
 */
package com.qualedex.application.model;

import com.alibaba.fastjson.annotation.JSONField;

public class User extends BaseModel {
    /**
     * Four type codes, 0 to 3, to compare against the int type field. Nothing in this class checks
     * that type holds one of them.
     */
    public static final int TYPE_MJ = 0;
    public static final int TYPE_CJ = 1;
    public static final int TYPE_SY = 2;
    public static final int TYPE_DF = 3;
    private String username;
    private String avatar;
    private String address;
    /**
     * create_time and login_time are longs, unlike the string create_time in SupplierInfo, and
     * this class does not fix their unit.
     */
    private long create_time;
    private String email;
    private String mobile;
    private String phone;
    private String sex;
    private String title;
    private String qq;
    private int type;
    private String user_id;
    private String shop_url;
    private int is_message_push;
    private int is_mobile_verified;
    private int certified_state;
    private long login_time;

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCertified_state() {
        return certified_state;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getEmail() {
        return email;
    }

    public int getIs_message_push() {
        return is_message_push;
    }

    public int getIs_mobile_verified() {
        return is_mobile_verified;
    }

    public long getLogin_time() {
        return login_time;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getSex() {
        return sex;
    }

    public String getShop_url() {
        return shop_url;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * True only when certified_state is exactly 1, so 0, 2 or any other value gives false.
     * serialize = false keeps fastjson from writing this derived value as an extra property, so
     * the JSON carries only certified_state.
     */
    @JSONField(serialize = false)
    public boolean isCertifiedState() {
        return certified_state == 1;
    }

    /**
     * Same rule for is_mobile_verified: 1 means true, and every other value, including the default
     * 0, means false. This helper is also left out of serialized JSON.
     */
    @JSONField(serialize = false)
    public boolean isMobileVerified() {
        return is_mobile_verified == 1;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCertified_state(int certified_state) {
        this.certified_state = certified_state;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_message_push(int is_message_push) {
        this.is_message_push = is_message_push;
    }

    public void setIs_mobile_verified(int is_mobile_verified) {
        this.is_mobile_verified = is_mobile_verified;
    }

    public void setLogin_time(long login_time) {
        this.login_time = login_time;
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Overwrites all 17 fields declared in this class with the argument's values and shares its
     * string references. Nothing inherited from BaseModel is assigned here. A null argument throws
     * NullPointerException on the first getter call, before any field changes.
     */
    public void copy(User user) {
        this.type = user.getType();
        this.is_mobile_verified = user.getIs_mobile_verified();
        this.is_message_push = user.getIs_message_push();
        this.user_id = user.getUser_id();
        this.username = user.getUsername();
        this.mobile = user.getMobile();
        this.sex = user.getSex();
        this.email = user.getEmail();
        this.qq = user.getQq();
        this.phone = user.getPhone();
        this.title = user.getTitle();
        this.shop_url = user.getShop_url();
        this.address = user.getAddress();
        this.avatar = user.getAvatar();
        this.create_time = user.getCreate_time();
        this.login_time = user.getLogin_time();
        this.certified_state = user.getCertified_state();
    }
}
