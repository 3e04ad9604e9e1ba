/*
 * Tests the gift-card redeem screen by seeding a member's WHAMS at the backend and in the app's
 * PrefStore, opening RedeemCardsActivity, and reading rows from a page of its card pager. card
 * builds a pager page itself, lays out the page's RecyclerView and returns the row at a position.
 * The tests then check that row's texts and lock icon, and follow the redeem flow through the
 * confirmation dialog and alerts. They also check the "redeemed" rows at the backend and the
 * balance left afterwards.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import app.alert.PrefStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RedeemCardsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /** A member with WHAMS at the backend, and the balance the app keeps of them. */
    static void member(TestBackend backend, String mobile, int whams) throws Exception {
        // Both writes use the same number, so the backend balance and the local balance start
        // equal; the redeem test expects the local one to drop from 150 to 110.
        DealsUser.withWhams(backend, mobile, whams);
        new PrefStore(RuntimeEnvironment.getApplication()).putInt(PrefStore.whamPoints, whams);
    }

    static RedeemCardsActivity open() throws Exception {
        RedeemCardsActivity screen = Robolectric.buildActivity(RedeemCardsActivity.class).setup().get();
        // The screen counts as loaded once venueList is set.
        TestBackend.await(() -> screen.venueList != null);
        return screen;
    }

    static View card(RedeemCardsActivity screen, int page, int position) {
        // instantiateItem builds the view for that pager page directly, without the pager
        // attaching it.
        ViewGroup layout = (ViewGroup) screen.cardsAdapter.instantiateItem(screen.vpCards, page);
        RecyclerView list = (RecyclerView) layout.findViewById(R.id.rvAllDeals);
        // Measuring and laying out with fixed bounds of 1000 by 4000 makes the RecyclerView create
        // view holders. Without this, findViewHolderForAdapterPosition finds none, and a row
        // beyond those bounds gives null here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void redeemACardOfAGroup() throws Exception {
        member(backend, "9876500401", 150);
        // CanRdm is set to 0 on the first deal row, and card 0 is then expected to carry a lock
        // drawable.
        Backend.rows("deals").get(0).put("CanRdm", 0);
        RedeemCardsActivity screen = open();
        assertEquals("Shopping deals", screen.cardsAdapter.getPageTitle(0).toString());
        assertNotNull(((ImageView) card(screen, 0, 0).findViewById(R.id.ivLock)).getDrawable());
        View guard = card(screen, 0, 1);
        assertEquals("Free screen guard", text(guard, R.id.tvTitle));
        assertEquals("With any phone purchase.", text(guard, R.id.tvDesc));
        // The points text keeps a space on each side of the number.
        assertEquals(" 40 ", text(guard, R.id.tvPoints));
        // A card the member can redeem shows no lock.
        assertEquals(View.GONE, guard.findViewById(R.id.ivLock).getVisibility());

        // Redeem first asks for confirmation, and the Yes row of the latest dialog confirms it.
        guard.findViewById(R.id.llRedeem).performClick();
        TestBackend.await(() -> DealsUser.alert().equals("Do you want to purchase this gift card ?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.llYesClick).performClick();
        TestBackend.await(() -> DealsUser.alert().equals("Gift card successfully redeemed and saved in Redeemed cards section"));
        // GCId can come back as a double such as 2.0, so ".0" is stripped before comparing with
        // "2".
        assertEquals("2", String.valueOf(Backend.rows("redeemed").get(0).get("GCId")).replace(".0", ""));
        // The guard card costs 40, so 150 - 40 leaves 110 in PrefStore and in the header text.
        assertEquals(110, new PrefStore(RuntimeEnvironment.getApplication()).getInt(PrefStore.whamPoints, 0));
        assertEquals("You Have 110 ", screen.tvWhamPoint.getText().toString());
    }

    @Test
    public void aRedeemedCardShowsPurchased() throws Exception {
        member(backend, "9876500402", 150);
        // The user's UId gets the same ".0" stripping before card 2 is unlocked for them, which
        // makes it show as Purchased with its redeem row disabled.
        DealsUser.unlock(backend, Backend.rows("users").get(0).get("UId").toString().replace(".0", ""), 2);
        View guard = card(open(), 0, 1);
        assertEquals("Purchased", text(guard, R.id.tvRedeemText));
        assertFalse(guard.findViewById(R.id.llRedeem).isEnabled());
    }

    @Test
    public void cardsBeyondTheBalanceAreRefused() throws Exception {
        // A balance of 30 is below the 40 the guard card costs.
        member(backend, "9876500403", 30);
        RedeemCardsActivity screen = open();
        card(screen, 0, 1).findViewById(R.id.llRedeem).performClick();
        TestBackend.await(() -> DealsUser.alert().equals("You don't have enough Whams to Redeem!"));
        // A loyalty card asks for bills when its loyalty points are short.
        card(screen, 0, 0).findViewById(R.id.llRedeem).performClick();
        TestBackend.await(() -> DealsUser.alert().equals("Please upload your purchase bills of Enamor to earn loyalty points"));
        assertTrue(Backend.rows("redeemed").isEmpty());
    }

    @Test
    public void noCardsSayNoneAreAvailable() throws Exception {
        member(backend, "9876500404", 150);
        // The member lives in Hyderabad; the stand-in's card groups are all Bengaluru's.
        Backend.rows("users").get(0).put("CtyId", 1);
        Backend.rows("groups").forEach(group -> group.put("CityId", 2));
        RedeemCardsActivity screen = open();
        // isShown is true only if the view and every ancestor are visible.
        assertTrue(screen.tvNoDataText.isShown());
        assertEquals("No Gift Cards are available\nat this moment.", screen.tvNoDataText.getText().toString());
    }
}
