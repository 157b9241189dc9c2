package com.qualedex.application.model;

import java.util.List;

/**
 * One filter of a filter menu and its choices.
 */
public class FilterMenuKey {

    private String name;
    private List<KeyValue> items;

    public String getName() {
        return name;
    }

    public List<KeyValue> getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<KeyValue> items) {
        this.items = items;
    }
}
