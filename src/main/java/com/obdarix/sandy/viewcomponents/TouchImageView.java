package com.obdarix.sandy.viewcomponents;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.ui.listeners.ImageTouchListener;

/**
 * An ImageView whose picture is fitted into the view and can be zoomed with two fingers and
 * dragged with one. Drags and taps are handled by ImageTouchListener, zooming by the scale
 * detector; both move the picture through matrix and keep it inside the view.
 */
public class TouchImageView extends ImageView {

    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 4f;

    public Matrix matrix = new Matrix();
    /** 1 while a one-finger drag is under way, 2 while zooming, 0 otherwise. */
    public int mode = 0;
    public PointF last = new PointF();
    public PointF start = new PointF();
    /** The zoom on top of the fitted size. */
    public float scale = 1f;
    public int viewWidth, viewHeight;
    /** The picture's size when fitted into the view. */
    public float origWidth, origHeight;
    public ScaleGestureDetector detector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
                mode = 2;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector scaleDetector) {
                float factor = scaleDetector.getScaleFactor();
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                // While the zoomed picture is smaller than the view it grows from the centre,
                // otherwise from the point between the fingers.
                if (origWidth * scale <= viewWidth || origHeight * scale <= viewHeight) {
                    matrix.postScale(factor, factor, viewWidth / 2f, viewHeight / 2f);
                } else {
                    matrix.postScale(factor, factor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
                }
                fixTranslation();
                return true;
            }
        });
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new ImageTouchListener(this));
    }

    /**
     * Moves the picture back so that no gap opens between its edge and the view's edge where it
     * is larger than the view, and so that it stays inside the view where it is smaller.
     */
    public void fixTranslation() {
        float[] values = new float[9];
        matrix.getValues(values);
        float dx = fixTranslation(values[Matrix.MTRANS_X], viewWidth, origWidth * scale);
        float dy = fixTranslation(values[Matrix.MTRANS_Y], viewHeight, origHeight * scale);
        if (dx != 0 || dy != 0) {
            matrix.postTranslate(dx, dy);
        }
    }

    private float fixTranslation(float translation, float viewSize, float contentSize) {
        float min, max;
        if (contentSize <= viewSize) {
            min = 0;
            max = viewSize - contentSize;
        } else {
            min = viewSize - contentSize;
            max = 0;
        }
        if (translation < min) {
            return min - translation;
        }
        if (translation > max) {
            return max - translation;
        }
        return 0;
    }

    /** A drag moves the picture only along a side where it is larger than the view. */
    public float fixDragTranslation(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width == viewWidth && height == viewHeight && origWidth > 0 && origHeight > 0) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // The picture is fitted into the view, centred, at zoom 1.
        float fit = Math.min((float) viewWidth / drawable.getIntrinsicWidth(), (float) viewHeight / drawable.getIntrinsicHeight());
        origWidth = fit * drawable.getIntrinsicWidth();
        origHeight = fit * drawable.getIntrinsicHeight();
        scale = 1f;
        matrix.setScale(fit, fit);
        matrix.postTranslate((viewWidth - origWidth) / 2f, (viewHeight - origHeight) / 2f);
        setImageMatrix(matrix);
    }
}
