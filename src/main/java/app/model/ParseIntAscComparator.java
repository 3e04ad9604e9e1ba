package app.model;

import java.util.Comparator;

/**
 * points must parse as an int or compare throws; "3" against "10" gives -7, so "3" sorts first.
 */
public final class ParseIntAscComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        Product2 left = (Product2) first;
        Product2 right = (Product2) second;
        return Integer.parseInt(left.points) - Integer.parseInt(right.points);
    }

}
