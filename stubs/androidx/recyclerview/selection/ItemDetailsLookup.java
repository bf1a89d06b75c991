/*
 * Stand-in for androidx.recyclerview.selection (recyclerview-selection), which no package registry
 * reachable here serves. Only the members that the app calls are written, from their callers.
 */
package androidx.recyclerview.selection;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Tells the SelectionTracker which item, if any, lies under a touch. */
public abstract class ItemDetailsLookup<K> {

    @Nullable
    public abstract ItemDetails<K> getItemDetails(@NonNull MotionEvent e);

    /** An item's adapter position and selection key. */
    public abstract static class ItemDetails<K> {

        public abstract int getPosition();

        @Nullable
        public abstract K getSelectionKey();
    }
}
