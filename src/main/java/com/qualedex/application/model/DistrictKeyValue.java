/*
 * Pairs a district id and name with a list of sub-range labels, and keeps that list non-null from
 * construction through every setter call.
 */
package com.qualedex.application.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A market district and its sub-ranges.
 */
public class DistrictKeyValue {

    private String id;
    private String district;
    private List<String> subrange = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public List<String> getSubrange() {
        return subrange;
    }

    public void setSubrange(List<String> subrange) {
        // A null argument becomes a fresh empty list, so callers can iterate getSubrange() without
        // a null check; a non-null list is kept by reference, so later changes to it show here.
        this.subrange = subrange == null ? new ArrayList<String>() : subrange;
    }
}
