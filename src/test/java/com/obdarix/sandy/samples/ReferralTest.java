/*
 * Tests ReferralActivity with a fake contacts provider holding one contact with one number, after
 * a shopper signs up and READ_CONTACTS is granted. pickRavi answers the activity's contact-pick
 * intent with contact id 1, which the provider resolves to a phone number. enterCode fills the
 * four code fields and submits. The tests follow the path of number, submit, code, then alert, and
 * check the referral and points rows at the backend and the IsReferred preference. One test checks
 * that ContactsActivity hands back the picked number as its result.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /** The phone's contacts: one friend, Ravi, with one number. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone lookups start with the Phone CONTENT_URI. They get a number only when the
            // selection is exactly "contact_id = 1"; any other selection gets an empty cursor with
            // the same columns.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {"contact_id", ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ("contact_id = 1".equals(selection)) {
                    // The number carries brackets, a space and a dash, so the tests can see how
                    // each screen cleans it.
                    phones.addRow(new Object[] {1, "(98765) 01-234"});
                }
                return phones;
            }
            // Any other URI gets the single contact with id 1, flagged as having a phone number.
            MatrixCursor contacts = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contacts.addRow(new Object[] {1, "Ravi", "1"});
            return contacts;
        }

        /**
         * The write and type methods are inert, since the tests only query this provider.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    ReferralActivity referral;

    @Before
    public void open() throws Exception {
        Shopper.signUp(backend, "9000000031");
        // Registering under ContactsContract.AUTHORITY routes the resolver's contacts queries to
        // this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The permission is granted before the activity is built, so the screen can read contacts
        // from the start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        referral = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        // A non-empty terms text is taken as the sign that the page has loaded.
        TestBackend.await(() -> referral.termsText.length() > 0);
    }

    void pickRavi() {
        // The call must start an ACTION_PICK intent, and the result handed back points at contact
        // id 1, which the provider answers.
        referral.pickContact(referral);
        ShadowActivity shadow = Shadows.shadowOf(referral);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
    }

    void enterCode(String code) {
        // The digit fields are static on ReferralActivity and are read from the class. code must
        // have at least four characters, or substring throws.
        TextView[] digits = {ReferralActivity.otpDigit1, ReferralActivity.otpDigit2, ReferralActivity.otpDigit3, ReferralActivity.otpDigit4};
        for (int i = 0; i < 4; i++) {
            digits[i].setText(code.substring(i, i + 1));
        }
        referral.otpSubmitButton.performClick();
    }

    String alert() {
        return ((TextView) referral.alertDialog.findViewById(R.id.tvAlertMessage)).getText().toString();
    }

    @Test
    public void refersAFriendFromContactsAndEarnsTheReward() throws Exception {
        assertEquals(true, referral.termsText.getText().toString().startsWith("Refer a friend by mobile number."));
        pickRavi();
        // The screen keeps only the digits, so "(98765) 01-234" becomes 9876501234.
        assertEquals("9876501234", referral.phoneField.getText().toString());

        referral.submitButton.performClick();
        TestBackend.await(() -> referral.otpLayout.getVisibility() == android.view.View.VISIBLE);
        // Backend.otp returns the code issued for that number.
        enterCode(Backend.otp("9876501234"));
        TestBackend.await(() -> referral.alertDialog != null && alert().equals("User Referred Successfully"));
        // IsReferred is "1" after a successful code; the wrong-code test expects the empty default
        // instead.
        assertEquals("1", TestBackend.prefs().getString("IsReferred", ""));
        assertEquals("9876501234", Backend.rows("referrals").get(0).get("MobNo"));
        assertEquals("50", "" + Backend.rows("points").get(0).get("Pnts"));

        referral.alertDialog.findViewById(R.id.llYesClick).performClick();
        // Tapping Yes on the success alert opens SandyHomeScreen.
        assertEquals(SandyHomeScreen.class.getName(), Shadows.shadowOf(referral).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theContactsScreenHandsBackThePickedNumber() {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(contacts);
        Intent picker = shadow.getNextStartedActivity();
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
        // Only spaces are taken out here.
        assertEquals("(98765)01-234", shadow.getResultIntent().getStringExtra("result"));
        // The screen finishes once it has set its result.
        assertEquals(true, contacts.isFinishing());
    }

    @Test
    public void aWrongCodeReferrsNobody() throws Exception {
        referral.phoneField.setText("9876501234");
        referral.submitButton.performClick();
        TestBackend.await(() -> referral.otpLayout.getVisibility() == android.view.View.VISIBLE);
        // Picks a code that surely differs from the real one: 2222 if the real code is 1111,
        // otherwise 1111.
        String wrong = Backend.otp("9876501234").equals("1111") ? "2222" : "1111";
        enterCode(wrong);
        TestBackend.await(() -> referral.alertDialog != null && alert().equals("The code you entered is not valid"));
        assertEquals(0, Backend.rows("referrals").size());
        assertEquals("", TestBackend.prefs().getString("IsReferred", ""));
    }

    @Test
    public void aMemberOrAnEmptyNumberCannotBeReferred() throws Exception {
        // An empty field is refused at once, with no await.
        referral.submitButton.performClick();
        assertEquals("Please enter phone number.", alert());

        // The signed-up shopper's own number counts as an existing member, so no code step opens.
        referral.phoneField.setText("9000000031");
        referral.submitButton.performClick();
        TestBackend.await(() -> alert().equals("Your friend is already a member"));
        assertEquals(android.view.View.GONE, referral.otpLayout.getVisibility());
    }
}
