/*
 * Lists the saved bookmarks, read once from PreferencesDAO in onCreate. Depending on whether that
 * list is empty, either the RecyclerView or an empty-state layout is made visible. The list is
 * then handed to BookmarkAdapter together with the same DAO.
 */
package com.PrivaLio.BibiliyaYacuV2.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.adapter.BookDividerItemDecoration;
import com.PrivaLio.BibiliyaYacuV2.adapter.BookmarkAdapter;
import com.PrivaLio.BibiliyaYacuV2.db.personal.PreferencesDAO;
import com.PrivaLio.BibiliyaYacuV2.model.Preference;

import java.util.List;

public class BookmarkActivity extends AppCompatActivity {
    protected static final String TAG = BookActivity.class.getSimpleName();
    /**
     * Passed on to the adapter as well, so both use this one instance.
     */
    private PreferencesDAO bookmarksDAO;
    private BookmarkAdapter bookmarkAdapter;
    private RecyclerView recyclerView;
    private List<Preference> bookmarkList;
    private Toolbar toolbar;
    private LinearLayout emptyListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        bookmarksDAO = new PreferencesDAO(this);
        bookmarkList = bookmarksDAO.getAllBookmarks();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.bookmark_collection);
        }
        recyclerView = findViewById(R.id.bookmark_view);
        emptyListView = findViewById(R.id.empty_list_view);
        // Visibility is chosen once here from the list loaded above; nothing in this class
        // switches it again if the list changes later.
        if (bookmarkList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyListView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyListView.setVisibility(View.GONE);
        }
        recyclerView = findViewById(R.id.bookmark_view);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // so it need not re-measure itself for them.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new BookDividerItemDecoration(this, LinearLayout.VERTICAL,
                0, R.drawable.book_title_divider));
        recyclerView.setLayoutManager(layoutManager);

        bookmarkAdapter = new BookmarkAdapter(this, bookmarkList, bookmarksDAO);
        recyclerView.setAdapter(bookmarkAdapter);
    }

}
