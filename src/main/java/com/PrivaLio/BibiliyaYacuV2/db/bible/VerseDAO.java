/*
 * Reads verses, book titles and search matches from the bundled Bible database and turns the rows
 * into Book, Verse and SearchResult objects. Each public read method gets a cursor from a query
 * helper that opens the shared connection. It walks the rows, closes the cursor and then closes
 * the connection, so each call stands alone. isRefernceExist builds on getAllVersesFromTo, and the
 * search path also exposes its raw cursor query.
 */
package com.PrivaLio.BibiliyaYacuV2.db.bible;

import android.content.Context;
import android.database.Cursor;

import com.PrivaLio.BibiliyaYacuV2.db.DBConstants;
import com.PrivaLio.BibiliyaYacuV2.model.Book;
import com.PrivaLio.BibiliyaYacuV2.model.ResultType;
import com.PrivaLio.BibiliyaYacuV2.model.SearchResult;
import com.PrivaLio.BibiliyaYacuV2.model.Verse;
import com.PrivaLio.BibiliyaYacuV2.model.VerseReference;
import com.PrivaLio.BibiliyaYacuV2.utils.Utils;
import com.PrivaLio.BibiliyaYacuV2.utils.VerseUtils;

import java.util.ArrayList;
import java.util.List;

public class VerseDAO extends BibleDBController {

    public VerseDAO(Context context) {
        super(context);
    }


    //region queries execution
    public ArrayList<Book> getAllBookTitles() {
        Cursor cursor = queryBookTitles();
        ArrayList<Book> allBookNames = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String bookTitle = cursor.getString(cursor.getColumnIndex(DBConstants.BOOK_TITLE));
                Book book = new Book(bookTitle);
                allBookNames.add(book);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();

        return allBookNames;
    }

    public List<Verse> getAllChapterVerses(String bookTitle, int chapterNumber) {
        Cursor cursor = queryVerses(bookTitle, chapterNumber);
        ArrayList<Verse> allChapterVerses = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex(DBConstants.ID));

                String verseNumber = Integer.toString(cursor.getInt(cursor.getColumnIndex(DBConstants.VERSE_NUMBER)));
                String verseContent = cursor.getString(cursor.getColumnIndex(DBConstants.VERSE_CONTENT));
                // The book title and chapter come from the arguments, not from the row, so they
                // keep the caller's spelling of the title.
                Verse verse = new Verse(
                        id,
                        bookTitle,
                        Integer.toString(chapterNumber),
                        verseNumber,
                        verseContent);

                allChapterVerses.add(verse);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return allChapterVerses;
    }

    public List<SearchResult> getSearchResult(String searchQuery) {
        Cursor result = queryVerseContainingWord(searchQuery);
        ArrayList<SearchResult> results = new ArrayList<>();

        if (result.moveToFirst()) {
            do {

                String bookTitle = result.getString(result.getColumnIndex(DBConstants.BOOK_TITLE));
                int chapter = result.getInt(result.getColumnIndex(DBConstants.CHAPTER));
                int verseNumber = result.getInt(result.getColumnIndex(DBConstants.VERSE_NUMBER));

                SearchResult searchResult = new SearchResult();
                // Each match becomes a reference built from the title, chapter and verse number;
                // the result stores the caller's original query, not the adjusted form used for
                // matching.
                searchResult.setText(VerseUtils.createReference(bookTitle, chapter, verseNumber));
                searchResult.setSearchQuery(searchQuery);
                searchResult.setResultType(ResultType.VERSE);

                results.add(searchResult);
            } while (result.moveToNext());
        }

        result.close();
        closeDatabase();

        return results;
    }

    /**
     * Unlike getAllChapterVerses, this takes the title and chapter from each row, so the stored
     * spelling is returned.
     */
    public List<Verse> getAllVersesFromTo(VerseReference verseReference) {
        Cursor cursor = queryVerses(verseReference.getBookTitle(),
                verseReference.getChapter(),
                verseReference.getVerseNumberFrom(),
                verseReference.getVerseNumberTo());
        List<Verse> verses = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex(DBConstants.ID));
                String bookTitle = cursor.getString(cursor.getColumnIndex(DBConstants.BOOK_TITLE));
                String chapter = Integer.toString(cursor.getInt(cursor.getColumnIndex(DBConstants.CHAPTER)));

                String verseFrom = Integer.toString(cursor.getInt(cursor.getColumnIndex(DBConstants.VERSE_NUMBER)));
                String verseContent = cursor.getString(cursor.getColumnIndex(DBConstants.VERSE_CONTENT));

                Verse verse = new Verse(id,
                        bookTitle,
                        chapter,
                        verseFrom,
                        verseContent);

                verses.add(verse);
            } while (cursor.moveToNext());
        }
        cursor.close();
        closeDatabase();
        return verses;
    }

    public boolean isRefernceExist(VerseReference verseReference) {

        // Checks the two ends separately as one-verse ranges: for verses 5 to 9 it looks up 5
        // BETWEEN 5 AND 5 and then 9 BETWEEN 9 AND 9, so the verses between the ends are not
        // checked.
        VerseReference referenceFrom = new VerseReference(verseReference.getBookTitle(),
                verseReference.getChapter(),
                verseReference.getVerseNumberFrom(),
                verseReference.getVerseNumberFrom());

        VerseReference referenceTo = new VerseReference(verseReference.getBookTitle(),
                verseReference.getChapter(),
                verseReference.getVerseNumberTo(),
                verseReference.getVerseNumberTo());

        // The && short-circuits, so the second lookup runs only when the first end exists; each
        // lookup opens and closes the connection itself.
        return !getAllVersesFromTo(referenceFrom).isEmpty() && !getAllVersesFromTo(referenceTo).isEmpty();
    }

    //endregion

    //region database query definition
    private Cursor queryVerses(String bookTitle, int chapterNumber) {
        // Doubling each single quote keeps a title that contains an apostrophe inside the SQL
        // string literal built below.
        bookTitle = bookTitle.replace("'", "''");
        openReadableDatabase();
        String sql = "SELECT * FROM verses WHERE bookTitle='" + bookTitle + "' AND chapter='" + chapterNumber + "' ";
        return database.rawQuery(sql, null);
    }

    private Cursor queryVerses(String bookTitle, int chapter, int verseFrom, int verseTo) {
        bookTitle = bookTitle.replace("'", "''");
        openReadableDatabase();

        // LOWER on both sides makes the title match ignore case for ASCII letters, and BETWEEN is
        // inclusive, so a range of 2 to 4 returns verses 2, 3 and 4.
        String sql = "SELECT * FROM verses "
                + "WHERE LOWER(bookTitle)=LOWER('" + bookTitle + "') AND "
                + "chapter='" + chapter + "' AND "
                + "verse BETWEEN '" + verseFrom + "' AND " + verseTo;
        return database.rawQuery(sql, null);
    }

    /**
     * This stays public and leaves the connection open: a caller must close the returned cursor
     * and then call closeDatabase, as getSearchResult does.
     */
    public Cursor queryVerseContainingWord(String searchQuery) {
        openReadableDatabase();

        String adjustedQuery = Utils.adjustString(searchQuery);

        String sql = "SELECT * FROM verses WHERE verseContent LIKE ? ";

        return database.rawQuery(sql, new String[]{"%" + adjustedQuery + "%"});
    }

    private Cursor queryBookTitles() {
        openReadableDatabase();
        // Grouping by title yields one row per book, and the ordering uses the _id value SQLite
        // takes from each group's rows.
        String sql = "SELECT * FROM verses GROUP BY bookTitle ORDER BY _id";
        return database.rawQuery(sql, null);
    }
    //endregion

}
