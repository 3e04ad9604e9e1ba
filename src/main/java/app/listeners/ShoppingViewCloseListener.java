/*
 * Click listener that closes the shopping view screen it was built with by calling finish on that
 * activity.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ShoppingViewActivity;

public class ShoppingViewCloseListener implements View.OnClickListener{

	private final ShoppingViewActivity activity;



	public ShoppingViewCloseListener(ShoppingViewActivity shoppingViewActivity) {

		this.activity = shoppingViewActivity;

	}

	@Override
	public void onClick(View v) {

		activity.finish();

	}

}
