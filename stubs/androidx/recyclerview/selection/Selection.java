/*
 * Stand-in for androidx.recyclerview.selection (recyclerview-selection), which no package registry
 * reachable here serves. Only the members that the app calls are written, from their callers.
 */
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** The keys selected in a SelectionTracker, in the order they were selected. */
public class Selection<K> implements Iterable<K> {

    final Set<K> keys = new LinkedHashSet<>();

    public int size() {
        return keys.size();
    }

    @NonNull
    @Override
    public Iterator<K> iterator() {
        return keys.iterator();
    }
}
