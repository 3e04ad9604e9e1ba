package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.webkit.WebView;

import app.listeners.BaseActivity;
import app.model.Ad;
import app.model.Ad2;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void setUp() {
        Backend.add("users", new HashMap<>(Map.of("UId", 41, "FN", "Asha", "PhNum", "9800000041")));
        TestBackend.signIn("41");
        // Unscaled, the countdown's progress animation would make Robolectric move the clock on.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
    }

    /**
     * The page has loaded, as the browser tells the screen's client. The loader goes first and
     * Robolectric's frame after it passes, as a page's own drawing would let it: a countdown whose
     * first tick waits behind that frame shows one second less and, by the screen's rule, ends
     * without reward.
     */
    static void pageLoaded(BaseActivity screen, WebView view) {
        screen.hideAlert();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Shadows.shadowOf(view).getWebViewClient().onPageFinished(view, Shadows.shadowOf(view).getLastLoadedUrl());
    }

    static long awarded() {
        return Backend.rows("points").stream().mapToLong(row -> ((Number) row.get("Pnts")).longValue()).sum();
    }

    @Test
    public void storeSiteAwardsItsWhamsOnceAtTheEndOfTheCountdown() throws Exception {
        Ad store = new Ad();
        store.adId = "1";
        store.storeId = "1";
        store.shopUrl = "https://shop.example/enamor";
        store.vSecs = 3;
        store.urlPoints = 12;
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("RestaurantHomePageDO", store).putExtra("IsShow", 1)).setup().get();
        assertEquals("https://shop.example/enamor", Shadows.shadowOf(screen.webView).getLastLoadedUrl());

        pageLoaded(screen, screen.webView);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, awarded());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestBackend.await(() -> awarded() == 12);

        // A page opened later on the same site starts no second countdown.
        pageLoaded(screen, screen.webView);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(12, awarded());
    }

    @Test
    public void shoppingAddressAndTermsOpen() {
        WebViewActivity shop = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("ShoppingUrl", "https://shop.example/enamor")).setup().get();
        assertEquals("https://shop.example/enamor", Shadows.shadowOf(shop.webView).getLastLoadedUrl());

        WebViewActivity terms = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("From", "TandC")).setup().get();
        assertEquals("file:///android_asset/terms_and_conditions.html", Shadows.shadowOf(terms.webView).getLastLoadedUrl());
        assertEquals("Terms and Conditions", terms.headerText.getText().toString());
    }

    @Test
    public void topPickAwardsAtTheEndUnlessAlreadyEarned() throws Exception {
        // A home top pick that opens its page in the app (UrlOpenType 3), viewed for 15 s for 8 Whams.
        Backend.add("ads", new HashMap<>(Map.of("StoreId", 1, "Title", "Online top pick", "IsTrend", 1, "UrlOpenType", 3,
                "ShopUrl", "https://shop.example/top", "VSecs", 15, "WPnts", 8)));
        WhamHomeScreenTest.signInAt("41");
        WhamHomeScreen home = WhamHomeScreenTest.openHome();
        // The fifth pick, after the four trending offers of the seed.
        TestBackend.await(() -> home.topPicksNewPager.getChildCount() > 4);
        home.topPicksNewPager.setCurrentItem(4);
        home.topPicksNewPager.getChildAt(4).findViewById(R.id.ivPagerImage).performClick();
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        WebviewTopPicsActivity screen = Robolectric.buildActivity(WebviewTopPicsActivity.class, opened).setup().get();
        assertEquals("https://shop.example/top", Shadows.shadowOf(screen.webView).getLastLoadedUrl());
        pageLoaded(screen, screen.webView);
        ShadowLooper.idleMainLooper();
        // Whole seconds left, so 15, or 14 where the clock has moved on since the start.
        assertEquals(15, Double.parseDouble(screen.countDownText.getText().toString()), 1);
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertEquals(0, awarded());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestBackend.await(() -> awarded() == 8);

        Ad2 pick = (Ad2) opened.getSerializableExtra("Object");
        pick.isSeen = 1;
        WebviewTopPicsActivity again = Robolectric.buildActivity(WebviewTopPicsActivity.class,
                new Intent().putExtra("Object", pick)).setup().get();
        pageLoaded(again, again.webView);
        assertEquals(null, again.countDownTimer);
    }
}
