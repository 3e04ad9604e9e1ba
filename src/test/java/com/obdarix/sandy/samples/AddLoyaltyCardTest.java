/*
 * Covers adding a loyalty card. pickBrand builds LoyaltySelectBrandActivity, waits for its
 * adapter, lays out the grid, taps a brand cell and returns the intent of the screen that starts.
 * addCardScreen taps position 1 and expects the add-card screen for "Gadget Hub". The tests press
 * upload, then read the alert text and the "loyalty" rows the backend stored. Once the member
 * holds a card, the same tap opens LoyaltyBrandHomePageActivity instead.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.Shadows;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AddLoyaltyCardTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /** Opens the brand grid and taps the brand at the given place; returns the screen it opens. */
    static Intent pickBrand(int position) throws Exception {
        LoyaltySelectBrandActivity select = Robolectric.buildActivity(LoyaltySelectBrandActivity.class).setup().get();
        TestBackend.await(() -> select.brandAdapter != null);
        RecyclerView grid = select.brandGrid;
        grid.measure(0, 0);
        // Without this layout the grid has no view holders and the lookup below returns null.
        grid.layout(0, 0, 1000, 2000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Shadows.shadowOf(select).getNextStartedActivity();
    }

    static AddLoyaltyActivity addCardScreen() throws Exception {
        // Position 1 is Gadget Hub, which the backend stores as BrandId 2.
        Intent add = pickBrand(1);
        assertEquals(AddLoyaltyActivity.class.getName(), add.getComponent().getClassName());
        AddLoyaltyActivity screen = Robolectric.buildActivity(AddLoyaltyActivity.class, add).setup().get();
        TestBackend.await(() -> screen.brandList != null);
        assertEquals("Gadget Hub", screen.brandNameView.getText().toString());
        return screen;
    }

    static String alert(AddLoyaltyActivity screen) {
        // alertDialog is null until the screen shows its first alert, so callers read this only
        // after one is shown.
        return ((TextView) screen.alertDialog.findViewById(R.id.tvAlertMessage)).getText().toString();
    }

    @Test
    public void pickBrandAndAddCard() throws Exception {
        LoyaltyUser.signUp(backend, "9876500001");
        // Signing in by phone code is what fills the phone box checked below.
        PhoneSignInTest.enterCode(PhoneSignInTest.askForCode("9876500001"), Backend.otp("9876500001"));
        AddLoyaltyActivity screen = addCardScreen();
        // The brand is the one tapped: no drop-down arrow offers another.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.iv_BrandArrow).getVisibility());
        // The phone box holds the number the member signed in with.
        assertEquals("9876500001", screen.phoneField.getText().toString());
        screen.uploadButton.performClick();
        TestBackend.await(() -> screen.alertDialog != null && screen.alertDialog.isShowing());

        assertEquals("Loyalty Created Successfully!", alert(screen));
        // The id may come back as a floating-point number, so "2.0" becomes "2", while a plain "2"
        // is left as it is.
        assertEquals("2", String.valueOf(Backend.rows("loyalty").get(0).get("BrandId")).replace(".0", ""));
        assertEquals("9876500001", Backend.rows("loyalty").get(0).get("PhNum"));
        // "OK" goes back to the brands, where the brand now shows as held.
        screen.alertDialog.findViewById(R.id.llYesClick).performClick();
        assertEquals(LoyaltySelectBrandActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The brand picked before now leads to its home page, since the member holds its card.
        Intent home = pickBrand(1);
        assertEquals(LoyaltyBrandHomePageActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void cardNeedsPhoneOrCardNumberAndOnlyOnePerBrand() throws Exception {
        LoyaltyUser.signUp(backend, "9876500003");
        AddLoyaltyActivity screen = addCardScreen();
        // This member never signed in; the box is cleared anyway, so neither phone nor card number
        // is given.
        screen.phoneField.setText("");
        screen.uploadButton.performClick();
        // Nothing is sent and no row is stored; idling once lets the alert show.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Please Enter Phone/ Card Number", alert(screen));
        assertTrue(Backend.rows("loyalty").isEmpty());

        screen.cardField.setText("GHB123");
        screen.uploadButton.performClick();
        // Both conditions are polled: the row appears before or after the alert text changes.
        TestBackend.await(() -> Backend.rows("loyalty").size() == 1 && alert(screen).startsWith("Loyalty"));
        screen.uploadButton.performClick();
        // The second upload for the same brand is refused, and the one stored row keeps GHB123.
        TestBackend.await(() -> alert(screen).startsWith("You already hold"));
        assertEquals("GHB123", Backend.rows("loyalty").get(0).get("CardNum"));
    }
}
