/*
 * Checks the redeemed-cards list in GiftCardExpandListActivity1, opened in its "mycards" mode and
 * held until its cards are loaded. One test unlocks a card and reads the first list row, and the
 * other leaves the member with no cards and checks the empty state.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedeemedCardsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    static GiftCardExpandListActivity1 open() throws Exception {
        // The "from" extra set to "mycards" is what the tests pair with the "Redeemed Cards"
        // title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCardExpandListActivity1.class).putExtra("from", "mycards");
        GiftCardExpandListActivity1 screen = Robolectric.buildActivity(GiftCardExpandListActivity1.class, intent).setup().get();
        TestBackend.await(() -> screen.cards != null);
        return screen;
    }

    @Test
    public void myRedeemedCardsAreListed() throws Exception {
        String user = DealsUser.withWhams(backend, "9876500601", 150);
        DealsUser.unlock(backend, user, 2);
        GiftCardExpandListActivity1 screen = open();
        assertEquals("Redeemed Cards", screen.giftCardsTitle.getText().toString());
        RecyclerView list = screen.cardsRecycler;
        // Measure and layout with fixed bounds make the list create view holders, so row 0 can be
        // found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Free screen guard", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("With any phone purchase.", ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());
    }

    @Test
    public void noRedeemedCardsSaysSo() throws Exception {
        // No card is unlocked for this member, so the list stays hidden and the empty text shows.
        DealsUser.withWhams(backend, "9876500602", 0);
        GiftCardExpandListActivity1 screen = open();
        assertEquals(View.VISIBLE, screen.noDataText.getVisibility());
        assertEquals(View.GONE, screen.cardsRecycler.getVisibility());
    }
}
