/*
 * Backs a searchable RecyclerView. Its Filter matches a query against the book names it was given
 * and against verses through VerseDAO, and the combined results replace the displayed list. Book
 * matches come first, followed by the DAO's results. A tap opens the chapter list for a book
 * result, or the verse screen for any other result. The last tapped result and its position are
 * kept so callers can read them through getItem and getPosition.
 */
package com.PrivaLio.BibiliyaYacuV2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.activities.ChaptersActivity;
import com.PrivaLio.BibiliyaYacuV2.activities.VersesActivity;
import com.PrivaLio.BibiliyaYacuV2.db.bible.VerseDAO;
import com.PrivaLio.BibiliyaYacuV2.model.Book;
import com.PrivaLio.BibiliyaYacuV2.model.ResultType;
import com.PrivaLio.BibiliyaYacuV2.model.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.BookHolder> implements Filterable{

    /**
     * Starts empty, so nothing is shown until the first filter result is published. publishResults
     * then swaps in a new list rather than changing this one.
     */
    private List<SearchResult> searchResults = new ArrayList<>();
    /**
     * The books searched by name, held by reference, so changes the caller makes are seen on the
     * next filter run.
     */
    private List<Book> filteredBooks;
    private Context context;
    private ValueFilter valueFilter;
    private VerseDAO verseDAO;

    private SearchResult resultItem;

    private int position;

    public SearchAdapter(Context context, VerseDAO verseDAO, List<Book> filteredBooks) {
        this.filteredBooks = filteredBooks;
        this.context = context;
        this.verseDAO = verseDAO;
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_item, parent, false);

        return new BookHolder(view);
    }

    @Override
    public void onBindViewHolder(BookHolder holder, final int position) {
        final int pos = holder.getAdapterPosition();

        final SearchResult result = searchResults.get(pos);

        holder.name.setText(result.getText());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tapped result and its position are stored before navigating, so a caller can
                // read them back after the click.
                setItem(result);
                setPosition(pos);

                // Any result type other than BOOK is treated as a verse reference and passed on by
                // its text.
                if (result.getResultType() == ResultType.BOOK) {
                    Intent intent = new Intent(context, ChaptersActivity.class);
                    intent.putExtra("bookTitle", result.getText());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, VersesActivity.class);
                    intent.putExtra("verseReference", result.getText());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return searchResults == null ? 0 : searchResults.size();
    }

    static class BookHolder extends RecyclerView.ViewHolder {

        private TextView name;


        BookHolder(View view) {
            super(view);
            name = view.findViewById(R.id.book_name);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SearchResult getItem(){
        return resultItem;
    }

    public void setItem(SearchResult resultItem){
        this.resultItem = resultItem;
    }


    @Override
    public Filter getFilter() {
        // The filter is created on first request and then reused for every query.
        if (valueFilter == null) {

            valueFilter=new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query yields an empty list with a count of 0, which clears the
            // results without querying the DAO.
            if (constraint != null && constraint.length() > 0) {
                List<SearchResult> filterList = new ArrayList<>();
                String search = constraint.toString();

                for (Book book : filteredBooks) {
                    // Matching is a case-insensitive substring test. For example, with the query
                    // "nes" a book named "Genesis" matches, because "GENESIS" contains "NES".
                    if ((book.getName().toUpperCase()).contains(search.toUpperCase())) {

                        // The result keeps the book name as its display text and the raw query as
                        // its second argument.
                        SearchResult result = new SearchResult(book.getName(), search,
                                ResultType.BOOK);

                        filterList.add(result);
                    }
                }
                // The DAO is queried on the filter's worker thread, so a slow lookup does not
                // block the UI, and its results are appended after the book matches.
                filterList.addAll(verseDAO.getSearchResult(search));
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = 0;
                results.values = new ArrayList<>();
            }
            return results;
        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread, so the list is replaced and the RecyclerView notified from
            // the thread that draws it.
            searchResults = (List<SearchResult>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
