/*
 * Handles the keyboard's search key in the product search field. It runs the same check as the
 * search button: it searches the trimmed text, or alerts when the field is empty.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.obdarix.sandy.samples.ProductSearchActivity;

public class ProductSearchEditorListener implements TextView.OnEditorActionListener {

    public final ProductSearchActivity activity;

    public ProductSearchEditorListener(ProductSearchActivity productSearchActivity) {
        this.activity = productSearchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Only IME_ACTION_SEARCH is handled, and it is consumed by returning true whether the
        // search ran or the alert was shown. Other actions return false and get the default editor
        // handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            // As with the button, spaces-only input counts as non-empty and is searched as an
            // empty string.
            if (!ProductSearchActivity.getSearchInput(activity).getText().toString().equalsIgnoreCase("")) {
                activity.performSearch(ProductSearchActivity.getSearchInput(activity).getText().toString().trim());
            }else {
                activity.showAlertDialog(activity,"Alert !","Please enter something to search","Ok","","");
            }
            return true;
        }
        return false;
    }
}
