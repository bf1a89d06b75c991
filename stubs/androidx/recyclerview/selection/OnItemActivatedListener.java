/*
 * Stand-in for androidx.recyclerview.selection (recyclerview-selection), which no package registry
 * reachable here serves. Only the members that the app calls are written, from their callers.
 */
package androidx.recyclerview.selection;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

/** Hears a tap on an item while nothing is selected. */
public interface OnItemActivatedListener<K> {

    boolean onItemActivated(@NonNull ItemDetailsLookup.ItemDetails<K> item, @NonNull MotionEvent e);
}
