package app.listeners;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Swipe to dismiss for a list: a row dragged sideways by more than a third of its width slides
 * out (ListAnimationCallback), its height collapses (LayoutHeightUpdater) and, once the last running
 * collapse ends, the rows are handed to the dismiss callback (ItemAnimationCallback); a shorter drag
 * springs back. A callback that hands back an undoable result gets a popup at the bottom of the list
 * that hides itself after a delay. Swiping waits while the list scrolls, and scroll states go on to
 * the given listener.
 */
public class AnimationQueue implements View.OnTouchListener, AbsListView.OnScrollListener {

    /** How the undoable results of several dismissals are kept: only the last one is. */
    public enum UndoMode {
        SINGLE_UNDO
    }

    /**
     * A row whose collapse is running or done, waiting for the last collapse of its batch. Rows are
     * ordered from the last position up, so handing one over leaves the positions of the rest.
     */
    public static class PendingDismiss implements Comparable<PendingDismiss> {
        public final int position;
        public final View view;

        public PendingDismiss(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public int compareTo(PendingDismiss other) {
            return other.position - position;
        }
    }

    public final AbsListView listView;
    public final SwipeDismissHelper.DismissCallback callback;
    public final ScrollStateListView.AbsListItemClickListener scrollListener;
    public boolean paused, scrolling;
    public float downX;
    public int downPosition = AbsListView.INVALID_POSITION;
    public View downView;

    public final long animationTime;
    public final float scale;
    public int pendingAnimations;
    public final SortedSet<PendingDismiss> pendingDeletions = new TreeSet<PendingDismiss>();
    public final List<SwipeDismissHelper.DismissResult> activeUndos = new ArrayList<SwipeDismissHelper.DismissResult>();
    public final UndoMode deletionStyle = UndoMode.SINGLE_UNDO;
    public final PopupWindow deletionPopup;
    public final TextView undoText;
    /** The what of the hide message last queued; each dismissal moves it on, so older ones are ignored. */
    public int dismissUndoToken;
    /** Whether the popup waits for a touch on it before its hide is queued. */
    public final boolean undoOnStack = false;
    public final int pendingDismissDelay = 5000;
    public final Handler undoHandler;

    public AnimationQueue(AbsListView listView, SwipeDismissHelper.DismissCallback callback,
                          ScrollStateListView.AbsListItemClickListener scrollListener, boolean paused) {
        this.listView = listView;
        this.callback = callback;
        this.scrollListener = scrollListener;
        this.paused = paused;
        animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        scale = listView.getResources().getDisplayMetrics().density;
        undoText = new TextView(listView.getContext());
        undoText.setTextColor(Color.WHITE);
        undoText.setBackgroundColor(0xCC333333);
        int padding = (int) (scale * 12);
        undoText.setPadding(padding, padding / 2, padding, padding / 2);
        deletionPopup = new PopupWindow(undoText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deletionPopup.setTouchInterceptor(new ListTouchListener(this));
        undoHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == dismissUndoToken) {
                    discardUndos(AnimationQueue.this);
                }
            }
        };
        listView.setOnTouchListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = paused || scrolling ? AbsListView.INVALID_POSITION : listView.pointToPosition((int) event.getX(), (int) event.getY());
                downView = downPosition == AbsListView.INVALID_POSITION ? null
                        : listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                downX = event.getRawX();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downView != null) {
                    downView.setTranslationX(event.getRawX() - downX);
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downView == null) {
                    return false;
                }
                float deltaX = event.getRawX() - downX;
                boolean dismissed = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(deltaX) > downView.getWidth() / 3f;
                int position = downPosition;
                View view = downView;
                downView = null;
                downPosition = AbsListView.INVALID_POSITION;
                if (dismissed) {
                    ++pendingAnimations;
                    ViewPropertyAnimator.animate(view).translationX(deltaX > 0 ? view.getWidth() : -view.getWidth())
                            .alpha(0).setDuration(animationTime)
                            .setListener(new ListAnimationCallback(this, view, position));
                    return true;
                }
                view.setTranslationX(0);
                return false;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrolling = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
        scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** Swiping stays off while shouldAnimate is false, as while the list is dragged. */
    public static void setShouldAnimate(AnimationQueue queue, boolean shouldAnimate) {
        queue.scrolling = !shouldAnimate;
    }

    /** The slide-out of a row ended: its height collapses, and its dismissal waits for the batch. */
    public static void onItemAnimated(AnimationQueue queue, View view, int position) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int height = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(height, 1).setDuration(queue.animationTime);
        animator.addListener(new ItemAnimationCallback(queue, height));
        animator.addUpdateListener(new LayoutHeightUpdater(queue, layoutParams, view));
        queue.pendingDeletions.add(new PendingDismiss(position, view));
        animator.start();
    }

    /** A touch on the undo popup queues its hide, when it waits for one. */
    public static void handleListTouch(AnimationQueue queue) {
        if (queue.undoOnStack && queue.deletionPopup.isShowing()) {
            queue.undoHandler.sendMessageDelayed(queue.undoHandler.obtainMessage(queue.dismissUndoToken), queue.pendingDismissDelay);
        }
    }

    /** Drops the undoable results kept so far and hides the popup. */
    public static void discardUndos(AnimationQueue queue) {
        for (SwipeDismissHelper.DismissResult undo : queue.activeUndos) {
            undo.discard();
        }
        queue.activeUndos.clear();
        queue.deletionPopup.dismiss();
    }

    public static int decPendingAnimations(AnimationQueue queue) {
        return --queue.pendingAnimations;
    }

    public static int getPendingAnimations(AnimationQueue queue) {
        return queue.pendingAnimations;
    }

    public static SortedSet<PendingDismiss> getPendingDeletions(AnimationQueue queue) {
        return queue.pendingDeletions;
    }

    public static UndoMode getDeletionStyle(AnimationQueue queue) {
        return queue.deletionStyle;
    }

    public static List<SwipeDismissHelper.DismissResult> getActiveUndos(AnimationQueue queue) {
        return queue.activeUndos;
    }

    public static SwipeDismissHelper.DismissCallback getDeletionListener(AnimationQueue queue) {
        return queue.callback;
    }

    public static AbsListView getBaseView(AnimationQueue queue) {
        return queue.listView;
    }

    /** Moves the hide token on for a new dismissal, so a hide queued before it is ignored. */
    public static int getPendingLayoutChanges(AnimationQueue queue) {
        return queue.dismissUndoToken++;
    }

    /** Shows in the popup how many dismissals can still be undone. */
    public static void refreshUndoPopup(AnimationQueue queue) {
        queue.undoText.setText(getUndoCatMessage(queue));
    }

    public static String getUndoCatMessage(AnimationQueue queue) {
        return queue.activeUndos.size() > 1 ? queue.activeUndos.size() + " items deleted" : "Item deleted";
    }

    public static PopupWindow getDeletionPopup(AnimationQueue queue) {
        return queue.deletionPopup;
    }

    public static float getsScale(AnimationQueue queue) {
        return queue.scale;
    }

    public static boolean isUndoOnStack(AnimationQueue queue) {
        return queue.undoOnStack;
    }

    public static Handler getUndoHandler(AnimationQueue queue) {
        return queue.undoHandler;
    }

    public static int getDismissUndoToken(AnimationQueue queue) {
        return queue.dismissUndoToken;
    }

    public static int getPendingDismissDelay(AnimationQueue queue) {
        return queue.pendingDismissDelay;
    }
}
