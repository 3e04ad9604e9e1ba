package app.listeners;

import android.view.Gravity;

/**
 * Runs as each dismiss animation ends. Only the last one of a batch reports the dismissed rows,
 * shows the undo popup and restores the row views.
 */
public class ItemAnimationCallback extends c.g.a.b_2 {
    public final SwipeDismissUndoList parent;
    public final int height;

    @Override
    public void d(c.g.a.a_2 animation) {
        // The count is decremented before the check, so only the final callback sees zero.
        SwipeDismissUndoList.decPendingAnimations(parent);
        // Once the last running animation is done, report the dismissed items and restore their views
        if (SwipeDismissUndoList.getPendingAnimations(parent) == 0) {
            for (SwipeDismissUndoList.PendingDismiss to : SwipeDismissUndoList.getPendingDeletions(parent)) {
                // In single-undo mode each dismissal discards and clears the undos collected so
                // far, so only the last one in the batch survives.
                if (SwipeDismissUndoList.getDeletionStyle(parent) == SwipeDismissUndoList.UndoMode.SINGLE_UNDO) {
                    for (SwipeDismissUndoList.Undoable undo : SwipeDismissUndoList.getActiveUndos(parent)) {
                        undo.discard();
                    }
                    SwipeDismissUndoList.getActiveUndos(parent).clear();
                }
                // A null result means no undo is offered for this position.
                SwipeDismissUndoList.Undoable undo = SwipeDismissUndoList.getDeletionListener(parent).onDismiss(SwipeDismissUndoList.getBaseView(parent), to.position);
                if (undo != null) {
                    SwipeDismissUndoList.getActiveUndos(parent).add(undo);
                }
                SwipeDismissUndoList.getPendingLayoutChanges(parent);
            }
            if (!SwipeDismissUndoList.getActiveUndos(parent).isEmpty()) {
                SwipeDismissUndoList.refreshUndoPopup(parent);
                SwipeDismissUndoList.getUndoCatMessage(parent);
                SwipeDismissUndoList.getDeletionPopup(parent).showAtLocation(SwipeDismissUndoList.getBaseView(parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (SwipeDismissUndoList.getsScale(parent) * 15));
                // The auto-dismiss message is queued only if one is not already pending.
                if (!SwipeDismissUndoList.isUndoOnStack(parent)) {
                    SwipeDismissUndoList.getUndoHandler(parent).sendMessageDelayed(SwipeDismissUndoList.getUndoHandler(parent).obtainMessage(SwipeDismissUndoList.getDismissUndoToken(parent)), SwipeDismissUndoList.getPendingDismissDelay(parent));
                }
            }
            // Row views are restored to full alpha and to the height captured before the
            // animation.
            for (SwipeDismissUndoList.PendingDismiss to : SwipeDismissUndoList.getPendingDeletions(parent)) {
                android.view.View cave = to.view;
                if (c.g.c.a.a_2.a) {
                    c.g.c.a.a_2.a(cave).a(1.0F);
                } else {
                    cave.setAlpha(1.0F);
                }
                c.g.c.a_2.a(to.view, 0.0F);
                android.view.ViewGroup.LayoutParams lp =
                        to.view.getLayoutParams();
                lp.height = height;
                to.view.setLayoutParams(lp);
            }
            // This is cleared last so the next batch starts empty.
            SwipeDismissUndoList.getPendingDeletions(parent).clear();
        }
    }

    public ItemAnimationCallback(SwipeDismissUndoList parent, int height) {
        this.parent = parent;
        this.height = height;
    }
}
