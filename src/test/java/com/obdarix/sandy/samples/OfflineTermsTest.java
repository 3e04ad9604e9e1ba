/*
 * Drives OfflineTermsandConditionsActivity with a GiftCard passed as the "object" extra and checks
 * which of its two panes is shown: the terms in a WebView, or the eligible stores in a list. A
 * card with both terms and stores shows tabs that switch between the panes. With only one kind,
 * the tabs are hidden and that pane shows alone.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.model.GiftCard;
import app.model.Store;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OfflineTermsTest {

    static GiftCard card(String terms, boolean withStore) {
        // The same terms string fills both description and html. withStore adds a single store
        // whose coordinates are strings.
        GiftCard card = new GiftCard();
        card.description = terms;
        card.html = terms;
        if (withStore) {
            Store store = new Store();
            store.name = "Enamor City Centre";
            store.subtitle = "Banjara Hills";
            store.latitude = "17.4240";
            store.longitude = "78.4485";
            card.stores.add(store);
        }
        return card;
    }

    OfflineTermsandConditionsActivity open(GiftCard card) {
        // setup() creates, starts and resumes the activity before the test reads any view.
        return Robolectric.buildActivity(OfflineTermsandConditionsActivity.class, new Intent().putExtra("object", card)).setup().get();
    }

    @Test
    public void termsAndEligibleStoresByTab() {
        OfflineTermsandConditionsActivity screen = open(card("<p>Valid on weekdays only.</p>", true));
        // With both terms and stores, the stores pane is the one shown first.
        assertEquals(View.VISIBLE, screen.tabsLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.storesList.getVisibility());
        assertEquals("Enamor City Centre", TestBackend.rowText(screen.storesList, 0, R.id.tv_maintext));

        screen.termsLayout.performClick();
        assertEquals(View.VISIBLE, screen.termsWebView.getVisibility());
        assertEquals(View.GONE, screen.storesList.getVisibility());
        // The loaded HTML is expected to have the terms' paragraph rewritten with center
        // alignment, so the check looks for the altered tag rather than the raw input.
        assertTrue(Shadows.shadowOf(screen.termsWebView).getLastLoadDataWithBaseURL().data.contains("<p align=\"center\">Valid on weekdays only.</p>"));

        screen.eligibleLayout.performClick();
        assertEquals(View.VISIBLE, screen.storesList.getVisibility());
        assertEquals(View.GONE, screen.termsWebView.getVisibility());

        screen.proceedButton.performClick();
        // Proceed closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyTermsOrOnlyStoresShowWithoutTabs() {
        OfflineTermsandConditionsActivity termsOnly = open(card("<p>Once per visit.</p>", false));
        assertEquals(View.GONE, termsOnly.tabsLayout.getVisibility());
        assertEquals(View.VISIBLE, termsOnly.termsWebView.getVisibility());

        // An empty terms string counts as no terms: the tabs hide and only the store list shows,
        // with its one row.
        OfflineTermsandConditionsActivity storesOnly = open(card("", true));
        assertEquals(View.GONE, storesOnly.tabsLayout.getVisibility());
        assertEquals(View.VISIBLE, storesOnly.storesList.getVisibility());
        assertEquals(1, storesOnly.storesList.getAdapter().getCount());
    }
}
