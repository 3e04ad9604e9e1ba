/*
 * Finishes a group's collapse once its animation ends: the adapter's animation for that group
 * position is stopped, the list view collapses the group, the adapter is told to refresh, and the
 * shared group info and the animated view are reset. The two other animation callbacks do nothing.
 */
package app.ui.listeners;

import android.view.animation.Animation;
import android.widget.ExpandableListView;

import com.obdarix.sandy.viewcomponents.AnimatedExpandableListView;

public class GroupCollapseEndListener implements Animation.AnimationListener {

    public final AnimatedExpandableListView.AnimatedAdapter adapter;
    public final int position;
    public final ExpandableListView listView;
    public final AnimatedExpandableListView.GroupInfo expandState;
    public final AnimatedExpandableListView.AnimationView target;

    public GroupCollapseEndListener(AnimatedExpandableListView.AnimatedAdapter a, int pos, ExpandableListView lst
            , AnimatedExpandableListView.GroupInfo st, AnimatedExpandableListView.AnimationView tar){
        adapter = a;
        position = pos;
        listView = lst;
        expandState = st;
        target = tar;
    }

    @Override
    public void onAnimationEnd(Animation arg0)
    {
        AnimatedExpandableListView.AnimatedAdapter.stopAnimation(adapter, position);
        // The group is collapsed before the refresh below, so the redrawn rows reflect the
        // collapsed state.
        listView.collapseGroup(position);
        adapter.notifyDataSetChanged();
        expandState.animatedHeight = -1;
        target.setTag(0);
    }

    @Override
    public void onAnimationRepeat(Animation arg0)
    {
    }

    @Override
    public void onAnimationStart(Animation arg0)
    {
    }
}
