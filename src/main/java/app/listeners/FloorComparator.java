package app.listeners;

import com.obdarix.sandy.samples.MapsActivity;

import java.util.Comparator;

/**
 * Orders the floor names of MapsActivity from the top floor down, so the ground floor "0" comes
 * last and is the one preselected.
 */
public class FloorComparator implements Comparator<String> {
    public FloorComparator(MapsActivity activity) {
    }

    @Override
    public int compare(String s1, String s2) {
        return s2.compareTo(s1);
    }
}
