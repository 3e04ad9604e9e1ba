/*
 * Confirm button of the referral dialog. For the "refer" action in any letter case, it saves
 * contacts if they aren't marked saved and then opens referrals. On every path it dismisses the
 * dialog.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class ReferDialogClickListener implements View.OnClickListener {
	public final ExclusiveGCDetailsActivity.ReferDialogTask holder;

	public ReferDialogClickListener(ExclusiveGCDetailsActivity.ReferDialogTask holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (ExclusiveGCDetailsActivity.ReferDialogTask.getAction(holder).equalsIgnoreCase("refer")) {
			// An empty IS_CONTACTS_SAVED value, including an absent key, is treated as "contacts
			// not saved yet".
			if (BaseActivity.session.prefs.getString("IS_CONTACTS_SAVED", "").equalsIgnoreCase("")) {
				ExclusiveGCDetailsActivity.saveContacts(holder.activity);
			}
			holder.activity.openReferral();
		}
		holder.activity.alertDialog.dismiss();

	}
}
