/*
 * A parsed verse reference held as plain values: book title, chapter and the first and last verse
 * numbers. Unlike Verse, the numbers are ints, and nothing here checks that the range is in order.
 */
package com.PrivaLio.BibiliyaYacuV2.model;

/**
 * A book title, a chapter and a range of verses in it, from and to included.
 */
public class VerseReference {

    private String bookTitle;
    private int chapter;
    private int verseNumberFrom;
    private int verseNumberTo;

    /**
     * The empty constructor lets a reference be built up field by field through the setters.
     */
    public VerseReference() {
    }

    public VerseReference(String bookTitle, int chapter, int verseNumberFrom, int verseNumberTo) {
        this.bookTitle = bookTitle;
        this.chapter = chapter;
        this.verseNumberFrom = verseNumberFrom;
        this.verseNumberTo = verseNumberTo;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getVerseNumberFrom() {
        return verseNumberFrom;
    }

    public void setVerseNumberFrom(int verseNumberFrom) {
        this.verseNumberFrom = verseNumberFrom;
    }

    public int getVerseNumberTo() {
        return verseNumberTo;
    }

    public void setVerseNumberTo(int verseNumberTo) {
        this.verseNumberTo = verseNumberTo;
    }
}
