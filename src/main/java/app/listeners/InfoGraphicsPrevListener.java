/*
 * Steps the shared static coach-mark pager back one page on click from the third coach-mark page.
 * The fragment passed in is ignored.
 */
package app.listeners;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obdarix.sandy.samples.InfoGraphicsActivity;

public class InfoGraphicsPrevListener implements View.OnClickListener {
    public InfoGraphicsPrevListener(InfoGraphicsActivity.ThreeCoachMarkFragment threeCoachMarkFragment) {
    }

    @Override
    public void onClick(View v) {
        ViewPager pager = InfoGraphicsActivity.pager;
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }
}
