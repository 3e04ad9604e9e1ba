/*
 * Toggles an expandable list group on click: an expanded group collapses, a collapsed one expands
 * without animation, and returning true marks the click handled so the list does not run its own
 * toggle as well.
 */
package app.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.obdarix.sandy.samples.RestaurantMenuScreen;

public class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public ExpandableGroupClickListener(RestaurantMenuScreen activity) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else
            parent.expandGroup(groupPosition, false);
        return true;
    }
}
