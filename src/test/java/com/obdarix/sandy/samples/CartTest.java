/*
 * Exercises the cart and wish list screens against the test backend. put adds products to a user's
 * cart through the same service call the app makes, cartRows waits for YourCartActivity's list to
 * get an adapter, and text reads a TextView from a bound row. Tests remove items through the
 * delete icon and its confirmation dialog, then check both the list and the backend's cart rows.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Sends one cart update for a product with IsAddCart and IsLike both set to 1; the method name
     * is passed through unchanged.
     */
    void put(String user, String method, int product) throws Exception {
        Shopper.post(backend, method, new JSONObject().put("UId", user).put("GCPrId", product).put("IsAddCart", "1").put("IsLike", "1"));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The adapter is set once the cart has loaded, so callers go through this before counting or
     * binding rows.
     */
    static ListView cartRows(YourCartActivity cart) throws Exception {
        ListView rows = cart.findViewById(R.id.lvCartList);
        TestBackend.await(() -> rows.getAdapter() != null);
        return rows;
    }

    @Test
    public void cartShowsItsProductsAndRemovesOne() throws Exception {
        String user = Shopper.signUp(backend, "9000000002");
        put(user, "WS_ADD_UPDATE_USERCART", 1);
        put(user, "WS_ADD_UPDATE_USERCART", 4);
        YourCartActivity cart = Robolectric.buildActivity(YourCartActivity.class).setup().get();
        ListView rows = cartRows(cart);
        assertEquals(2, rows.getAdapter().getCount());
        // Rows are bound straight from the adapter with no recycled view, which gives a fresh row
        // to read.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Cotton T-shirt bra", text(first, R.id.tvProTitle));
        assertEquals("Rs.699.0 + 70 WHAMS", text(first, R.id.tvLessMrp));
        assertEquals("In Stock", text(first, R.id.tvItemStatus));
        assertEquals("Out of Stock", text(rows.getAdapter().getView(1, null, rows), R.id.tvItemStatus));

        first.findViewById(R.id.ivDelete).performClick();
        // The delete icon opens a confirmation dialog, and the removal happens when its Yes is
        // clicked.
        cart.secondaryAlert.findViewById(R.id.llYesClick).performClick();
        // The list refreshes asynchronously; once it shows one row, the backend is checked for
        // product 4 as the item that remains.
        TestBackend.await(() -> rows.getAdapter().getCount() == 1);
        assertEquals(1, Backend.rows("cart").size());
        assertEquals("4", String.valueOf(Backend.rows("cart").get(0).get("GCPRId")));
    }

    @Test
    public void removingTheLastItemShowsAnEmptyCart() throws Exception {
        String user = Shopper.signUp(backend, "9000000002");
        put(user, "WS_ADD_UPDATE_USERCART", 2);
        YourCartActivity cart = Robolectric.buildActivity(YourCartActivity.class).setup().get();
        ListView rows = cartRows(cart);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ivDelete).performClick();
        cart.secondaryAlert.findViewById(R.id.llYesClick).performClick();
        // With no rows left, the screen shows the no-data text and hides the list, which the
        // following assertion checks.
        TestBackend.await(() -> cart.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rows.getVisibility());
        assertTrue(Backend.rows("cart").isEmpty());
    }

    @Test
    public void wishListShowsWishedProducts() throws Exception {
        Shopper.signUp(backend, "9000000002");
        AllProductsActivity list = ShoppingTest.products();
        // The heart on the grid's third product.
        list.productAdapter.getView(2, null, list.productsGrid).findViewById(R.id.ivWish).performClick();
        // The wish is saved on the backend, and the count badge is read only after the backend has
        // the row.
        TestBackend.await(() -> Backend.rows("wishlist").size() == 1);
        assertEquals("1", list.wishListCountText.getText().toString());

        YourWishlistActivity wishes = Robolectric.buildActivity(YourWishlistActivity.class).setup().get();
        ListView rows = wishes.findViewById(R.id.lvWishList);
        // The wish list loads asynchronously, like the cart, so its adapter is awaited before any
        // row is counted.
        TestBackend.await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Wireless earbuds", text(rows.getAdapter().getView(0, null, rows), R.id.tv_maintext));
    }
}
