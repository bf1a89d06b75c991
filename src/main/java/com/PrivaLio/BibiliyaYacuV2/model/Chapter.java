/*
 * Holds a chapter's book title and number with two flags for whether the book has chapters after
 * and before it. It is Serializable so that ChaptersActivity can pass the whole object to the
 * verses screen as one intent extra.
 */
package com.PrivaLio.BibiliyaYacuV2.model;

import java.io.Serializable;

/**
 * One chapter of a book, with whether the book has a chapter after and before it.
 */
public class Chapter implements Serializable {

    private String bookTitle;
    private int chapter;
    /**
     * For the third chapter of a three-chapter book, hasNext is false and hasPrevious is true, as
     * the chapter test checks.
     */
    private boolean hasNext;
    private boolean hasPrevious;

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

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isHasPrevious() {
        return hasPrevious;
    }

    public void setHasPrevious(boolean hasPrevious) {
        this.hasPrevious = hasPrevious;
    }
}
