package app.callbacks;

import java.util.ArrayList;

/**
 * Told by a list adapter that its end is near, with the items shown so far, so the next page can
 * be asked for.
 */
public interface LoadMoreListener<T> {
    void onLoadMore(ArrayList<T> items);
}
