/*
 * Bridges adapter notifications to the horizontal list: a change sets the list's data-changed
 * flag, an invalidation resets the list, and both then redraw and request a new layout.
 */
package app.ui.listeners;

import android.database.DataSetObserver;

import com.obdarix.sandy.viewcomponents.HorizontalListView;

public class HorizontalDataObserver extends DataSetObserver {

    public final HorizontalListView listView;

    public HorizontalDataObserver(HorizontalListView list){
        listView = list;
    }

    @Override
    public void onChanged() {
        // Locks on the list view, the same monitor the scroll handler holds while moving the
        // offset.
        synchronized(listView){
            HorizontalListView.setDataChanged(listView, true);
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        HorizontalListView.reset(listView);
        listView.invalidate();
        listView.requestLayout();
    }
}
