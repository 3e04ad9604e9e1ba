package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EnamorProgrammeTest {
    @Rule
    public TestBackend backend = new TestBackend();

    static void pick(PopupWindow popup, int position) {
        ListView list = (ListView) popup.getContentView();
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    static Intent next(Activity screen) throws Exception {
        TestBackend.await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    /** Picks Enamor in the brand grid, accepts the terms on its splash and returns the size form it opens. */
    static EnamorFormActivity joinUpToTheForm(TestBackend backend, String mobile) throws Exception {
        LoyaltyUser.signUp(backend, mobile);
        EnamorSplashActivity splash = Robolectric.buildActivity(EnamorSplashActivity.class, AddLoyaltyCardTest.pickBrand(0)).setup().get();
        splash.checkBox.setChecked(true);
        splash.nextButton.performClick();
        EnamorFormActivity form = Robolectric.buildActivity(EnamorFormActivity.class, next(splash)).setup().get();
        TestBackend.await(() -> form.sizeData != null);
        return form;
    }

    @Test
    public void joinTheProgrammeAndGoThroughItsScreens() throws Exception {
        EnamorFormActivity form = joinUpToTheForm(backend, "9876500008");
        assertEquals("1", String.valueOf(Backend.rows("loyalty").get(0).get("BrandId")));
        form.braSizeLayout.performClick();
        pick(form.braSizePopup, 1);
        form.pantySizeLayout.performClick();
        pick(form.pantySizePopup, 0);
        form.nightWearSizeLayout.performClick();
        pick(form.nightWearSizePopup, 2);
        assertEquals("34B", form.braSizeView.getText().toString());
        form.submitButton.performClick();
        Intent homeIntent = next(form);

        Map<String, Object> sizes = Backend.rows("loyaltyforms").get(0);
        assertEquals("2", sizes.get("BraSize"));
        assertEquals("1", sizes.get("PantySize"));
        assertEquals("3", sizes.get("NightWearSize"));
        // Tapped again from the member's cards or the brand grid, it opens the programme's home, not the form.
        LoyaltyBrandsActivity cards = LoyaltyCardTest.myCards();
        cards.pager.getChildAt(0).performClick();
        assertEquals(EnamorBrandHomePageActivity.class.getName(), next(cards).getComponent().getClassName());
        assertEquals(EnamorBrandHomePageActivity.class.getName(), AddLoyaltyCardTest.pickBrand(0).getComponent().getClassName());
        EnamorBrandHomePageActivity home = Robolectric.buildActivity(EnamorBrandHomePageActivity.class, homeIntent).setup().get();
        TestBackend.await(() -> home.brandInfo != null);
        assertEquals("Your Total Points - 0", home.pointsText2.getText().toString().trim());

        home.nextButton.performClick();
        EnamorHowToUseActivity howTo = Robolectric.buildActivity(EnamorHowToUseActivity.class, next(home)).setup().get();
        // The programme's deals strip shows each deal's picture.
        View deal = howTo.dealsAdapter.getView(0, null, howTo.dealsList);
        assertTrue(((String) deal.findViewById(R.id.img_storeImage).getTag()).endsWith("/img/deal-1.png"));
        // How to earn and how to redeem show the brand's own info pictures.
        howTo.earnPointsText.performClick();
        assertTrue(((String) howTo.infoDialog.findViewById(R.id.ivInfo).getTag()).endsWith("/img/hte-enamor.png"));
        howTo.infoDialog.dismiss();
        howTo.redeemPointsText.performClick();
        assertTrue(((String) howTo.infoDialog.findViewById(R.id.ivInfo).getTag()).endsWith("/img/htu-enamor.png"));
        howTo.infoDialog.dismiss();
        int[] entries = {R.id.imgRight, R.id.llRefer, R.id.llUploadBill, R.id.llTransaction, R.id.llShop};
        Class<?>[] screens = {EnamorLoyaltyBrandHomePageActivity.class, EnamoreReferalActivity.class, EnamorUploadBillActivity.class,
                EnamorViewLoyaltyActivity.class, EnamorWebViewActivity.class};
        Activity[] opened = new Activity[entries.length];
        for (int i = 0; i < entries.length; i++) {
            howTo.findViewById(entries[i]).performClick();
            Intent intent = Shadows.shadowOf(howTo).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            opened[i] = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertTrue(!opened[i].isFinishing());
        }
        // The programme's deals page shows each deal's picture too.
        EnamorLoyaltyBrandHomePageActivity dealsPage = (EnamorLoyaltyBrandHomePageActivity) opened[0];
        // The programme's last page: its screen answers no tap on a next arrow, so none shows.
        assertEquals(View.GONE, dealsPage.rightImage.getVisibility());
        deal = dealsPage.dealAdapter.getView(0, null, dealsPage.categoryBrandsList);
        assertTrue(((String) deal.findViewById(R.id.img_storeImage).getTag()).endsWith("/img/deal-1.png"));
        // A friend referred from the programme's referral screen.
        EnamoreReferalActivity referral = (EnamoreReferalActivity) opened[1];
        // Nothing answers a tap on 'Refer another friend', so it does not show.
        assertEquals(View.GONE, referral.findViewById(R.id.tv_resend).getVisibility());
        referral.etPhone.setText("9876500099");
        referral.btnSubmit.performClick();
        TestBackend.await(() -> "Referred".equals(UploadBillTest.alert()));
        assertEquals("1", Backend.rows("referrals").get(0).get("BId"));
        // The Enamor voucher costs 100 points and the card holds none yet: redeeming it is refused.
        opened[0].findViewById(R.id.llRedeem).performClick();
        assertTrue(UploadBillTest.alert().startsWith("You do not have enough Loyalty points"));
        assertTrue(Backend.rows("redeemed").isEmpty());
        // A bill for the Enamor card, photographed on the programme's upload screen.
        EnamorUploadBillActivity upload = (EnamorUploadBillActivity) opened[2];
        // The bill goes with Amt 0: no amount field asks for what the upload never reads.
        assertEquals(View.GONE, upload.findViewById(R.id.et_amount).getVisibility());
        UploadBillTest.cameraPresent();
        upload.cameraImage.performClick();
        UploadBillTest.takePicture(upload, upload.capturePath);
        upload.uploadButton.performClick();
        TestBackend.await(() -> Backend.rows("bills").size() == 1);
        assertEquals("1", Backend.rows("bills").get(0).get("BId"));
    }

    @Test
    public void howToOpenedBeforeTheProgrammesHomeHasItsDataTakesTaps() throws Exception {
        String user = LoyaltyUser.signUp(backend, "9876500013");
        LoyaltyUser.post(backend, "WS_CREATE_USER_LOYALITY", "{\"UserId\":\"" + user + "\",\"BrandId\":\"1\",\"CardNum\":\"ENM1\"}");
        LoyaltyUser.post(backend, "WS_SAVE_USER_LOYALTY_FORM", "{\"UserId\":\"" + user + "\",\"BrandId\":\"1\"}");
        Intent homeIntent = AddLoyaltyCardTest.pickBrand(0);
        // The service stops answering: the programme's home gets no data, and its next arrow opens how-to without it.
        Backend.stop();
        EnamorBrandHomePageActivity home = Robolectric.buildActivity(EnamorBrandHomePageActivity.class, homeIntent).setup().get();
        home.nextButton.performClick();
        EnamorHowToUseActivity howTo = Robolectric.buildActivity(EnamorHowToUseActivity.class, next(home)).setup().get();
        howTo.earnPointsText.performClick();
        howTo.findViewById(R.id.llEarnPoints).performClick();
        // No info to show, so no popup.
        assertNull(howTo.infoDialog);
    }

    @Test
    public void termsMustBeAccepted() throws Exception {
        LoyaltyUser.signUp(backend, "9876500009");
        EnamorSplashActivity splash = Robolectric.buildActivity(EnamorSplashActivity.class, AddLoyaltyCardTest.pickBrand(0)).setup().get();
        // The terms link shows the brand's terms document in the document viewer.
        splash.termsLink.performClick();
        PdfViewActivity1 terms = Robolectric.buildActivity(PdfViewActivity1.class, Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        assertTrue(Shadows.shadowOf(terms.webView).getLastLoadedUrl().endsWith("&url=http://backend.example:" + backend.port + "/img/tnc-enamor.png"));
        splash.nextButton.performClick();
        assertEquals("Please accept Terms and Conditions", UploadBillTest.alert());
        assertTrue(Backend.rows("loyalty").isEmpty());
    }

    @Test
    public void everySizeIsRequired() throws Exception {
        EnamorFormActivity form = joinUpToTheForm(backend, "9876500010");
        form.braSizeLayout.performClick();
        pick(form.braSizePopup, 0);
        form.submitButton.performClick();
        assertEquals("Please Select Panty Size", UploadBillTest.alert());
        assertTrue(Backend.rows("loyaltyforms").isEmpty());
    }
}
