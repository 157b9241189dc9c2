package com.qualedex.application.model;

/**
 * An icon entry served by Search/IcoItems: a title and image shown in the home page's icon row,
 * and the link a tap opens (an app link such as k3xinyu://daifa/list, or a web page).
 */
public class IcoItems {

    private String title;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
