/*
 * Walks the shop checkout. A signed-up shopper gets WHAMS and a saved shipping address;
 * orderScreen then opens a product's details, presses Buy Now, and builds the resulting
 * PlaceYourOrderActivity once its address adapter exists. Placing the order creates an order row
 * and starts the payment web view. The test points the key URL at the local backend's port and
 * feeds the response page fetched by html into the page's script interface, to see both the
 * failure and the success path. The shared user field must be set by signing up before whams is
 * called.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.alert.PrefStore;
import app.model.GiftCard;
import app.model.Product2;
import app.payment.web.PaymentJsInterface;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;
import com.obdarix.sandy.weblistners.NonSemiWebViewActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Id of the shopper signed up in the current test; whams writes its points row under this id.
     */
    String user;

    /** The user's WHAMS, at the stand-in and as the app last stored them. */
    void whams(int count) {
        // Map.of gives an immutable map, so it is copied into a HashMap, which leaves the row
        // editable like the other backend rows.
        Backend.add("points", new java.util.HashMap<>(Map.of("UId", user, "Pnts", count, "Why", "test")));
        // Both the backend and the stored preference get the same count, so whichever one the app
        // reads sees the same balance.
        TestBackend.prefs().edit().putInt(PrefStore.whamPoints, count).commit();
    }

    void signUpWithAddress() throws Exception {
        user = Shopper.signUp(backend, "9000000003");
        whams(500);
        // One complete address, which orderScreen later expects to find as the first row of the
        // saved list.
        Shopper.post(backend, "WS_ADD_UPD_USER_SHIPPADDRES", new JSONObject().put("UId", user).put("Name", "Asha")
                .put("MobNo", "9000000003").put("EmId", "asha@example.com").put("Adrs", "12 Park Road").put("Pincode", "500034"));
    }

    /** The order screen opened from a product's Buy Now, its saved addresses loaded. */
    PlaceYourOrderActivity orderScreen(Product2 product) throws Exception {
        // ItemDetailsActivity receives the product as its object extra.
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, new Intent().putExtra("object", product)).setup().get();
        details.buyNowLayout.performClick();
        PlaceYourOrderActivity order = Robolectric.buildActivity(PlaceYourOrderActivity.class,
                Shadows.shadowOf(details).getNextStartedActivity()).setup().get();
        // The saved addresses load asynchronously, and the adapter appears only once they have
        // been loaded.
        TestBackend.await(() -> order.addressAdapter != null);
        // The list binds its rows: the first address is the one chosen.
        order.addressAdapter.getView(0, null, order.addressList);
        return order;
    }

    /**
     * Fetches the gateway's response page for this order straight from the local backend over HTTP
     * and decodes it as UTF-8; try-with-resources closes the stream.
     */
    static String html(TestBackend backend, String orderNo) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + backend.port + "/CCAV/RespHdlr.aspx?order_id=" + orderNo).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void placesTheOrderToASavedAddressAndPays() throws Exception {
        signUpWithAddress();
        PlaceYourOrderActivity order = orderScreen(ShoppingTest.products().products.get(0));
        assertEquals("Asha", order.selectedAddress.name);
        assertEquals("Rs.699.00", order.orderTotalText.getText().toString());

        order.placeOrderLayout.performClick();
        // Placing the order calls the backend first, so the test waits until a started activity is
        // queued before taking it.
        TestBackend.await(() -> Shadows.shadowOf(order).peekNextStartedActivity() != null);
        Intent payment = Shadows.shadowOf(order).getNextStartedActivity();
        Map<String, Object> placed = Backend.rows("orders").get(0);
        assertEquals("699.0", String.valueOf(placed.get("OrdAmount")));
        assertEquals("Payment pending", placed.get("Status"));
        // The payment screen receives the order number that the backend assigned, which ties the
        // intent to this order row.
        assertEquals(String.valueOf(placed.get("OrdNo")), payment.getStringExtra("ordno"));
        assertEquals("699.0", payment.getStringExtra("amount"));

        // The gateway's pages are the stand-in's: the key page at its port, the redirect page read
        // back through the page's script interface as the web view hands it over.
        payment.putExtra("rsa_key_url", payment.getStringExtra("rsa_key_url").replace("payments.example/", "payments.example:" + backend.port + "/"));
        NonSemiWebViewActivity web = Robolectric.buildActivity(NonSemiWebViewActivity.class, payment).setup().get();
        // The page's script interface is added once the encrypted request has been made.
        TestBackend.await(() -> Shadows.shadowOf(web.webView).getJavascriptInterface("HTMLOUT") != null);
        PaymentJsInterface page = (PaymentJsInterface) Shadows.shadowOf(web.webView).getJavascriptInterface("HTMLOUT");

        // Before markPaid, the page reports the order as unpaid, so the web view starts the result
        // screen with from set to fail.
        page.processHTML(html(backend, payment.getStringExtra("ordno")));
        Intent unpaid = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals("fail", unpaid.getStringExtra("from"));
        PaymenySuccessActivity failed = Robolectric.buildActivity(PaymenySuccessActivity.class, unpaid).setup().get();
        assertEquals(android.view.View.VISIBLE, failed.failureLayout.getVisibility());

        // Marking the order paid changes the page the backend serves, and the same interface then
        // starts the success screen without a from extra.
        Backend.markPaid(payment.getStringExtra("ordno"));
        page.processHTML(html(backend, payment.getStringExtra("ordno")));
        Intent paid = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(PaymenySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertNull(paid.getStringExtra("from"));
    }

    @Test
    public void totalAddsTheDeliveryChargeToThePriceAfterDiscount() throws Exception {
        signUpWithAddress();
        Product2 product = ShoppingTest.products().products.get(2);
        // A fractional charge checks the two-decimal total: 1999.00 plus 49.50 gives Rs.2048.50.
        product.delCharge = "49.5";
        PlaceYourOrderActivity order = orderScreen(product);
        // MRP 2499 less 500, plus delivery.
        assertEquals("Rs.1999.00 + 200 ZOOMAS", ((TextView) order.findViewById(R.id.tvOfferPrice)).getText().toString());
        assertEquals("Rs.49.50", order.deliveryChargesText.getText().toString());
        assertEquals("Rs.2048.50", order.orderTotalText.getText().toString());
    }

    @Test
    public void newAddressIsRefusedWithAFieldLeftEmptyAndSavedWhenComplete() throws Exception {
        user = Shopper.signUp(backend, "9000000003");
        whams(500);
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class,
                new Intent().putExtra("object", ShoppingTest.products().products.get(0))).setup().get();
        details.buyNowLayout.performClick();
        PlaceYourOrderActivity order = Robolectric.buildActivity(PlaceYourOrderActivity.class,
                Shadows.shadowOf(details).getNextStartedActivity()).setup().get();

        // With no saved address, Place Order stops at an alert asking for one.
        order.placeOrderLayout.performClick();
        assertEquals("Please add a new address", ((TextView) order.primaryAlert.findViewById(R.id.tvAlertMessage)).getText().toString());

        // The list's footer offers a new address.
        order.addNewAddressLayout.performClick();
        order.nameField.setText("Asha");
        order.phoneField.setText("9000000003");
        order.emailField.setText("asha@example.com");
        order.addressField.setText("12 Park Road");
        // Every field except the pincode is filled, so this attempt is refused with the pincode
        // message and no address row is written.
        order.proceedButton.performClick();
        assertEquals("Please Enter Pincode.", ((TextView) order.primaryAlert.findViewById(R.id.tvAlertMessage)).getText().toString());
        assertTrue(Backend.rows("addresses").isEmpty());

        order.pincodeField.setText("500034");
        order.proceedButton.performClick();
        // The adapter is created once the saved address has been loaded back from the backend.
        TestBackend.await(() -> order.addressAdapter != null);
        assertEquals("12 Park Road", order.addressAdapter.addresses.get(0).address);
        // The number went out encrypted and comes back as typed.
        assertEquals("9000000003", ((TextView) order.addressAdapter.getView(0, null, order.addressList).findViewById(R.id.tvPhoneNum)).getText().toString());
        // The backend's address row is keyed to the user who signed up in this test.
        assertEquals(user, String.valueOf(Backend.rows("addresses").get(0).get("UId")));
    }

    @Test
    public void giftDeliveryListsTheSavedAddressesAndOffersANewOne() throws Exception {
        signUpWithAddress();
        GiftCard card = new GiftCard();
        // The card's id has to travel on: the edit flow and the new-address flow both pass it
        // along.
        card.gcId = 7;
        AddAddressActivity choose = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("object", card).putExtra("IsEm", "0")).setup().get();
        TestBackend.await(() -> choose.addressAdapter != null);
        View row = choose.addressAdapter.getView(0, null, choose.addressList);
        assertEquals("Asha", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("9000000003", ((TextView) row.findViewById(R.id.tvPhoneNum)).getText().toString());
        assertEquals("Pincode : 500034", ((TextView) row.findViewById(R.id.tvPincode)).getText().toString());
        // Editing a saved address keeps it for the card.
        row.findViewById(R.id.btnEdit).performClick();
        // The edit screen gets the card id as the string "7", converted from the int field.
        assertEquals("7", Shadows.shadowOf(choose).getNextStartedActivity().getStringExtra("GcId"));

        choose.addAddressFooterLayout.performClick();
        Intent next = Shadows.shadowOf(choose).getNextStartedActivity();
        assertEquals(DeliveryAddressActivity.class.getName(), next.getComponent().getClassName());
        // The new address is saved for the card being delivered.
        DeliveryAddressActivity form = Robolectric.buildActivity(DeliveryAddressActivity.class, next).setup().get();
        form.nameInput.setText("Ravi");
        form.phoneInput.setText("9000000004");
        form.emailInput.setText("ravi@example.com");
        form.pincodeInput.setText("500001");
        form.addressInput.setText("4 Lake View");
        form.proceedButton.performClick();
        // The first row is the address from signUpWithAddress, so the new address is the second
        // row, at index 1.
        TestBackend.await(() -> Backend.rows("addresses").size() == 2);
        assertEquals("7", String.valueOf(Backend.rows("addresses").get(1).get("GCId")));
    }

    @Test
    public void buyingNeedsEnoughWhams() throws Exception {
        user = Shopper.signUp(backend, "9000000003");
        // whams stores the low balance in both places, so the check made at Buy Now sees 69
        // whichever copy it reads.
        whams(69);
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class,
                new Intent().putExtra("object", ShoppingTest.products().products.get(0))).setup().get();
        details.buyNowLayout.performClick();
        // A refused purchase starts no activity and instead shows the alert that is checked next.
        assertNull(Shadows.shadowOf(details).getNextStartedActivity());
        assertEquals("You don't have enough Whams to buy this item!", ((TextView) details.primaryAlert.findViewById(R.id.tvAlertMessage)).getText().toString());
        assertFalse(Backend.rows("orders").size() > 0);
    }
}
