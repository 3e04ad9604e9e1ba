/*
 * Drives the restaurant table-ordering flow in Robolectric against the TestBackend rule. A
 * restaurant page or a direct intent opens RestaurantMenuScreen, and tapPlus raises item
 * quantities on rows built from its expandable adapter. The review button then starts
 * OderPreviewScreen, whose order button asks for a table number in a dialog before lines are
 * written to the "rorders" rows. openMenu waits for expandableAdapter because the menu data
 * arrives asynchronously. Each test signs a shopper up first, since order lines carry the user id.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TableOrderTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Opens the menu of store "3" directly, skipping the restaurant home page.
     */
    RestaurantMenuScreen openMenu() throws Exception {
        return openMenu(new Intent(RuntimeEnvironment.getApplication(), RestaurantMenuScreen.class).putExtra("StoreID", "3"));
    }

    /**
     * Builds and sets up the activity, then polls until the adapter exists; callers read
     * categories and rows only after that wait.
     */
    RestaurantMenuScreen openMenu(Intent intent) throws Exception {
        RestaurantMenuScreen menu = Robolectric.buildActivity(RestaurantMenuScreen.class, intent).setup().get();
        TestBackend.await(() -> menu.expandableAdapter != null);
        return menu;
    }

    /** Taps + on an item row of the first category's section. */
    static View tapPlus(RestaurantMenuScreen menu, int section, int item, int times) {
        // Asks the adapter for a fresh child view with no recycled view, so each call gets a new
        // row whose + button acts on that item; two taps on section 0, item 1 give a quantity of
        // 2.
        View row = menu.expandableAdapter.getChildView(section, item, false, null, menu.itemList);
        for (int i = 0; i < times; i++) {
            row.findViewById(R.id.iv_plus).performClick();
        }
        return row;
    }

    @Test
    public void ordersFromTheMenuForATable() throws Exception {
        String userId = Shopper.signUp(backend, "9000000012");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), RestaurantHomePage1.class).putExtra("ResId", 3);
        RestaurantHomePage1 restaurant = Robolectric.buildActivity(RestaurantHomePage1.class, page).setup().get();
        // Both the ad data and a visible scroll view are awaited, so the checkout label is read
        // only after loading has finished.
        TestBackend.await(() -> restaurant.storeAd != null && restaurant.scrollView.getVisibility() == View.VISIBLE);
        assertEquals("Order from our Menu", restaurant.checkOutText.getText().toString());
        restaurant.checkOutLayout.performClick();
        // The click only records the intent; the menu is built from that recorded intent so it
        // carries whatever extras the home page put on it.
        RestaurantMenuScreen menu = openMenu(Shadows.shadowOf(restaurant).getNextStartedActivity());
        assertEquals("Breakfast", menu.categories.get(0).name);
        assertEquals(2, menu.expandableAdapter.getGroupCount());
        // An item with no video shows no play mark.
        assertEquals(View.GONE, tapPlus(menu, 0, 1, 2).findViewById(R.id.ivthumbnail).getVisibility());
        // One item from the second category as well, so the order ends up with two lines.
        tapPlus(menu, 1, 0, 1);
        menu.reviewButton.performClick();
        // Review only records the started intent; Robolectric does not launch the next screen by
        // itself.
        assertEquals(OderPreviewScreen.class.getName(), Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The preview is built with no intent, so the lines it lists come from state kept outside
        // the intent by the menu screen.
        OderPreviewScreen preview = Robolectric.buildActivity(OderPreviewScreen.class).setup().get();
        View line = preview.previewAdapter.getView(0, null, preview.itemList);
        assertEquals("Onion dosa", ((TextView) line.findViewById(R.id.tvitemname)).getText().toString());
        assertEquals("Price : 160.0", ((TextView) line.findViewById(R.id.tvprice)).getText().toString());
        assertEquals("Quantity : 2", ((TextView) line.findViewById(R.id.quantity)).getText().toString());

        preview.findViewById(R.id.btnorder).performClick();
        Dialog table = ShadowDialog.getLatestDialog();
        ((EditText) table.findViewById(R.id.et_tableNumber)).setText("7");
        table.findViewById(R.id.tvTableOk).performClick();
        // The order is sent asynchronously; polling for two rows means one row per picked item has
        // arrived.
        TestBackend.await(() -> Backend.rows("rorders").size() == 2);

        List<Map<String, Object>> lines = Backend.rows("rorders");
        // Name, quantity, table number and user id are joined into one string, so a single
        // assertion checks that the typed table and the signed-up user reached the backend.
        assertEquals("Onion dosa 2 table 7 user " + userId, lines.get(0).get("Name") + " " + lines.get(0).get("Qty") + " table " + lines.get(0).get("TableNo") + " user " + lines.get(0).get("UId"));
        assertEquals("Filter coffee 1", lines.get(1).get("Name") + " " + lines.get(1).get("Qty"));
        // After the order goes through, the preview empties its order details, and the wait
        // confirms it.
        TestBackend.await(() -> preview.orderDetails.isEmpty());
    }

    @Test
    public void minusStopsAtZeroAndNothingPickedOrdersNothing() throws Exception {
        Shopper.signUp(backend, "9000000013");
        RestaurantMenuScreen menu = openMenu();
        View row = tapPlus(menu, 0, 0, 1);
        // One plus and then two minuses take the quantity 1, 0 and then keep it at 0 instead of
        // going negative.
        row.findViewById(R.id.iv_minus).performClick();
        row.findViewById(R.id.iv_minus).performClick();
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_quantity)).getText().toString());

        menu.reviewButton.performClick();
        // With every quantity back at zero, review leaves the selection empty and starts no
        // screen.
        assertEquals(0, RestaurantMenuScreen.selectedItems.size());
        assertEquals(null, Shadows.shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void anEmptyTableNumberIsRefused() throws Exception {
        Shopper.signUp(backend, "9000000014");
        RestaurantMenuScreen menu = openMenu();
        tapPlus(menu, 0, 0, 1);
        menu.reviewButton.performClick();
        OderPreviewScreen preview = Robolectric.buildActivity(OderPreviewScreen.class).setup().get();
        // Calls confirmOrder directly instead of clicking the order button; the table dialog is
        // then the latest dialog shown.
        preview.confirmOrder();
        Dialog table = ShadowDialog.getLatestDialog();
        ((EditText) table.findViewById(R.id.et_tableNumber)).setText("  ");
        // A number made only of blanks counts as empty, so the text is trimmed before the check.
        table.findViewById(R.id.tvTableOk).performClick();
        assertEquals("Please Enter Table Number to Place the Order",
                ((TextView) preview.primaryAlert.findViewById(R.id.tvAlertMessage)).getText().toString());
        // The refusal happens before any request, so no order line is written.
        assertEquals(0, Backend.rows("rorders").size());
    }
}
