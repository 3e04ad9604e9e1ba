/*
 * Checks the two active-deals screens against the test backend. DealsUser gives a member Whams and
 * unlocks a deal; then either ActiveDealsAcrivity1 (flat RecyclerView) or ActiveDealsActivity
 * (expandable grouped list) is built. Each test waits until the screen's deal list has arrived
 * before reading it. ActiveDealsAcrivity1.dealList is static, so every test that opens that screen
 * sets it to null first; a list left by an earlier test would otherwise end the wait at once.
 * openActiveDeals adds a layout pass so row view holders exist.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.PrefKeys;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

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
public class ActiveDealsTest {
    /**
     * Gives each test its own backend port and app preferences.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void activeDealsAreListedAndOpenTheirDeal() throws Exception {
        // A member with 150 Whams unlocks deal 2, the one whose row is read below.
        String user = DealsUser.withWhams(backend, "9876500201", 150);
        DealsUser.unlock(backend, user, 2);
        ActiveDealsAcrivity1 screen = openActiveDeals();
        // findViewHolderForAdapterPosition returns null until the list is laid out, which
        // openActiveDeals does.
        View row = screen.dealsList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Free screen guard", text(row, R.id.tvTitle));
        assertEquals("Earn 40", text(row, R.id.tvDate));
        assertEquals("Verify at store", text(row, R.id.tvVerifyCode));
        // The progress steps each carry their word, the first (done) one as well.
        assertEquals("Activated Verify at store", text(row, R.id.tvActivate) + " " + text(row, R.id.tvVerified));

        // A height above zero shows the row was laid out, so the click reaches a real view.
        assertTrue(row.findViewById(R.id.llActiveDeals).getHeight() > 0);
        row.findViewById(R.id.llActiveDeals).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(AllDealsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The CntxId extra carries the id of the deal that was unlocked (2).
        assertEquals(2, next.getIntExtra("CntxId", 0));
        // The back icon shows, and leads home.
        assertNotNull(((ImageView) screen.findViewById(R.id.ivbAck)).getDrawable());
        screen.findViewById(R.id.ivbAck).performClick();
        assertEquals(WhamHomeScreen.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activeDealShowsItsStepsWithNoSavedLocation() throws Exception {
        String user = DealsUser.withWhams(backend, "9876500204", 150);
        // A member who never turned location on: no last location is kept.
        TestBackend.prefs().edit().remove(PrefKeys.LATITUDE).remove(PrefKeys.LONGITUDE).commit();
        DealsUser.unlock(backend, user, 2);
        ActiveDealsAcrivity1 screen = openActiveDeals();
        View row = screen.dealsList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Verify at store", text(row, R.id.tvVerifyCode));
        assertEquals("Activated Verify at store", text(row, R.id.tvActivate) + " " + text(row, R.id.tvVerified));
        row.findViewById(R.id.llActiveDeals).performClick();
        assertEquals(2, Shadows.shadowOf(screen).getNextStartedActivity().getIntExtra("CntxId", 0));
        // With no saved location the distance block is hidden rather than showing a made-up
        // distance.
        assertEquals(View.GONE, row.findViewById(R.id.llDistance).getVisibility());
    }

    @Test
    public void noActiveDealsSaysSo() throws Exception {
        DealsUser.withWhams(backend, "9876500202", 0);
        ActiveDealsAcrivity1.dealList = null;
        ActiveDealsAcrivity1 screen = Robolectric.buildActivity(ActiveDealsAcrivity1.class).setup().get();
        // An empty answer still sets dealList to a non-null list, so this wait ends with no deals.
        TestBackend.await(() -> ActiveDealsAcrivity1.dealList != null);
        assertEquals(View.VISIBLE, screen.noDataText.getVisibility());
        assertEquals("No Active Deals Available", screen.noDataText.getText().toString());
    }

    @Test
    public void aDealListThatDoesNotReadIsNotShownCutShort() throws Exception {
        String user = DealsUser.withWhams(backend, "9876500205", 150);
        DealsUser.unlock(backend, user, 2);
        // A second card whose deal is no longer listed comes without the deal's keys.
        Backend.add("redeemed", Map.of("UId", user, "GCId", 999, "IsRedeemed", 0));
        ActiveDealsAcrivity1.dealList = null;
        ActiveDealsAcrivity1 screen = Robolectric.buildActivity(ActiveDealsAcrivity1.class).setup().get();
        // dealList stays null here, so waiting on it would time out; the loading dialog closing
        // marks the end of the request.
        TestBackend.await(() -> !screen.loadingDialog.isShowing());
        // The whole list is dropped rather than shown without the unreadable card.
        assertNull(ActiveDealsAcrivity1.dealList);
        // The grouped screen reads the same cards through its own list.
        ActiveDealsActivity grouped = Robolectric.buildActivity(ActiveDealsActivity.class).setup().get();
        TestBackend.await(() -> !grouped.loadingDialog.isShowing());
        assertNull(grouped.deals);
    }

    @Test
    public void groupedActiveDealShowsItsCode() throws Exception {
        String user = DealsUser.withWhams(backend, "9876500203", 150);
        DealsUser.unlock(backend, user, 3);
        ActiveDealsActivity screen = Robolectric.buildActivity(ActiveDealsActivity.class).setup().get();
        TestBackend.await(() -> screen.deals != null);
        assertTrue(screen.expandList.isShown());
        // Unlocking deal 3 once gives a single group.
        assertEquals(1, screen.adapter.getGroupCount());
        View group = screen.adapter.getGroupView(0, false, null, screen.expandList);
        assertEquals("Free filter coffee", text(group, R.id.tvTitle));
        assertEquals("Activated", text(group, R.id.tvActivate));

        View child = screen.adapter.getChildView(0, 0, true, null, screen.expandList);
        assertEquals("Show Code", text(child, R.id.tvRedeemText));
        // No Directions or Share words stand where no tap answers them (its distance is its directions tap).
        assertEquals(View.GONE, child.findViewById(R.id.llDirections).getVisibility());
        assertEquals(View.GONE, child.findViewById(R.id.llShare).getVisibility());
        child.findViewById(R.id.llRedeem).performClick();
        assertEquals("Redeem Code", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvHeading)).getText().toString());
        // The code shown is the one the deal was unlocked with.
        WebView code = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wvRedeemCode);
        // The first "redeemed" row is the card the unlock created; the WebView's last
        // loadDataWithBaseURL data must be exactly its RdmCode.
        assertEquals(Backend.rows("redeemed").get(0).get("RdmCode"), Shadows.shadowOf(code).getLastLoadDataWithBaseURL().data);
    }

    /** The active deals screen once its list has come and is laid out. */
    static ActiveDealsAcrivity1 openActiveDeals() throws Exception {
        ActiveDealsAcrivity1.dealList = null;
        ActiveDealsAcrivity1 screen = Robolectric.buildActivity(ActiveDealsAcrivity1.class).setup().get();
        TestBackend.await(() -> ActiveDealsAcrivity1.dealList != null);
        // Zero specs are UNSPECIFIED, letting rows take their natural size before the fixed 1000
        // by 2000 layout attaches them.
        screen.dealsList.measure(0, 0);
        screen.dealsList.layout(0, 0, 1000, 2000);
        return screen;
    }
}
