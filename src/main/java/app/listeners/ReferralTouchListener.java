/*
 * Touch handler for the referral phone field that opens a contact picker when a finger lifts over
 * the field's right-side icon. It calls the activity's pickContact on API levels above 22, and
 * otherwise starts a contact pick intent with the activity's request code. A touch is consumed
 * only in that case, so all other touches reach the field as usual.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

import com.obdarix.sandy.samples.ReferralActivity;

public class ReferralTouchListener implements View.OnTouchListener {
    public final ReferralActivity activity;

    public ReferralTouchListener(ReferralActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift of a touch is checked, so presses and moves are never consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 in getCompoundDrawables is the right drawable, since the array is ordered
            // left, top, right, bottom.
            final int DRAWABLE = 2;
            // touch landed on the right compound drawable of the phone field
            if (event.getRawX() >= (ReferralActivity.getPhoneField(activity).getRight() - ReferralActivity.getPhoneField(activity).getCompoundDrawables()[DRAWABLE].getBounds().width())) {
                // Versions 23 and up go through pickContact; older ones pick directly with
                // ACTION_PICK.
                if (Build.VERSION.SDK_INT > 22) {
                    activity.pickContact((Activity) activity);
                } else {
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    activity.startActivityForResult(contactPickerIntent, ReferralActivity.contactRequestCode);
                }
                // Returning true consumes the touch so the field does not also handle it.
                return true;
            }
            return false;
        }
        return false;
    }
}
