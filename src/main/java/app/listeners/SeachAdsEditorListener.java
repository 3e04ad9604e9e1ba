/*
 * Handles the keyboard's search key in the ad search field. It starts a search with the trimmed,
 * lowercased text, or shows an alert when the field is empty.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.obdarix.sandy.samples.SeachAdsActivity;

public class SeachAdsEditorListener implements TextView.OnEditorActionListener {

    public final SeachAdsActivity activity;

    public SeachAdsEditorListener(SeachAdsActivity seachAdsActivity) {
        this.activity = seachAdsActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // length counts raw characters, so spaces-only input passes and is searched as an
            // empty string.
            if (SeachAdsActivity.getSearchField(activity).length() > 0) {
                SeachAdsActivity.startSearch(activity, SeachAdsActivity.getSearchField(activity).getText().toString().trim().toLowerCase());
                return true;
            } else {
                activity.showAlert(activity, "Alert !", "Invalid input data.", "OK", "", "");
            }
        }
        // The alert path reaches this line too, so an empty-field search action is not consumed
        // and the editor's default handling still runs.
        return false;
    }
}
