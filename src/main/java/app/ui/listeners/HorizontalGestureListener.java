/*
 * Turns gestures on the horizontal list into list actions: down and fling go straight to the list,
 * scroll adds to its pending x offset and asks for layout, and long press or confirmed tap finds
 * the child under the finger and reports it to the list's registered listeners. Hit testing is
 * done in screen coordinates by isEventOverView.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obdarix.sandy.viewcomponents.HorizontalListView;

public class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final HorizontalListView listView;

    public HorizontalGestureListener(HorizontalListView list){
        listView = list;
    }

    /**
     * Builds the child's bounds on screen and tests the event's raw point, so both sides use
     * screen coordinates wherever the list sits.
     */
    public final boolean isEventOverView(MotionEvent e, View child) {
        Rect viewRect = new Rect();
        int[] childPosition = new int[2];
        child.getLocationOnScreen(childPosition);
        int left = childPosition[0];
        int right = left + child.getWidth();
        int top = childPosition[1];
        int bottom = top + child.getHeight();
        viewRect.set(left, top, right, bottom);
        return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            if (isEventOverView(e, child)) {
                if (HorizontalListView.getItemLongClickListener(listView) != null) {
                    HorizontalListView.getItemLongClickListener(listView)
                            .onItemLongClick(listView, child, HorizontalListView.getLeftViewIndex(listView) + 1 + i
                            , listView.adapter.getItemId(HorizontalListView.getLeftViewIndex(listView) + 1 + i));
                }
                // Stops at the first child hit, even when no listener is set.
                break;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized(listView){
            // Offsets add up across scroll calls; the int cast drops the fraction, so a distance
            // of 2.7 adds 2.
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (isEventOverView(e, child)) {
                if (HorizontalListView.getItemClickListener(listView) != null) {
                    HorizontalListView.getItemClickListener(listView).onItemClick(listView, child, HorizontalListView.getLeftViewIndex(listView) + 1 + i,
                            listView.adapter.getItemId(HorizontalListView.getLeftViewIndex(listView) + 1 + i));
                }
                if (HorizontalListView.getItemSelectedListener(listView) != null) {
                    HorizontalListView.getItemSelectedListener(listView).onItemSelected(listView, child, HorizontalListView.getLeftViewIndex(listView) + 1 + i,
                            listView.adapter.getItemId(HorizontalListView.getLeftViewIndex(listView) + 1 + i));
                }
                break;
            }
        }

        // Returns true even when no child was under the tap.
        return true;
    }
}
