/*
 * Checks the category and cuisine listing screens. category opens CategoriesActivity for a
 * category id at a fixed location, waits for its loading dialog to close and drains the looper.
 * Tests then read the ad ids and rows shown, open a row's store page, and call onLoadMore to
 * confirm that paging stops once a page comes back empty. adIds flattens a list of ads to their
 * ids, so a whole page can be compared as one string.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.model.Ad2;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Keeps the list's order, so the string form shows the order in which the screen holds the
     * ads.
     */
    static ArrayList<String> adIds(ArrayList<Ad2> ads) {
        ArrayList<String> ids = new ArrayList<>();
        for (Ad2 ad : ads) {
            ids.add(ad.adId);
        }
        return ids;
    }

    CategoriesActivity category(String id) throws Exception {
        // The location is set before the activity is built, because the listing is fetched during
        // setup.
        AroundMeTest.at(17.4239, 78.4483);
        CategoriesActivity screen = Robolectric.buildActivity(CategoriesActivity.class,
                new Intent().putExtra("CtgId", id).putExtra("ctgName", "Category " + id)).setup().get();
        // The dialog closes when the response is handled; idling the looper afterwards runs any
        // work that handling posted.
        TestBackend.await(() -> !screen.loadingDialog.isShowing());
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void categoryListsItsOffersAndStopsAskingAfterTheLastPage() throws Exception {
        CategoriesActivity screen = category("1");

        assertEquals("Category 1", screen.titleText.getText().toString());
        assertEquals("[1, 6, 8]", adIds(screen.categoriesResponse.items).toString());
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.noDataText.getVisibility());
        assertEquals("Enamor City Centre", TestBackend.rowText(screen.recyclerView, 0, R.id.tvStoremaintext));
        assertEquals("Category", TestBackend.rowText(screen.recyclerView, 0, R.id.tvTypeText));
        assertEquals("5", TestBackend.rowText(screen.recyclerView, 0, R.id.tvWalkInsWhams));

        // Tapping the row opens its store's page on that offer.
        TestBackend.row(screen.recyclerView, 0).findViewById(R.id.llTotalList).performClick();
        Intent opened = Shadows.shadowOf(screen).getNextStartedActivity();
        // The started intent is built into the real store page, which loads its own data and shows
        // its scroll view once loading is done.
        RestaurantHomePage1 page = Robolectric.buildActivity(RestaurantHomePage1.class, opened).setup().get();
        TestBackend.await(() -> page.scrollView.getVisibility() == View.VISIBLE);
        assertEquals("Flat 30% off on lingerie", page.pageTitle.getText().toString());
        assertEquals("Ground floor, City Centre Mall, Banjara Hills", page.addressText.getText().toString());

        // The next page is asked for after the last offer shown; there is none.
        screen.onLoadMore(screen.categoriesResponse.items);
        // listDone turns true after the empty next page, and the adapter still holds the first
        // page's 3 items.
        TestBackend.await(() -> screen.listDone);
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void categoryWithoutOffersShowsNoData() throws Exception {
        CategoriesActivity screen = category("99");

        assertEquals(View.VISIBLE, screen.noDataText.getVisibility());
        // With nothing to show, no adapter is set on the recycler.
        assertNull(screen.recyclerView.getAdapter());
    }

    @Test
    public void cuisineListsOnlyItsRestaurantsAndPagesAfterTheLastOne() throws Exception {
        AroundMeTest.at(17.4239, 78.4483);
        CuisinesActivity screen = Robolectric.buildActivity(CuisinesActivity.class,
                new Intent().putExtra("CusinId", "2").putExtra("CusinName", "Chinese")).setup().get();
        // CuisinesActivity exposes its adapter, list and recycler through static accessors that
        // take the screen.
        TestBackend.await(() -> CuisinesActivity.getAdapter(screen) != null);

        assertEquals("[4]", adIds(CuisinesActivity.getRestaurants(screen)).toString());
        assertEquals(1, CuisinesActivity.getRecycler(screen).getAdapter().getItemCount());
        assertEquals("Wok Express Forum", TestBackend.rowText(CuisinesActivity.getRecycler(screen), 0, R.id.tvStoremaintext));
        assertEquals("Forum Mall", TestBackend.rowText(CuisinesActivity.getRecycler(screen), 0, R.id.tvArea));

        // The next page is asked for after ad 4; it comes back empty, so no page is asked for again.
        screen.onLoadMore(CuisinesActivity.getRestaurants(screen));
        // The first call shows the loading dialog while the request runs; once it comes back
        // empty, a second call opens no dialog and the list keeps its one restaurant.
        assertTrue(screen.loadingDialog.isShowing());
        TestBackend.await(() -> !screen.loadingDialog.isShowing());
        screen.onLoadMore(CuisinesActivity.getRestaurants(screen));
        assertEquals(false, screen.loadingDialog.isShowing());
        assertEquals(1, CuisinesActivity.getRestaurants(screen).size());
    }
}
