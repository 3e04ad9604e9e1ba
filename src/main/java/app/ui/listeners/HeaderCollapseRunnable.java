/*
 * Posted work that asks the wrapped recycler to redo its item decorations.
 */
package app.ui.listeners;

import com.obdarix.sandy.viewcomponents.RecyclerViewHeader;

public class HeaderCollapseRunnable implements Runnable {

    public final RecyclerViewHeader.RecyclerWrapper holder;

    public HeaderCollapseRunnable(RecyclerViewHeader.RecyclerWrapper hol){
        holder = hol;
    }

    @Override
    public void run() {
        // RecyclerView throws if decorations are invalidated while it computes a layout, so in
        // that case this run simply does nothing.
        if(!holder.recycler.isComputingLayout())
        {
            holder.recycler.invalidateItemDecorations();
        }
    }
}
