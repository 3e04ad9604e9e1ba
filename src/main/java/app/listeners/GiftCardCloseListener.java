/*
 * Finishes the gift card list screen when its close view is clicked, so the user returns to the
 * previous activity in the back stack.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.GiftCardExpandListActivity1;

public class GiftCardCloseListener implements View.OnClickListener {
    public final GiftCardExpandListActivity1 activity;
	public	GiftCardCloseListener(GiftCardExpandListActivity1 activity) {
		this.activity = activity;
	}
		@Override
		public void onClick(View v) {
			activity.finish();
		}

}
