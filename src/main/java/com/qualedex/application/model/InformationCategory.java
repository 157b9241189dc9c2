/*
 * Pairs a channel key with its display name, the same key and name shape as KeyValue but without a
 * selected flag.
 */
package com.qualedex.application.model;

/**
 * A news channel.
 */
public class InformationCategory {

    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }
}
