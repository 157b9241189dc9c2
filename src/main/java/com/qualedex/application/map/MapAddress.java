/*
 * Holds one address with contact data, region names and two coordinate pairs, tagged with the
 * CoordinateType that latitude and longitude are in. translateToBAIDU_09 and translateToGCJ_02
 * convert latitude and longitude in place through MapCoordinateConverterUtil and retag the object,
 * while lat and lng are only carried along. Instances travel between Android components as a
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order. clone
 * and the copy constructor copy every field by assignment.
 */
package com.qualedex.application.map;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 地图地址, 坐标系为百度 BAIDU_09 或火星 GCJ_02.
 */

public class MapAddress implements Parcelable {

    /**
     * Parcelable.Creator the platform uses to rebuild instances. createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<MapAddress> CREATOR = new Parcelable.Creator<MapAddress>() {
        @Override
        public MapAddress createFromParcel(Parcel source) {
            return new MapAddress(source);
        }

        @Override
        public MapAddress[] newArray(int size) {
            return new MapAddress[size];
        }
    };
    /**
     * A fresh instance has a null type, which the translate checks do not reject; only
     * CoordinateType.NULL throws.
     */
    private CoordinateType coordinateType;
    private String addressId;
    /**
     * name through address start as empty strings, while addressId, additionaladdress, desc and
     * locationTime start as null.
     */
    private String name = "";
    private String mobile = "";
    private String province = "";
    private String city = "";
    private String county = "";
    private String address = "";
    private String additionaladdress;
    private String desc;
    /**
     * latitude and longitude are the pair the translate methods convert. lat and lng are a second
     * pair that is copied and parcelled but never converted here.
     */
    private double latitude;
    private double longitude;
    private double lat;
    private double lng;
    private int locationType;
    private String locationTime;


    public MapAddress() {
    }

    /**
     * Copies every field from data into this instance, overwriting all current values. String
     * references are shared, and data must not be null.
     */
    public void clone(MapAddress data) {
        coordinateType = data.coordinateType;
        addressId = data.addressId;
        name = data.name;
        mobile = data.mobile;
        province = data.province;
        city = data.city;
        county = data.county;
        address = data.address;
        additionaladdress = data.additionaladdress;
        latitude = data.latitude;
        longitude = data.longitude;
        desc = data.desc;
        lat = data.lat;
        lng = data.lng;
        locationType = data.locationType;
        locationTime = data.locationTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getAdditionaladdress() {
        return additionaladdress;
    }

    public String getAddress() {
        // Falls back to desc when address is null or empty, so a location known only by its
        // description still yields an address.
        if (TextUtils.isEmpty(address)) {
            return desc;
        }
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getCity() {
        return city;
    }

    public CoordinateType getCoordinateType() {
        return coordinateType;
    }

    public String getCounty() {
        return county;
    }

    public String getDesc() {
        // Falls back to getAddress when desc is empty. If both are empty, getAddress returns desc,
        // so there is no loop and the result is the empty or null desc.
        if (TextUtils.isEmpty(desc)) {
            return getAddress();
        }
        return desc;
    }

    public double getLat() {
        return lat;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLng() {
        return lng;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public int getLocationType() {
        return locationType;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public void setAdditionaladdress(String additionaladdress) {
        this.additionaladdress = additionaladdress;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Prints the raw address and desc fields, not the getAddress or getDesc fallbacks.
     */
    @Override
    public String toString() {
        return "Address{" +
                "coordinateType=" + coordinateType +
                ", addressId='" + addressId + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", address='" + address + '\'' +
                ", additionaladdress='" + additionaladdress + '\'' +
                ", desc='" + desc + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", lat=" + lat +
                ", lng=" + lng +
                ", locationType=" + locationType +
                ", locationTime='" + locationTime + '\'' +
                '}';
    }

    /**
     * 将坐标系转换成百度坐标系  09
     */
    public MapAddress translateToBAIDU_09() {
        // CoordinateType.NULL and a type already equal to the target are rejected with a
        // RuntimeException. A null coordinateType passes both checks and is converted.
        if (coordinateType == CoordinateType.NULL) {
            throw new RuntimeException("Unknown current corrdinate dataType.");
        }

        if (coordinateType == CoordinateType.BAIDU_09) {
            throw new RuntimeException("Target coordinate dataType is same with " +
                    "current coordinate dataType.");
        }

        // Only latitude and longitude change. The type is retagged only when the converter returns
        // a two-element array, and this is returned so calls can be chained.
        double[] lat_lng = MapCoordinateConverterUtil.bd_encrypt(latitude, longitude);
        if (lat_lng != null && lat_lng.length == 2) {
            latitude = lat_lng[0];
            longitude = lat_lng[1];
            coordinateType = CoordinateType.BAIDU_09;
        }
        return this;
    }

    /**
     * 将坐标系转换成火星坐标系  02
     */
    public MapAddress translateToGCJ_02() {
        // Mirrors translateToBAIDU_09: NULL and an existing GCJ_02 type throw, while any other
        // type, including null, goes through bd_decrypt.
        if (coordinateType == CoordinateType.NULL) {
            throw new RuntimeException("Unknown current coordinate dataType.");
        }

        if (coordinateType == CoordinateType.GCJ_02) {
            throw new RuntimeException("Target coordinate dataType is same with " +
                    "current coordinate dataType.");
        }

        // The converter returns {lat, lng}, which matches the index order read below.
        double[] lat_lng = MapCoordinateConverterUtil.bd_decrypt(latitude, longitude);
        if (lat_lng != null && lat_lng.length == 2) {
            latitude = lat_lng[0];
            longitude = lat_lng[1];
            coordinateType = CoordinateType.GCJ_02;
        }
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 so the Parcel constructor can restore null. Any other type
        // is written as its enum ordinal.
        dest.writeInt(this.coordinateType == null ? -1 : this.coordinateType.ordinal());
        // Write order here must match the read order in MapAddress(Parcel). A new field has to be
        // added at the same position in both.
        dest.writeString(this.addressId);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.address);
        dest.writeString(this.additionaladdress);
        dest.writeString(this.desc);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.locationType);
        dest.writeString(this.locationTime);
    }

    /**
     * Copy constructor with the same assignments as clone. data must not be null.
     */
    public MapAddress(MapAddress data) {
        coordinateType = data.coordinateType;
        addressId = data.addressId;
        name = data.name;
        mobile = data.mobile;
        province = data.province;
        city = data.city;
        county = data.county;
        address = data.address;
        additionaladdress = data.additionaladdress;
        latitude = data.latitude;
        longitude = data.longitude;
        desc = data.desc;
        lat = data.lat;
        lng = data.lng;
        locationType = data.locationType;
        locationTime = data.locationTime;
    }

    protected MapAddress(Parcel in) {
        int tmpCoordinateType = in.readInt();
        // Ordinals index CoordinateType.values(), so reordering or inserting enum constants would
        // map parcelled data to the wrong type; for example, 1 is GCJ_02 today.
        this.coordinateType = tmpCoordinateType == -1 ? null : CoordinateType.values()[tmpCoordinateType];
        this.addressId = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.address = in.readString();
        this.additionaladdress = in.readString();
        this.desc = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.locationType = in.readInt();
        this.locationTime = in.readString();
    }


    /**
     * NULL marks an unknown system that both translate methods refuse. It is distinct from a null
     * field.
     */
    public enum CoordinateType {
        BAIDU_09, GCJ_02, NULL
    }
}
