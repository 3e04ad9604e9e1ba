package app.ui.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdarix.sandy.viewcomponents.RecyclerViewHeader;

public class RecyclerHeaderTouchListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final RecyclerViewHeader header;
    public final RecyclerView recyclerView;

    public RecyclerHeaderTouchListener(RecyclerViewHeader head, RecyclerView view){
        header = head;
        recyclerView = view;
    }

    @Override
    public void onChildViewAttachedToWindow(View rv) {
    }

    /**
     * A row leaving the list may have been the one the header follows, so once the list is done
     * with its layout the header's room is measured again and the header moved.
     */
    @Override
    public void onChildViewDetachedFromWindow(View rv) {
        recyclerView.post(new HeaderLayoutRunnable(this));
    }

}
