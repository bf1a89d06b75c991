/*
 * Builds the search screen: a toolbar, a result list and a query field. The book list arrives
 * parcelled in the "book_list" extra and is handed, with a VerseDAO for verse lookups, to one
 * SearchAdapter that backs the RecyclerView. Each edit of the query field passes the field's
 * current text to that adapter's filter, so the results follow the typing without a search button.
 */
package com.PrivaLio.BibiliyaYacuV2.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.adapter.SearchAdapter;
import com.PrivaLio.BibiliyaYacuV2.db.bible.VerseDAO;
import com.PrivaLio.BibiliyaYacuV2.model.Book;

import java.util.List;

/**
 * Searches the books of the "book_list" extra by name and the verses by their words, as the
 * query is typed.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.search);
        }

        // The books are read back from the Parcelable array list that the home screen puts in the
        // intent; each Book is rebuilt from its parcelled title.
        List<Book> books = getIntent().getParcelableArrayListExtra("book_list");
        // Declared final so the anonymous TextWatcher below can reach the same adapter that the
        // list shows.
        final SearchAdapter searchAdapter = new SearchAdapter(this, new VerseDAO(this), books);
        RecyclerView recyclerView = findViewById(R.id.search_results);
        // A RecyclerView draws nothing until it has a layout manager, so one is set before the
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(searchAdapter);

        EditText searchQuery = findViewById(R.id.search_query);
        searchQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter.filter runs the work asynchronously and drops any earlier request that
                // has not started yet. When typing is fast, only the latest text has to be
                // filtered.
                searchAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
