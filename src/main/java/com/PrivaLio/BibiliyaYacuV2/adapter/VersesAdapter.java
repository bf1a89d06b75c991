/*
 * Shows a chapter's verses in a RecyclerView and wires them into the androidx selection library,
 * using the Verse objects themselves as selection keys. DetailsLookup turns a touch point into the
 * Details of the verse row under it. KeyProvider converts between positions and verses, and
 * Predicate allows any verse to be selected or cleared, with several selected at once. On each
 * bind, the tracker's current selection sets the row's activated state, so setSelectionTracker
 * must be called before any row is bound.
 */
package com.PrivaLio.BibiliyaYacuV2.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.ItemKeyProvider;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.widget.RecyclerView;

import com.PrivaLio.BibiliyaYacuV2.R;
import com.PrivaLio.BibiliyaYacuV2.model.Verse;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class VersesAdapter extends RecyclerView.Adapter<VersesAdapter.VerseHolder> {

    private List<Verse> verseList;

    private Verse verseItem;

    private SelectionTracker<Verse> selectionTracker;

    public VersesAdapter(List<Verse> verseList) {
        this.verseList = verseList;
    }

    public void setSelectionTracker(SelectionTracker<Verse> selectionTracker) {
        this.selectionTracker = selectionTracker;
    }

    @NotNull
    @Override
    public VerseHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verse_item, parent, false);
        return new VerseHolder(view);
    }

    @Override
    public void onBindViewHolder(VerseHolder holder, final int position) {
        int pos = holder.getAdapterPosition();

        final Verse verse = verseList.get(pos);
        // A null tracker makes this line throw. Because each rebind reads the tracker again, the
        // highlight shown on a row follows the current selection.
        holder.bind(verse, selectionTracker.isSelected(verse));
    }


    @Override
    public int getItemCount() {
        return verseList == null ? 0 : verseList.size();
    }

    public Verse getItem() {
        return verseItem;
    }

    public void setItem(Verse verseItem) {
        this.verseItem = verseItem;
    }

    public class VerseHolder extends RecyclerView.ViewHolder  implements ViewHolderWithDetails {
        private TextView verseText;
        private TextView verseNumber;

        private View view;

        private VerseHolder(View view) {
            super(view);
            this.view = view;
            verseNumber = view.findViewById(R.id.verse_number);
            verseText = view.findViewById(R.id.verse_text);
        }

        /**
         * Sets both texts and the activated state on every bind, so a reused holder never keeps
         * another verse or its highlight.
         */
        private void bind(Verse verse, boolean isActivated) {
            verseNumber.setText(verse.getVerseNumber());
            verseText.setText(verse.getVerseContent());
            view.setActivated(isActivated);
        }


        @Override
        public Details getItemDetails() {
            // Pairs the holder's current adapter position with the verse at that position in the
            // adapter's list, and that verse becomes the selection key.
            return new Details(getAdapterPosition(), verseList.get(getAdapterPosition()));
        }
    }

    /**
     * Lets a holder report its selection details; VerseHolder implements it, and DetailsLookup
     * reads it.
     */
    public interface ViewHolderWithDetails {
        ItemDetailsLookup.ItemDetails getItemDetails();
    }

    static class Details extends ItemDetailsLookup.ItemDetails<Verse> {
        private int adapterPosition;
        private Verse selectionKey;

        Details(int adapterPosition, Verse selectionKey) {
            this.adapterPosition = adapterPosition;
            this.selectionKey = selectionKey;
        }

        @Override
        public int getPosition() {
            return adapterPosition;
        }

        @Override
        public Verse getSelectionKey() {
            return selectionKey;
        }
    }

    /**
     * Places no limits: any key or position may be selected or cleared, and more than one verse
     * may be selected at a time.
     */
    public static class Predicate extends SelectionTracker.SelectionPredicate<Verse>{
        public Predicate() {
        }

        @Override
        public boolean canSetStateForKey(@NotNull Verse key, boolean nextState) {
            return true;
        }

        @Override
        public boolean canSetStateAtPosition(int position, boolean nextState) {
            return true;
        }

        @Override
        public boolean canSelectMultiple() {
            return true;
        }
    }

    public static class DetailsLookup extends ItemDetailsLookup{

        private RecyclerView recyclerView;

        public DetailsLookup(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Nullable
        @Override
        public ItemDetails getItemDetails(@NotNull MotionEvent e) {
            // Finds the row under the touch point. A touch outside any verse row returns null,
            // which the selection library reads as "no item here".
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof VersesAdapter.VerseHolder){
                    return ((VersesAdapter.VerseHolder)holder).getItemDetails();
                }
            }
            return null;
        }
    }
    public static class KeyProvider extends ItemKeyProvider<Verse>{

        /**
         * For positions and keys to agree with Details, this list should hold the same verses, in
         * the same order, as the adapter's list.
         */
        private final List<Verse> itemList;
        public KeyProvider(int scope, List<Verse> itemList) {
            super(scope);
            this.itemList = itemList;
        }

        @Nullable
        @Override
        public Verse getKey(int position) {
            return itemList.get(position);
        }

        @Override
        public int getPosition(@NotNull Verse key) {
            // indexOf finds a verse by equals, so of two equal verses the first one's position is
            // returned. A verse that is no longer in the list gives -1.
            return itemList.indexOf(key);
        }
    }
}
