/*
 * Treats a tap on the right-hand compound drawable of the ad search field as a search button. It
 * uses the same empty-field alert as the editor listener.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.obdarix.sandy.samples.SeachAdsActivity;

public class SearchTouchListener2 implements View.OnTouchListener {

    public final SeachAdsActivity activity;

    public SearchTouchListener2(SeachAdsActivity seachAdsActivity) {
        this.activity = seachAdsActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only the finger-up event is tested, and other events return false so the field keeps its
        // normal touch handling. Index 2 of getCompoundDrawables is the right drawable, which must
        // be set. With a right edge of 1000 and a drawable 64 wide, a raw x of 936 or more counts
        // as a hit.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touch released on the right-hand drawable of the search field
            if (event.getRawX() >= (SeachAdsActivity.getSearchField(activity).getRight() - SeachAdsActivity.getSearchField(activity).getCompoundDrawables()[2].getBounds().width())) {
                if (SeachAdsActivity.getSearchField(activity).length() > 0) {
                    SeachAdsActivity.startSearch(activity, SeachAdsActivity.getSearchField(activity).getText().toString().trim().toLowerCase());
                }else {
                    activity.showAlert(activity,"Alert !","Invalid input data.","OK","","");
                }
                // A hit is consumed whether the search ran or the alert was shown.
                return true;
            }
        }
        return false;
    }
}
