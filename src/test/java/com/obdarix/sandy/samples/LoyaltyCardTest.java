/*
 * Follows a member's loyalty cards from the home screen: the card pages with brand, barcode and
 * points, the brand page with its deals, a card's transactions, the list of all bills, and the
 * letter index. Each test registers a member and cards through LoyaltyUser. Where a case needs
 * approved bills or changed deals, it edits backend rows directly. It then opens screens with
 * Robolectric and follows the intents they start. myCards and firstCardsDeals wait for the
 * asynchronous reply and then measure and lay out the view pagers, so that getChildAt returns
 * pages.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyCardTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /** The member's cards, one page each; waits for the reply. */
    static LoyaltyBrandsActivity myCards() throws Exception {
        WhamHomeScreen home = Robolectric.buildActivity(WhamHomeScreen.class).setup().get();
        home.findViewById(R.id.llLoyaltyCards).performClick();
        // Robolectric records the intent from the loyalty cards item but does not start it, so the
        // intent is replayed into a new cards activity.
        LoyaltyBrandsActivity cards = Robolectric.buildActivity(LoyaltyBrandsActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // The pager's adapter stays null until the backend reply is handled.
        TestBackend.await(() -> cards.pager.getAdapter() != null);
        ViewPager pager = cards.pager;
        // Measuring with zero specs and laying out at 1000 by 1000 make the pager create its
        // pages, so getChildAt(0) is the first card.
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 1000);
        return cards;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if no such view lies under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void seeCardPointsAndTransactions() throws Exception {
        String user = LoyaltyUser.signUp(backend, "9876500004");
        // The member holds a card for brand 2, and one bill for that brand follows; it is pending.
        LoyaltyUser.post(backend, "WS_CREATE_USER_LOYALITY", "{\"UserId\":\"" + user + "\",\"BrandId\":\"2\",\"CardNum\":\"GHB777\"}");
        LoyaltyUser.postBill(backend, user, "2");

        LoyaltyBrandsActivity cards = myCards();
        View page = cards.pager.getChildAt(0);
        assertEquals("Gadget Hub", text(page, R.id.tvBrandName));
        // The barcode view carries its picture's address as a tag, and the test checks only the
        // address's ending.
        assertTrue(((String) page.findViewById(R.id.ivBarCode).getTag()).endsWith("/img/barcode-1.png"));
        // The bill waits for the brand's approval, so it brings no points yet.
        assertEquals("0 Points", text(page, R.id.tv_Points));

        page.performClick();
        LoyaltyBrandHomePageActivity brandHome = Robolectric.buildActivity(LoyaltyBrandHomePageActivity.class,
                Shadows.shadowOf(cards).getNextStartedActivity()).setup().get();
        assertEquals("Gadget Hub Loyalty Program", text(brandHome.getWindow().getDecorView(), R.id.tvTitle));
        // The brand's deal: open to redeem, but the card's points do not reach its price yet.
        ViewPager deals = (ViewPager) brandHome.findViewById(R.id.vpGiftCards);
        deals.measure(0, 0);
        deals.layout(0, 0, 1000, 1000);
        assertEquals("Redeem Now", text(deals.getChildAt(0), R.id.tvRedeemText));
        deals.getChildAt(0).findViewById(R.id.llRedeem).performClick();
        // With 0 points, the redeem tap ends in this refusal text instead of a confirmation.
        assertEquals("Please upload your purchase bills of Gadget Hub to earn loyalty points", UploadBillTest.alert());
        // Its Ok only closes the refusal: no address is asked for a deal not redeemed.
        ShadowDialog.getLatestDialog().findViewById(R.id.llYesClick).performClick();
        assertNull(Shadows.shadowOf(brandHome).getNextStartedActivity());
        brandHome.findViewById(R.id.llTransactions).performClick();
        // The transactions screen puts a line break between the number and the word, unlike the
        // card page's "0 Points".
        ViewLoyaltyActivity card = Robolectric.buildActivity(ViewLoyaltyActivity.class, Shadows.shadowOf(brandHome).getNextStartedActivity()).setup().get();
        assertEquals("0\nPoints", card.pointsText.getText().toString());
        // The card's barcode is a picture the backend serves.
        TestBackend.await(() -> AdDetailsTest.showsServedPicture(card.barCodeImage));
        // The single posted bill is the only transaction row: pending, its 10 points not yet
        // counted in the card's 0.
        assertEquals(1, card.transactionsLayout.getChildCount());
        View bill = card.transactionsLayout.getChildAt(0);
        assertEquals("Pending", text(bill, R.id.tv_Status));
        assertEquals("10\nPoints", text(bill, R.id.tv_Value));

        // All bills, from the cards screen.
        cards.findViewById(R.id.llBills).performClick();
        Intent billsIntent = Shadows.shadowOf(cards).getNextStartedActivity();
        UserBillTransaction bills = Robolectric.buildActivity(UserBillTransaction.class, billsIntent).setup().get();
        TestBackend.await(() -> bills.transactions != null);
        assertEquals(1, bills.listContainer.getChildCount());
        assertEquals("Pending", text(bills.listContainer.getChildAt(0), R.id.tv_Status));
        // The backend holds one bill row, so both screens show that same bill and no copies of it.
        assertEquals(1, Backend.rows("bills").size());
    }

    @Test
    public void approvedBillsPayForALoyaltyReward() throws Exception {
        String user = LoyaltyUser.signUp(backend, "9876500011");
        LoyaltyUser.post(backend, "WS_CREATE_USER_LOYALITY", "{\"UserId\":\"" + user + "\",\"BrandId\":\"2\",\"CardNum\":\"GHB779\"}");
        // Five bills of 10 points, approved by the brand; the brand's deal is a loyalty reward of 40 points.
        for (int i = 0; i < 5; i++) {
            LoyaltyUser.postBill(backend, user, "2");
        }
        // Approving all five bills gives the card 5 × 10 = 50 points; the edit goes straight into
        // the backend rows, with no approval request.
        Backend.rows("bills").forEach(bill -> bill.put("BillStatus", "Approved"));
        // The deals row at index 1 is the one shown first on this brand's page; setting IsLylt to
        // 1 makes it a loyalty reward.
        Backend.rows("deals").get(1).put("IsLylt", 1);
        ViewPager deals = firstCardsDeals();
        deals.getChildAt(0).findViewById(R.id.llRedeem).performClick();
        // The second tap confirms the redemption in the dialog. The success alert arrives
        // asynchronously, so the test waits for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.llYesClick).performClick();
        TestBackend.await(() -> "Gift card successfully redeemed and saved in Redeemed cards section".equals(UploadBillTest.alert()));
        // The reward is paid from the card's points, not from WHAMS.
        assertEquals("10 Points", text(myCards().pager.getChildAt(0), R.id.tv_Points));
        // The points table stays empty, which shows the reward drew on no other balance.
        assertTrue(Backend.rows("points").isEmpty());
    }

    @Test
    public void lockedDealShowsItsLockBesideItsPoints() throws Exception {
        String user = LoyaltyUser.signUp(backend, "9876500007");
        LoyaltyUser.post(backend, "WS_CREATE_USER_LOYALITY", "{\"UserId\":\"" + user + "\",\"BrandId\":\"2\",\"CardNum\":\"GHB778\"}");
        // Setting CanRdm to 0 on that same deal locks it, so its page shows the lock icon.
        Backend.rows("deals").get(1).put("CanRdm", 0);
        ViewPager deals = firstCardsDeals();
        View lock = deals.getChildAt(0).findViewById(R.id.ivLock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The points stand beside the lock, not under it.
        assertTrue(deals.getChildAt(0).findViewById(R.id.tvPoints).getLeft() >= lock.getRight());
    }

    /** My cards > the first card: its brand's deals, laid out. */
    static ViewPager firstCardsDeals() throws Exception {
        LoyaltyBrandsActivity cards = myCards();
        cards.pager.getChildAt(0).performClick();
        LoyaltyBrandHomePageActivity brandHome = Robolectric.buildActivity(LoyaltyBrandHomePageActivity.class,
                Shadows.shadowOf(cards).getNextStartedActivity()).setup().get();
        ViewPager deals = (ViewPager) brandHome.findViewById(R.id.vpGiftCards);
        deals.measure(0, 0);
        deals.layout(0, 0, 1000, 1000);
        return deals;
    }

    @Test
    public void indexLetterJumpsToTheFirstCardOfThatLetter() throws Exception {
        String user = LoyaltyUser.signUp(backend, "9876500012");
        // Renaming the brands row at index 4 gives the member a second card whose name starts with
        // G, so the index must choose between two cards.
        Backend.rows("brands").get(4).put("BrandName", "Glam Studio");
        for (String brand : new String[] {"3", "2", "5"}) {
            LoyaltyUser.post(backend, "WS_CREATE_USER_LOYALITY", "{\"UserId\":\"" + user + "\",\"BrandId\":\"" + brand + "\",\"CardNum\":\"C" + brand + "\"}");
        }
        LoyaltyBrandsActivity cards = myCards();
        // Dosa Corner, Gadget Hub, Glam Studio: the index shows D and G; G opens Gadget Hub.
        ListView letters = cards.letterList;
        letters.measure(0, 0);
        // The letter list is laid out at 100 by 1000 so its rows exist as children: row 0 is D and
        // row 1 is G.
        letters.layout(0, 0, 100, 1000);
        assertEquals("G", ((TextView) letters.getChildAt(1)).getText().toString());
        // Clicking G moves the pager to index 1, the first of the two G cards, ahead of the other
        // at index 2.
        letters.performItemClick(letters.getChildAt(1), 1, 1);
        assertEquals(1, cards.pager.getCurrentItem());
        // The brands list is a static field of the activity and is indexed like the pager's pages.
        assertEquals("Gadget Hub", LoyaltyBrandsActivity.brands.get(cards.pager.getCurrentItem()).brandName);
    }

    @Test
    public void noCardsYetSaysSo() throws Exception {
        LoyaltyUser.signUp(backend, "9876500005");
        LoyaltyBrandsActivity cards = myCards();
        // A member with no cards still gets an adapter, with zero pages, so the wait in myCards
        // ends, and the empty view shows.
        assertEquals(0, cards.pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, cards.emptyView.getVisibility());
    }
}
