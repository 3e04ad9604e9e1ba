/*
 * Checks the maps screen's floor list: three floors listed from the top floor down, the ground
 * floor chosen at start, and an item click that moves the choice.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import app.listing.FloorListAdapter;

import com.obdarix.sandy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @Test
    public void floorsListTopFloorFirstWithTheGroundFloorChosenAndATapChoosesAnother() {
        MapsActivity screen = Robolectric.buildActivity(MapsActivity.class).setup().get();
        ListView floors = screen.findViewById(R.id.lvFloor);
        FloorListAdapter adapter = (FloorListAdapter) floors.getAdapter();

        assertEquals(3, adapter.getCount());
        // The floors run 2, 1, 0, so the ground floor "0" is the last item, and its index 2 is the
        // first selection.
        assertEquals("2", adapter.getItem(0));
        assertEquals("0", adapter.getItem(2));
        assertEquals(2, adapter.selectedIndex);

        // A null view is enough for this click; position 1 becomes the selected index.
        floors.performItemClick(null, 1, 1);
        assertEquals(1, adapter.selectedIndex);
    }
}
