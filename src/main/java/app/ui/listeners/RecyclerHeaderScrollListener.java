/*
 * Refreshes the header on every scroll callback of the recycler it is attached to, whatever the
 * scroll amounts dx and dy are.
 */
package app.ui.listeners;

import android.support.v7.widget.RecyclerView;

import com.obdarix.sandy.viewcomponents.RecyclerViewHeader;

public class RecyclerHeaderScrollListener extends RecyclerView.OnScrollListener {

    public final RecyclerViewHeader header;

    public RecyclerHeaderScrollListener(RecyclerViewHeader head){
        header = head;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerViewHeader.refresh(header);
    }
}
