/*
 * Records one download entry as two strings, the downloader's name and the time as text, with
 * accessors that store and return them unchanged.
 */
package com.qualedex.application.model;

/**
 * Who downloaded a product's pictures, and when.
 */
public class ProductDownloadLog {

    private String name;
    private String create_time;

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
