/*
 * Shows adapter items in a row that scrolls sideways, keeping as children only the views that
 * overlap the visible width. Each layout pass moves from the drawn scroll position currentX to the
 * wanted one, nextX. It first puts the children that the shift pushes out of sight into a reuse
 * queue, then asks the adapter for views to fill the gaps on either side, then places all children
 * starting from displayOffset. Flings run through a Scroller; while one is in progress, each pass
 * posts a HorizontalLayoutRunnable for the next step. onLayout and onFling share the object's
 * lock.
 */
package com.obdarix.sandy.viewcomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

import app.ui.listeners.HorizontalDataObserver;
import app.ui.listeners.HorizontalGestureListener;
import app.ui.listeners.HorizontalLayoutRunnable;

/**
 * A list laid out left to right that scrolls and flings sideways. Only the children that are on
 * screen exist; those scrolled off are kept for reuse.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    /**
     * Adapter index of the item just left of the first child, the next one fillListLeft adds; -1
     * when the first item is already shown.
     */
    public int leftViewIndex = -1;
    /**
     * Adapter index one past the last child, the next item fillListRight adds.
     */
    public int rightViewIndex = 0;
    /**
     * Scroll position the children are laid out for; nextX is the one the next layout pass moves
     * to.
     */
    public int currentX;
    public int nextX;
    /**
     * Stays at Integer.MAX_VALUE, leaving scrolling unbounded on the right, until the last item
     * has been added and measured.
     */
    public int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child in view coordinates; zero or negative once items have scrolled
     * off to the left.
     */
    public int displayOffset = 0;
    public Scroller scroller;
    public GestureDetector gesture;
    /**
     * Views removed off either edge, handed back to the adapter as convertView; one queue serves
     * every view type.
     */
    public final Queue<View> removedViewQueue = new LinkedList<>();
    public OnItemSelectedListener onItemSelected;
    public OnItemClickListener onItemClicked;
    public OnItemLongClickListener onItemLongClicked;
    public boolean dataChanged = false;
    public final HorizontalDataObserver dataObserver = new HorizontalDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(getContext());
        gesture = new GestureDetector(getContext(), new HorizontalGestureListener(this));
    }

    public static void setDataChanged(HorizontalListView list, boolean changed) {
        list.dataChanged = changed;
    }

    /**
     * Forgets every child and the scroll position, as for a new adapter.
     */
    public static void reset(HorizontalListView list) {
        list.leftViewIndex = -1;
        list.rightViewIndex = 0;
        list.displayOffset = 0;
        list.currentX = 0;
        list.nextX = 0;
        list.maxX = Integer.MAX_VALUE;
        // A new Scroller drops any fling in progress, and the removed children are not queued for
        // reuse.
        list.scroller = new Scroller(list.getContext());
        list.removeAllViewsInLayout();
    }

    public static OnItemClickListener getItemClickListener(HorizontalListView list) {
        return list.onItemClicked;
    }

    public static OnItemLongClickListener getItemLongClickListener(HorizontalListView list) {
        return list.onItemLongClicked;
    }

    public static OnItemSelectedListener getItemSelectedListener(HorizontalListView list) {
        return list.onItemSelected;
    }

    public static int getLeftViewIndex(HorizontalListView list) {
        return list.leftViewIndex;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelected = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClicked = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClicked = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // A null adapter fails here, so only non-null adapters can be set; the old adapter stops
        // notifying this list first.
        this.adapter.registerDataSetObserver(dataObserver);
        reset(this);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public final void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Children without params take their own width and the full list height. Measuring is
            // bounded by the list's size; viewPos -1 appends the child and 0 puts it first.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    public synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // After a data change the children are rebuilt from item 0 but the scroll position is
            // kept: reset sets currentX to 0 and nextX takes the old value, so dx below shifts the
            // refilled items back to where the list was.
            int oldCurrentX = currentX;
            reset(this);
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Positions are clamped to 0..maxX, and reaching either end stops the fling.
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // dx is the shift applied to children in this pass: moving from currentX 200 to nextX 260
        // gives -60, which moves every child 60 px left. Removal comes first so its views can be
        // reused by the fill.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(new HorizontalLayoutRunnable(this));
        }
    }

    public final void fillList(int dx) {
        int edge = 0;
        // With no children both edges start at 0, so the right fill begins at the view's left
        // side.
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);
        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    public final void fillListRight(int rightEdge, int dx) {
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // The scroll at which the last item's right edge meets the view's right edge;
                // currentX 0, a last edge of 1500 and a width of 1080 give 420. A row narrower
                // than the view gives a negative value, clamped to 0.
                maxX = currentX + rightEdge - getWidth();
            }
            if (maxX < 0) {
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    public final void fillListLeft(int leftEdge, int dx) {
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            // Each item added on the left moves displayOffset back by its width, so positionItems
            // starts the new first child that much further left.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    public final void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        // A left child ending at or before 0 after the shift is dropped, and the offset moves on
        // to the next child. Right children starting at or beyond the width are dropped without
        // touching the offset, which is measured from the left.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            leftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            removedViewQueue.offer(child);
            removeViewInLayout(child);
            rightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    public final void positionItems(int dx) {
        if (getChildCount() > 0) {
            // Children are laid side by side from the shifted displayOffset, each at the top and
            // at its measured size.
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The non-short-circuit | passes every event to the gesture detector even when a child has
        // consumed it.
        return super.dispatchTouchEvent(ev) | gesture.onTouchEvent(ev);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated because a leftward swipe gives a negative velocityX but must
            // raise the scroll position. The fling is bounded to 0..maxX, and requestLayout starts
            // the passes that follow it.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    public boolean onDown(MotionEvent e) {
        // A new touch stops a running fling where it is.
        scroller.forceFinished(true);
        return true;
    }
}
