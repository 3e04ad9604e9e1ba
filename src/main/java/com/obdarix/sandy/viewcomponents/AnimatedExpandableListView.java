/*
 * Animates the opening and closing of expandable list groups by changing the height of one
 * AnimationView row. The list records each group's state in the adapter's GroupInfo, then lets the
 * ordinary expand or data-change path ask the adapter for children. While a group is animating,
 * the adapter reports a shortened child count whose last row is an AnimationView holding
 * pre-measured real rows, and starts a HeightAnimation on it. Each frame's height is written back
 * to GroupInfo, so a collapse begun during an expand starts from the height the expand had
 * reached. Listeners from app.ui.listeners are attached for the end of each animation.
 */
package com.obdarix.sandy.viewcomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import app.ui.listeners.GroupCollapseEndListener;
import app.ui.listeners.GroupExpandEndListener;

/**
 * An ExpandableListView whose groups open and close with a height animation. While a group
 * animates, its children are drawn inside one AnimationView that grows or shrinks; the adapter
 * must extend AnimatedAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * Passed to Animation.setDuration, so every expand and collapse lasts 300 milliseconds.
     */
    public static final int ANIMATION_DURATION = 300;
    public AnimatedAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast fails for any adapter that does not extend AnimatedAdapter, and a null adapter
        // fails at the next line, so callers must pass a non-null AnimatedAdapter.
        this.adapter = (AnimatedAdapter) adapter;
        this.adapter.parent = this;
    }

    /**
     * Expands the group, its children growing in. A group whose header sits at the list's bottom
     * edge opens at once, since its children would not be seen growing.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        // Flat position of the group header among all rows, or -1 when it is not found; childIndex
        // turns it into an index among the on-screen child views.
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (groupFlatPos != -1) {
            int childIndex = groupFlatPos - getFirstVisiblePosition();
            // A header whose bottom reaches the list's bottom leaves no room below it to watch
            // children grow, so the group opens without animation and any stale animatedHeight is
            // cleared.
            if (childIndex < getChildCount() && getChildAt(childIndex).getBottom() >= getBottom()) {
                adapter.getGroupInfo(groupPos).animatedHeight = -1;
                return expandGroup(groupPos);
            }
        }
        // The group must be marked before expandGroup: the expand makes the list ask
        // getChildrenCount, which then reports firstChildPosition + 1 = 1 row, the AnimationView
        // that grows from height 0.
        adapter.startAnimation(groupPos, 0, true);
        return expandGroup(groupPos);
    }

    /**
     * Collapses the group, its children shrinking away; the group is collapsed for real when the
     * animation ends. A group whose header is off screen or at the bottom edge closes at once.
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (groupFlatPos != -1) {
            int childIndex = groupFlatPos - getFirstVisiblePosition();
            // A header off screen (a negative index or one past the last child view) or at the
            // bottom edge collapses at once, since no shrinking children would be visible.
            if (childIndex < 0 || childIndex >= getChildCount() || getChildAt(childIndex).getBottom() >= getBottom()) {
                return collapseGroup(groupPos);
            }
        }
        // If the top row on screen is already a child of this group, the animation starts from
        // that child. For example, with child 4 at the top, children 0 to 3 become zero-height
        // rows and the AnimationView draws child 4 onward; any other top row gives 0.
        long packedPos = getExpandableListPosition(getFirstVisiblePosition());
        int firstChildPos = getPackedPositionChild(packedPos);
        if (firstChildPos == -1 || getPackedPositionGroup(packedPos) != groupPos) {
            firstChildPos = 0;
        }
        adapter.startAnimation(groupPos, firstChildPos, false);
        // The group stays expanded here; notifyDataSetChanged makes the list rebuild the group's
        // rows through getChildView, which starts the collapse, so the return value reports the
        // state before the animation has run.
        adapter.notifyDataSetChanged();
        return isGroupExpanded(groupPos);
    }

    /**
     * Animation state of one group.
     */
    public static class GroupInfo {
        /**
         * While true, the adapter replaces the group's real children with zero-height rows and one
         * AnimationView.
         */
        public boolean animating;
        public boolean expanding;
        /**
         * Index of the first real child drawn inside the AnimationView; earlier children are shown
         * as zero-height rows.
         */
        public int firstChildPosition;
        /** Height the animated children had when last drawn; -1 when not known. */
        public int animatedHeight = -1;
    }

    /**
     * Adapter for AnimatedExpandableListView: subclasses give their child rows through
     * getRealChildView. Each group has one child unless getRealChildrenCount says otherwise.
     */
    public static abstract class AnimatedAdapter extends BaseExpandableListAdapter {
        /**
         * Stored as the AnimationView's tag so that the repeated getChildView calls of each layout
         * pass start an animation only once per direction.
         */
        public static final int STATE_IDLE = 0;
        public static final int STATE_EXPANDING = 1;
        public static final int STATE_COLLAPSING = 2;
        /**
         * Keyed by group position, with entries made on first use by getGroupInfo and not removed
         * by this code, so state follows the position rather than the group's data.
         */
        public SparseArray<GroupInfo> groupInfo = new SparseArray<>();
        public AnimatedExpandableListView parent;

        /**
         * Called with a null convertView while an AnimationView is being built, and otherwise
         * given only type-1 recycled views.
         */
        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public int getRealChildrenCount(int groupPosition) {
            return 1;
        }

        public GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = groupInfo.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                groupInfo.put(groupPosition, info);
            }
            return info;
        }

        public void startAnimation(int groupPosition, int firstChildPosition, boolean expanding) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = true;
            info.firstChildPosition = firstChildPosition;
            info.expanding = expanding;
        }

        /**
         * Clears the flag so the next getChildrenCount reports the real count again.
         */
        public static void stopAnimation(AnimatedAdapter adapter, int groupPosition) {
            adapter.getGroupInfo(groupPosition).animating = false;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Type 0 is the AnimationView; real rows take type 1.
            return getGroupInfo(groupPosition).animating ? 0 : 1;
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            // Example: animating with firstChildPosition 4 gives 5 rows, four of zero height plus
            // the AnimationView. Final, so subclasses give their counts through
            // getRealChildrenCount.
            return info.animating ? info.firstChildPosition + 1 : getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            GroupInfo info = getGroupInfo(groupPosition);
            if (!info.animating) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }
            // Recycled rows are reused only if they already are AnimationViews; new ones start at
            // height 0 so they show nothing until the animation sizes them.
            if (!(convertView instanceof AnimationView)) {
                convertView = new AnimationView(parent.getContext());
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
            if (childPosition < info.firstChildPosition) {
                convertView.getLayoutParams().height = 0;
                return convertView;
            }
            ExpandableListView listView = (ExpandableListView) parent;
            AnimationView animationView = (AnimationView) convertView;
            // Each call rebuilds the row list from new, unrecycled child views measured at the
            // list's exact width. A child uses its own fixed height when it sets one and a free
            // height otherwise.
            animationView.views.clear();
            animationView.divider = listView.getDivider();
            animationView.dividerWidth = parent.getMeasuredWidth();
            animationView.dividerHeight = listView.getDividerHeight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int totalHeight = 0;
            int count = getRealChildrenCount(groupPosition);
            for (int i = info.firstChildPosition; i < count; i++) {
                View child = getRealChildView(groupPosition, i, i == count - 1, null, parent);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                int heightSpec = params != null && params.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, heightSpec);
                child.layout(0, 0, parent.getWidth(), child.getMeasuredHeight());
                animationView.views.add(child);
                totalHeight += child.getMeasuredHeight();
                // Measuring stops once the rows fill the list's height. Example with
                // firstChildPosition 0, ten rows of 100 px and a list 350 px high: after row 3 the
                // total is 400, and (10 - 3 - 1) * (400 / 4) = 600 is added, giving 1000.
                if (totalHeight >= parent.getHeight()) {
                    // Rows past the visible height are counted at the average height so far.
                    totalHeight += (count - i - 1) * (totalHeight / (i + 1));
                    break;
                }
            }
            Object tag = animationView.getTag();
            int state = tag == null ? STATE_IDLE : (Integer) tag;
            // Only the first call for a direction starts an animation; later layout passes find
            // the matching tag and return the view, whose height the running animation already
            // controls.
            if (info.expanding && state != STATE_EXPANDING) {
                HeightAnimation animation = new HeightAnimation(animationView, 0, totalHeight, info);
                animation.setDuration(ANIMATION_DURATION);
                animation.setAnimationListener(new GroupExpandEndListener(this, groupPosition, animationView));
                animationView.startAnimation(animation);
                animationView.setTag(STATE_EXPANDING);
            } else if (!info.expanding && state != STATE_COLLAPSING) {
                // A collapse that interrupts an expand starts from the last drawn height kept in
                // animatedHeight; with none recorded, it starts from the full measured total.
                if (info.animatedHeight == -1) {
                    info.animatedHeight = totalHeight;
                }
                HeightAnimation animation = new HeightAnimation(animationView, info.animatedHeight, 0, info);
                animation.setDuration(ANIMATION_DURATION);
                animation.setAnimationListener(new GroupCollapseEndListener(this, groupPosition, listView, info, animationView));
                animationView.startAnimation(animation);
                animationView.setTag(STATE_COLLAPSING);
            }
            return convertView;
        }
    }

    /**
     * Stands in for a group's children while they animate: draws the measured rows one under the
     * other, clipped to its current height.
     */
    public static class AnimationView extends View {
        public ArrayList<View> views = new ArrayList<>();
        public Drawable divider;
        public int dividerWidth;
        public int dividerHeight;

        public AnimationView(Context context) {
            super(context);
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            canvas.save();
            // Bounds are set once at the origin; the canvas translations below move the divider
            // under each row.
            if (divider != null) {
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }
            for (View view : views) {
                canvas.save();
                // Each row is clipped to its own measured height, then the canvas moves down by
                // the divider height and that row's height, so rows stack top to bottom; the outer
                // save and restore undo every move.
                canvas.clipRect(0, 0, getWidth(), view.getMeasuredHeight());
                view.draw(canvas);
                canvas.restore();
                if (divider != null) {
                    divider.draw(canvas);
                    canvas.translate(0, dividerHeight);
                }
                canvas.translate(0, view.getMeasuredHeight());
            }
            canvas.restore();
        }
    }

    /**
     * Moves a view's layout height from one value to another, noting the current height in the
     * group's info.
     */
    public static class HeightAnimation extends Animation {
        public int baseHeight;
        public int delta;
        public View view;
        public GroupInfo info;

        public HeightAnimation(View view, int startHeight, int endHeight, GroupInfo info) {
            this.baseHeight = startHeight;
            this.delta = endHeight - startHeight;
            this.view = view;
            this.info = info;
            // Setting the start height at once keeps the view from showing its old height for a
            // frame before the animation runs.
            view.getLayoutParams().height = startHeight;
            view.requestLayout();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Any time of 1 or more lands exactly on the end height; from 0 to 333, time 0.5 gives
            // 166. Storing the height in info lets a later collapse begin from it.
            int height = interpolatedTime < 1.0f ? baseHeight + (int) (delta * interpolatedTime) : baseHeight + delta;
            view.getLayoutParams().height = height;
            info.animatedHeight = height;
            view.requestLayout();
        }
    }
}
