/*
 * Stand-in for androidx.recyclerview.selection (recyclerview-selection), which no package registry
 * reachable here serves. Only the members that the app calls are written, from their callers.
 */
package androidx.recyclerview.selection;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

/** Hears a long press on an item that is already selected. */
public interface OnDragInitiatedListener {

    boolean onDragInitiated(@NonNull MotionEvent e);
}
