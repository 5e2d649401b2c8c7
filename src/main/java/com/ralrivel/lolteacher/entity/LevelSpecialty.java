/*
 * Key and value strings plus a selected flag that starts as false. Nothing here keeps only one
 * range selected, so callers clear the others themselves.
 */
package com.ralrivel.lolteacher.entity;

/**
 * A knowledge range (level and specialty) the knowledge tree can be built from.
 */
public class LevelSpecialty {

    private String key;
    private String value;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
