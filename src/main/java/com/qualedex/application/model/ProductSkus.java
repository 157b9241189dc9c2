/*
 * Holds one SKU variant of a product as ten string fields, read and written through plain getters
 * and setters with no parsing or validation, so prices and stock stay as text. The class
 * implements Android's Parcelable so an instance can be passed between components. writeToParcel
 * flattens the fields in a fixed order, the protected Parcel constructor reads them back in that
 * same order, and CREATOR is the entry point the framework uses to rebuild single instances and
 * arrays.
 */
package com.qualedex.application.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductSkus implements Parcelable {
    public String index_image;
    public String color;
    public String c_custom;
    public String c_note;
    public String size;
    public String size_custom;
    public String size_note;
    public String price;
    public String whole_price;
    public String stock;

    /**
     * Leaves every field null so callers can fill it in through the setters.
     */
    public ProductSkus() {
    }

    public String getColor() {
        return color;
    }

    public String getIndex_image() {
        return index_image;
    }

    public String getPrice() {
        return price;
    }

    public String getSize() {
        return size;
    }

    public String getSize_custom() {
        return size_custom;
    }

    public String getSize_note() {
        return size_note;
    }

    public String getStock() {
        return stock;
    }

    public String getWhole_price() {
        return whole_price;
    }

    public String getc_custom() {
        return c_custom;
    }

    public String getc_note() {
        return c_note;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIndex_image(String index_image) {
        this.index_image = index_image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSize_custom(String size_custom) {
        this.size_custom = size_custom;
    }

    public void setSize_note(String size_note) {
        this.size_note = size_note;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setWhole_price(String whole_price) {
        this.whole_price = whole_price;
    }

    public void setc_custom(String c_custom) {
        this.c_custom = c_custom;
    }

    public void setc_note(String c_note) {
        this.c_note = c_note;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the parcel holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the wire format and must match the read order in the Parcel
        // constructor field for field. If price and whole_price were swapped in only one of the
        // two places, each value would come back in the other field after unparcelling.
        parcel.writeString(this.index_image);
        parcel.writeString(this.color);
        parcel.writeString(this.c_custom);
        parcel.writeString(this.c_note);
        parcel.writeString(this.size);
        parcel.writeString(this.size_custom);
        parcel.writeString(this.size_note);
        parcel.writeString(this.price);
        parcel.writeString(this.whole_price);
        parcel.writeString(this.stock);
    }

    /**
     * Reads the ten strings in exactly the order writeToParcel wrote them, and a field that was
     * null is read back as null.
     */
    protected ProductSkus(Parcel parcel) {
        this.index_image = parcel.readString();
        this.color = parcel.readString();
        this.c_custom = parcel.readString();
        this.c_note = parcel.readString();
        this.size = parcel.readString();
        this.size_custom = parcel.readString();
        this.size_note = parcel.readString();
        this.price = parcel.readString();
        this.whole_price = parcel.readString();
        this.stock = parcel.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild one instance and newArray to size an array
     * of the given length, whose slots start null.
     */
    public static final Creator<ProductSkus> CREATOR = new Creator<ProductSkus>() {
        @Override
        public ProductSkus createFromParcel(Parcel parcel) {
            return new ProductSkus(parcel);
        }

        @Override
        public ProductSkus[] newArray(int i) {
            return new ProductSkus[i];
        }
    };
}
