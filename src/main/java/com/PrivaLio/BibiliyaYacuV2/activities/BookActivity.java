/*
 * Shows the list of book titles as the start screen and sends the user on from there. onCreate
 * reads all titles once through VerseDAO into bookList. That one list backs the adapter, the
 * row-tap handler and the search extra. A tap on a row opens that book's chapters, the bottom bar
 * opens favorites or bookmarks, and the options menu opens search or about. A listener on the app
 * bar tracks whether the bar is expanded and rebuilds the options menu each time that state flips.
 */
package com.PrivaLio.BibiliyaYacuV2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.adapter.BookAdapter;
import com.PrivaLio.BibiliyaYacuV2.adapter.BookDividerItemDecoration;
import com.PrivaLio.BibiliyaYacuV2.adapter.RecyclerItemClickListener;
import com.PrivaLio.BibiliyaYacuV2.db.bible.VerseDAO;
import com.PrivaLio.BibiliyaYacuV2.model.Book;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class BookActivity extends AppCompatActivity {
    protected static final String TAG = BookActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private BookAdapter bookAdapter;
    private VerseDAO verseDAO;
    /**
     * Replaced in onCreate by the list the DAO returns; row positions from the click listener
     * index straight into it.
     */
    private ArrayList<Book> bookList = new ArrayList<>();
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Starts true to match an app bar that begins expanded; only the offset listener changes it.
     */
    private boolean appBarExpanded = true;


    /**
     * Each handled item starts its activity and returns true so the bar shows it as selected; any
     * other item id throws IllegalStateException.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_to_favorits:
                    Intent navigationIntentFavorit = new Intent(getApplicationContext(), FavoriteVersesActivity.class);
                    startActivity(navigationIntentFavorit);
                    return true;
                case R.id.navigation_to_bookmark:
                    Intent navigationIntentBookmark = new Intent(getApplicationContext(), BookmarkActivity.class);
                    startActivity(navigationIntentBookmark);
                    return true;
            }
            throw new IllegalStateException("Unexpected value: " + item.getItemId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        Toolbar toolbar = findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // Titles are loaded before the adapter is built, because the adapter, the row-tap handler
        // and the search extra all read this list.
        verseDAO = new VerseDAO(this);
        bookList = verseDAO.getAllBookTitles();
        appBarLayout = findViewById(R.id.appbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        recyclerView = findViewById(R.id.book_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new BookDividerItemDecoration(this, LinearLayout.VERTICAL,
                16, R.drawable.book_title_divider));
        bookAdapter = new BookAdapter(this, bookList);
        recyclerView.setAdapter(bookAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is that of the tapped row and is used directly as an index into
                // bookList.
                Book book = bookList.get(position);
                Intent bookIntent = new Intent(getApplicationContext(), ChaptersActivity.class);
                bookIntent.putExtra("bookTitle", book.getName());
                // With FLAG_ACTIVITY_CLEAR_TOP, if a ChaptersActivity is already in the task, the
                // activities above it are finished rather than another one stacking on top.
                bookIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bookIntent);
            }

            @Override
            public void onLongItemClick(View view, int position) {}
        }));
        registerForContextMenu(recyclerView);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.d(TAG, "onOffsetChanged: verticalOffset: " + verticalOffset);

                //  Vertical offset == 0 indicates appBar is fully expanded. The menu is
                //  invalidated only when that state flips: an invalidation lays the bar out
                //  again, which calls this listener again.
                boolean expanded = Math.abs(verticalOffset) <= 200;
                // Offsets of up to 200 pixels either way count as expanded. For example, -150 is
                // expanded and -250 is collapsed, and only the change from one state to the other
                // triggers a menu rebuild.
                if (expanded != appBarExpanded) {
                    appBarExpanded = expanded;
                    invalidateOptionsMenu();
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // Runs again after each invalidateOptionsMenu from the offset listener and inflates the
        // same home_menu every time.
        inflater.inflate(R.menu.home_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.book_search:
                intent = new Intent(getApplicationContext(), SearchActivity.class);
                // Book must be Parcelable for this extra; the search screen receives the titles
                // already loaded here.
                intent.putParcelableArrayListExtra("book_list", bookList);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.about:
                Intent aboutIntent = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(aboutIntent);
                break;
            default:
                // Any id other than search and about throws.
                throw new IllegalStateException("Unexpected value: " + item.getItemId());
        }
        return super.onOptionsItemSelected(item);
    }


}
