/*
 * Builds one tab view per page of a ViewPager's adapter inside a single LinearLayout strip, and
 * keeps the strip in step with the pager by listening for page changes. setViewPager creates the
 * tabs, a click on a tab moves the pager, and the pager's onPageSelected marks that tab as
 * selected, scrolls it into view and asks the strip to redraw. TabStrip draws the bar under
 * whichever child sits at selectedPosition, the one piece of state both classes share.
 */
package com.obdarix.sandy.constants;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per ViewPager page and titled with its page title, with a bar
 * under the selected tab. A tap on a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    /**
     * Zero means no custom layout, so plain centred TextViews are built instead. It must be set
     * through setCustomTabView before setViewPager, since the tabs are only built there.
     */
    public int tabViewLayoutId;
    public int tabViewTextViewId;
    public final TabStrip tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width, so a few short tabs fill the
        // row instead of bunching at the left.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Tabs are inflated from layoutResId; the title goes into textViewId, or into the root view
     * itself when that is a TextView.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager pager) {
        // Clearing first lets a later call rebuild the tabs for a new pager or adapter instead of
        // appending to the old ones. The pager's adapter must already be set, or getCount is
        // called on null.
        tabStrip.removeAllViews();
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView = null;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                if (tabViewTextViewId != 0) {
                    titleView = (TextView) tabView.findViewById(tabViewTextViewId);
                }
            } else {
                tabView = new TextView(getContext());
                ((TextView) tabView).setGravity(Gravity.CENTER);
                // 16dp converted to pixels: at density 2.0 this is 32 pixels on each side.
                int padding = (int) (16 * getResources().getDisplayMetrics().density);
                tabView.setPadding(padding, padding, padding, padding);
            }
            // Covers both the default TextView and a custom layout whose root is itself a TextView
            // when no text view id was given; any other custom tab without an id gets no title.
            if (titleView == null && tabView instanceof TextView) {
                titleView = (TextView) tabView;
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            // A final copy of the loop index, so that each click listener keeps its own page.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
        }
        // Marks and scrolls to the pager's current page at once, because no page change event
        // fires for the page already showing.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabStrip.selectedPosition = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Sets the selected state on every tab, so that state-list colours or drawables in a
            // custom layout follow the current page.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.invalidate();
        // A position with no tab view yields null and nothing is scrolled; TabStrip then draws no
        // bar either.
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Holds the tabs and draws the bar under the selected one.
     */
    public static class TabStrip extends LinearLayout {
        public int selectedPosition;
        public final Paint indicatorPaint = new Paint();
        public final int indicatorHeight;

        public TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, so without this the bar would never appear.
            setWillNotDraw(false);
            // 3dp in pixels, for example 6 pixels at density 2.0.
            indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
            indicatorPaint.setColor(0xFF33B5E5);
        }

        @Override
        public void onDraw(Canvas canvas) {
            View selected = getChildAt(selectedPosition);
            if (selected != null) {
                // The bar spans the selected tab's width along the strip's bottom edge: with a
                // strip 100 pixels high and a 6 pixel bar it covers rows 94 to 100.
                canvas.drawRect(selected.getLeft(), getHeight() - indicatorHeight, selected.getRight(), getHeight(), indicatorPaint);
            }
        }
    }
}
