/*
 * Receives the outcome of a Facebook share started from the product view screen and reports it to
 * the user. A cancel is only logged. A success shows a dialog only when the result carries a post
 * id. An error is logged and always shows a dialog with the exception's message. Dialogs are built
 * on the product activity with one OK button that only closes them.
 */
package app.listeners;

import android.app.AlertDialog;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ProductViewActivity;

import app.util.Logger;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public class FacebookShareCallback2 implements FacebookCallback<Sharer.Result> {

    public final ProductViewActivity activity;

    public FacebookShareCallback2(ProductViewActivity productViewActivity) {
        this.activity = productViewActivity;
    }

    /**
     * This only delegates to Object.clone, and the class does not implement Cloneable, so calling
     * it throws CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public final void showAlertDialog(String title, String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();

    }

    @Override
    public void onCancel() {
        Logger.debug("HelloFacebook", "Canceled");
    }

    @Override
    public void onSuccess(Sharer.Result shareResult) {
        Logger.debug("HelloFacebook", "Success!");

        final String postId = shareResult.getPostId();
        // With a null post id nothing is shown, so that success is visible only in the debug log.
        if (postId != null) {

            String title = activity.getString(R.string.success);
            String message = activity.getString(R.string.shared);

            showAlertDialog(title, message);
        }
    }

    @Override
    public void onError(FacebookException error) {
        Logger.debug("HelloFacebook", String.format("Error: %s", error.toString()));

        String title = activity.getString(R.string.error);
        String alertMessage = error.getMessage();
        showAlertDialog(title, alertMessage);
    }
}
