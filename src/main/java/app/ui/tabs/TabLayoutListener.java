/*
 * One-shot layout callback that syncs the tab strip to its pager's current page and scrolls the
 * strip to that tab with no extra offset.
 */
package app.ui.tabs;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.astuetz.PagerSlidingTabStrip;

public class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PagerSlidingTabStrip strip;

    public TabLayoutListener(PagerSlidingTabStrip tab){
        strip = tab;
    }

    @SuppressLint("NewApi")
    @Override public void onGlobalLayout() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Unregistering first makes this run only on the first global layout that fires.
        strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        TabStripAccess.setCurrentPosition(strip, TabStripAccess.getPager(strip).getCurrentItem());
        TabStripAccess.scrollToChild(strip, TabStripAccess.getCurrentPosition(strip), 0);
    }
}
