package com.obdarix.sandy.samples;

import android.app.Dialog;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.TestBackend;

import app.alert.PrefStore;
import app.database.DatabaseHelper;
import app.notify.AppGlobals;
import app.prefs.PrefKeys;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A signed-in member with WHAMS to spend on deals, and the alerts the deal screens show. */
final class DealsUser {

    private DealsUser() {
    }

    /** Signs a new member up with the given WHAMS earned, and returns the user id. */
    static String withWhams(TestBackend backend, String mobile, int whams) throws Exception {
        // What the first launch leaves: the bundled database in the app's files, the screen density.
        AppGlobals.packageDataDir = RuntimeEnvironment.getApplication().getFilesDir() + "/";
        TestBackend.prefs().edit().putString(PrefStore.devicePixels, "" + RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density).commit();
        new DatabaseHelper(RuntimeEnvironment.getApplication()).copyDatabaseFromAssets();
        // The last location LocationTracker kept: at City Centre Mall.
        TestBackend.prefs().edit().putString(PrefKeys.LATITUDE, "17.4239").putString(PrefKeys.LONGITUDE, "78.4483").commit();
        String id = LoyaltyUser.signUp(backend, mobile);
        if (whams > 0) {
            LoyaltyUser.post(backend, "WS_SAVE_USER_WHAM_POINT", "{\"UId\":\"" + id + "\",\"Whams\":\"" + whams + "\"}");
        }
        return id;
    }

    /** Unlocks a deal at the backend as the member, the way the redeem screens ask for it. */
    static String unlock(TestBackend backend, String userId, int dealId) throws Exception {
        return LoyaltyUser.post(backend, "WS_USER_GCREDEEM", "{\"UId\":\"" + userId + "\",\"GCId\":" + dealId + "}");
    }

    /** The message of the alert showing last, or "" when none shows. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.tvAlertMessage);
        return message == null ? "" : message.getText().toString();
    }
}
