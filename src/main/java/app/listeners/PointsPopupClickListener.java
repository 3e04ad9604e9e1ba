package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ProductViewActivity;

/**
 * Closes the points popup shown for a scanned product.
 */
public class PointsPopupClickListener implements View.OnClickListener {
    public final ProductViewActivity activity;

    public PointsPopupClickListener(ProductViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.dismiss();
    }
}
