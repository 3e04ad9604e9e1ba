package app.ui.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdarix.sandy.viewcomponents.RecyclerViewHeader;

public class RecyclerHeaderTouchListener implements RecyclerView.k {

    public final RecyclerViewHeader header;
    public final RecyclerView recyclerView;

    public RecyclerHeaderTouchListener(RecyclerViewHeader head, RecyclerView view){
        header = head;
        recyclerView = view;
    }

    public void a(View rv) {
    }

}
