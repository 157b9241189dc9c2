package com.qualedex.application.model;

/**
 * A stock entry of a product (Product.price_skus): how many pieces of one colour and size are
 * left, and at what price.
 */
public class ProductKucunSkus {
    private String color;
    private String size;
    private int num;
    private String price;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
