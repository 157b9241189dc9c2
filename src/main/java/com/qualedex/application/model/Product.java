package com.qualedex.application.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "Product")
public class Product implements Parcelable {

    /**
     * Local row key. With autoGenerate, an insert treats 0 as unset and Room assigns the id. It is
     * not written to a Parcel, so a Product rebuilt from one has L_id 0 and an insert would give
     * it a fresh id.
     */
    @ColumnInfo
    @PrimaryKey(autoGenerate = true)
    private long L_id;

    /**
     * String id kept apart from the numeric L_id. It is the first value parcelled, so the Parcel
     * constructor must read it first too.
     */
    @ColumnInfo
    private String id;
    @ColumnInfo
    private String uid;
    @ColumnInfo
    private String category_id;
    @ColumnInfo
    private String article_number;
    @ColumnInfo
    private String characters;
    /**
     * The fields from here to sale_state have no annotation but are still columns, because Room
     * maps every non-ignored field. old_price and sale_state are left out of writeToParcel, so a
     * copy rebuilt from a Parcel has null and 0 for them.
     */
    private String old_price;
    private int is_price_section;
    private String min_price;
    private String max_price;
    private int is_whole_price_section;
    private String wholesale_price;
    private String min_wholesale_price;
    private String max_wholesale_price;
    private String is_baohuan;
    private String is_baotui;
    private String create_time;
    private String update_time;
    private String market_id;
    private int sale_state;
    @Ignore
    private String kucun_num;
    @Ignore
    private String kucun_color;
    @Ignore
    private String kucun_size;
    @Ignore
    private String third_app;
    @Ignore
    private String kucun_comment;
    @Ignore
    private String delist_time;
    @Ignore
    private String existing_time;
    @Ignore
    private String follow_time;
    @Ignore
    private boolean long_time_no_publish;//用户长时间没有上架
    @Ignore
    private String stock_img_help;//使用库存图的帮助链接
    @Ignore
    private boolean is_hide_stats;//是否隐藏数据统计
    @Ignore
    private boolean is_hide_create_time;//是否隐藏上架时间
    private boolean checked;

    /**
     * These six fields are columns through Room's default mapping and are also parcelled. They are
     * written together after the tag lists, in the order detail, state, published, share_text,
     * link, top_tag.
     */
    private String published;
    private String detail;
    private int state;
    private String share_text;
    private String link;//h5链接
    private String top_tag;

    /**
     * Price is held as text, both as a column and in the parcel, so any arithmetic on it needs
     * parsing first.
     */
    @ColumnInfo
    private String price;
    @Ignore
    private String brand;
    @Ignore
    private String title;
    @Ignore
    private String address;
    @Ignore
    private String district;
    @Ignore
    private String certified_type;
    @Ignore
    private String is_manufacturer;
    @Ignore
    private String certified;
    @Ignore
    private String market;
    @Ignore
    private String detail_txt;
    @Ignore
    private String mark_str;
    @Ignore
    private boolean follow;
    /**
     * Single image string, kept as a column and parcelled right after characters. The list form,
     * index_images, is ignored by Room.
     */
    @ColumnInfo
    private String index_image;
    @Ignore
    private String downloadNum;//下载量
    @Ignore
    private String taobaoNum;

    @Ignore
    private boolean is_new;


    @Ignore
    private List<String> weixin_images;//微信商品图
    @Ignore
    private List<String> list_tag;
    @Ignore
    private List<String> badge_tag;

    @Ignore
    private List<String> stock_img;
    @Ignore
    private List<ProductKucunSkus> price_skus;
    @Ignore
    private List<String> color;//颜色规格
    @Ignore
    private List<String> size;//尺码规格
    @Ignore
    private List<String> index_images;
    @Ignore
    private List<String> search_tag;//关键词标签
    @Ignore
    private List<ProductSkus> skus;
    @Ignore
    private List<PropsBean> props;
    /**
     * Declared as ArrayList rather than List, which matches the type createStringArrayList returns
     * when the Parcel constructor rebuilds it.
     */
    @Ignore
    private ArrayList<String> detail_images;
    @Ignore
    private List<PublishBean> publish;
    @Ignore
    private List<VideoBean> video;
    /**
     * Not a column, but parcelled as an int between is_new and downloadNum.
     */
    @Ignore
    private int popularity;

    /**
     * Last value in the parcel, written with writeLong. It is also a column through Room's default
     * mapping.
     */
    private long save_time;




    /**
     * Video entry made of a path string and a cover string. It travels inside a Product parcel
     * through writeTypedList and VideoBean.CREATOR and is never a Room column.
     */
    public static class VideoBean implements Parcelable {

        private String path;
        private String cover;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes path, then cover. The Parcel constructor reads them in the same order, so
            // swapping just one side would swap the two values.
            dest.writeString(this.path);
            dest.writeString(this.cover);
        }

        public VideoBean() {
        }

        /**
         * Reads path, then cover, in the order writeToParcel used.
         */
        protected VideoBean(Parcel in) {
            this.path = in.readString();
            this.cover = in.readString();
        }

        /**
         * Used by createTypedArrayList in Product's Parcel constructor. newArray only allocates
         * empty slots of the given size.
         */
        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel source) {
                return new VideoBean(source);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };
    }

    /**
     * Publish entry with link, title and picture strings and an int pictureRes. The no-argument
     * constructor leaves the strings null and pictureRes at 0.
     */
    public static class PublishBean implements Parcelable {

        private String link;
        private String title;
        private String picture;
        private int pictureRes;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public int getPictureRes() {
            return pictureRes;
        }

        public void setPictureRes(int pictureRes) {
            this.pictureRes = pictureRes;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.link);
            dest.writeString(this.title);
            dest.writeString(this.picture);
            dest.writeInt(this.pictureRes);
        }

        public PublishBean() {
        }

        /**
         * Fills all four fields at once, in the same order they are parcelled.
         */
        public PublishBean(String link, String title, String picture, int pictureRes) {
            this.link = link;
            this.title = title;
            this.picture = picture;
            this.pictureRes = pictureRes;
        }

        /**
         * Reads the three strings and the int in the order writeToParcel wrote them.
         */
        protected PublishBean(Parcel in) {
            this.link = in.readString();
            this.title = in.readString();
            this.picture = in.readString();
            this.pictureRes = in.readInt();
        }

        public static final Creator<PublishBean> CREATOR = new Creator<PublishBean>() {
            @Override
            public PublishBean createFromParcel(Parcel source) {
                return new PublishBean(source);
            }

            @Override
            public PublishBean[] newArray(int size) {
                return new PublishBean[size];
            }
        };
    }

    /**
     * Pair of strings, pname and vname, parcelled in that order and carried in Product's props
     * list.
     */
    public static class PropsBean implements Parcelable {

        private String pname;
        private String vname;

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getVname() {
            return vname;
        }

        public void setVname(String vname) {
            this.vname = vname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.pname);
            dest.writeString(this.vname);
        }

        public PropsBean() {
        }

        protected PropsBean(Parcel in) {
            this.pname = in.readString();
            this.vname = in.readString();
        }

        public static final Creator<PropsBean> CREATOR = new Creator<PropsBean>() {
            @Override
            public PropsBean createFromParcel(Parcel source) {
                return new PropsBean(source);
            }

            @Override
            public PropsBean[] newArray(int size) {
                return new PropsBean[size];
            }
        };
    }


    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the parcelled subset of fields in one fixed sequence, and the Parcel constructor
     * reads it back value for value. Adding, removing or moving a write without the matching read
     * shifts every later value. For example, an extra string after price would make
     * is_price_section be read from string data. L_id, checked, old_price, sale_state, the kucun
     * fields, stock_img and price_skus are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.category_id);
        dest.writeString(this.article_number);
        dest.writeString(this.characters);
        dest.writeString(this.index_image);
        dest.writeString(this.price);
        dest.writeInt(this.is_price_section);
        dest.writeString(this.min_price);
        dest.writeString(this.max_price);
        dest.writeInt(this.is_whole_price_section);
        dest.writeString(this.wholesale_price);
        dest.writeString(this.min_wholesale_price);
        dest.writeString(this.max_wholesale_price);
        dest.writeString(this.is_baohuan);
        dest.writeString(this.is_baotui);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.delist_time);
        dest.writeString(this.existing_time);
        dest.writeString(this.follow_time);
        // Each boolean goes out as one byte, 1 for true and 0 for false. The reader turns any
        // nonzero byte back into true.
        dest.writeByte(this.is_new ? (byte) 1 : (byte) 0);
        dest.writeInt(this.popularity);
        dest.writeString(this.downloadNum);
        dest.writeString(this.taobaoNum);
        dest.writeByte(this.follow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_hide_stats ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_hide_create_time ? (byte) 1 : (byte) 0);
        dest.writeString(this.brand);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.district);
        dest.writeString(this.certified_type);
        dest.writeString(this.market_id);
        dest.writeString(this.is_manufacturer);
        dest.writeString(this.certified);
        dest.writeString(this.market);
        // writeStringList and writeTypedList accept null and mark it, so a null list comes back as
        // null, while an empty list comes back as an empty list.
        dest.writeStringList(this.color);
        dest.writeStringList(this.size);
        dest.writeStringList(this.index_images);
        // Each typed list writes its elements through their own writeToParcel, so the element
        // classes must also keep their field order in step.
        dest.writeTypedList(this.skus);
        dest.writeTypedList(this.props);
        dest.writeStringList(this.list_tag);
        dest.writeStringList(this.badge_tag);
        dest.writeStringList(this.search_tag);
        dest.writeString(this.detail);
        dest.writeInt(this.state);
        dest.writeString(this.published);
        dest.writeString(this.share_text);
        dest.writeString(this.link);
        dest.writeString(this.top_tag);
        dest.writeStringList(this.weixin_images);
        dest.writeString(this.detail_txt);
        dest.writeStringList(this.detail_images);
        dest.writeTypedList(this.publish);
        dest.writeTypedList(this.video);
        dest.writeString(this.mark_str);
        // Final write. A new field has to be appended at the same position here and in the Parcel
        // constructor.
        dest.writeLong(this.save_time);
    }


    /**
     * Builds an empty Product to be filled through setters. Every field starts at null, 0 or
     * false.
     */
    public Product() {
    }

    /**
     * Rebuilds a Product from a Parcel written by writeToParcel, reading each value in the same
     * order and with the same type. Fields that writeToParcel skips, including L_id, checked,
     * old_price and sale_state, keep their defaults.
     */
    protected Product(Parcel in) {
        this.id = in.readString();
        this.uid = in.readString();
        this.category_id = in.readString();
        this.article_number = in.readString();
        this.characters = in.readString();
        this.index_image = in.readString();
        this.price = in.readString();
        this.is_price_section = in.readInt();
        this.min_price = in.readString();
        this.max_price = in.readString();
        this.is_whole_price_section = in.readInt();
        this.wholesale_price = in.readString();
        this.min_wholesale_price = in.readString();
        this.max_wholesale_price = in.readString();
        this.is_baohuan = in.readString();
        this.is_baotui = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.delist_time = in.readString();
        this.existing_time = in.readString();
        this.follow_time = in.readString();
        // Reverses the byte encoding: 0 gives false and any other byte gives true.
        this.is_new = in.readByte() != 0;
        this.popularity = in.readInt();
        this.downloadNum = in.readString();
        this.taobaoNum = in.readString();
        this.follow = in.readByte() != 0;
        this.is_hide_stats = in.readByte() != 0;
        this.is_hide_create_time = in.readByte() != 0;
        this.brand = in.readString();
        this.title = in.readString();
        this.address = in.readString();
        this.district = in.readString();
        this.certified_type = in.readString();
        this.market_id = in.readString();
        this.is_manufacturer = in.readString();
        this.certified = in.readString();
        this.market = in.readString();
        // createStringArrayList returns a new ArrayList, or null when the writer recorded a null
        // list.
        this.color = in.createStringArrayList();
        this.size = in.createStringArrayList();
        this.index_images = in.createStringArrayList();
        // Typed lists are rebuilt through the CREATOR of the element type written at that
        // position. Using another type's CREATOR here would misread the data.
        this.skus = in.createTypedArrayList(ProductSkus.CREATOR);
        this.props = in.createTypedArrayList(PropsBean.CREATOR);
        this.list_tag = in.createStringArrayList();
        this.badge_tag = in.createStringArrayList();
        this.search_tag = in.createStringArrayList();
        this.detail = in.readString();
        this.state = in.readInt();
        this.published = in.readString();
        this.share_text = in.readString();
        this.link = in.readString();
        this.top_tag = in.readString();
        this.weixin_images = in.createStringArrayList();
        this.detail_txt = in.readString();
        this.detail_images = in.createStringArrayList();
        this.publish = in.createTypedArrayList(PublishBean.CREATOR);
        this.video = in.createTypedArrayList(VideoBean.CREATOR);
        this.mark_str = in.readString();
        // Must stay the final read so that it matches the final write.
        this.save_time = in.readLong();
    }

    /**
     * Android calls this to recreate a Product from a Parcel. newArray only allocates an empty
     * array of the given size.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Reads the selection flag. Room keeps it as a column, but it does not survive a Parcel round
     * trip.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Getter named getIs_new rather than isIs_new. The value is parcelled but not stored by Room.
     */
    public boolean getIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    /**
     * 0 for a product that is new or was rebuilt from a Parcel. Room sets it when it reads a row.
     */
    public long getL_id() {
        return L_id;
    }

    public void setL_id(long l_id) {
        L_id = l_id;
    }

    /**
     * Returns the same field as isIs_hide_stats, so either getter gives the same answer.
     */
    public boolean is_hide_stats() {
        return is_hide_stats;
    }

    public void setIs_hide_stats(boolean is_hide_stats) {
        this.is_hide_stats = is_hide_stats;
    }

    public boolean isIs_hide_stats() {
        return is_hide_stats;
    }

    public boolean isIs_hide_create_time() {
        return is_hide_create_time;
    }

    public void setIs_hide_create_time(boolean is_hide_create_time) {
        this.is_hide_create_time = is_hide_create_time;
    }

    public String getStock_img_help() {
        return stock_img_help;
    }

    public void setStock_img_help(String stock_img_help) {
        this.stock_img_help = stock_img_help;
    }

    public boolean isLong_time_no_publish() {
        return long_time_no_publish;
    }

    public void setLong_time_no_publish(boolean long_time_no_publish) {
        this.long_time_no_publish = long_time_no_publish;
    }

    /**
     * Returns the stored list itself, not a copy. This field is neither a column nor parcelled.
     */
    public List<String> getStock_img() {
        return stock_img;
    }

    public void setStock_img(List<String> stock_img) {
        this.stock_img = stock_img;
    }

    public String getExisting_time() {
        return existing_time;
    }

    public void setExisting_time(String existing_time) {
        this.existing_time = existing_time;
    }

    /**
     * Returns "-" when the stored comment is null or empty, so this getter never yields null or an
     * empty string. For example, after setKucun_comment("") it returns "-".
     */
    public String getKucun_comment() {
        if (TextUtils.isEmpty(kucun_comment)) return "-";
        return kucun_comment;
    }

    public void setKucun_comment(String kucun_comment) {
        this.kucun_comment = kucun_comment;
    }

    public String getThird_app() {
        return third_app;
    }

    public void setThird_app(String third_app) {
        this.third_app = third_app;
    }

    public String getDelist_time() {
        return delist_time;
    }

    public void setDelist_time(String delist_time) {
        this.delist_time = delist_time;
    }

    public String getFollow_time() {
        return follow_time;
    }

    public void setFollow_time(String follow_time) {
        this.follow_time = follow_time;
    }

    public String getKucun_num() {
        return kucun_num;
    }

    public void setKucun_num(String kucun_num) {
        this.kucun_num = kucun_num;
    }

    public int getSale_state() {
        return sale_state;
    }

    public void setSale_state(int sale_state) {
        this.sale_state = sale_state;
    }

    public String getKucun_color() {
        return kucun_color;
    }

    public void setKucun_color(String kucun_color) {
        this.kucun_color = kucun_color;
    }

    public String getKucun_size() {
        return kucun_size;
    }

    public void setKucun_size(String kucun_size) {
        this.kucun_size = kucun_size;
    }

    /**
     * Kept separate from skus: it holds ProductKucunSkus items and is neither parcelled nor a
     * column.
     */
    public List<ProductKucunSkus> getPrice_skus() {
        return price_skus;
    }

    /**
     * The parameter is named skus, but it replaces price_skus, not the skus field.
     */
    public void setPrice_skus(List<ProductKucunSkus> skus) {
        this.price_skus = skus;
    }

    public String getTaobaoNum() {
        return taobaoNum;
    }

    public void setTaobaoNum(String taobaoNum) {
        this.taobaoNum = taobaoNum;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public String getIndex_image() {
        return index_image;
    }

    public void setIndex_image(String index_image) {
        this.index_image = index_image;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public String getTop_tag() {
        return top_tag;
    }

    public void setTop_tag(String top_tag) {
        this.top_tag = top_tag;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getArticle_number() {
        return article_number;
    }

    public void setArticle_number(String article_number) {
        this.article_number = article_number;
    }

    public String getCharacters() {
        return characters;
    }

    public void setCharacters(String characters) {
        this.characters = characters;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIs_baohuan() {
        return is_baohuan;
    }

    public void setIs_baohuan(String is_baohuan) {
        this.is_baohuan = is_baohuan;
    }

    public String getIs_baotui() {
        return is_baotui;
    }

    public void setIs_baotui(String is_baotui) {
        this.is_baotui = is_baotui;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    public String getIs_manufacturer() {
        return is_manufacturer;
    }

    public void setIs_manufacturer(String is_manufacturer) {
        this.is_manufacturer = is_manufacturer;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public List<String> getColor() {
        return color;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public List<String> getSize() {
        return size;
    }

    public void setSize(List<String> size) {
        this.size = size;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public List<String> getIndex_images() {
        return index_images;
    }

    public void setIndex_images(List<String> index_images) {
        this.index_images = index_images;
    }

    /**
     * Unlike price_skus, skus is parcelled and read back with ProductSkus.CREATOR.
     */
    public List<ProductSkus> getSkus() {
        return skus;
    }

    public void setSkus(List<ProductSkus> skus) {
        this.skus = skus;
    }

    public List<PropsBean> getProps() {
        return props;
    }

    public void setProps(List<PropsBean> props) {
        this.props = props;
    }

    public List<String> getList_tag() {
        return list_tag;
    }

    public void setList_tag(List<String> list_tag) {
        this.list_tag = list_tag;
    }

    public List<String> getBadge_tag() {
        return badge_tag;
    }

    public void setBadge_tag(List<String> badge_tag) {
        this.badge_tag = badge_tag;
    }

    public List<String> getSearch_tag() {
        return search_tag;
    }

    public void setSearch_tag(List<String> search_tag) {
        this.search_tag = search_tag;
    }

    public String getMarket_id() {
        return market_id;
    }

    public void setMarket_id(String market_id) {
        this.market_id = market_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<String> getWeixin_images() {
        return weixin_images;
    }

    public void setWeixin_images(List<String> weixin_images) {
        this.weixin_images = weixin_images;
    }

    public String getDetail_txt() {
        return detail_txt;
    }

    public void setDetail_txt(String detail_txt) {
        this.detail_txt = detail_txt;
    }

    /**
     * Returns the ArrayList itself, so changes made through it alter this product's detail images.
     */
    public ArrayList<String> getDetail_images() {
        return detail_images;
    }

    public void setDetail_images(ArrayList<String> detail_images) {
        this.detail_images = detail_images;
    }

    public List<PublishBean> getPublish() {
        return publish;
    }

    public void setPublish(List<PublishBean> publish) {
        this.publish = publish;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    public String getMark_str() {
        return mark_str;
    }

    public void setMark_str(String mark_str) {
        this.mark_str = mark_str;
    }

    /**
     * Int flag stored as a column and parcelled with writeInt, right before min_price and
     * max_price.
     */
    public int getIs_price_section() {
        return is_price_section;
    }

    public void setIs_price_section(int is_price_section) {
        this.is_price_section = is_price_section;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public int getIs_whole_price_section() {
        return is_whole_price_section;
    }

    public void setIs_whole_price_section(int is_whole_price_section) {
        this.is_whole_price_section = is_whole_price_section;
    }

    public String getWholesale_price() {
        return wholesale_price;
    }

    public void setWholesale_price(String wholesale_price) {
        this.wholesale_price = wholesale_price;
    }

    public String getMin_wholesale_price() {
        return min_wholesale_price;
    }

    public void setMin_wholesale_price(String min_wholesale_price) {
        this.min_wholesale_price = min_wholesale_price;
    }

    public String getMax_wholesale_price() {
        return max_wholesale_price;
    }

    public void setMax_wholesale_price(String max_wholesale_price) {
        this.max_wholesale_price = max_wholesale_price;
    }

    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    /**
     * Written with writeLong and read with readLong, so the full long range survives a parcel.
     */
    public long getSave_time() {
        return save_time;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
