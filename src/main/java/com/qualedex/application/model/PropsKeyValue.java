/*
 * Names one product attribute and lists its values as KeyValue entries, each with a key for the
 * server and a name shown; subitems stays null until set.
 */
package com.qualedex.application.model;

import java.util.List;

/**
 * A product attribute and its values.
 */
public class PropsKeyValue {

    private String name;
    private List<KeyValue> subitems;

    public String getName() {
        return name;
    }

    public List<KeyValue> getSubitems() {
        return subitems;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubitems(List<KeyValue> subitems) {
        this.subitems = subitems;
    }
}
