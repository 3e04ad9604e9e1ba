/*
 * Drives the contests screen and its winners screen, seeding stubs.backend.Backend rows before
 * each screen opens. Each test signs a member up with a WHAMS balance through DealsUser, then
 * edits the "contests" rows: going by these tests, row 0 is the running contest and row 1 the
 * closed one. The edits must come before open(), because the screen reads the backend as it is set
 * up. The winners screen is built from the Intent the contests screen started when its winners
 * icon was clicked.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import app.model.Schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ContestsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * open() returns when either the contest data has loaded or the no-contests text holds text,
     * so it serves both the running and the no-contest cases; waiting on the data alone would not
     * finish when no contest runs.
     */
    static ContestsActivity open() throws Exception {
        ContestsActivity screen = Robolectric.buildActivity(ContestsActivity.class).setup().get();
        TestBackend.await(() -> ContestsActivity.getContestData(screen) != null
                || ((TextView) screen.findViewById(R.id.tvNoContests)).getText().length() > 0);
        return screen;
    }

    @Test
    public void theRunningContestShowsChancesAndTopUsers() throws Exception {
        // With 120 WHAMS at one chance per 50, the member has 120 / 50 = 2 whole chances, the
        // value checked below.
        DealsUser.withWhams(backend, "9876500701", 120);
        // An empty Imgs list leaves the running contest without pictures, which makes the
        // no-pictures text show.
        Backend.rows("contests").get(0).put("Imgs", new ArrayList<>());
        ContestsActivity screen = open();
        assertEquals("Every 50 WHAMS you earn is one chance in the draw.", ((TextView) screen.findViewById(R.id.tvHeaderText)).getText().toString());
        assertEquals(2, ContestsActivity.getContestData(screen).chances);
        ListView top = ContestsActivity.getContestList(screen);
        // Item 1 is read because position 0 of the adapter is the header row, the one that holds
        // tvNoImages below; the top users start at 1.
        assertEquals("Asha", ((Schedule) top.getAdapter().getItem(1)).name);
        // The chances and pictures show once, in the list's header, not also above the list.
        assertFalse(screen.findViewById(R.id.tvChances).isShown());
        // A top user's chances show beside the dice mark.
        assertNotNull(((ImageView) top.getAdapter().getView(1, null, top).findViewById(R.id.ivDice)).getDrawable());
        // With no pictures the contest says so, inline and in the list's header.
        TextView noImages = (TextView) screen.findViewById(R.id.tvNoImages);
        assertEquals(View.VISIBLE, noImages.getVisibility());
        // The inline label and the header row's copy are joined with a space so that one assertion
        // covers both.
        assertEquals("No pictures yet No pictures yet", noImages.getText() + " "
                + ((TextView) top.getAdapter().getView(0, null, top).findViewById(R.id.tvNoImages)).getText());

        // Its draw is still to come.
        screen.findViewById(R.id.tvYouWon).performClick();
        // The running contest has no draw yet, so after the Won tab is tapped the no-data text
        // reports the pending result.
        assertEquals("Results are yet to be announced", ContestsActivity.getNoDataText(screen).getText().toString());
    }

    @Test
    public void noContestRunningSaysSo() throws Exception {
        DealsUser.withWhams(backend, "9876500702", 0);
        // Setting IsClosed to 1 on row 0 closes the only running contest, so the screen falls to
        // its no-contest text.
        Backend.rows("contests").get(0).put("IsClosed", 1);
        ContestsActivity screen = open();
        assertEquals("No contest is running now", ((TextView) screen.findViewById(R.id.tvNoContests)).getText().toString());
        // The contest's block is hidden with it, so no Won tab is left to tap on a contest that isn't there.
        assertFalse(screen.findViewById(R.id.tvYouWon).isShown());
    }

    @Test
    public void noClosedContestHasNoWinnersPage() throws Exception {
        DealsUser.withWhams(backend, "9876500704", 0);
        // With IsClosed removed from row 1, no contest counts as closed, so the winners screen has
        // nothing to list.
        Backend.rows("contests").get(1).remove("IsClosed");
        ContestsActivity contests = open();
        contests.findViewById(R.id.ivContestWinners).performClick();
        // The Intent recorded from the click is the one used to build ContestWinners, so the new
        // screen gets exactly the extras the contests screen sent.
        ContestWinners screen = Robolectric.buildActivity(ContestWinners.class, Shadows.shadowOf(contests).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> screen.noContestsText.getText().length() > 0);
        assertEquals("No data available.", screen.noContestsText.getText().toString());
        // The winners' tabs and pages are hidden with their block.
        assertFalse(screen.cardsPager.isShown());
    }

    @Test
    public void winnersOfClosedContestsByTab() throws Exception {
        String user = DealsUser.withWhams(backend, "9876500703", 0);
        // The member is the contest's second winner.
        ((Map<String, Object>) ((List<?>) Backend.rows("contests").get(1).get("WinUsers")).get(1)).put("Id", Long.valueOf(user));
        ContestsActivity contests = open();
        View winnersIcon = contests.findViewById(R.id.ivContestWinners);
        // Measuring with UNSPECIFIED lets the icon report its natural width, and a positive width
        // shows that it takes up space rather than being collapsed.
        winnersIcon.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(winnersIcon.getMeasuredWidth() > 0);
        winnersIcon.performClick();
        ContestWinners screen = Robolectric.buildActivity(ContestWinners.class, Shadows.shadowOf(contests).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> screen.winners != null);
        assertEquals(1, screen.cardsPager.getAdapter().getCount());
        // The page title is three spaces and a newline followed by the contest name in capitals.
        assertEquals("   \nMONSOON SHOPPING CONTEST", screen.cardsPager.getAdapter().getPageTitle(0).toString());
        ViewGroup page = (ViewGroup) screen.cardsPager.getAdapter().instantiateItem(screen.cardsPager, 0);
        ListView list = (ListView) page.findViewById(R.id.lvContestList);
        assertEquals("Winners All", ((TextView) page.findViewById(R.id.tvYouWon)).getText() + " " + ((TextView) page.findViewById(R.id.tvAll)).getText());
        assertEquals("No pictures yet", ((TextView) page.findViewById(R.id.tvNoImages)).getText().toString());
        // The All tab lists both winners of the closed contest, with "Asha R" first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Asha R", ((Schedule) list.getAdapter().getItem(0)).name);
        // The Winners tab lists the member's own win.
        page.findViewById(R.id.tvYouWon).performClick();
        // After the Winners tab is tapped, only the member's own entry remains: the second winner,
        // whose Id was set above.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Vikram S", ((Schedule) list.getAdapter().getItem(0)).name);
    }
}
