/*
 * Runs a search from the keyboard's search action, using the trimmed text of the search input, and
 * reports the action as handled only in that case.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obdarix.sandy.samples.SearchResultsActivity;

public class SearchResultsEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchResultsActivity activity;

    public SearchResultsEditorActionListener(SearchResultsActivity searchResultsActivity) {
        activity = searchResultsActivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // Any other action returns false, which leaves it to the system's default editor handling.
        boolean flag = false;
        // 3 is the IME search action
        if (i == 3) {
            activity.startSearch(com.obdarix.sandy.samples.SearchResultsActivity.getSearchInput(activity).getText().toString().trim());
            flag = true;
        }
        return flag;
    }
}
