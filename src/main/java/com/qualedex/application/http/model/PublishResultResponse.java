/*
 * Plain holder for a publish result: a type, a name and a list of result strings, each with a
 * getter and setter that store and return the value unchanged.
 */
package com.qualedex.application.http.model;

import java.util.List;

public class PublishResultResponse {

    private String type;
    private List<String> results;
    private String name;

    public String getType() {
        return type;
    }

    public List<String> getResults() {
        return results;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setResults(List<String> results) {
        this.results = results;
    }

    public void setName(String name) {
        this.name = name;
    }
}
