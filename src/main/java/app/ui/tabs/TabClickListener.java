package app.ui.tabs;

import android.view.View;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Each tab gets its own listener holding its index. A click passes that index to setCurrentItem on
 * the strip's pager.
 */
public class TabClickListener implements View.OnClickListener {

    public final PagerSlidingTabStrip strip;
    public final int index;

    public TabClickListener(PagerSlidingTabStrip tab, int pos){
        strip = tab;
        index = pos;
    }

    @Override
    public void onClick(View v) {
        TabStripAccess.getPager(strip).setCurrentItem(index);
    }
}
