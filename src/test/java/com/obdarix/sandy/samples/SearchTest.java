/*
 * Robolectric tests of the search screens: ProductSearchActivity, SeachAdsActivity and
 * SearchResultsActivity. Each is built directly after Shopper.signUp, given text, and searched
 * through the editor action or the search icon. The tests wait until a result field or adapter is
 * set, and alertMessage reads the alert of a refused search. The last two tests open
 * SearchResultsActivity on the JSON reply of a WS_SEARCH_SERVICES_ADS post passed as its
 * "response" extra. One of them follows a row into ShoppingViewActivity and checks the like it
 * records among the backend's behaviour rows.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import app.database.DatabaseHelper;
import app.notify.AppGlobals;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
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
public class SearchTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Reads the text of the latest dialog's alert. It throws if no dialog was shown or that dialog
     * has no tvAlertMessage view.
     */
    static String alertMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMessage)).getText().toString();
    }

    @Test
    public void productSearchShowsTheProductsMatchingTheText() throws Exception {
        Shopper.signUp(backend, "9000000005");
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        // The text keeps a trailing space, and the single match shows that the search still finds
        // "Wireless earbuds".
        search.searchInput.setText("earbuds ");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.await(() -> search.resultsAdapter != null);
        assertEquals(1, search.resultsAdapter.getCount());
        assertEquals("Wireless earbuds", ((app.model.Product2) search.resultsAdapter.getItem(0)).title);
        assertEquals(View.GONE, search.noProductsText.getVisibility());
    }

    @Test
    public void adSearchShowsTheAdsMatchingTheText() throws Exception {
        String user = Shopper.signUp(backend, "9000000005");
        // The user has seen ad 7 before, so its row shows the viewed mark.
        Map<String, Object> seen = new LinkedHashMap<>();
        seen.put("AdvtId", 7);
        seen.put("UId", user);
        Backend.add("behaviour", seen);
        SeachAdsActivity search = Robolectric.buildActivity(SeachAdsActivity.class).setup().get();
        search.searchField.setText("Watches");
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.await(() -> search.searchItems != null);
        assertEquals(1, search.searchItems.size());
        assertEquals("Smart watches 20% off", search.searchItems.get(0).title);
        assertEquals(1, search.resultsList.getAdapter().getItemCount());
        // The row shows the offer's counts.
        assertEquals("10", TestBackend.rowText(search.resultsList, 0, R.id.tvPurchases));
        ImageView viewed = (ImageView) TestBackend.row(search.resultsList, 0).findViewById(R.id.ivViewed);
        assertEquals(View.VISIBLE, viewed.getVisibility());
        assertNotNull(viewed.getDrawable());
    }

    @Test
    public void productSearchWithNoMatchSaysSo() throws Exception {
        Shopper.signUp(backend, "9000000005");
        ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        search.searchInput.setText("umbrella");
        // This search is started from the search icon rather than the keyboard.
        search.searchIcon4.performClick();
        TestBackend.await(() -> search.noProductsText.getVisibility() == View.VISIBLE);
        assertEquals("No data available.", search.noProductsText.getText().toString());
        // With no match, the results grid is hidden and only the no-data text shows.
        assertEquals(View.GONE, search.resultsGrid.getVisibility());
    }

    @Test
    public void emptySearchTextIsRefused() throws Exception {
        Shopper.signUp(backend, "9000000005");
        // Searching with an empty field is refused with an alert before any request. A null
        // adapter or a null item list shows that no search ran. The two screens word their alerts
        // differently.
        ProductSearchActivity products = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        products.searchIcon4.performClick();
        assertEquals("Please enter something to search", alertMessage());
        assertNull(products.resultsAdapter);

        SeachAdsActivity ads = Robolectric.buildActivity(SeachAdsActivity.class).setup().get();
        ads.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Invalid input data.", alertMessage());
        assertNull(ads.searchItems);
    }

    @Test
    public void offerSearchShowsTheOffersMatchingTheNewText() throws Exception {
        String user = Shopper.signUp(backend, "9000000005");
        // The screen opens on the services search's reply, as the services home hands it over.
        JSONObject first = Shopper.post(backend, "WS_SEARCH_SERVICES_ADS", new JSONObject().put("UserId", user).put("Search", "haircut"));
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent().putExtra("response", first.toString())).setup().get();
        TestBackend.await(() -> results.resultsList.getAdapter() != null);
        assertEquals(1, results.resultsList.getAdapter().getCount());
        assertEquals("Book at the counter.", TestBackend.rowText(results.resultsList, 0, R.id.tv_subtext));

        results.searchInput.setText("watches");
        results.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends once the first result is the watches offer, which replaces the haircut
        // result the screen opened with.
        TestBackend.await(() -> results.results.get(0).title.equals("Smart watches 20% off"));
        assertEquals(1, results.resultsList.getAdapter().getCount());
        assertEquals(View.VISIBLE, results.contentLayout.getVisibility());
    }

    @Test
    public void anOfferOpensWithItsTextAndCanBeLiked() throws Exception {
        String user = Shopper.signUp(backend, "9000000005");
        // The data directory is pointed at the app's files directory before the database is copied
        // from assets, since the offer screen opens after this.
        AppGlobals.packageDataDir = RuntimeEnvironment.getApplication().getFilesDir() + "/";
        new DatabaseHelper(RuntimeEnvironment.getApplication()).copyDatabaseFromAssets();
        JSONObject found = Shopper.post(backend, "WS_SEARCH_SERVICES_ADS", new JSONObject().put("UserId", user).put("Search", "haircut"));
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent().putExtra("response", found.toString())).setup().get();
        TestBackend.await(() -> results.resultsList.getAdapter() != null);
        // The item click uses no view, at position 0 with id 0, and starts the offer screen.
        results.resultsList.performItemClick(null, 0, 0);

        ShoppingViewActivity offer = Robolectric.buildActivity(ShoppingViewActivity.class,
                Shadows.shadowOf(results).getNextStartedActivity()).setup().get();
        assertEquals("Haircut and spa at Rs 499", offer.titleText.getText().toString());
        assertEquals("Book at the counter.", offer.descriptionText.getText().toString());
        // The directions go to the offer's store (Style Studio).
        assertEquals(17.4237, ShoppingViewActivity.getLatitude(offer), 1e-9);

        // The like shows as "1 Likes" at once. The behaviour row, with ActionId 6 and StoreId 5,
        // reaches the backend later, so it is awaited.
        offer.saveLayout.performClick();
        assertEquals("1 Likes", offer.likesText.getText().toString());
        TestBackend.await(() -> Backend.rows("behaviour").size() == 1);
        assertEquals("6", String.valueOf(Backend.rows("behaviour").get(0).get("ActionId")));
        assertEquals("5", String.valueOf(Backend.rows("behaviour").get(0).get("StoreId")));
    }
}
