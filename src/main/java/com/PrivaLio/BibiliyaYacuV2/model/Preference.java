package com.PrivaLio.BibiliyaYacuV2.model;

/**
 * A saved bookmark or favorite: its row id and its verse reference text.
 */
public class Preference {

    private int id;
    private String verseReference;

    public Preference(String verseReference) {
        this.verseReference = verseReference;
    }

    public Preference(int id, String verseReference) {
        this.id = id;
        this.verseReference = verseReference;
    }

    public int getId() {
        return id;
    }

    public String getVerseReference() {
        return verseReference;
    }
}
