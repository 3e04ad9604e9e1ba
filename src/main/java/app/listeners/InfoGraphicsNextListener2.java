/*
 * Moves the infographics ViewPager to the next page. The pager is read from a static field of
 * InfoGraphicsActivity, so it must be set before the click, and the fragment argument is not kept.
 */
package app.listeners;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obdarix.sandy.samples.InfoGraphicsActivity;

public class InfoGraphicsNextListener2 implements View.OnClickListener {

    public InfoGraphicsNextListener2(InfoGraphicsActivity.TwoCoachMarkFragment twoCoachMarkFragment) {
    }

    @Override
    public void onClick(View v) {
        ViewPager pager = InfoGraphicsActivity.pager;
        // ViewPager clamps an index past the last page, so on the final page the tap leaves the
        // pager where it is.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
}
