package com.qualedex.application.model;

import java.util.List;

/**
 * A page of followed products with the categories they fall in.
 */
public class FollowProductGroup<T> extends Group<T> {

    private List<FollowProductMenu> categorys;

    public List<FollowProductMenu> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<FollowProductMenu> categorys) {
        this.categorys = categorys;
    }
}
