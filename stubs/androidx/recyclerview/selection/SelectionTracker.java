/*
 * Stand-in for androidx.recyclerview.selection (recyclerview-selection), which no package registry
 * reachable here serves. Only the members that the app calls are written, from their callers.
 */
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the selected keys of a RecyclerView. A long press selects the item under it, a tap
 * toggles an item while anything is selected, and a tap with nothing selected activates the
 * item. Each change rebinds the item's row and tells the observers.
 */
public class SelectionTracker<K> {

    private final String selectionId;
    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;
    private final ItemDetailsLookup<K> detailsLookup;
    private final StorageStrategy<K> storage;
    private final SelectionPredicate<K> predicate;
    private final OnItemActivatedListener<K> onItemActivatedListener;
    private final OnDragInitiatedListener onDragInitiatedListener;
    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();

    private SelectionTracker(Builder<K> builder) {
        selectionId = builder.selectionId;
        recyclerView = builder.recyclerView;
        keyProvider = builder.keyProvider;
        detailsLookup = builder.detailsLookup;
        storage = builder.storage;
        predicate = builder.predicate;
        onItemActivatedListener = builder.onItemActivatedListener;
        onDragInitiatedListener = builder.onDragInitiatedListener;

        final GestureDetector gestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        ItemDetailsLookup.ItemDetails<K> item = detailsLookup.getItemDetails(e);
                        if (item == null || item.getSelectionKey() == null) {
                            return;
                        }
                        if (isSelected(item.getSelectionKey())) {
                            if (onDragInitiatedListener != null) {
                                onDragInitiatedListener.onDragInitiated(e);
                            }
                        } else if (setSelected(item.getSelectionKey(), item.getPosition(), true)) {
                            notifySelectionChanged();
                        }
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        ItemDetailsLookup.ItemDetails<K> item = detailsLookup.getItemDetails(e);
                        if (item == null || item.getSelectionKey() == null) {
                            return false;
                        }
                        if (hasSelection()) {
                            K key = item.getSelectionKey();
                            if (setSelected(key, item.getPosition(), !isSelected(key))) {
                                notifySelectionChanged();
                            }
                            return true;
                        }
                        return onItemActivatedListener != null
                                && onItemActivatedListener.onItemActivated(item, e);
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                return false;
            }
        });
    }

    public Selection<K> getSelection() {
        return selection;
    }

    public boolean hasSelection() {
        return selection.size() > 0;
    }

    public boolean isSelected(K key) {
        return selection.keys.contains(key);
    }

    public void clearSelection() {
        if (!hasSelection()) {
            return;
        }
        for (K key : new ArrayList<>(selection.keys)) {
            setSelected(key, keyProvider.getPosition(key), false);
        }
        notifySelectionChanged();
    }

    public void addObserver(SelectionObserver<K> observer) {
        observers.add(observer);
    }

    public void onSaveInstanceState(Bundle state) {
        storage.save(selectionId, selection, state);
    }

    public void onRestoreInstanceState(Bundle state) {
        storage.restore(selectionId, state, selection);
        for (SelectionObserver<K> observer : observers) {
            observer.onSelectionRestored();
        }
    }

    /**
     * Changes one key's state when the predicate allows it, rebinds its row and tells the
     * observers of the item. Returns whether anything changed.
     */
    private boolean setSelected(K key, int position, boolean selected) {
        // The predicate is called without a null check, so withSelectionPredicate has to be called
        // before build. The library's Builder does not need this, as it defaults to a predicate
        // that allows selecting anything.
        if (isSelected(key) == selected || !predicate.canSetStateForKey(key, selected)
                || !predicate.canSetStateAtPosition(position, selected)) {
            return false;
        }
        if (selected && !predicate.canSelectMultiple()) {
            for (K other : new ArrayList<>(selection.keys)) {
                setSelected(other, keyProvider.getPosition(other), false);
            }
        }
        if (selected) {
            selection.keys.add(key);
        } else {
            selection.keys.remove(key);
        }
        if (position != RecyclerView.NO_POSITION && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
        for (SelectionObserver<K> observer : observers) {
            observer.onItemStateChanged(key, selected);
        }
        return true;
    }

    private void notifySelectionChanged() {
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
            observer.onSelectionChanged();
        }
    }

    /** Hears the changes of a selection. */
    public abstract static class SelectionObserver<K> {

        public void onItemStateChanged(@NonNull K key, boolean selected) {
        }

        public void onSelectionRefresh() {
        }

        public void onSelectionChanged() {
        }

        public void onSelectionRestored() {
        }
    }

    /** Decides which keys and positions may change their state. */
    public abstract static class SelectionPredicate<K> {

        public abstract boolean canSetStateForKey(@NonNull K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    /** Joins a RecyclerView, its key provider, lookup and storage into a tracker. */
    public static final class Builder<K> {

        private final String selectionId;
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private final StorageStrategy<K> storage;
        /**
         * This field stays null unless withSelectionPredicate is called. In the library it starts
         * as a predicate that allows any selection.
         */
        private SelectionPredicate<K> predicate;
        private OnItemActivatedListener<K> onItemActivatedListener;
        private OnDragInitiatedListener onDragInitiatedListener;

        public Builder(@NonNull String selectionId, @NonNull RecyclerView recyclerView,
                       @NonNull ItemKeyProvider<K> keyProvider,
                       @NonNull ItemDetailsLookup<K> detailsLookup,
                       @NonNull StorageStrategy<K> storage) {
            this.selectionId = selectionId;
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
            this.storage = storage;
        }

        public Builder<K> withSelectionPredicate(@NonNull SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder<K> withOnItemActivatedListener(@NonNull OnItemActivatedListener<K> listener) {
            this.onItemActivatedListener = listener;
            return this;
        }

        public Builder<K> withOnDragInitiatedListener(@NonNull OnDragInitiatedListener listener) {
            this.onDragInitiatedListener = listener;
            return this;
        }

        public SelectionTracker<K> build() {
            return new SelectionTracker<>(this);
        }
    }
}
