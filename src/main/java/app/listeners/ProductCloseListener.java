package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ProductViewActivity;

/**
 * Closes the product screen.
 */
public class ProductCloseListener implements View.OnClickListener {
    public final ProductViewActivity activity;

    public ProductCloseListener(ProductViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
