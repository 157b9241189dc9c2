/*
 * Holds one push message: a long id, integer type and level, and title, text and link strings,
 * with accessors that store values unchanged.
 */
package com.qualedex.application.model;

/**
 * A message received by push.
 */
public class PushMessage {

    /**
     * id is a long and type and level are ints, so unset numbers read 0; what each type or level
     * code means is not defined in this class.
     */
    private long id;
    private int type;
    private String title;
    private String msg;
    private String url;
    private int level;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public int getLevel() {
        return level;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
