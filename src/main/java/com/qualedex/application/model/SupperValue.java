/*
 * Holds one selectable option as a plain bean: a key and name plus display text, a selected flag,
 * and a disabled flag with its own message, all stored as given with no checks between them.
 */
package com.qualedex.application.model;

public class SupperValue {
    private String key;
    private String name;
    private String text;
    private String new_title;
    private String new_brand;
    private boolean is_disable;
    /**
     * No code here ties this flag to is_disable, so an entry can be both selected and disabled.
     */
    private boolean selected;
    private String disabled_text;

    /**
     * Leaves the strings null and both flags false so the setters can fill them in.
     */
    public SupperValue() {
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
    public String getNew_brand() {
        return new_brand;
    }

    public String getNew_title() {
        return new_title;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getDisabled_text() {
        return disabled_text;
    }

    public boolean isIs_disable() {
        return is_disable;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_brand(String new_brand) {
        this.new_brand = new_brand;
    }

    public void setNew_title(String new_title) {
        this.new_title = new_title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDisabled_text(String disabled_text) {
        this.disabled_text = disabled_text;
    }

    public void setIs_disable(boolean is_disable) {
        this.is_disable = is_disable;
    }

    /**
     * Sets only key and name; the text fields stay null and both flags stay false.
     */
    public SupperValue(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
