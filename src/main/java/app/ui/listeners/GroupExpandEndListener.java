/*
 * Completes a group's expand when its animation ends by stopping the adapter's animation for that
 * position, refreshing the adapter and resetting the animated view's tag; unlike the collapse
 * listener it makes no call on the list view or the group info.
 */
package app.ui.listeners;

import android.view.animation.Animation;

import com.obdarix.sandy.viewcomponents.AnimatedExpandableListView;

public class GroupExpandEndListener implements Animation.AnimationListener {

    public final AnimatedExpandableListView.AnimatedAdapter adapter;
    public final int position;
    public final AnimatedExpandableListView.AnimationView target;

    public GroupExpandEndListener(AnimatedExpandableListView.AnimatedAdapter a, int pos, AnimatedExpandableListView.AnimationView tar){
        adapter = a;
        position = pos;
        target = tar;
    }

    @Override
    public void onAnimationEnd(Animation arg0)
    {
        AnimatedExpandableListView.AnimatedAdapter.stopAnimation(adapter, position);
        // The refresh comes only after the animation is stopped for this position.
        adapter.notifyDataSetChanged();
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
