/*
 * Checks that a redeemed gift card's tracking screen loads its steps. A user signs up, gets 150
 * WHAMS through the backend and redeems card 2; the backend's redeemed row then supplies the UGRId
 * for a TrackingCardActivity intent. The screen loads its tracking items asynchronously, so the
 * test waits for trackingItems before it reads the title and the single step's status.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CardTrackingTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void trackAnUnlockedCard() throws Exception {
        String user = LoyaltyUser.signUp(backend, "9876500007");
        LoyaltyUser.post(backend, "WS_SAVE_USER_WHAM_POINT", "{\"UId\":\"" + user + "\",\"Whams\":\"150\"}");
        LoyaltyUser.post(backend, "WS_USER_GCREDEEM", "{\"UId\":\"" + user + "\",\"GCId\":2}");
        // The backend may hold UGRId as a double, so the intent below strips a trailing .0 before
        // passing the id as a string.
        Map<String, Object> card = Backend.rows("redeemed").get(0);

        // What the redeemed card's row hands over when it has tracking.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackingCardActivity.class)
                .putExtra("UGRId", String.valueOf(card.get("UGRId")).replace(".0", ""))
                .putExtra("StoreImgUrl", "").putExtra("Title", "Free screen guard").putExtra("Description", "With any phone purchase.");
        TrackingCardActivity screen = Robolectric.buildActivity(TrackingCardActivity.class, intent).setup().get();
        // trackingItems stays null until the tracking response has been handled, which is why the
        // wait targets it rather than the list.
        TestBackend.await(() -> screen.trackingItems != null);

        assertEquals("Free screen guard", screen.mainText.getText().toString());
        assertEquals(1, screen.trackingList.getAdapter().getCount());
        View step = screen.trackingList.getAdapter().getView(0, null, screen.trackingList);
        assertEquals("Unlocked", LoyaltyCardTest.text(step, R.id.tvTrackingStatus));
    }
}
