/*
 * Checks the trending deals screen, where each deal group is a page of dealsPager holding a
 * RecyclerView of deals. Activating a deal goes through a confirmation dialog, records a row in
 * "redeemed", and reports the outcome in an alert read through DealsUser. row builds a page and
 * lays its list out by hand so that view holders exist. activate waits for the dialog to show
 * before pressing yes. Each test first gives a member WHAMS and waits for dealList, which loads
 * asynchronously.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TrendingDealsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    static View row(TrendingDealsActivity screen, int page, int position) {
        // instantiateItem builds the page view for the given index outside any real layout pass.
        ViewGroup layout = (ViewGroup) screen.dealsPager.getAdapter().instantiateItem(screen.dealsPager, page);
        RecyclerView list = (RecyclerView) layout.findViewById(R.id.rvAllDeals);
        // The list has no parent that lays it out, so it is measured and laid out by hand in a
        // 1000 by 4000 box; without children, findViewHolderForAdapterPosition would find no
        // holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void activate(View row) throws Exception {
        row.findViewById(R.id.btnActivateDeal).performClick();
        // The dialog appears asynchronously, so the helper polls until the latest dialog is
        // showing before pressing its yes row.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.llYesClick).performClick();
    }

    @Test
    public void trendingDealsByGroupActivateAndOpen() throws Exception {
        DealsUser.withWhams(backend, "9876500301", 50);
        // Adds a group with no deals, which becomes page index 2 below.
        Backend.add("groups", Collections.singletonMap("GrpName", "Services deals"));
        TrendingDealsActivity screen = Robolectric.buildActivity(TrendingDealsActivity.class).setup().get();
        TestBackend.await(() -> screen.dealList != null);
        // A group with no deals says so on its page.
        TextView none = (TextView) ((ViewGroup) screen.dealsPager.getAdapter().instantiateItem(screen.dealsPager, 2)).findViewById(R.id.tvNoDataAvail);
        // The text is compared only if the view is shown, so a hidden label fails the assertion.
        assertEquals("No deals are available at this moment.", none.isShown() ? none.getText().toString() : "");
        assertEquals("Shopping deals", screen.dealsPager.getAdapter().getPageTitle(0).toString());
        assertEquals("Food deals", screen.dealsPager.getAdapter().getPageTitle(1).toString());
        View coffee = row(screen, 1, 0);
        assertEquals("Free filter coffee", ((TextView) coffee.findViewById(R.id.tvTitle)).getText().toString());
        // The description is the deal text followed by its WHAMS cost.
        assertEquals("With any dosa., Unlock with 10 WHAMS", ((TextView) coffee.findViewById(R.id.tvDesc)).getText().toString());

        assertEquals("Activate", ((TextView) coffee.findViewById(R.id.btnActivateDeal)).getText().toString());
        activate(coffee);
        TestBackend.await(() -> DealsUser.alert().startsWith("Your code for Free filter coffee"));
        // Activation records exactly one redeemed row.
        assertEquals(1, Backend.rows("redeemed").size());

        // A positive height shows the top-picks area was laid out, so the click below lands on a
        // real view.
        assertTrue(coffee.findViewById(R.id.llTopPicks).getHeight() > 0);
        coffee.findViewById(R.id.llTopPicks).performClick();
        Intent details = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(AllDealsDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void aDealAlreadyUnlockedIsNotUnlockedAgain() throws Exception {
        String user = DealsUser.withWhams(backend, "9876500302", 50);
        // Unlocks deal 3 for this member beforehand. The first deal of page 1 is expected to be
        // that deal, so activating it is refused, and "redeemed" keeps only the row that unlock
        // added.
        DealsUser.unlock(backend, user, 3);
        TrendingDealsActivity screen = Robolectric.buildActivity(TrendingDealsActivity.class).setup().get();
        TestBackend.await(() -> screen.dealList != null);
        activate(row(screen, 1, 0));
        TestBackend.await(() -> DealsUser.alert().equals("You have already unlocked this deal"));
        assertEquals(1, Backend.rows("redeemed").size());
    }

    @Test
    public void noDealsSayNoneAreAvailable() throws Exception {
        DealsUser.withWhams(backend, "9876500303", 50);
        // The member lives in Hyderabad; the stand-in's deal groups are all Bengaluru's.
        Backend.rows("users").get(0).put("CtyId", 1);
        // The user is in city 1 and every group in city 2, so no group matches and the whole
        // screen falls back to the no-data text.
        Backend.rows("groups").forEach(group -> group.put("CityId", 2));
        TrendingDealsActivity screen = Robolectric.buildActivity(TrendingDealsActivity.class).setup().get();
        TestBackend.await(() -> screen.dealList != null);
        assertTrue(screen.noDataText.isShown());
        assertEquals("No deals are available at this moment.", screen.noDataText.getText().toString());
    }
}
