/*
 * Orders Preferences entries by name with String.compareTo, so capital letters sort first: "Zoe"
 * comes before "adam".
 */
package app.listeners;

import app.model.Preferences;

import java.util.Comparator;

public class NameComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        Preferences left = (Preferences) lhs;
        Preferences right = (Preferences) rhs;
        return left.name.compareTo(right.name);
    }

    public NameComparator(SortAndBindRunnable runnable) {}
}
