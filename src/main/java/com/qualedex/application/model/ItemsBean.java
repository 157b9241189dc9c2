package com.qualedex.application.model;

/**
 * An entry of a service grid: a title, an image (img from the server, or a local iconRes) and the
 * page it opens.
 */
public class ItemsBean {

    private String title;
    private String img;
    private String url;
    private int iconRes;

    public ItemsBean() {
    }

    public ItemsBean(String title, int iconRes, String url) {
        this.title = title;
        this.iconRes = iconRes;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIconRes() {
        return iconRes;
    }
}
