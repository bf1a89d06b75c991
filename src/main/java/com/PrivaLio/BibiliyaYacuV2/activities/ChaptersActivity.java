/*
 * Lists the chapters of one book in a grid and opens the verses screen for the tapped one. The
 * book title comes in as the "bookTitle" extra and is used twice: to load the chapters through
 * ChapterDAO and as the toolbar title. The loaded list backs the grid adapter and is read again by
 * the click listener, so both see the same positions.
 */
package com.PrivaLio.BibiliyaYacuV2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.adapter.ChaptersAdapter;
import com.PrivaLio.BibiliyaYacuV2.db.bible.ChapterDAO;
import com.PrivaLio.BibiliyaYacuV2.model.Chapter;

import java.util.List;

/**
 * Shows the chapter numbers of the book named by the "bookTitle" extra. A tap opens that
 * chapter's verses.
 */
public class ChaptersActivity extends AppCompatActivity {

    /**
     * Kept as a field so that the click listener can turn a grid position back into the Chapter
     * shown there.
     */
    private List<Chapter> chapterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapters);

        String bookTitle = getIntent().getStringExtra("bookTitle");
        // The DAO is queried once, on the main thread, before the layout is filled; the grid shows
        // the chapters in the order this list holds them.
        chapterList = new ChapterDAO(this).getAllBookChapters(bookTitle);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(bookTitle);
        }

        GridView gridView = findViewById(R.id.chapters);
        gridView.setAdapter(new ChaptersAdapter(this, chapterList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), VersesActivity.class);
                // The whole Chapter travels as a Serializable extra, including its next and
                // previous flags. For the third and last chapter of a three-chapter book,
                // hasPrevious is true and hasNext is false.
                intent.putExtra("chapter", chapterList.get(position));
                startActivity(intent);
            }
        });
    }
}
