/*
 * Pairs a category id with the name shown for it; both are plain strings and read null until set.
 */
package com.qualedex.application.model;

/**
 * A product category.
 */
public class ProductCategory {

    private String id;
    private String display_name;

    public String getId() {
        return id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }
}
