/*
 * Builds Chapter objects for a book from the Bible database and marks whether a next or previous
 * chapter exists. Each public method opens the connection through its query helpers, reads the
 * chapter rows or the chapter count, and closes the shared connection before returning.
 */
package com.PrivaLio.BibiliyaYacuV2.db.bible;

import android.content.Context;
import android.database.Cursor;

import com.PrivaLio.BibiliyaYacuV2.db.DBConstants;
import com.PrivaLio.BibiliyaYacuV2.model.Chapter;
import com.PrivaLio.BibiliyaYacuV2.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChapterDAO extends BibleDBController {

    public ChapterDAO(Context context) {
        super(context);
    }

    public List<Chapter> getAllBookChapters(String bookTitle) {
        Cursor cursor = queryChapters(bookTitle);
        List<Chapter> allChapters = new ArrayList<>();

        // This second query runs while the first cursor is still open; the helper hands back the
        // same open connection, so the cursor stays usable until it is closed below.
        int chapterCount = getChapterNumber(bookTitle);

        if (cursor.moveToFirst()) {
            do {
                int chapterNumber = cursor.getInt(cursor.getColumnIndex(DBConstants.CHAPTER));

                allChapters.add(createChapter(bookTitle, chapterNumber, chapterCount));
            } while (cursor.moveToNext());
        }
        cursor.close();

        closeDatabase();

        return allChapters;
    }

    public Chapter getBookChapter(String bookTitle, int chapterNumber) {
        int chapterCount = getChapterNumber(bookTitle);
        closeDatabase();

        return createChapter(bookTitle, chapterNumber, chapterCount);
    }

    private Chapter createChapter(String bookTitle, int chapterNumber, int chapterCount) {
        Chapter chapter = new Chapter();
        chapter.setBookTitle(bookTitle);
        chapter.setChapter(chapterNumber);

        // With chapterCount 3, chapter 3 gets hasNext false and hasPrevious true, and chapter 1
        // gets hasNext true and hasPrevious false; a count of 0 makes hasNext false for any
        // chapter.
        if (chapterNumber < chapterCount) {
            chapter.setHasNext(true);
        } else {
            chapter.setHasNext(false);
        }

        if (chapterNumber > 1) {
            chapter.setHasPrevious(true);
        } else {
            chapter.setHasPrevious(false);
        }
        return chapter;
    }

    private int getChapterNumber(String bookTitle) {
        Cursor cursor = queryChapterNumber(bookTitle);
        int chapterNumber = 0;
        // COUNT returns one row even when no verses match, so an unknown title yields 0 here.
        if (cursor.moveToFirst()) {
            chapterNumber = cursor.getInt(cursor.getColumnIndex("chapterNumber"));
        }
        cursor.close();
        return chapterNumber;
    }

    private Cursor queryChapters(String bookTitle) {
        bookTitle = Utils.adjustString(bookTitle);
        openReadableDatabase();
        // GROUP BY chapter gives one row per chapter, and the LIKE pattern matches any title that
        // contains the adjusted text.
        String sql = "SELECT * FROM verses WHERE bookTitle LIKE ? GROUP BY chapter ORDER BY chapter";
        return database.rawQuery(sql, new String[]{"%" + bookTitle + "%"});
    }

    private Cursor queryChapterNumber(String bookTitle) {
        openReadableDatabase();
        String title = Utils.adjustString(bookTitle);
        String queryDistictChapters = "SELECT COUNT(DISTINCT chapter) AS chapterNumber FROM verses"
                + " WHERE " + DBConstants.BOOK_TITLE
                + " = ?";
        return database.rawQuery(queryDistictChapters, new String[]{title});
    }
}
