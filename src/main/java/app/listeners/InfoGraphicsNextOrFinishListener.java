/*
 * Forward button of the third coach-mark page. When the static pageCount is 3 it finishes the host
 * activity, ending the walkthrough; otherwise it advances the shared pager one page.
 */
package app.listeners;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obdarix.sandy.samples.InfoGraphicsActivity;

public class InfoGraphicsNextOrFinishListener implements View.OnClickListener {
    public final InfoGraphicsActivity.ThreeCoachMarkFragment host;

    public InfoGraphicsNextOrFinishListener(InfoGraphicsActivity.ThreeCoachMarkFragment threeCoachMarkFragment) {
        host = threeCoachMarkFragment;
    }

    @Override
    public void onClick(View v) {
        if (InfoGraphicsActivity.pageCount == 3)
            host.getActivity().finish();
        else {
            ViewPager pager = InfoGraphicsActivity.pager;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }
}
