/*
 * Advances the shared static coach-mark pager one page on click, from its index at click time. The
 * fragment passed in is not kept.
 */
package app.listeners;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obdarix.sandy.samples.InfoGraphicsActivity;

public class InfoGraphicsNextListener implements View.OnClickListener {
    public InfoGraphicsNextListener(InfoGraphicsActivity.OneCoachMarkFragment oneCoachMarkFragment) {
    }

    @Override
    public void onClick(View v) {
        ViewPager pager = InfoGraphicsActivity.pager;
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }


}
