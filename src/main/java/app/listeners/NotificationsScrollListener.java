/*
 * Scroll-state listener for notifications; the constructor ignores its activity, and
 * onScrollStateChanged has an empty body, so scroll changes do nothing.
 */
package app.listeners;

import android.widget.AbsListView;

import com.obdarix.sandy.samples.NotificationsActivity;

public class NotificationsScrollListener implements ScrollStateListView.AbsListItemClickListener {
    public NotificationsScrollListener(NotificationsActivity activity) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
