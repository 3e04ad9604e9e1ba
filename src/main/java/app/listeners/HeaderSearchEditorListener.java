package app.listeners;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.obdarix.sandy.samples.SearchResponsesActivity;

/**
 * The base header's search field (etSearch): the keyboard's search action opens the search of the
 * tab and sub-tab on show (SearchResponsesActivity's "flag") with the typed "query"; an empty field
 * is refused as the ad search's field refuses it (SeachAdsEditorListener). The home tab has no
 * flag, so there the action does nothing.
 */
public class HeaderSearchEditorListener implements TextView.OnEditorActionListener {

    public final BaseActivity activity;

    public HeaderSearchEditorListener(BaseActivity activity) {
        this.activity = activity;
    }

    /** The tab (fragmentState: 2 food, 3 shopping, 4 services) and the sub-tab marks its fragment sets. */
    public static String flag(BaseActivity a) {
        switch (a.fragmentState) {
            case 2:
                return a.aroundActive ? "foodCuisines" : "foodTopoffers";
            case 3:
                return a.isBrandsTab ? "brands" : a.isCategoryTab ? "categories" : "shoTopoffers";
            case 4:
                return a.showRedeemFragment ? "serbrands" : a.showCheckinFragment ? "sercategories" : "serTopoffers";
            default:
                return null;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String flag = flag(activity);
        if (actionId == EditorInfo.IME_ACTION_SEARCH && flag != null) {
            if (activity.searchText.length() > 0) {
                activity.startActivity(new Intent(activity, SearchResponsesActivity.class).putExtra("flag", flag)
                        .putExtra("query", activity.searchText.getText().toString().trim()));
                return true;
            } else {
                activity.showAlert(activity, "Alert !", "Invalid input data.", "OK", "", "");
            }
        }
        return false;
    }
}
