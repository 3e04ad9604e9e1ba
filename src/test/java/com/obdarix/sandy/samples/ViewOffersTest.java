/*
 * Tests ViewOffersActivity, which loads the offers of the store named by the "StoreId" extra. It
 * splits them into exclusive offers and other offers, each with its own list, adapter and title,
 * or shows noOffersText when there are none. open builds the screen for a store id. The tests then
 * wait for the lists, because they fill asynchronously.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import app.model.Ad2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewOffersTest {
    @Rule
    public TestBackend backend = new TestBackend();

    static ViewOffersActivity open(String storeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewOffersActivity.class).putExtra("StoreId", storeId);
        return Robolectric.buildActivity(ViewOffersActivity.class, intent).setup().get();
    }

    @Test
    public void aStoresOffersAreListedLoyaltyOnesApart() throws Exception {
        DealsUser.withWhams(backend, "9876500501", 0);
        ViewOffersActivity screen = open("1");
        // exOffers is set once loading ends, so both lists can be read after this wait.
        TestBackend.await(() -> screen.exOffers != null);
        assertEquals(1, screen.otherOffers2.size());
        assertEquals("Flat 30% off on lingerie", ((Ad2) screen.otherOffers2.get(0)).title);
        assertEquals(1, screen.exOffers.size());
        assertEquals("New sports collection", ((Ad2) screen.exOffers.get(0)).title);
        assertEquals(View.GONE, screen.noOffersText.getVisibility());
        // The other-offers title becomes visible only after the lists are filled, so it needs a
        // wait of its own.
        TestBackend.await(() -> screen.otherOffersTitle.getVisibility() == View.VISIBLE);
        assertEquals("Exclusive Offers | Other Offers", screen.exOffersTitle.getText() + " | " + screen.otherOffersTitle.getText());
        assertNotNull(((ImageView) screen.findViewById(R.id.ivbAck)).getDrawable());
        // The loyalty offer's row shows its text and the walk-in WHAMS.
        TestBackend.await(() -> screen.exOffersAdapter != null);
        // Rows are built straight from the adapter with no recycled view, as a list would build
        // them.
        View row = screen.exOffersAdapter.getView(0, null, screen.exOffersList);
        assertEquals("Season sale on all new arrivals.", ((TextView) row.findViewById(R.id.tv_subtext)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.tvWalkInsWhams)).getText().toString());

        // A beacon's offers (a store id of "0": the whole mall) are listed by floor, ground floor first.
        ViewOffersActivity mall = open("1-0");
        TestBackend.await(() -> mall.otherOffersAdapter != null);
        View first = mall.otherOffersAdapter.getView(0, null, mall.otherOffersList);
        assertEquals("On the whole nightwear range.", ((TextView) first.findViewById(R.id.tv_subtext)).getText().toString());
    }

    @Test
    public void aStoreWithoutOffersSaysSo() throws Exception {
        DealsUser.withWhams(backend, "9876500502", 0);
        ViewOffersActivity screen = open("99");
        // Store "99" has no offers, so the screen ends by showing the message.
        TestBackend.await(() -> screen.noOffersText.getVisibility() == View.VISIBLE);
        assertEquals("No offers available", screen.noOffersText.getText().toString());
        // The other-offers frame is hidden as well, leaving only the message.
        assertEquals(View.GONE, screen.otherOffersFrame.getVisibility());
    }
}
