package app.listeners;

import com.obdarix.sandy.samples.ActiveDealsActivity;
import com.obdarix.sandy.viewcomponents.AnimatedExpandableListView;

/**
 * Started on its own thread when a deal group is clicked: waits for the open or close animation
 * to run, then brings the clicked group to the top of the list on the UI thread.
 */
public class DetailFragment implements Runnable {
    public final ActiveDealsGroupClickListener owner;
    public final int position;

    public DetailFragment(ActiveDealsGroupClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(AnimatedExpandableListView.ANIMATION_DURATION);
        } catch (InterruptedException e) {
            return;
        }
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActiveDealsActivity.getExpandList(owner.activity).setSelectedGroup(position);
            }
        });
    }
}
