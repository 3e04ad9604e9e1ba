package com.obdarix.sandy.viewcomponents;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.listeners.HeaderCollapseRunnable;
import app.ui.listeners.RecyclerHeaderScrollListener;
import app.ui.listeners.RecyclerHeaderTouchListener;

/**
 * A header laid over the top of a vertical RecyclerView. Once attached, the list keeps room for it
 * above its first row, and the header moves with that row as the list scrolls; when the first row
 * has scrolled out of sight, the header is hidden.
 */
public class RecyclerViewHeader extends RelativeLayout {

    /** The list the header is attached to, with the decoration that keeps the header's room. */
    public static class RecyclerWrapper {
        public final RecyclerView recycler;
        public final HeaderDecoration decoration = new HeaderDecoration();

        public RecyclerWrapper(RecyclerView recycler) {
            this.recycler = recycler;
        }
    }

    /** Gives the list's first row a top offset of the header's height. */
    public static class HeaderDecoration extends RecyclerView.ItemDecoration {
        public int height;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = parent.getChildAdapterPosition(view) == 0 ? height : 0;
        }
    }

    private RecyclerWrapper recycler;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Attaches the header to a list that already has its layout manager; the header must lie over
     * the list's top in their common parent.
     */
    public final void attachTo(RecyclerView view) {
        recycler = new RecyclerWrapper(view);
        view.addItemDecoration(recycler.decoration);
        view.addOnScrollListener(new RecyclerHeaderScrollListener(this));
        view.addOnChildAttachStateChangeListener(new RecyclerHeaderTouchListener(this, view));
    }

    public static RecyclerWrapper getRecycler(RecyclerViewHeader header) {
        return header.recycler;
    }

    /**
     * Moves the header with the list's first row, or hides it while that row is out of sight.
     */
    public static void refresh(RecyclerViewHeader header) {
        RecyclerView view = header.recycler.recycler;
        boolean firstRowShown = view.getAdapter() == null || view.getAdapter().getItemCount() == 0;
        for (int i = 0; i < view.getChildCount() && !firstRowShown; i++) {
            firstRowShown = view.getChildAdapterPosition(view.getChildAt(i)) == 0;
        }
        header.setVisibility(firstRowShown ? VISIBLE : INVISIBLE);
        if (firstRowShown) {
            header.setTranslationY(-view.computeVerticalScrollOffset());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && recycler != null) {
            int margins = 0;
            if (getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
                margins = params.topMargin + params.bottomMargin;
            }
            recycler.decoration.height = getHeight() + margins;
            recycler.recycler.post(new HeaderCollapseRunnable(recycler));
            refresh(this);
        }
    }
}
