package com.qualedex.application.model;

/**
 * What a scanned code stands for: type (product, supplier, link, ...) and its data.
 */
public class UtilsScanner {

    private String type;
    private String data;

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }
}
