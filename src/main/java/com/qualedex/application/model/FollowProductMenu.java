/*
 * Describes one category of followed products, as listed by FollowProductGroup.getCategorys(): its
 * id, display name and count.
 */
package com.qualedex.application.model;

/**
 * A category of followed products with the number followed in it.
 */
public class FollowProductMenu {

    private String category_id;
    private String name;
    /**
     * num is a primitive int, so it reads 0, never null, when no count was set.
     */
    private int num;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
