package app.dialog;

import android.view.View;

import app.util2.I;

import java.util.ArrayList;

/**
 * Subclasses add animators in setupAnimators. start then centres the pivot and starts animatorSet.
 * duration defaults to 700 and is passed to the subclasses' animators.
 */
public class BaseAnimator {
    public long duration = 700;
    public c.g.a.d_2 animatorSet;

    public BaseAnimator() {
        animatorSet = new c.g.a.d_2();
    }

    public void start(View view) {
        // Measured size is 0 before layout, which would leave the pivot at the corner.
        float pivotX = view.getMeasuredWidth() / 2f;
         if(c.g.c.a.a_2.a){c.g.c.a.a_2.a(view).b(pivotX);}else{view.setPivotX(pivotX);};
        float pivotY = view.getMeasuredHeight() / 2f;
          if(c.g.c.a.a_2.a){c.g.c.a.a_2.a(view).c(pivotY);}else{view.setPivotY(pivotY);};;
        // Runs before the set is started, so whatever subclasses add to animatorSet is included.
        setupAnimators(view);
        // Starts the set: orders its nodes by dependency, wires the listeners
        // and starts the nodes that depend on nothing.
        c.g.a.d_2 set = this.animatorSet;
        // Used only as the index of the final listener loop.
        int i = 0;
        set.h = false;
        set.i = true;
        // Topological sort. Nodes with an empty b list form the first round. Each processed node
        // is removed from its dependents' d lists, and a dependent whose d list empties joins the
        // next round. For example, A then B then C sorts as [A], [B], [C].
        if (set.f) {
            set.e.clear();
            ArrayList<c.g.a.d_2.e_2> roots = new ArrayList<>();
            int size = set.d.size();
            for (int i1 = 0; i1 < size; i1++) {
                c.g.a.d_2.e_2 node = set.d.get(i1);
                ArrayList<c.g.a.d_2.c_2> dependencies = node.b;
                if (dependencies == null || dependencies.size() == 0) {
                    roots.add(node);
                }
            }
            ArrayList<c.g.a.d_2.e_2> nextRoots = new ArrayList<>();
            while (roots.size() > 0) {
                int rootCount = roots.size();
                for (int i1 = 0; i1 < rootCount; i1++) {
                    c.g.a.d_2.e_2 node = roots.get(i1);
                    set.e.add(node);
                    ArrayList<c.g.a.d_2.e_2> dependents = node.e;
                    if (dependents != null) {
                        int dependentCount = dependents.size();
                        for (int i2 = 0; i2 < dependentCount; i2++) {
                            c.g.a.d_2.e_2 dependent = node.e.get(i2);
                            dependent.d.remove(node);
                            if (dependent.d.size() == 0) {
                                nextRoots.add(dependent);
                            }
                        }
                    }
                }
                roots.clear();
                roots.addAll(nextRoots);
                nextRoots.clear();
            }
            set.f = false;
            // A node that was never reached sits on a cycle, so the sorted count falls short.
            if (set.e.size() != set.d.size()) {
                throw new IllegalStateException("Circular dependencies cannot exist in AnimatorSet");
            }
        } else {
            // The order already in e is reused. The d lists are rebuilt from b because the sort
            // above empties them.
            int size = set.d.size();
            for (int i1 = 0; i1 < size; i1++) {
                c.g.a.d_2.e_2 node = set.d.get(i1);
                ArrayList<c.g.a.d_2.c_2> dependencies = node.b;
                if (dependencies != null && dependencies.size() > 0) {
                    int dependencyCount = node.b.size();
                    for (int i2 = 0; i2 < dependencyCount; i2++) {
                        c.g.a.d_2.c_2 dependency = node.b.get(i2);
                        if (node.d == null) {
                            node.d = new ArrayList<>();
                        }
                        if (!node.d.contains(dependency.a)) {
                            node.d.add(dependency.a);
                        }
                    }
                }
                node.f = false;
            }
        }
        int size = set.e.size();
        for (int i1 = 0; i1 < size; i1++) {
            c.g.a.d_2.e_2 node = set.e.get(i1);
            ArrayList<c.g.a.a_2.a_3> listeners = node.a.b();
            if (listeners != null && listeners.size() > 0) {
                // Iterates a copy, so the loop is unaffected if the call below changes the live
                // list.
                for (c.g.a.a_2.a_3 listener : new ArrayList<>(listeners)) {
                    if (!(listener instanceof c.g.a.d_2.d_3) && !(listener instanceof c.g.a.d_2.a_2)) {
                        continue;
                    }
                    node.a.b(listener);
                }
            }
        }
        ArrayList<c.g.a.d_2.e_2> nodesToStart = new ArrayList<>();
        for (int i1 = 0; i1 < size; i1++) {
            c.g.a.d_2.e_2 node = set.e.get(i1);
            if (set.g == null) {
                set.g = set.new a_2(set);
            }
            ArrayList<c.g.a.d_2.c_2> dependencies = node.b;
            if (dependencies != null && dependencies.size() != 0) {
                int dependencyCount = node.b.size();
                for (int i2 = 0; i2 < dependencyCount; i2++) {
                    c.g.a.d_2.c_2 dependency = node.b.get(i2);
                    dependency.a.a.a(new c.g.a.d_2.d_3(set, node, dependency.b));
                }
                // A node with dependencies waits: each dependency gets a d_3 carrying this node. A
                // node without dependencies is started directly below.
                node.c = (ArrayList) node.b.clone();
            } else {
                nodesToStart.add(node);
            }
            node.a.a(set.g);
        }
        // When j is zero or less, the root nodes start at once. Otherwise a 0-to-1 animator of
        // length j runs first and is handed nodesToStart.
        if (set.j <= 0L) {
            for (c.g.a.d_2.e_2 node : nodesToStart) {
                node.a.c();
                set.b.add(node.a);
            }
        } else {
            set.k = I.a(new float[]{0.0F, 1.0F});
            set.k.b(set.j);
            set.k.a(new c.g.a.c_2(set, nodesToStart));
            set.k.c();
        }
        ArrayList<c.g.a.a_2.a_3> setListeners = set.a;
        if (setListeners != null) {
            ArrayList listenersCopy = (ArrayList) setListeners.clone();
            int listenerCount = listenersCopy.size();
            for (int i1 = 0; i1 < listenerCount; i1++) {
                ((c.g.a.a_2.a_3) listenersCopy.get(i1)).c(set);
            }
        }
        // An empty set with j of zero ends at once: i is cleared, and each listener gets d(set)
        // right after c(set).
        if (set.d.size() == 0 && set.j == 0L) {
            set.i = false;
            ArrayList<c.g.a.a_2.a_3> endListeners = set.a;
            if (endListeners != null) {
                ArrayList listenersCopy = (ArrayList) endListeners.clone();
                int listenerCount = listenersCopy.size();
                for (; i < listenerCount; i++) {
                    ((c.g.a.a_2.a_3) listenersCopy.get(i)).d(set);
                }
            }
        }
    }

    public void setupAnimators(View view) {
    }
}
