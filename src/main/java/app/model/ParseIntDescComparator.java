/*
 * Orders Product2 items by points parsed as an int, largest first: "3" against "10" gives 7, so
 * "10" sorts first. Non-numeric points throw NumberFormatException.
 */
package app.model;

import java.util.Comparator;

public final class ParseIntDescComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        Product2 left = (Product2) first;
        Product2 right = (Product2) second;
        int leftValue = Integer.parseInt(left.points);
        return Integer.parseInt(right.points) - leftValue;
    }

}
