/*
 * Runs after a row detaches: it looks up the header's recycler, invalidates its item decorations
 * unless a layout is in progress, then refreshes the header.
 */
package app.ui.listeners;

import com.obdarix.sandy.viewcomponents.RecyclerViewHeader;

public class HeaderLayoutRunnable implements Runnable {

    public final RecyclerHeaderTouchListener holder;

    public HeaderLayoutRunnable(RecyclerHeaderTouchListener hol){
        holder = hol;
    }

    @Override
    public void run() {
        RecyclerViewHeader.RecyclerWrapper childHolder = RecyclerViewHeader.getRecycler(holder.header);
        if(!childHolder.recycler.isComputingLayout())
        {
            childHolder.recycler.invalidateItemDecorations();
        }
        // The refresh happens even when the invalidation above was skipped.
        RecyclerViewHeader.refresh(holder.header);
    }
}
