package app.callbacks;

/**
 * Told which sort order the user picked.
 */
public interface LoadMoreListener2 {
    void onSortChanged(int sortId);
}
