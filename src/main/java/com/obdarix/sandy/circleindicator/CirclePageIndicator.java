/*
 * Draws one outlined dot per page of an attached ViewPager and fills the selected page's dot.
 * setViewPager registers the view as the pager's page-change listener, and onPageSelected stores
 * the new position and redraws; onMeasure and onDraw size and space the dots from the page count
 * and a 3 dp radius.
 */
package com.obdarix.sandy.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public int currentPage;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels, 3 dp; the outline width and the dot spacing of 3 radii follow from it.
     */
    public final float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStrokeWidth(radius / 3);
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks the earlier pager so its page changes stop moving this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The page count sets the measured width, so a new pager needs a new layout as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public int getPageCount() {
        // 0 with no pager or adapter, so no dots are drawn and the width is padding plus one
        // radius.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes 3 radii of width, plus one spare radius; at radius 3 px and 3 pages that
        // is 30 px before padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getPageCount() * 3 * radius + radius);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth() * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        float step = 3 * radius;
        // Centres the row: with width 30, 3 pages and step 9, left is 1.5 + 4.5 = 6, so dots sit
        // at 6, 15 and 24.
        float left = (getWidth() - count * step) / 2 + step / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + i * step;
            // The fill goes first so the outline drawn after it stays on top.
            if (i == currentPage) {
                canvas.drawCircle(x, y, radius, fillPaint);
            }
            canvas.drawCircle(x, y, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Only the filled dot moves, so a redraw is enough without a new layout.
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
