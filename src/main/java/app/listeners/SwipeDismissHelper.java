package app.listeners;

import android.widget.AbsListView;

/**
 * The callbacks of AnimationQueue's swipe to dismiss.
 */
public class SwipeDismissHelper {

    /** Told which row was swiped away; a null result means the dismissal stands. */
    public interface DismissCallback {
        DismissResult onDismiss(AbsListView view, int position);
    }

    /** What a dismissal hands back: it can be undone until it is discarded. */
    public interface DismissResult {
        void discard();
    }
}
