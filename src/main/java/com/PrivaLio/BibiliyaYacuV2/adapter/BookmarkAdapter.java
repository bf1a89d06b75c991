/*
 * Shows saved bookmarks as a RecyclerView list of verse references and lets the user open or
 * delete them. A tap opens the verse screen, while a long press puts a row into delete mode by
 * showing its checkbox and marking the row activated. Tapping an activated row leaves that mode
 * again. Ticking the checkbox asks for confirmation. Only after the user confirms is the bookmark
 * removed from both the shared list and the store behind PreferencesDAO, and every row is then
 * rebound.
 */
package com.PrivaLio.BibiliyaYacuV2.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.activities.VersesActivity;
import com.PrivaLio.BibiliyaYacuV2.db.personal.PreferencesDAO;
import com.PrivaLio.BibiliyaYacuV2.model.Preference;
import com.PrivaLio.BibiliyaYacuV2.utils.UIUtils;

import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookHolder>{

    /**
     * The list is held by reference and changed in place when a bookmark is deleted, so the
     * caller's list loses the entry too.
     */
    private List<Preference> bookmarks;
    private Context context;
    private Preference bookmarkItem;

    private PreferencesDAO bookmarksDAO;
    private int position;

    public BookmarkAdapter(Context context, List<Preference> bookmarks, PreferencesDAO bookmarksDAO) {
        this.bookmarks = bookmarks;
        this.context = context;
        this.bookmarksDAO = bookmarksDAO;
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item, parent, false);

        return new BookHolder(view);
    }

    @Override
    public void onBindViewHolder(BookHolder holder, final int position) {
        // The position is read from the holder and captured by the listeners below. After a
        // deletion, notifyDataSetChanged rebinds every row, so each captured position is refreshed
        // to match the shortened list.
        final int pos = holder.getAdapterPosition();

        final Preference bookmark = bookmarks.get(pos);

        holder.referenceView.setText(bookmark.getVerseReference());
        // A recycled row leaves delete mode, so no other bookmark shows this one's checkbox.
        holder.deleteCheckbox.setVisibility(View.INVISIBLE);
        holder.itemView.setActivated(false);

        // The activated state doubles as the delete-mode flag. A tap on an activated row only
        // leaves delete mode, while a tap on any other row opens its verse.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.isActivated()) {
                    holder.deleteCheckbox.setVisibility(View.INVISIBLE);
                    holder.itemView.setActivated(false);
                } else {
                    Intent intent = new Intent(context, VersesActivity.class);
                    intent.putExtra("verseReference", bookmark.getVerseReference());
                    // FLAG_ACTIVITY_CLEAR_TOP returns to a VersesActivity already in the back
                    // stack and closes the screens above it, rather than stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holder.deleteCheckbox.setVisibility(View.VISIBLE);
                view.setActivated(true);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire and open the verse.
                return true;
            }
        });

        holder.deleteCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelectedBookmark(view, pos);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return bookmarks == null ? 0 : bookmarks.size();
    }

    public class BookHolder extends RecyclerView.ViewHolder {

        private TextView referenceView;
        private CheckBox deleteCheckbox;
        private View view;


        BookHolder(View view) {
            super(view);
            referenceView = view.findViewById(R.id.verse_reference);
            deleteCheckbox = view.findViewById(R.id.delete_bookmark);
            this.view = view;
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Preference getItem(){
        return bookmarkItem;
    }

    public void setItem(Preference bookmarkItem){
        this.bookmarkItem = bookmarkItem;
    }

    /**
     * Builds a yes/no warning dialog that names the bookmark's reference; nothing is removed until
     * the user confirms.
     */
    private void deleteSelectedBookmark(View view, final int position){
        final Preference bookmark = bookmarks.get(position);

        AlertDialog.Builder builder = UIUtils.buildWarningDialog(context);
        // setCancelable(false) keeps the dialog open on a back press or an outside touch, so the
        // user must pick yes or no.
        builder.setMessage(context.getResources().getString(R.string.deletion_assurance, bookmark.getVerseReference()))
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The in-memory list is shrunk and the stored preference is deleted by id.
                        // The full refresh then rebinds the rows so that later ones shift down;
                        // for example, deleting position 1 of 3 moves the old position 2 to
                        // position 1.
                        bookmarks.remove(position);
                        bookmarksDAO.deletePreference(bookmark.getId());
                        notifyDataSetChanged();
                        // The snackbar is anchored to the clicked checkbox and names the removed
                        // reference.
                        UIUtils.createSnackBar(view, context, context.getResources().
                                getString(R.string.verse_deleted, bookmark.getVerseReference()));
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // do nothing
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
