/*
 * Checks the search screen as a user sees it. It starts SearchActivity with every book title from
 * VerseDAO, types queries into the query field and reads back the rows of the results list. It
 * then clicks rows to see which screen each one opens and with which extra.
 */
package com.PrivaLio.BibiliyaYacuV2.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.ScreenTest;
import com.PrivaLio.BibiliyaYacuV2.db.bible.VerseDAO;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends ScreenTest {

    /** Types the query and waits for the filter's worker thread to publish a new list. */
    private static List<String> search(SearchActivity screen, String query) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.search_results);
        // The results are taken as ready once the adapter's item count differs from this value. A
        // query whose result count equals the previous one therefore waits out the full limit.
        int before = list.getAdapter().getItemCount();
        ((EditText) screen.findViewById(R.id.search_query)).setText(query);
        int waits = 0;
        do {
            Thread.sleep(20);
            idle();
        } while (list.getAdapter().getItemCount() == before && ++waits < 100);
        List<String> results = new ArrayList<>();
        // Only rows laid out as child views are read, not every adapter item. The book_name view
        // is read from verse rows too.
        for (int i = 0; i < list.getChildCount(); i++) {
            results.add(text(list.getChildAt(i), R.id.book_name));
        }
        return results;
    }

    @Test
    public void findsBooksFirstThenVersesAndOpensThem() throws InterruptedException {
        SearchActivity screen = start(SearchActivity.class, new Intent().putParcelableArrayListExtra(
                "book_list", new VerseDAO(app()).getAllBookTitles()));
        // The mixed-case query shows that matching is expected to ignore case. The order shows
        // book hits come before verse hits.
        assertEquals("[1 Yohana, Zaburi 3:12]", search(screen, "aNA").toString());
        RecyclerView list = screen.findViewById(R.id.search_results);
        // Row 0 is a book and opens ChaptersActivity with bookTitle. Row 1 is a verse and opens
        // VersesActivity with verseReference.
        list.getChildAt(0).performClick();
        Intent book = nextStarted();
        assertEquals(ChaptersActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("1 Yohana", book.getStringExtra("bookTitle"));
        list.getChildAt(1).performClick();
        Intent verse = nextStarted();
        assertEquals(VersesActivity.class.getName(), verse.getComponent().getClassName());
        assertEquals("Zaburi 3:12", verse.getStringExtra("verseReference"));

        // An empty query gives no rows. The count drops from 2 to 0, so the wait loop ends early.
        assertEquals("[]", search(screen, "").toString());
        assertEquals("[Itangiriro 1:4, Itangiriro 2:1, Kuva 1:1]", search(screen, "river").toString());
    }
}
