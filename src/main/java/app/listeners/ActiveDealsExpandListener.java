/*
 * On each group expansion, collapses every other expanded group of the activity's expandable list,
 * sparing the index trackExpandedGroup returns.
 */
package app.listeners;

import android.widget.ExpandableListView;

import com.obdarix.sandy.samples.ActiveDealsActivity;

/**
 * Keeps one deal open at a time: when a group expands, every other expanded group collapses.
 */
public class ActiveDealsExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final ActiveDealsActivity activity;

    public ActiveDealsExpandListener(ActiveDealsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int expanded = ActiveDealsActivity.trackExpandedGroup(activity, groupPosition);
        // Indices run from 0 below deals.size(); a returned index outside that range spares none.
        for (int i = 0; i < activity.deals.size(); i++) {
            if (i != expanded && ActiveDealsActivity.getExpandList(activity).isGroupExpanded(i)) {
                ActiveDealsActivity.getExpandList(activity).collapseGroup(i);
            }
        }
    }
}
