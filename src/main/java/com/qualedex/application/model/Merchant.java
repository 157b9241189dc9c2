/*
 * Models one merchant with contact, location, certification, shelf-count and display fields, plus
 * a local checked flag, and can be passed between Android components as a Parcelable.
 * writeToParcel writes a fixed subset of the fields in a set order and the Parcel constructor
 * reads them back in that same order, while CREATOR calls that constructor. Fields left out of
 * that sequence, such as cash_deposit, history_title or checked, come back as null, 0 or false
 * after a round trip. getPhone and getFirstAddress turn the raw phone and address lists into
 * single display strings.
 */
package com.qualedex.application.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.Ignore;

import com.qualedex.application.map.MapAddress;

import java.util.ArrayList;
import java.util.List;

public class Merchant implements Parcelable {

    //商家id
    private String id;
    //商家基本的UID
    private String uid;
    //品牌；商家设置
    private String brand;
    //商家名称
    private String title;
    //手机号
    private List<String> phone;
    //QQ
    private String qq;
    //所在地区
    private String district;
    //地址
    private List<MapAddress> address;
    //头像
    private String avatar;
    //认证信息
    private String certified_type;
    //是否工厂
    private String is_manufacturer;
    //是否TOP100
    private String is_top100;
    //注册时间
    private String create_time;
    //LBS注册经度
    private String longitude;
    //LBS注册纬度
    private String latitude;
    // 注册市场ID
    private String market_id;
    //是否实名认证: 1:是; 0:否
    private String certified;
    //是否金牌商家:0,1
    private String gold_medal;
    //所在市场
    private String market;
    //微信
    private String weixin;
    //商品数量【包含第三方的】
    private String productNum;
    //微供应-【在售商品】-第三方接口
    private String sellerNum;

    private String enter_time;
    private String level;
    private String level_pic;
    /**
     * The Parcel constructor assigns a fresh ArrayList before reading, so a rebuilt Merchant holds
     * a list object here rather than null, as long as reading succeeds.
     */
    private List<NewProductBean> newProduct;
    private boolean follow;
    private List<String> list_tags;
    private List<String> new_list_tags;
    private int shelf_num;
    private int unshelve_num;
    // 是否供应商 1:是,0:否
    private int is_supply;
    private String subdomain_url;
    private FilterMenu filter_menu;
    private String location_id;

    private boolean is_advance;
    private boolean is_star;
    private boolean is_certified;
    private boolean is_gold_medal;
    private int need_cash_deposit; // 保证金
    private double cash_deposit;
    private long appkp_view_count;
    private boolean has_appkp_advert;
    private String history_brand;
    private String history_title;
    @Ignore
    private String third_app;

    // 本地字段
    private boolean checked; // 是否选中

    /**
     * Returns the raw list, which may be null; getFirstAddress wraps it for display.
     */
    public List<MapAddress> getAddress() {
        return address;
    }

    public long getAppkp_view_count() {
        return appkp_view_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBrand() {
        return brand;
    }

    public double getCash_deposit() {
        return cash_deposit;
    }

    public String getCertified() {
        return certified;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDistrict() {
        return district;
    }

    public String getEnter_time() {
        return enter_time;
    }

    public FilterMenu getFilter_menu() {
        return filter_menu;
    }

    /**
     * Uses only the first entry of address and deletes every space in its description, so "Zhong
     * Shan  Rd 5" becomes "ZhongShanRd5"; a null or empty list gives an empty string rather than
     * null.
     */
    public String getFirstAddress() {
        if (address != null && address.size() > 0) {
            return address.get(0).getDesc().replace(" ", "");
        }
        return "";
    }

    public String getGold_medal() {
        return gold_medal;
    }

    public String getHistory_brand() {
        return history_brand;
    }

    public String getHistory_title() {
        return history_title;
    }

    public String getId() {
        return id;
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

    public String getLatitude() {
        return latitude;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_pic() {
        return level_pic;
    }

    /**
     * Returns the stored list itself, while getPhone builds a joined string from it.
     */
    public List<String> getListPhone() {
        return phone;
    }

    public List<String> getList_tags() {
        return list_tags;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMarket() {
        return market;
    }

    public String getMarket_id() {
        return market_id;
    }

    public int getNeed_cash_deposit() {
        return need_cash_deposit;
    }

    public List<NewProductBean> getNewProduct() {
        return newProduct;
    }

    public List<String> getNew_list_tags() {
        return new_list_tags;
    }

    /**
     * Joins the phone numbers with two spaces, so ["135", "188"] gives "135  188"; a null list
     * gives an empty string.
     */
    public String getPhone() {
        if (phone == null) {
            return "";
        }

        String str = "";
        for (String s : phone) {
            // The separator is chosen by whether anything has been appended yet, so leading empty
            // entries add nothing: ["", "135", "188"] still gives "135  188".
            if (TextUtils.isEmpty(str)) {
                str += s;
            } else {
                str += "  " + s;
            }

        }
        return str;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getQq() {
        return qq;
    }

    public String getSellerNum() {
        return sellerNum;
    }

    public int getShelf_num() {
        return shelf_num;
    }

    public String getSubdomain_url() {
        return subdomain_url;
    }

    public String getThird_app() {
        return third_app;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public int getUnshelve_num() {
        return unshelve_num;
    }

    public String getWeixin() {
        return weixin;
    }

    /**
     * Reflects only the local selection flag set through setChecked, never any parcelled value.
     */
    public boolean isChecked() {
        return checked;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isHas_appkp_advert() {
        return has_appkp_advert;
    }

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

    public void setAddress(List<MapAddress> address) {
        this.address = address;
    }

    public void setAppkp_view_count(long appkp_view_count) {
        this.appkp_view_count = appkp_view_count;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCash_deposit(double cash_deposit) {
        this.cash_deposit = cash_deposit;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEnter_time(String enter_time) {
        this.enter_time = enter_time;
    }

    public void setFilter_menu(FilterMenu filter_menu) {
        this.filter_menu = filter_menu;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setGold_medal(String gold_medal) {
        this.gold_medal = gold_medal;
    }

    public void setHas_appkp_advert(boolean has_appkp_advert) {
        this.has_appkp_advert = has_appkp_advert;
    }

    public void setHistory_brand(String history_brand) {
        this.history_brand = history_brand;
    }

    public void setHistory_title(String history_title) {
        this.history_title = history_title;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevel_pic(String level_pic) {
        this.level_pic = level_pic;
    }

    public void setList_tags(List<String> list_tags) {
        this.list_tags = list_tags;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public void setNeed_cash_deposit(int need_cash_deposit) {
        this.need_cash_deposit = need_cash_deposit;
    }

    public void setNewProduct(List<NewProductBean> newProduct) {
        this.newProduct = newProduct;
    }

    public void setNew_list_tags(List<String> new_list_tags) {
        this.new_list_tags = new_list_tags;
    }

    /**
     * Stores the list reference; getPhone rebuilds its joined string on each call, so later edits
     * to this list show up there.
     */
    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSellerNum(String sellerNum) {
        this.sellerNum = sellerNum;
    }

    public void setShelf_num(int shelf_num) {
        this.shelf_num = shelf_num;
    }

    public void setSubdomain_url(String subdomain_url) {
        this.subdomain_url = subdomain_url;
    }

    public void setThird_app(String third_app) {
        this.third_app = third_app;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnshelve_num(int unshelve_num) {
        this.unshelve_num = unshelve_num;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    /**
     * Android finds this static CREATOR by name to rebuild a Merchant from a Parcel through the
     * protected constructor and to size typed arrays.
     */
    public static final Creator<Merchant> CREATOR = new Creator<Merchant>() {
        @Override
        public Merchant createFromParcel(Parcel source) {
            // Hands the Parcel, already positioned at this object's data, to the protected
            // constructor.
            return new Merchant(source);
        }

        @Override
        public Merchant[] newArray(int size) {
            // Only allocates an array of nulls of the requested size.
            return new Merchant[size];
        }
    };

    /**
     * Leaves every field at its default so callers fill it through setters.
     */
    public Merchant() {
    }

    /**
     * Returns 0 because nothing written below is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here is a contract with Merchant(Parcel): each write must be matched by a read of the
     * same type at the same position, or every later field is read from the wrong bytes. A new
     * field needs a write here and a read there at the same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.brand);
        dest.writeString(this.title);
        // Lists go out through three different calls, writeStringList, writeTypedList and
        // writeList, and each needs its matching reader in the constructor.
        dest.writeStringList(this.phone);
        dest.writeString(this.qq);
        dest.writeString(this.district);
        // writeTypedList writes no per-item class name, so reading relies on MapAddress.CREATOR
        // being supplied explicitly.
        dest.writeTypedList(this.address);
        dest.writeString(this.avatar);
        dest.writeString(this.certified_type);
        dest.writeString(this.is_manufacturer);
        dest.writeString(this.is_top100);
        dest.writeString(this.create_time);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeString(this.market_id);
        dest.writeString(this.certified);
        dest.writeString(this.gold_medal);
        dest.writeString(this.market);
        dest.writeString(this.weixin);
        dest.writeString(this.productNum);
        dest.writeString(this.sellerNum);
        dest.writeString(this.enter_time);
        dest.writeString(this.level);
        dest.writeString(this.level_pic);
        // follow travels as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.list_tags);
        // writeList stores each NewProductBean with its class name, which is why the reader passes
        // that class's loader.
        dest.writeList(this.newProduct);
        dest.writeInt(this.shelf_num);
        dest.writeInt(this.unshelve_num);
        // is_supply is the last value written, so the constructor must also read it last.
        dest.writeInt(this.is_supply);
    }

    /**
     * Reads the fields back in exactly writeToParcel's order and types; anything not read here
     * keeps its default value.
     */
    protected Merchant(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.brand = in.readString();
        this.title = in.readString();
        this.phone = in.createStringArrayList();
        this.qq = in.readString();
        this.district = in.readString();
        this.address = in.createTypedArrayList(MapAddress.CREATOR);
        this.avatar = in.readString();
        this.certified_type = in.readString();
        this.is_manufacturer = in.readString();
        this.is_top100 = in.readString();
        this.create_time = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.market_id = in.readString();
        this.certified = in.readString();
        this.gold_medal = in.readString();
        this.market = in.readString();
        this.weixin = in.readString();
        this.productNum = in.readString();
        this.sellerNum = in.readString();
        this.enter_time = in.readString();
        this.level = in.readString();
        this.level_pic = in.readString();
        this.follow = in.readByte() != 0;
        this.list_tags = in.createStringArrayList();
        // readList adds into the list it is given, so an empty ArrayList is created first for it
        // to fill.
        this.newProduct = new ArrayList<NewProductBean>();
        in.readList(this.newProduct, NewProductBean.class.getClassLoader());
        // The three ints come last in the same order they were written: shelf_num, unshelve_num,
        // is_supply.
        this.shelf_num = in.readInt();
        this.unshelve_num = in.readInt();
        this.is_supply = in.readInt();
    }

    /**
     * Holds one new product's id and index image, and is itself Parcelable so Merchant can write
     * its list with writeList; both strings go out and come back in the same order.
     */
    public static class NewProductBean implements Parcelable {

        private String id;
        private String index_image;

        public String getId() {
            return id;
        }

        public String getIndex_image() {
            return index_image;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndex_image(String index_image) {
            this.index_image = index_image;
        }

        public NewProductBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id then index_image; the constructor below must keep that order.
            dest.writeString(this.id);
            dest.writeString(this.index_image);
        }

        protected NewProductBean(Parcel in) {
            this.id = in.readString();
            this.index_image = in.readString();
        }

        /**
         * Parcel.readList reaches this CREATOR through the class loader Merchant passes in to
         * rebuild each item.
         */
        public static final Creator<NewProductBean> CREATOR = new Creator<NewProductBean>() {
            @Override
            public NewProductBean createFromParcel(Parcel source) {
                return new NewProductBean(source);
            }

            @Override
            public NewProductBean[] newArray(int size) {
                return new NewProductBean[size];
            }
        };
    }
}
