/*
 * Carries one advert as seven string fields, each with a getter and setter that store and return
 * the value unchanged, so every getter returns null until its setter runs. No field is parsed or
 * validated, so any check on the advert's contents has to happen in the code that reads it.
 */
package com.qualedex.application.model;

/**
 * An advert slot. redirect_type (supplier, product, xcx, sheying, external) tells what redirect_value opens.
 */
public class Advert {

    private String id;
    private String image;
    private String link;
    private String title;
    private String user_id;
    /**
     * redirect_type and redirect_value are read as a pair; the class itself accepts any string for
     * either and does not tie one to the other.
     */
    private String redirect_type;
    private String redirect_value;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getRedirect_value() {
        return redirect_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public void setRedirect_value(String redirect_value) {
        this.redirect_value = redirect_value;
    }
}
