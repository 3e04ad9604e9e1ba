package app.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.obdarix.sandy.samples.ActiveDealsActivity;

/**
 * Expands or collapses deal groups on click and keeps the click from the list's own handling.
 */
public class ActiveDealsGroupClickListener implements ExpandableListView.OnGroupClickListener {

	public final ActiveDealsActivity activity;

	public ActiveDealsGroupClickListener(ActiveDealsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView group, View paramView, int position, long paramLong) {

		// A new thread is started on every click, before the expand state is checked. It runs
		// alongside the rest of this method.
		Thread detailFragment = new Thread(new DetailFragment(this, position));
		detailFragment.start();

		// When the group is already open it closes; which rows close without the animation depends
		// on the deal count. With 5 deals only positions 3 and 2 do. With exactly 3 only position 1
		// does. With fewer than 3 every group closes animated.
		if (ActiveDealsActivity.getExpandList(activity).isGroupExpanded(position)) {

			if (activity.deals.size() > 3) {

				if (position == activity.deals.size() - 2 ||
						position == activity.deals.size() - 3) {
					ActiveDealsActivity.getExpandList(activity).collapseGroup(position);
				} else {
					ActiveDealsActivity.getExpandList(activity).collapseGroupWithAnimation(position);
				}
			} else if (activity.deals.size() == 3) {
				if (position == activity.deals.size() - 2) {
					ActiveDealsActivity.getExpandList(activity).collapseGroup(position);
				} else {
					ActiveDealsActivity.getExpandList(activity).collapseGroupWithAnimation(position);
				}
			} else {
				ActiveDealsActivity.getExpandList(activity).collapseGroupWithAnimation(position);
			}
		} else {
			ActiveDealsActivity.getExpandList(activity).expandGroupWithAnimation(position);
		}

		group.setSelectedGroup(position);

		// Returning true consumes the click, so the list's default expand and collapse does not
		// also run.
		return true;
	}
}
