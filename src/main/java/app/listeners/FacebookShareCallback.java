/*
 * Receives the result of a Facebook share started from the shopping view and reports it. Every
 * outcome is logged under the "HelloFacebook" tag. A success that has a post id, and every error,
 * is also shown in an alert dialog on the activity, while a cancel shows nothing to the user.
 */
package app.listeners;

import android.app.AlertDialog;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ShoppingViewActivity;

import app.util.Logger;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
    public final ShoppingViewActivity activity;

    public FacebookShareCallback(ShoppingViewActivity a) {
        this.activity = a;
    }

    @Override
    public void onCancel() {
        Logger.debug("HelloFacebook", "Canceled");
    }

    @Override
    public void onSuccess(Sharer.Result response) {
        Logger.debug("HelloFacebook", "Success!");
        // A success whose post id is null is only logged; no dialog is shown.
        if (response.getPostId() != null) {
            showDialog(this.activity.getString(R.string.success), this.activity.getString(R.string.shared));
        }
    }

    @Override
    public void onError(FacebookException requestError) {
        Logger.debug("HelloFacebook", String.format("Error: %s", requestError.toString()));
        // The dialog body is the exception's own message, so its wording comes from the SDK.
        showDialog(this.activity.getString(R.string.error), requestError.getMessage());
    }

    /**
     * The OK button has a null listener, so tapping it only closes the dialog.
     */
    public final void showDialog(String title, String message) {
        new AlertDialog.Builder(this.activity).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * This override and clone below only delegate to Object's behaviour.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
