/*
 * Holds one news article as eight string fields with plain accessors; nothing is parsed, trimmed
 * or checked, and an unfilled field reads null.
 */
package com.qualedex.application.model;

/**
 * A news article; detail is HTML and url is the page a list row opens.
 */
public class Information {

    private String title;
    /**
     * create_time is raw text; sort or compare it only after parsing, since string order need not
     * match time order.
     */
    private String create_time;
    private String from;
    private String category;
    /**
     * detail is stored exactly as set; showing it as plain text instead of rendered markup would
     * expose the tags.
     */
    private String detail;
    private String picture;
    private String article_cut;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFrom() {
        return from;
    }

    public String getCategory() {
        return category;
    }

    public String getDetail() {
        return detail;
    }

    public String getPicture() {
        return picture;
    }

    public String getArticle_cut() {
        return article_cut;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setArticle_cut(String article_cut) {
        this.article_cut = article_cut;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
