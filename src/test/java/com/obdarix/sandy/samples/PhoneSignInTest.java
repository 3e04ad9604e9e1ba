/*
 * Walks through phone sign-in on LoginOtpActivity. A number is submitted, the stub backend issues
 * a four-digit code readable through Backend.otp, and the code is typed into four separate digit
 * fields. Helpers chain these steps and return either the next started activity or the message of
 * the alert now showing, so each test asserts where sign-in leads: a new number goes to account
 * creation, a known one to the home screen, and bad input stays on an alert. The number and digit
 * fields are static members of LoginOtpActivity, so they are set through the class.
 */
package com.obdarix.sandy.samples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import app.alert.PrefStore;
import app.geo.ApiHelper;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /** Opens the sign-in screen, types the number and waits for the code boxes. */
    static LoginOtpActivity askForCode(String mobile) throws Exception {
        return askForCode(new Intent(), mobile);
    }

    /**
     * The start intent lets a test open sign-in with the intent the splash screen started. The
     * method returns only once the code layout is visible.
     */
    static LoginOtpActivity askForCode(Intent start, String mobile) throws Exception {
        LoginOtpActivity login = Robolectric.buildActivity(LoginOtpActivity.class, start).setup().get();
        LoginOtpActivity.otpField.setText(mobile);
        login.findViewById(R.id.btn_submit).performClick();
        TestBackend.await(() -> login.otpLayout.getVisibility() == View.VISIBLE);
        return login;
    }

    /** Types the four digits, submits them and waits for the screen the app opens next. */
    static Intent enterCode(LoginOtpActivity login, String code) throws Exception {
        // Each digit goes into its own field; a code shorter than four characters makes substring
        // throw.
        LoginOtpActivity.otpDigit1.setText(code.substring(0, 1));
        LoginOtpActivity.otpDigit2.setText(code.substring(1, 2));
        LoginOtpActivity.otpDigit3.setText(code.substring(2, 3));
        LoginOtpActivity.otpDigit4.setText(code.substring(3, 4));
        login.findViewById(R.id.btnOtpsubmit).performClick();
        // The wait also ends on an alert, so a rejected code does not hang. peek leaves the intent
        // queued; get then takes it, or returns null on a rejection, which the wrong-code test
        // asserts.
        TestBackend.await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null || alert() != null);
        return Shadows.shadowOf(login).getNextStartedActivity();
    }

    /** Waits for the next screen the activity opens, passing over permission requests. */
    static Intent awaitScreen(Activity activity) throws Exception {
        // A one-element array lets the lambda hand its result out.
        Intent[] next = {null};
        TestBackend.await(() -> {
            // Each call takes the next started intent off the queue and drops permission requests;
            // the loop stops at the first other screen or when the queue is empty.
            while ((next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction())) {
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The message of the alert showing, or null. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when there is no dialog, when it is not showing, or when it has no alert message
        // view.
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.tvAlertMessage);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void newNumberIsVerifiedAndGoesOnToCreateAccount() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of simulated time let the splash screen start its next screen; sign-in is
        // then opened with that intent.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        LoginOtpActivity login = askForCode(Shadows.shadowOf(splash).getNextStartedActivity(), "9876543210");

        Intent next = enterCode(login, Backend.otp("9876543210"));

        assertEquals(CreateAccountActivity.class.getName(), next.getComponent().getClassName());
        // The number is stored encrypted under TestBackend.KEY, so it is decrypted before
        // comparing.
        assertEquals("9876543210", ApiHelper.getInstance().decrypt(TestBackend.KEY, TestBackend.prefs().getString(PrefStore.phoneNum, "")));
        // otpKey stays empty for a new number, while a known number gets "true" (next test).
        assertEquals("", TestBackend.prefs().getString(PrefStore.otpKey, ""));
    }

    @Test
    public void knownNumberGoesHomeWithItsProfile() throws Exception {
        String id = LoyaltyUser.signUp(backend, "9000000001");
        // The backend keeps the number while the device looks signed out.
        TestBackend.prefs().edit().remove(PrefStore.userId).remove(PrefStore.otpKey).commit();
        LoginOtpActivity login = askForCode("9000000001");

        Intent next = enterCode(login, Backend.otp("9000000001"));

        assertEquals(WhamHomeScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(id, TestBackend.prefs().getString(PrefStore.userId, ""));
        assertEquals("Asha", TestBackend.prefs().getString(PrefStore.firstName, ""));
        assertEquals("true", TestBackend.prefs().getString(PrefStore.otpKey, ""));
    }

    @Test
    public void emptyOrShortNumberIsRefusedWithoutSending() throws Exception {
        LoginOtpActivity login = Robolectric.buildActivity(LoginOtpActivity.class).setup().get();

        // Submitted with nothing typed.
        login.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please Enter Mobile Number.", alert());

        // Five digits are refused as too short: no code is issued for them and the code layout
        // stays hidden.
        LoginOtpActivity.otpField.setText("98765");
        login.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please Enter Valid Mobile Number.", alert());
        assertNull(Backend.otp("98765"));
        assertEquals(View.GONE, login.otpLayout.getVisibility());
    }

    @Test
    public void wrongOrIncompleteCodeKeepsTheUserOnSignIn() throws Exception {
        LoginOtpActivity login = askForCode("9876543211");
        // Chooses a code that surely differs from the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        String wrong = Backend.otp("9876543211").equals("0000") ? "1111" : "0000";

        assertNull(enterCode(login, wrong));
        assertEquals("The code you entered is not valid", alert());

        // With the last digit cleared only three remain; this is refused with its own message, and
        // no user id is stored.
        LoginOtpActivity.otpDigit4.setText("");
        login.findViewById(R.id.btnOtpsubmit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please enter otp correctly.", alert());
        assertEquals("", TestBackend.prefs().getString(PrefStore.userId, ""));
    }

    @Test
    public void countdownEndsInResendWhichSendsANewCode() throws Exception {
        LoginOtpActivity login = askForCode("9876543212");
        // The timer shows whole seconds left; after ten seconds it must read ten less, e.g. 30
        // becomes 20.
        int shown = Integer.parseInt(login.timerText.getText().toString());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(shown - 10, Integer.parseInt(login.timerText.getText().toString()));
        assertEquals(View.GONE, login.resendLayout.getVisibility());

        // shown - 9 more seconds makes shown + 1 in all, one past the end of the countdown, so the
        // resend link appears and the code boxes hide.
        ShadowLooper.idleMainLooper(shown - 9, TimeUnit.SECONDS);
        TestBackend.await(() -> login.resendLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.otpLayout.getVisibility());

        login.findViewById(R.id.tv_resend).performClick();
        TestBackend.await(() -> login.otpLayout.getVisibility() == View.VISIBLE);
        // One resend click gives one attempt.
        assertEquals(1, login.attempts);
        // The code is read again after the resend, so the newest one is typed.
        Intent next = enterCode(login, Backend.otp("9876543212"));
        assertEquals(CreateAccountActivity.class.getName(), next.getComponent().getClassName());
    }
}
