/*
 * Holds one studio service: identifiers, a title, a price and unit kept as text, a cover address,
 * a list of picture addresses and an HTML body, each with a plain getter and setter that keeps the
 * value unchanged.
 */
package com.qualedex.application.model;

import java.util.List;

/**
 * A service offered by a photography studio: price per unit, a cover, its pictures and an HTML
 * detail. uid and studio name the studio that offers it.
 */
public class PhotographyService {

    private String id;
    private String uid;
    private String title;
    /**
     * price and unit are separate strings that a display joins, for example price "200" with unit
     * "set" reads as 200 per set; neither is parsed here.
     */
    private String price;
    private String unit;
    private String cover;
    /**
     * images has no default and the setter keeps the given list by reference, so getImages can
     * return null and outside changes to the list show here.
     */
    private List<String> images;
    /**
     * detail is stored unchanged and must be rendered as markup, not shown as plain text.
     */
    private String detail;
    private String studio;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getCover() {
        return cover;
    }

    public List<String> getImages() {
        return images;
    }

    public String getDetail() {
        return detail;
    }

    public String getStudio() {
        return studio;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }
}
