package app.listeners;

import android.widget.AbsListView;

/**
 * The scroll callback of AnimationQueue's list.
 */
public class ScrollStateListView {

    public interface AbsListItemClickListener {
        void onScrollStateChanged(AbsListView view, int scrollState);
    }
}
