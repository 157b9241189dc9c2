package com.qualedex.application.model;

import java.util.List;

/**
 * One page of a list reply: the items and the total count on the server.
 */
public class Group<T> {

    private List<T> list;
    private int totalSize;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
