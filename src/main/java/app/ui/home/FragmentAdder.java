package app.ui.home;

import a.b.h.a.D;
import a.b.h.a.j;
import a.b.h.a.p;
import a.b.h.a.w;

import java.util.ArrayList;

/**
 * Each call empties the back stack, then shows the fragment in the one container given here.
 */
public class FragmentAdder {
    public final int containerId;
    public final p manager;

    public FragmentAdder(p manager, int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public void addFragment(j fragment) {
        int stackCount = 0;
        // The manager must be a w or this cast throws; a null list counts as an empty stack.
        w impl = (w) this.manager;
        ArrayList<a.b.h.a.c_2> backStack = impl.j_3;
        if (backStack != null) {
            stackCount = backStack.size();
        }
        // clear the whole back stack before showing the new fragment
        if (stackCount > 0) {
            while (this.manager.d()) {
            }
        }
        D AddFrag = this.manager.a();
        int containerId = this.containerId;
        // Tag is the simple class name, so two fragments of one class share a tag.
        String tag = fragment.getClass().getSimpleName();
        a.b.h.a.c_2 record = (a.b.h.a.c_2) AddFrag;
        if (containerId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        // op 2 replaces whatever is in the container
        record.a(containerId, fragment, tag, 2);
        record.b();
        impl.p();
        impl.q();
    }
}
