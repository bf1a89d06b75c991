/*
 * Binds the book list to rows of the book_item layout, one title per row. The adapter only
 * displays the list; RecyclerItemClickListener handles taps and turns them into positions in this
 * same list.
 */
package com.PrivaLio.BibiliyaYacuV2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.model.Book;

import java.util.List;

/**
 * Shows the book titles, one row each. Taps are handled by RecyclerItemClickListener.
 */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookHolder> {

    /**
     * The caller's list itself is held, not a copy, so positions reported by taps index straight
     * into it.
     */
    private List<Book> books;
    private Context context;

    public BookAdapter(Context context, List<Book> books) {
        this.context = context;
        this.books = books;
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches rows
        // itself. Passing the parent still lets the row's layout parameters take effect.
        View view = LayoutInflater.from(context).inflate(R.layout.book_item, parent, false);
        return new BookHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        holder.name.setText(books.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing.
        return books == null ? 0 : books.size();
    }

    /**
     * The title view is looked up once, when a row is inflated, and reused each time the row is
     * rebound to another book.
     */
    static class BookHolder extends RecyclerView.ViewHolder {

        private TextView name;

        BookHolder(View view) {
            super(view);
            name = view.findViewById(R.id.book_name);
        }
    }
}
