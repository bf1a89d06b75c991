/*
 * A verse row: its id, book title, chapter, number and text. The chapter and number are kept as
 * strings. Parcelable so verses can be saved and restored in a Bundle.
 */
package com.PrivaLio.BibiliyaYacuV2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One verse. Parcelable because verses are the selection keys of the verses screen.
 */
public class Verse implements Parcelable {

    public static final Creator<Verse> CREATOR = new Creator<Verse>() {
        @Override
        public Verse createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the same order as
            // writeToParcel writes: id, title, chapter, number, content. Changing either order
            // without the other mixes up the fields.
            return new Verse(in.readInt(), in.readString(), in.readString(), in.readString(),
                    in.readString());
        }

        @Override
        public Verse[] newArray(int size) {
            return new Verse[size];
        }
    };

    private int id;
    private String bookTitle;
    private String chapter;
    private String verseNumber;
    private String verseContent;

    public Verse(int id, String bookTitle, String chapter, String verseNumber, String verseContent) {
        this.id = id;
        this.bookTitle = bookTitle;
        this.chapter = chapter;
        this.verseNumber = verseNumber;
        this.verseContent = verseContent;
    }

    public int getId() {
        return id;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getChapter() {
        return chapter;
    }

    public String getVerseNumber() {
        return verseNumber;
    }

    public String getVerseContent() {
        return verseContent;
    }

    /**
     * Verses are equal by their row id, so that keys restored from saved state find their rows.
     */
    @Override
    public boolean equals(Object other) {
        // Only the id is compared, so two Verse objects with id 7 are equal even if their text
        // differs.
        return other instanceof Verse && ((Verse) other).id == id;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, so restored verses land in the
        // same hash buckets.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(bookTitle);
        dest.writeString(chapter);
        dest.writeString(verseNumber);
        dest.writeString(verseContent);
    }
}
