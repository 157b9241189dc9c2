/*
 * Carries one suggestion text in a single mutable field, null until set.
 */
package com.qualedex.application.model;

/**
 * A search suggestion.
 */
public class Suggest {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
