/*
 * Robolectric tests for the product list and the item details screen. Each test first registers
 * and signs in a user with a location fix through Shopper. products() opens the list and waits for
 * its adapter, and titles() reads the product titles in their current order. The tests cover the
 * price text and the opening of details, sorting by price and filtering by department, sharing to
 * WhatsApp, and the cart and wish list.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Product2;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The adapter is created once the product reply has arrived, so a non-null adapter means the
     * list is ready.
     */
    static AllProductsActivity products() throws Exception {
        AllProductsActivity screen = Robolectric.buildActivity(AllProductsActivity.class).setup().get();
        TestBackend.await(() -> screen.productAdapter != null);
        return screen;
    }

    /**
     * Titles follow the order of screen.products, so a sort or a filter shows up directly in the
     * returned list.
     */
    static ArrayList<String> titles(AllProductsActivity screen) {
        ArrayList<String> titles = new ArrayList<>();
        for (Product2 product : screen.products) {
            titles.add(product.title);
        }
        return titles;
    }

    @Test
    public void listsProductsWithPricesAndOpensDetails() throws Exception {
        Shopper.signUp(backend, "9000000001");
        AllProductsActivity screen = products();
        assertEquals("4 Products", screen.productsCountText.getText().toString());

        // Passing a null convertView makes the adapter inflate row 0 fresh, with no need to lay
        // out the grid.
        View cell = screen.productAdapter.getView(0, null, screen.productsGrid);
        assertEquals("Cotton T-shirt bra", ((TextView) cell.findViewById(R.id.tv_maintext)).getText().toString());
        // MRP 899 less 200 off.
        assertEquals("Rs.699.00", ((TextView) cell.findViewById(R.id.tvDiscountedMrp)).getText().toString());
        cell.performClick();

        // Robolectric only records the started intent, so the details screen is built from that
        // intent by hand.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, next).setup().get();
        assertEquals("Cotton T-shirt bra", details.mainText.getText().toString());
        assertEquals("Rs.699.00", details.discountedPriceText.getText().toString());
        // A cut of 200 from 899 is about 22.2 percent, which shows as 22% with "off" on a second
        // line.
        assertEquals("22%\noff", details.percentageText.getText().toString());
    }

    @Test
    public void sortsByPriceAndFiltersByDepartment() throws Exception {
        Shopper.signUp(backend, "9000000001");
        AllProductsActivity screen = products();

        // Sort, then the popup's first choice, Price (Low - High).
        screen.sortLayout.performClick();
        // The sort popup view exists only after the sort layout is clicked.
        ListView sorts = screen.sortPopupView.findViewById(R.id.lvSortList);
        // The click goes to the row's own llTotal view, not to a list item click.
        sorts.getAdapter().getView(0, null, sorts).findViewById(R.id.llTotal).performClick();
        // The wait ends once the reordered list is in place, which is when the dearest item is
        // last.
        TestBackend.await(() -> titles(screen).get(3).equals("Wireless earbuds"));
        assertEquals(Arrays.asList("Cotton T-shirt bra", "Lounge pants", "Power bank 10000 mAh", "Wireless earbuds"), titles(screen));

        // Filter lists the reply's departments; checking Apparel keeps its products.
        screen.filterLayout.performClick();
        ExpandableListView departments = screen.filterPopupView.findViewById(R.id.lvExp);
        // Group 0, child 0 is the first department of the first group.
        View apparel = departments.getExpandableListAdapter().getChildView(0, 0, false, null, departments);
        assertEquals("Apparel", ((TextView) apparel.findViewById(R.id.tvSortName)).getText().toString());
        apparel.findViewById(R.id.ivChecked).performClick();
        // The filter reloads the products, so the test waits for the count to change rather than
        // checking right away.
        TestBackend.await(() -> screen.products.size() == 2);
        assertEquals(Arrays.asList("Cotton T-shirt bra", "Lounge pants"), titles(screen));

        // Unchecking it again clears every filter; the price sort stays.
        apparel.findViewById(R.id.ivChecked).performClick();
        TestBackend.await(() -> screen.products.size() == 4);
        assertEquals(Arrays.asList("Cotton T-shirt bra", "Lounge pants", "Power bank 10000 mAh", "Wireless earbuds"), titles(screen));
    }

    @Test
    public void shareSendsTheProductThroughWhatsAppWhenItIsThere() throws Exception {
        Shopper.signUp(backend, "9000000001");
        // Product 1 of the list, "Lounge pants", is passed as the "object" extra.
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class,
                new Intent().putExtra("object", products().products.get(1))).setup().get();
        details.shareLayout.performClick();
        // With no WhatsApp package installed, sharing shows an alert and starts nothing.
        assertEquals("No Whatsapp present in mobile",
                ((TextView) details.primaryAlert.findViewById(R.id.tvAlertMessage)).getText().toString());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a package with this name is enough for the next share to go ahead.
        Shadows.shadowOf(details.getPackageManager()).installPackage(whatsApp);
        details.shareLayout.performClick();
        Intent shared = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("com.whatsapp", shared.getPackage());
        assertEquals("Lounge pants", shared.getStringExtra(Intent.EXTRA_TEXT));
        // The picture goes as the file the share wrote.
        assertTrue(new File(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        // A product with no picture is shared by its title alone.
        details.item.imgUrl = "";
        details.shareLayout.performClick();
        shared = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals("Lounge pants", shared.getStringExtra(Intent.EXTRA_TEXT));
        // Without an image, the share is typed as plain text.
        assertEquals("text/plain", shared.getType());
    }

    @Test
    public void detailsAddToCartAndWishList() throws Exception {
        // The returned user id is checked against the cart row's UId.
        String user = Shopper.signUp(backend, "9000000001");
        AllProductsActivity list = products();
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class,
                new Intent().putExtra("object", list.products.get(2))).setup().get();

        details.addToCartLayout.performClick();
        // isInCart turns 1 only after the add-to-cart reply, so the test waits on it.
        TestBackend.await(() -> details.item.isInCart == 1);
        assertEquals(1, Backend.rows("cart").size());
        assertEquals(user, String.valueOf(Backend.rows("cart").get(0).get("UId")));
        details.addToCartLayout.performClick();
        // A second add is refused with an alert, and the cart still holds one row.
        assertEquals("Item already in cart", ((TextView) details.primaryAlert.findViewById(R.id.tvAlertMessage)).getText().toString());
        assertEquals(1, Backend.rows("cart").size());

        details.wishListLayout.performClick();
        // The wish list button toggles, so one click adds the row and the next removes it.
        TestBackend.await(() -> Backend.rows("wishlist").size() == 1);
        details.wishListLayout.performClick();
        TestBackend.await(() -> Backend.rows("wishlist").isEmpty());
    }
}
