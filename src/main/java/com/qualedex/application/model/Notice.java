/*
 * Holds one notice as three strings: its content, its creation time as text and its type;
 * NoticeGroup keeps the latest one apart from its list.
 */
package com.qualedex.application.model;

/**
 * A notice posted by a merchant or studio.
 */
public class Notice {

    private String content;
    private String create_time;
    /**
     * type is an open string; no set of allowed values is fixed here.
     */
    private String type;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
