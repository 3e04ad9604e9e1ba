/*
 * Switches the gift-card details screen to its stores tab. It hides the details and terms panels
 * and shows the stores panel. It also recolours both tab labels and their indicators so that the
 * stores side takes the highlight colour. The show listener reverses the same steps.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import app.analytics.UiHelper;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class ExclusiveGCHideClickListener implements View.OnClickListener {
    public final ExclusiveGCDetailsActivity activity;

    public ExclusiveGCHideClickListener(ExclusiveGCDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The stores tab opens only when the eligible-store list is non-null and has at least one
        // entry. Otherwise nothing changes on screen and an alert is shown instead. The list is
        // fetched twice, so both calls must return the same list.
        if(ExclusiveGCDetailsActivity.getEligibleStores(activity) != null && ExclusiveGCDetailsActivity.getEligibleStores(activity).size() >0) {
            ExclusiveGCDetailsActivity.getDetailsLayout(activity).setVisibility(View.GONE);


            TextView v = ExclusiveGCDetailsActivity.getDetailsTab(activity);
            // The details label and indicator take expiredcard_color, and the stores label and
            // indicator take btn_bg. These are the reverse of the show listener's colours.
            UiHelper.setActivityTextColor(activity, R.color.expiredcard_color, v);

            v = ExclusiveGCDetailsActivity.getStoresTab(activity);
            UiHelper.setActivityTextColor(activity, R.color.btn_bg, v);

            v = ExclusiveGCDetailsActivity.getDetailsTabIndicator(activity);
            UiHelper.setActivityTextColor(activity, R.color.expiredcard_color, v);

            v = ExclusiveGCDetailsActivity.getStoresTabIndicator(activity);
            UiHelper.setActivityTextColor(activity, R.color.btn_bg, v);

            ExclusiveGCDetailsActivity.getStoresLayout(activity).setVisibility(View.VISIBLE);
            // The terms panel belongs to the details tab, so it is hidden together with the
            // details panel.
            ExclusiveGCDetailsActivity.getTermsLayout(activity).setVisibility(View.GONE);
        }
        else{
            activity.showAlert(activity,"Alert !", "No Eligible Stores for this Gift Card.", "OK","","");
        }
	}
};
