package com.PrivaLio.BibiliyaYacuV2.model;

/**
 * A group of the favorites screen. Compared by identity: the favorites map is keyed by the
 * header instances themselves.
 */
public class FavoriteHeader {

    private int id;
    private String verseReference;
    private boolean selected;

    public FavoriteHeader(int id, String verseReference) {
        this.id = id;
        this.verseReference = verseReference;
    }

    public FavoriteHeader(String verseReference) {
        this.verseReference = verseReference;
    }

    public int getId() {
        return id;
    }

    public String getVerseReference() {
        return verseReference;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
