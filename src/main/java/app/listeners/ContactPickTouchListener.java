/*
 * Opens a contact picker when a finger lifts over the phone field's right-hand drawable. Above
 * LOLLIPOP_MR1 it defers to the activity's pickContact. Older devices start ACTION_PICK on the
 * contacts list with REQUEST_PICK_CONTACT.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

import com.obdarix.sandy.samples.EnamoreReferalActivity;

public class ContactPickTouchListener implements View.OnTouchListener {
    public final EnamoreReferalActivity activity;

    public ContactPickTouchListener(EnamoreReferalActivity enamoreReferalActivity) {
        this.activity = enamoreReferalActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // getRawX is the touched position from left border of screen whether
            // getX is touched position from left border of edittext
            if (event.getRawX() >= (EnamoreReferalActivity.getEtPhone(activity).getRight() - EnamoreReferalActivity.getEtPhone(activity).getCompoundDrawables()[2].getBounds().width())) {
                if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                    activity.pickContact((Activity) activity);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    activity.startActivityForResult(intent, EnamoreReferalActivity.REQUEST_PICK_CONTACT);
                }
                // Returning true consumes the tap so the field does not handle it too. Every other
                // event returns false and reaches the field.
                return true;
            }
        }
        return false;
    }
}
