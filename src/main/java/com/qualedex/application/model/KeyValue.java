package com.qualedex.application.model;

/**
 * A choice of a filter or menu: the key sent to the server and the name shown.
 */
public class KeyValue {

    private String key;
    private String name;
    private boolean selected;

    public KeyValue() {
    }

    public KeyValue(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
