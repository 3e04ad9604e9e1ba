/*
 * Moves the shared static coach-mark pager back one page on click. The fragment passed in is not
 * kept, and ViewPager clamps a target of -1 to the first page.
 */
package app.listeners;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obdarix.sandy.samples.InfoGraphicsActivity;

public class InfoGraphicsBackListener implements View.OnClickListener {
    public InfoGraphicsBackListener(InfoGraphicsActivity.TwoCoachMarkFragment twoCoachMarkFragment) {
    }

    @Override
    public void onClick(View v) {
        ViewPager pager = InfoGraphicsActivity.pager;
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }
}
