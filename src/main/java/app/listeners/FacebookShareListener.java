/*
 * Receives the outcome of a Facebook share from the deal details screen and tells the user. A
 * completed share shows a success alert only when the result carries a post id. An error shows the
 * exception's message, and a cancel is only logged. Every alert goes through showAlert.
 */
package app.listeners;

import android.app.AlertDialog;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import app.util.Logger;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.AllDealsDetailsActivity;

public  class  FacebookShareListener implements FacebookCallback {

    public final AllDealsDetailsActivity activity;

    public FacebookShareListener(AllDealsDetailsActivity allDealsDetailsActivity) {
        activity=allDealsDetailsActivity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the callback is registered for share results; any other result type
        // throws ClassCastException here.
        Sharer.Result postResult = (Sharer.Result) result;
        Logger.debug("HelloFacebook", "Success!");
        if (postResult.getPostId() != null) {
            showAlert(activity.getString(R.string.success),
                    activity.getString(R.string.shared));
        }
    }

    @Override
    public void onError(FacebookException error) {
        Logger.debug("HelloFacebook", String.format("Error: %s", error.toString()));
        showAlert(activity.getString(R.string.error), error.getMessage());
    }

    @Override
    public void onCancel() {
        Logger.debug("HelloFacebook", "Canceled");
    }

    /**
     * Builds a plain dialog whose OK button has no listener, so tapping it just closes the dialog.
     */
    public final void showAlert(String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
