package com.PrivaLio.BibiliyaYacuV2.model;

/**
 * What a search result points at: a whole book or one verse.
 */
public enum ResultType {
    BOOK,
    VERSE
}
