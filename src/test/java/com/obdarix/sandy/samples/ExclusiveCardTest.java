/*
 * Tests an exclusive gift card earned by referring friends. The flow seeds the deal and brand
 * rows, opens the card's details from the redeem screen, sends a referral from saved contacts and
 * reaches the winners tabs. openExclusive() rewrites deal 4's row before any screen opens, then
 * signs a member up and clicks the card through RedeemCardsTest helpers. Saved contacts go into
 * preferences under IS_CONTACTS_SAVED and CONTACTS so that the refer dialog has contacts to list.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ExclusiveCardTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /** Deal 4 made an exclusive card (category 11) for two referrals, and the details it opens. */
    static ExclusiveGCDetailsActivity openExclusive(TestBackend backend, String mobile) throws Exception {
        // Matching with startsWith("4") covers a GCId stored as either 4 or 4.0.
        for (Map<String, Object> deal : Backend.rows("deals")) {
            if (String.valueOf(deal.get("GCId")).startsWith("4")) {
                // IsExcl 1 and category 11 make the card exclusive, and MaxRfrlCnt 2 is the
                // referral target shown as "Referred 0/2".
                deal.put("IsExcl", 1);
                deal.put("GCCId", 11);
                deal.put("MaxRfrlCnt", 2);
            }
        }
        RedeemCardsTest.member(backend, mobile, 0);
        RedeemCardsActivity cards = RedeemCardsTest.open();
        View card = RedeemCardsTest.card(cards, 1, 1).findViewById(R.id.rlGiftCard);
        // The height is checked first so that the click lands on a laid-out card.
        assertTrue(card.getHeight() > 0);
        card.performClick();
        Intent details = Shadows.shadowOf(cards).getNextStartedActivity();
        // The started Intent must name the exclusive details screen, which shows that the flags
        // set above chose the route.
        assertEquals(ExclusiveGCDetailsActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(ExclusiveGCDetailsActivity.class, details).setup().get();
    }

    /**
     * Builds one brand entry with the backend's field names; local and onBoard are stored as IsLcl
     * and IsOnBoard, and id 3 gives the image path /img/brand-3.png.
     */
    static Map<String, Object> brand(int id, String name, int local, int onBoard) {
        Map<String, Object> brand = new LinkedHashMap<>();
        brand.put("BrandId", id);
        brand.put("BrandName", name);
        brand.put("ImgUrl", "/img/brand-" + id + ".png");
        brand.put("IsLcl", local);
        brand.put("IsOnBoard", onBoard);
        return brand;
    }

    @Test
    public void referFriendsForAnExclusiveCard() throws Exception {
        // The food group's brands: one in the stores, one online only; the card is fulfilled in the stores.
        for (Map<String, Object> group : Backend.rows("groups")) {
            if (String.valueOf(group.get("GCGId")).startsWith("2")) {
                // Dosa Corner has IsLcl 1 and Wok Express has IsLcl 0, so only one brand is
                // expected in the stores list.
                group.put("BrandList", Arrays.asList(brand(3, "Dosa Corner", 1, 0), brand(4, "Wok Express", 0, 1)));
            }
        }
        ExclusiveGCDetailsActivity screen = openExclusive(backend, "9876500801");
        assertEquals("20% off on meals", screen.titleView.getText().toString());
        // Its stores list the local brand with its picture, whose tap opens that brand's stores.
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        View brand = TestBackend.row(screen.recyclerView, 0).findViewById(R.id.img_brand);
        // The tag can hold a full URL, so the scheme and host are stripped before the path is
        // compared.
        assertEquals("/img/brand-3.png", String.valueOf(brand.getTag()).replaceAll("^http://[^/]*", ""));
        brand.performClick();
        // The brand's tap passes its id as the string "3" in the brandID extra.
        assertEquals("3", Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("brandID"));
        assertEquals(View.VISIBLE, screen.mainLayout.getVisibility());
        assertEquals("Referred 0/2", screen.referralsText.getText().toString());

        // Contacts saved on an earlier visit.
        TestBackend.prefs().edit().putString("IS_CONTACTS_SAVED", "1")
                .putString("CONTACTS", "[{\"name\":\"Ravi\",\"number\":\"9876500991\"},{\"name\":\"Meena\",\"number\":\"9876500992\"}]").commit();
        screen.findViewById(R.id.tvRefer).performClick();
        TestBackend.await(() -> screen.alertDialog != null && screen.alertDialog.isShowing());
        // Yes on the refer alert opens the contacts dialog, whose list fills from the saved
        // contacts.
        screen.alertDialog.findViewById(R.id.llYesClick).performClick();
        ListView contacts = (ListView) screen.dialog.findViewById(R.id.lvContacts);
        TestBackend.await(() -> contacts.getAdapter() != null);
        // The row from getView(1) is the one whose number, 9876500991, appears in the referral
        // checked below.
        contacts.getAdapter().getView(1, null, contacts).performClick();
        screen.dialog.findViewById(R.id.tvSend).performClick();
        TestBackend.await(() -> DealsUser.alert().equals("Your friends have been referred."));
        assertEquals("9876500991", Backend.rows("referrals").get(0).get("MobNo"));
        // One friend referred out of MaxRfrlCnt 2 gives "Referred 1/2".
        assertEquals("Referred 1/2", screen.referralsText.getText().toString());

        screen.findViewById(R.id.tvWinners).performClick();
        Intent winners = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ExclusiveGCWinnersActivity.class.getName(), winners.getComponent().getClassName());
        ExclusiveGCWinnersActivity tabs = Robolectric.buildActivity(ExclusiveGCWinnersActivity.class, winners).setup().get();
        // The winners screen's two tabs are labelled You and All.
        assertEquals("You All", tabs.youText.getText() + " " + tabs.allText.getText());
    }

    @Test
    public void referringNobodyAsksToPickFriends() throws Exception {
        ExclusiveGCDetailsActivity screen = openExclusive(backend, "9876500802");
        TestBackend.prefs().edit().putString("IS_CONTACTS_SAVED", "1")
                .putString("CONTACTS", "[{\"name\":\"Ravi\",\"number\":\"9876500991\"}]").commit();
        screen.findViewById(R.id.tvRefer).performClick();
        TestBackend.await(() -> screen.alertDialog != null && screen.alertDialog.isShowing());
        screen.alertDialog.findViewById(R.id.llYesClick).performClick();
        // Send is tapped with no contact picked, so the screen asks for a pick instead of sending.
        screen.dialog.findViewById(R.id.tvSend).performClick();
        TestBackend.await(() -> DealsUser.alert().equals("Please select your friends to refer."));
        // No referral row shows that the request never reached the backend.
        assertEquals(0, Backend.rows("referrals").size());
    }
}
