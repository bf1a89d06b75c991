/*
 * Column and table names shared by the Bible and personal notes data access code, so queries,
 * cursor lookups and table creation all use the same identifiers.
 */
package com.PrivaLio.BibiliyaYacuV2.db;

public final class DBConstants {

    public static final String BOOK_TITLE = "bookTitle";
    public static final String CHAPTER = "chapter";
    public static final String VERSE_NUMBER = "verse";
    public static final String VERSE_CONTENT = "verseContent";
    public static final String ID = "_id";

    public static final String PREFERENCES_TABLE = "preferences";
    public static final String VERSE_REFERENCE = "verseReference";
    public static final String TYPE = "type";
}
