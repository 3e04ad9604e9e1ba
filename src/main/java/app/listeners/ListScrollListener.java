/*
 * Turns list item animation off through AnimationQueue.setShouldAnimate while the user drags the
 * list by touch. Every other scroll state turns it back on.
 */
package app.listeners;

import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {
    public final AnimationQueue fragment;

    public ListScrollListener(AnimationQueue fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll positions are not used; only the state changes below affect animation.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AnimationQueue.setShouldAnimate(fragment, scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }
}
