/*
 * Opens the dialer prefilled with "tel:" and the phone number of the BrandItem at the captured
 * position in the adapter's items. ACTION_DIAL only shows the number; the user still places the
 * call.
 */
package app.listing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.UiHelper;
import app.model.BrandItem;

public class DialClickListener implements View.OnClickListener {
	public final ContactAdapter adapter;
	public final int position;

	public DialClickListener(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent call = new Intent(Intent.ACTION_DIAL);
		call.setData(Uri.parse((UiHelper.newBuilder("tel:")
				.append(((BrandItem) adapter.items.get(position)).phoneNumber).toString())));
		adapter.context.startActivity(call);
	}
}
