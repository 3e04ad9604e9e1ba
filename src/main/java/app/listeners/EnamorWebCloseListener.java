/*
 * Closes the web view screen when its close button is clicked, by finishing the activity; no other
 * state is touched.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorWebViewActivity;

public class EnamorWebCloseListener implements View.OnClickListener  {
    public final EnamorWebViewActivity activity;
	public EnamorWebCloseListener(EnamorWebViewActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
