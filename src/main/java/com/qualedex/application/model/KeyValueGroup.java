/*
 * Groups a list of KeyValue choices under a key and a name, plus an expand flag a filter panel can
 * toggle to show or hide them.
 */
package com.qualedex.application.model;

import java.util.List;

/**
 * A titled group of filter choices, which can be expanded in a filter panel.
 */
public class KeyValueGroup {

    private String key;
    private String name;
    /**
     * list has no default, so it stays null after either constructor until setList is called;
     * check it before iterating.
     */
    private List<KeyValue> list;
    /**
     * expand starts false with both constructors, so a new group begins collapsed.
     */
    private boolean expand;

    public KeyValueGroup() {
    }

    public KeyValueGroup(String key, String name) {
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

    public List<KeyValue> getList() {
        return list;
    }

    public void setList(List<KeyValue> list) {
        this.list = list;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
