/*
 * Checks the store's order history and the cancelling of a payment against the local backend. Each
 * test signs a shopper up through Shopper and keeps the id in user, which order needs. order saves
 * a shipping address once, places an order for one unit of a product and returns the parsed
 * Response object with the order's ids and number. history opens the orders screen and waits until
 * either the list adapter exists or the empty text shows. Orders become paid through
 * Backend.markPaid, or cancelled through the payment screen's cancel dialog.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;
import com.obdarix.sandy.weblistners.NonSemiWebViewActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Each test sets this before calling order, which sends it as UId.
     */
    String user;

    /** An order the user placed at the stand-in for a product to the saved address: its id and number. */
    JSONObject order(String product, String amount) throws Exception {
        // Only the first order creates an address, so every order uses the first address row's
        // UAId.
        if (Backend.rows("addresses").isEmpty()) {
            Shopper.post(backend, "WS_ADD_UPD_USER_SHIPPADDRES", new JSONObject().put("UId", user).put("Name", "Asha").put("Adrs", "12 Park Road").put("Pincode", "500034"));
        }
        JSONObject reply = Shopper.post(backend, "WS_SAVE_PLACEYOUR_ORDER", new JSONObject().put("UId", user)
                .put("AdrsId", String.valueOf(Backend.rows("addresses").get(0).get("UAId"))).put("GCPRId", product).put("PQnty", "1").put("FinalAmnt", amount));
        // Response comes as a JSON string nested inside the reply, so it is parsed a second time.
        return new JSONObject(reply.getString("Response"));
    }

    static ListView history() throws Exception {
        StoreMyOrdersActivity screen = Robolectric.buildActivity(StoreMyOrdersActivity.class).setup().get();
        // Either outcome ends the wait: an adapter once orders arrive, or the no-data text when
        // there are none.
        TestBackend.await(() -> screen.orderAdapter != null || screen.noDataText.getVisibility() == View.VISIBLE);
        return screen.ordersList;
    }


    @Test
    public void historyShowsEachOrderWithItsTotalAndStatus() throws Exception {
        user = Shopper.signUp(backend, "9000000004");
        // Only the first order, product 3, is marked paid; the second stays payment pending.
        Backend.markPaid(order("3", "1999.0").getString("OrderNo"));
        order("1", "699.0");

        ListView orders = history();
        assertEquals(2, orders.getAdapter().getCount());
        assertEquals("Wireless earbuds", TestBackend.rowText(orders, 0, R.id.tvProTitle));
        // The amount 1999.0 shows with two decimals and a Rs. prefix.
        assertEquals("Rs.1999.00", TestBackend.rowText(orders, 0, R.id.tvOrderTotal));
        assertEquals("Paid", TestBackend.rowText(orders, 0, R.id.tvItemStatus));
        assertEquals("Cotton T-shirt bra", TestBackend.rowText(orders, 1, R.id.tvProTitle));
        assertEquals("Payment pending", TestBackend.rowText(orders, 1, R.id.tvItemStatus));
    }

    @Test
    public void noOrdersShowsTheServiceMessage() throws Exception {
        user = Shopper.signUp(backend, "9000000004");
        StoreMyOrdersActivity screen = Robolectric.buildActivity(StoreMyOrdersActivity.class).setup().get();
        TestBackend.await(() -> screen.noDataText.getVisibility() == View.VISIBLE);
        assertEquals("No data available.", screen.noDataText.getText().toString());
        assertEquals(View.GONE, screen.ordersList.getVisibility());
    }

    @Test
    public void cancellingThePaymentCancelsTheOrder() throws Exception {
        user = Shopper.signUp(backend, "9000000004");
        JSONObject placed = order("1", "699.0");
        // The extras give the payment screen the order id and number, the customer, the amount and
        // currency, and the address it fetches its RSA key from, on the local backend's port.
        Intent payment = new Intent().putExtra("ordid", placed.getString("UOId")).putExtra("ordno", placed.getString("OrderNo"))
                .putExtra("customer_identifier", user).putExtra("amount", "699.0").putExtra("currency", "INR")
                .putExtra("rsa_key_url", "http://payments.example:" + backend.port + "/CCAV/GetRSA.aspx");
        NonSemiWebViewActivity web = Robolectric.buildActivity(NonSemiWebViewActivity.class, payment).setup().get();
        // Waits until the screen holds its encrypted payment data, so the payment is under way
        // before it is cancelled.
        TestBackend.await(() -> web.encryptedData != null);

        // The side menu button opens a confirmation, and its yes button cancels and returns to all
        // products.
        web.sideMenuButton.performClick();
        web.secondaryAlert.findViewById(R.id.llYesClick).performClick();
        assertEquals(AllProductsActivity.class.getName(), Shadows.shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // The backend's order status changes asynchronously after the tap, so the test waits for
        // it before reopening the history.
        TestBackend.await(() -> "Cancelled".equals(Backend.rows("orders").get(0).get("Status")));
        assertEquals("Cancelled", TestBackend.rowText(history(), 0, R.id.tvItemStatus));
    }
}
