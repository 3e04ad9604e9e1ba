/*
 * Closes a review dialog and resets the page's review index to zero.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

public class DialogDismissListener2 implements View.OnClickListener {
    public final Dialog dialog;
    public final RestaurantHomePage1 page;

    public DialogDismissListener2(RestaurantHomePage1 page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Resetting to 0 after dismissing means the next review dialog starts from the first item.
        RestaurantHomePage1.setReviewIndex(page, 0);
    }
}
