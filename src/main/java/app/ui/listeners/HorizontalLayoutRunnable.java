/*
 * Posted task whose run only asks the horizontal list view for a fresh layout pass.
 */
package app.ui.listeners;

import com.obdarix.sandy.viewcomponents.HorizontalListView;

public class HorizontalLayoutRunnable implements Runnable {

    public final HorizontalListView listView;

    public HorizontalLayoutRunnable(HorizontalListView list){
        listView = list;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
