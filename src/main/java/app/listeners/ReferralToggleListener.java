/*
 * Toggles one row's checked flag in the referral list and keeps the activity's selected count and
 * its "selected/room" label in step. The room is MaxRfrlCnt minus referrals already made. A new
 * selection beyond that room is refused with an alert.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class ReferralToggleListener implements View.OnClickListener {
	public final ExclusiveGCDetailsActivity.ExclusiveGCAdapter adapter;
	/**
	 * Fixed when the listener is created, and used to index the adapter's item list on every
	 * click.
	 */
	public final int position;

	public ReferralToggleListener(ExclusiveGCDetailsActivity.ExclusiveGCAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Unchecking is always allowed, even at the limit, and lowers the count by one.
		if (ExclusiveGCDetailsActivity.ExclusiveGCAdapter.getItems(adapter).get(position).checked) {
			ExclusiveGCDetailsActivity.ExclusiveGCAdapter.getItems(adapter).get(position).checked = false;
			ExclusiveGCDetailsActivity.setSelectedCount(adapter.activity, ExclusiveGCDetailsActivity.getSelectedCount(adapter.activity) - 1);
			// Example: MaxRfrlCnt 5 with 2 already referred leaves room for 3. Unchecking when 2
			// are selected shows "1/3".
			ExclusiveGCDetailsActivity.ExclusiveGCAdapter.getCountView(adapter).setText("" + ExclusiveGCDetailsActivity.getSelectedCount(adapter.activity) + "/"
					+ (ExclusiveGCDetailsActivity.getDetails(adapter.activity).MaxRfrlCnt - ExclusiveGCDetailsActivity.getDetails(adapter.activity).Referred.size()));
		} else if (ExclusiveGCDetailsActivity.getSelectedCount(adapter.activity) < (ExclusiveGCDetailsActivity.getDetails(adapter.activity).MaxRfrlCnt - ExclusiveGCDetailsActivity.getDetails(adapter.activity).Referred.size())) {
			// Checking happens only while the count is below the room. With 3 of 3 selected, the
			// else branch shows the alert and no item changes.
			ExclusiveGCDetailsActivity.ExclusiveGCAdapter.getItems(adapter).get(position).checked = true;
			ExclusiveGCDetailsActivity.setSelectedCount(adapter.activity, ExclusiveGCDetailsActivity.getSelectedCount(adapter.activity) + 1);
			ExclusiveGCDetailsActivity.ExclusiveGCAdapter.getCountView(adapter).setText("" + ExclusiveGCDetailsActivity.getSelectedCount(adapter.activity) + "/"
					+ (ExclusiveGCDetailsActivity.getDetails(adapter.activity).MaxRfrlCnt - ExclusiveGCDetailsActivity.getDetails(adapter.activity).Referred.size()));
		} else {
			adapter.activity.showAlert(adapter.activity, "Alert!", "You have reached maximum referral limit.", "OK", "", "");
		}
		// Runs on every path, including a refused one, so the list redraws its check marks from
		// the current items.
		adapter.notifyDataSetChanged();
	}
}
