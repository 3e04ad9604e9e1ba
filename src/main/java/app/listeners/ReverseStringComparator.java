/*
 * Sorts strings in descending natural order by swapping the operands of compareTo, so "b" comes
 * before "a". A null s2 throws NullPointerException.
 */
package app.listeners;

import com.obdarix.sandy.samples.ViewOffersActivity;

import java.util.Comparator;

public class ReverseStringComparator implements Comparator<String> {
    public ReverseStringComparator(ViewOffersActivity a1) {
    }

    @Override
    public int compare(String s1, String s2) {
        return s2.compareTo(s1);
    }
}
