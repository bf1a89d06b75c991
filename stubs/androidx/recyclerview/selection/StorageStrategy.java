/*
 * Stand-in for androidx.recyclerview.selection (recyclerview-selection), which no package registry
 * reachable here serves. Only the members that the app calls are written, from their callers.
 */
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

/** Writes a selection's keys to saved state and reads them back. */
public final class StorageStrategy<K> {

    private final Class<K> type;

    private StorageStrategy(Class<K> type) {
        this.type = type;
    }

    public static <K extends Parcelable> StorageStrategy<K> createParcelableStorage(Class<K> type) {
        return new StorageStrategy<>(type);
    }

    void save(String id, Selection<K> selection, Bundle state) {
        ArrayList<Parcelable> keys = new ArrayList<>();
        for (K key : selection) {
            keys.add((Parcelable) key);
        }
        state.putParcelableArrayList(id, keys);
    }

    void restore(String id, Bundle state, Selection<K> selection) {
        ArrayList<Parcelable> keys = state.getParcelableArrayList(id);
        if (keys != null) {
            for (Parcelable key : keys) {
                selection.keys.add(type.cast(key));
            }
        }
    }
}
