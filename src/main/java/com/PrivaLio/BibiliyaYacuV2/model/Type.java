package com.PrivaLio.BibiliyaYacuV2.model;

/**
 * The kind of a saved preference, stored in its type column.
 */
public enum Type {
    BOOKMARK("bookmark"),
    FAVORITE("favorite");

    private final String value;

    Type(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
