/*
 * Robolectric screen tests for the home, chapters and about screens, run against the test bible.
 * Each test builds a real activity, acts on its views or menu, and checks the next intent the
 * application recorded. The recorded intent shows both which screen would open and the extras it
 * carries. ScreenTest supplies fresh databases and the tap, start and nextStarted helpers.
 */
package com.PrivaLio.BibiliyaYacuV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.activities.AboutActivity;
import com.PrivaLio.BibiliyaYacuV2.activities.BookActivity;
import com.PrivaLio.BibiliyaYacuV2.activities.BookmarkActivity;
import com.PrivaLio.BibiliyaYacuV2.activities.ChaptersActivity;
import com.PrivaLio.BibiliyaYacuV2.activities.FavoriteVersesActivity;
import com.PrivaLio.BibiliyaYacuV2.activities.SearchActivity;
import com.PrivaLio.BibiliyaYacuV2.activities.VersesActivity;
import com.PrivaLio.BibiliyaYacuV2.model.Book;
import com.PrivaLio.BibiliyaYacuV2.model.Chapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends ScreenTest {

    @Test
    public void launcherShowsBookTitles() {
        // Using the package's launch intent checks that the manifest's launcher is BookActivity,
        // not just that BookActivity can be built.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        BookActivity home = (BookActivity) Robolectric.buildActivity(BookActivity.class, launch)
                .setup().get();
        RecyclerView list = home.findViewById(R.id.book_view);
        List<String> titles = new ArrayList<>();
        // Only laid-out rows are children, so this reads the titles the screen actually shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.book_name));
        }
        System.out.println("Home screen: " + titles);
        // The test bible has four books and the rows must follow this order.
        assertEquals(Arrays.asList("Itangiriro", "Kuva", "Zaburi", "1 Yohana"), titles);
    }

    @Test
    public void homeOpensChaptersFavoritesBookmarksSearchAndAbout() {
        BookActivity home = Robolectric.buildActivity(BookActivity.class).setup().get();
        // Position 3 is the fourth row, "1 Yohana"; tap dispatches a real down and up so that
        // RecyclerItemClickListener sees the gesture.
        tap((RecyclerView) home.findViewById(R.id.book_view), 3);
        Intent chapters = nextStarted();
        assertEquals(ChaptersActivity.class.getName(), chapters.getComponent().getClassName());
        // The book is passed by its title string, the same key ChaptersActivity reads.
        assertEquals("1 Yohana", chapters.getStringExtra("bookTitle"));

        home.findViewById(R.id.navigation_to_favorits).performClick();
        assertEquals(FavoriteVersesActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.navigation_to_bookmark).performClick();
        assertEquals(BookmarkActivity.class.getName(), nextStarted().getComponent().getClassName());

        // clickMenuItem runs the options-menu handler directly, without opening the overflow menu.
        shadowOf(home).clickMenuItem(R.id.book_search);
        Intent search = nextStarted();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The books reach the search screen parcelled, and the third one must come back with the
        // title "Zaburi".
        List<Book> books = search.getParcelableArrayListExtra("book_list");
        assertEquals("Zaburi", books.get(2).getName());
        shadowOf(home).clickMenuItem(R.id.about);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void chaptersListsTheBookAndOpensAChapter() {
        // start() opens the bible before the activity is built, as the home screen would.
        ChaptersActivity screen = start(ChaptersActivity.class,
                new Intent().putExtra("bookTitle", "Kuva"));
        GridView grid = screen.findViewById(R.id.chapters);
        // Kuva has three chapters in the test bible.
        assertEquals(3, grid.getCount());
        View third = grid.getChildAt(2);
        // Each grid cell is itself a TextView holding the chapter number.
        assertEquals("3", ((TextView) third).getText().toString());

        // Clicking position 2 selects the third chapter, so the extra must carry chapter 3 with
        // the last-chapter flags.
        grid.performItemClick(third, 2, 0);
        Intent verses = nextStarted();
        assertEquals(VersesActivity.class.getName(), verses.getComponent().getClassName());
        Chapter chapter = (Chapter) verses.getSerializableExtra("chapter");
        assertEquals("Kuva", chapter.getBookTitle());
        assertEquals(3, chapter.getChapter());
        assertTrue(chapter.isHasPrevious() && !chapter.isHasNext());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = start(AboutActivity.class, new Intent());
        assertEquals("Version 2.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // The app name is the second child of the layout's root view, just after the toolbar.
        ViewGroup root = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Bibiliya Yacu", ((TextView) root.getChildAt(1)).getText().toString());
    }
}
