/*
 * Runs when one swipe-dismiss item animation ends, and commits the whole batch once the
 * AnimationQueue has no animations left. Each pending item is reported to the queue's deletion
 * listener, which may return an undo handle. If any handles are active, the undo popup is shown
 * and a delayed message is queued for the undo handler. Every dismissed row is then reset to full
 * alpha, zero translation and the stored height, and the pending list is emptied.
 */
package app.listeners;

import android.view.Gravity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.animation.AnimatorProxy;

public class ItemAnimationCallback extends AnimatorListenerAdapter {
    public final AnimationQueue parent;
    /**
     * Height written back into each dismissed view's layout params once the batch is committed.
     */
    public final int height;

    @Override
    public void onAnimationEnd(Animator animation) {
        // The count is decremented before the test, so only the last finishing animation sees
        // zero. With three rows swiped, the count goes 3, 2, 1, 0, and only the third call
        // commits.
        AnimationQueue.decPendingAnimations(parent);
        // Once the last running animation is done, report the dismissed items and restore their views
        if (AnimationQueue.getPendingAnimations(parent) == 0) {
            for (AnimationQueue.PendingDismiss to : AnimationQueue.getPendingDeletions(parent)) {
                // In SINGLE_UNDO mode, older handles are discarded before each item is reported.
                // With two pending items, the first item's handle is dropped, and only the last
                // item's undo stays active.
                if (AnimationQueue.getDeletionStyle(parent) == AnimationQueue.UndoMode.SINGLE_UNDO) {
                    for (SwipeDismissHelper.DismissResult undo : AnimationQueue.getActiveUndos(parent)) {
                        undo.discard();
                    }
                    AnimationQueue.getActiveUndos(parent).clear();
                }
                SwipeDismissHelper.DismissResult undo = AnimationQueue.getDeletionListener(parent).onDismiss(AnimationQueue.getBaseView(parent), to.position);
                if (undo != null) {
                    AnimationQueue.getActiveUndos(parent).add(undo);
                }
                AnimationQueue.getPendingLayoutChanges(parent);
            }
            if (!AnimationQueue.getActiveUndos(parent).isEmpty()) {
                AnimationQueue.refreshUndoPopup(parent);
                AnimationQueue.getUndoCatMessage(parent);
                // The popup sits 15 scaled units above the bottom centre of the base view; a scale
                // of 2.0 gives a y offset of 30.
                AnimationQueue.getDeletionPopup(parent).showAtLocation(AnimationQueue.getBaseView(parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (AnimationQueue.getsScale(parent) * 15));
                // The delayed undo message is queued only when isUndoOnStack reports false; its
                // delay is in milliseconds.
                if (!AnimationQueue.isUndoOnStack(parent)) {
                    AnimationQueue.getUndoHandler(parent).sendMessageDelayed(AnimationQueue.getUndoHandler(parent).obtainMessage(AnimationQueue.getDismissUndoToken(parent)), AnimationQueue.getPendingDismissDelay(parent));
                }
            }
            for (AnimationQueue.PendingDismiss to : AnimationQueue.getPendingDeletions(parent)) {
                android.view.View cave = to.view;
                // NineOldAndroids needs its proxy where the platform View has no native alpha
                // property; otherwise setAlpha is called directly.
                if (AnimatorProxy.NEEDS_PROXY) {
                    AnimatorProxy.wrap(cave).setAlpha(1.0F);
                } else {
                    cave.setAlpha(1.0F);
                }
                ViewHelper.setTranslationX(to.view, 0.0F);
                android.view.ViewGroup.LayoutParams lp =
                        to.view.getLayoutParams();
                lp.height = height;
                to.view.setLayoutParams(lp);
            }
            // Clearing the list ends the batch. Without it, the next batch would report these
            // positions to the listener again.
            AnimationQueue.getPendingDeletions(parent).clear();
        }
    }

    public ItemAnimationCallback(AnimationQueue parent, int height) {
        this.parent = parent;
        this.height = height;
    }
}
