/*
 * Adapts one static stack of activities to the raw List interface, so every instance reads and
 * writes the same shared stack. Most methods forward to that stack but screen their input first:
 * null items, empty collections and out-of-range indexes give false, -1 or null instead of
 * reaching the stack.
 */
package ads.video.util;

import android.app.Activity;

import ads.lib.storage.core.util.LogWriter;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

public class ActivityStack implements List {
    /**
     * Static, so entries added through one ActivityStack are visible through every other instance
     * and through direct access to this field.
     */
    public final static Stack<Activity> activities = new Stack<>();

    @Override
    public boolean add(Object object) {
        Activity act = (Activity) object;
        // A null argument is rejected with false; a non-Activity argument fails the cast with
        // ClassCastException before the null check.
        return act == null ? false : activities.add(act);
    }

    @Override
    public void add(int index, Object object) {
        Activity act = (Activity) object;
        if (act != null) {
            activities.add(index, act);
        }
    }

    @Override
    public boolean addAll(Collection collection) {
        // When LogWriter.isEmpty reports the collection empty, this returns false without calling
        // the stack; otherwise the raw collection's elements are added unchecked.
        return LogWriter.isEmpty(collection) ? false : activities.addAll(collection);
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        return LogWriter.isEmpty(collection) ? false : activities.addAll(index, collection);
    }

    @Override
    public void clear() {
        activities.clear();
    }

    @Override
    public boolean contains(Object object) {
        return LogWriter.isEmpty(activities) ? false : activities.contains(object);
    }

    @Override
    public boolean containsAll(Collection collection) {
        return LogWriter.isEmpty(collection) ? false : activities.containsAll(collection);
    }

    @Override
    public Object get(int index) {
        // An index at or past size gives null instead of an exception; a negative index still
        // reaches Stack.get and throws.
        return index < size() ? activities.get(index) : null;
    }

    @Override
    public int indexOf(Object object) {
        return object == null ? -1 : activities.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return LogWriter.isEmpty(activities);
    }

    @Override
    public Iterator iterator() {
        return activities.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return object == null ? -1 : activities.lastIndexOf(object);
    }

    @Override
    public ListIterator listIterator() {
        return activities.listIterator();
    }

    @Override
    public ListIterator listIterator(int index) {
        return activities.listIterator(index);
    }

    @Override
    public boolean remove(Object object) {
        return object == null ? false : activities.remove(object);
    }

    @Override
    public Object remove(int index) {
        // Same guard as get: removing at index 5 from a three-item stack returns null and changes
        // nothing.
        return index < size() ? activities.remove(index) : null;

    }

    @Override
    public boolean removeAll(Collection collection) {
        return LogWriter.isEmpty(collection) ? false : activities.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        return LogWriter.isEmpty(collection) ? false : activities.retainAll(collection);
    }

    @Override
    public Object set(int index, Object object) {
        Activity act = (Activity) object;
        // A null replacement returns null and leaves the slot untouched rather than storing null.
        return act == null ? null : activities.set(index, act);
    }

    @Override
    public int size() {
        return activities.size();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        // Both bounds must fit or null is returned; with three items, subList(3, 3) gives null
        // even though the range is empty.
        return fromIndex < size() && toIndex <= size() ? activities.subList(fromIndex, toIndex) : null;
    }

    @Override
    public Object[] toArray() {
        return activities.toArray();
    }

    @Override
    public Object[] toArray(Object[] array) {
        // A null array is handed back as null instead of reaching Stack.toArray.
        return array == null ? array : activities.toArray(array);
    }
}
