/*
 * Starts the indoor navigation search when the keyboard's search action fires and returns true to
 * consume it; every other editor action returns false so the default handling still runs.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.obdarix.sandy.samples.IndoorNavigationActivity;

public class IndoorNavigationEditorActionListener implements TextView.OnEditorActionListener {
    public final IndoorNavigationActivity activity;

    public IndoorNavigationEditorActionListener(IndoorNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            IndoorNavigationActivity.showSearching(activity);
            return true;
        }
        return false;
    }
}
