/*
 * Orders Beacon objects by ascending distance from DistanceCalculator.calculateDistance; any
 * non-Beacon argument fails the cast.
 */
package app.beacon;

import java.util.Comparator;

public final class DistanceComparator
  implements Comparator
{
  public int compare(Object object, Object object2)
  {
    return Double.compare(DistanceCalculator.calculateDistance((Beacon)object), DistanceCalculator.calculateDistance((Beacon)object2));
  }
}
