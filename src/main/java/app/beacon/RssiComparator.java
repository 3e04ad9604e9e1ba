/*
 * Orders Nearable objects by descending rssi, so -40 sorts before -70.
 */
package app.beacon;

import java.util.Comparator;

public final class RssiComparator implements Comparator {


    public int compare(Object object, Object object2) {
        int i1 = ((Nearable) object2).rssi, i2 = ((Nearable) object).rssi;
        return i1 < i2 ? -1 : i1 == i2 ? 0 : 1;
    }
}
