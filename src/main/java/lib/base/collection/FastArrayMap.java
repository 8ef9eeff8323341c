/*
 * An append-only list guarded by the object's lock. No getter exists, so put is the whole
 * interface, and duplicates and nulls are kept.
 */
package lib.base.collection;

import java.util.ArrayList;
import java.util.List;

/**
 * A thread-safe store of values, kept in the order they were put.
 */
public class FastArrayMap<T> {
    private final List<T> values = new ArrayList<>();

    public synchronized void put(T value) {
        values.add(value);
    }
}
