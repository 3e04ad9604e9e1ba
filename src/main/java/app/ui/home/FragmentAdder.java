/*
 * Shows one fragment at a time in a fixed container. addFragment first empties the back stack,
 * then replaces the container's content and runs the transaction at once.
 */
package app.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentAdder {
    /**
     * Must be non-zero; addFragment checks it on every call and throws IllegalArgumentException
     * otherwise.
     */
    public final int containerId;
    public final FragmentManager manager;

    public FragmentAdder(FragmentManager manager, int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public void addFragment(Fragment fragment) {
        // The count guards the loop, and popBackStackImmediate returns false once nothing is left
        // to pop, which ends it.
        int stackCount = this.manager.getBackStackEntryCount();
        // clear the whole back stack before showing the new fragment
        if (stackCount > 0) {
            while (this.manager.popBackStackImmediate()) {
            }
        }
        FragmentTransaction AddFrag = this.manager.beginTransaction();
        int containerId = this.containerId;
        // The simple class name is used as the tag, so two fragments of the same class get the
        // same tag.
        String tag = fragment.getClass().getSimpleName();
        // This check runs after the pops above, so a zero id throws with the back stack already
        // emptied.
        if (containerId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        // replaces whatever is in the container
        AddFrag.replace(containerId, fragment, tag);
        // The replace is not added to the back stack, so Back cannot restore the previous
        // fragment; commit throws IllegalStateException once the activity state has been saved.
        AddFrag.commit();
        // Runs the commit now, so the new fragment is attached by the time addFragment returns.
        this.manager.executePendingTransactions();
    }
}
