package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class RestaurantPageTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsTheStoreAndDialsIt() throws Exception {
        Shopper.signUp(backend, "9000000011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantHomePage1.class).putExtra("ResId", 3);
        RestaurantHomePage1 page = Robolectric.buildActivity(RestaurantHomePage1.class, intent).setup().get();
        TestBackend.await(() -> page.scrollView.getVisibility() == View.VISIBLE);

        // The store's running offer heads the page, its free-coffee deal fills the gift cards.
        assertEquals("Two dosas for one", page.pageTitle.getText().toString());
        assertEquals("Food court, City Centre Mall", page.addressText.getText().toString());
        assertEquals("0 Reviews", page.reviewsCountText.getText().toString());
        // The offer's view Whams come with their label.
        assertEquals("1 Views", RestaurantHomePage1.getClicksText(page).getText() + " " + RestaurantHomePage1.getClickLabel(page).getText());
        // The reviews and order rows hold their words, so they have a size a user can tap.
        assertTrue(page.reviewsLayout.getHeight() > 0 && page.checkOutLayout.getHeight() > 0);
        // The store has no app of its own, so the page offers no download.
        assertEquals(View.GONE, page.downloadLayout.getVisibility());
        // With no review yet the page says so; its other empty states carry their words too.
        assertEquals(View.VISIBLE, page.noReviewsText.getVisibility());
        assertEquals("No reviews yet", page.noReviewsText.getText().toString());
        assertEquals("No deals available No pictures yet", page.noGiftCardsText.getText() + " " + page.noImagesText.getText());
        assertEquals(1, RestaurantHomePage1.pagerGiftCards.getAdapter().getCount());
        // Tapping the deal, which shows its image, opens its details, named by the deal's id.
        View deal = (View) RestaurantHomePage1.pagerGiftCards.getAdapter().instantiateItem(RestaurantHomePage1.pagerGiftCards, 0);
        assertTrue(((String) deal.findViewById(R.id.iv_shopimage).getTag()).endsWith("/img/deal-3.png"));
        deal.performClick();
        assertEquals(3, Shadows.shadowOf(page).getNextStartedActivity().getIntExtra("CntxId", 0));

        page.callLayout.performClick();
        Intent dial = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:04000000003", dial.getDataString());
    }

    @Test
    public void opensTheStoreWebsiteAndCountsTheClick() throws Exception {
        Shopper.signUp(backend, "9000000016");
        // The store gives no view or click Whams.
        Backend.rows("stores").get(0).putAll(Map.of("VPnts", 0, "ClickPoints", 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantHomePage1.class).putExtra("ResId", 1);
        RestaurantHomePage1 page = Robolectric.buildActivity(RestaurantHomePage1.class, intent).setup().get();
        TestBackend.await(() -> page.scrollView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.websiteLayout.getVisibility());
        // So the page shows no such count, nor the count's label.
        assertFalse(RestaurantHomePage1.getClickLabel(page).isShown());

        page.websiteLayout.performClick();
        Intent web = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        TestBackend.await(() -> Backend.rows("clicks").size() == 1);
        assertEquals("https://shop.example/enamor", Backend.rows("clicks").get(0).get("Url"));
    }

    @Test
    public void viewingTheOfferCountsDownToItsWhams() throws Exception {
        Shopper.signUp(backend, "9000000015");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantHomePage1.class).putExtra("ResId", 3);
        ActivityController<RestaurantHomePage1> controller = Robolectric.buildActivity(RestaurantHomePage1.class, intent).setup();
        RestaurantHomePage1 page = controller.get();
        // The day's view limit is asked for once the page shows; under it, the offer's 10 s countdown runs.
        TestBackend.await(() -> page.countDownTimer != null);
        // The countdown runs out on Robolectric's clock; its last tick, under a second before the end, reads 0.
        TestBackend.await(() -> page.whamsIcon.getVisibility() == View.VISIBLE);
        assertTrue(page.whamsIcon.getDrawable() != null);
        assertEquals(View.GONE, page.countDownText.getVisibility());
        TestBackend.await(() -> Backend.rows("points").size() == 1);
        assertEquals("1", "" + Backend.rows("points").get(0).get("Pnts"));
        // A tick shows the whole seconds left.
        Shadows.shadowOf(page.countDownTimer).invokeTick(7400);
        assertEquals("7", page.countDownText.getText().toString());

        // Back on the page after leaving it, the offer shows as seen: its WHAMS icon, and no countdown ring.
        controller.destroy();
        TestBackend.await(() -> Backend.rows("behaviour").size() == 1);
        RestaurantHomePage1 again = Robolectric.buildActivity(RestaurantHomePage1.class, intent).setup().get();
        TestBackend.await(() -> again.scrollView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.whamsIcon.getVisibility());
        assertTrue(again.progressBar.getVisibility() != View.VISIBLE);
    }
}
