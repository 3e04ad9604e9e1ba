/*
 * Click handler that passes the tap to the order preview screen's confirmOrder and holds no state
 * except that screen.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.OderPreviewScreen;

public class OrderPreviewClickListener implements View.OnClickListener {

    public final OderPreviewScreen screen;

    public OrderPreviewClickListener(OderPreviewScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        this.screen.confirmOrder();
    }
}
