/*
 * Drags the image of a TouchImageView with one finger: each event first goes to the view's
 * detector, a drag translates the view's matrix by the finger movement, and a release near the
 * start point counts as a click. The matrix is applied and the view redrawn after every event.
 */
package app.ui.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.obdarix.sandy.viewcomponents.TouchImageView;

public class ImageTouchListener implements View.OnTouchListener {

    public final TouchImageView imageView;

    public ImageTouchListener(TouchImageView view){
        imageView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent rawEvent) {
        imageView.detector.onTouchEvent(rawEvent);
        PointF curr = new PointF(rawEvent.getX(), rawEvent.getY());

        // mode 1 means dragging, 0 means idle
        switch (rawEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN: {
                imageView.last.set(curr);
                // start keeps the down point for the click test on release, while last moves with
                // the finger.
                imageView.start.set(imageView.last);
                imageView.mode = 1;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (imageView.mode != 1) break;

                float deltaX = curr.x - imageView.last.x;
                float deltaY = curr.y - imageView.last.y;

                //translation
                deltaX = imageView.fixDragTranslation(deltaX, imageView.viewWidth, imageView.origWidth * imageView.scale);
                deltaY = imageView.fixDragTranslation(deltaY, imageView.viewHeight, imageView.origHeight * imageView.scale);

                imageView.matrix.postTranslate(deltaX, deltaY);

                imageView.fixTranslation();
                // Each move translates by the step since the previous event, not since the down
                // point.
                imageView.last.set(curr.x, curr.y);

                break;
            }
            case MotionEvent.ACTION_UP: {
                imageView.mode = 0;
                int deltaX = (int) Math.abs(curr.x - imageView.start.x);
                int deltaY = (int) Math.abs(curr.y - imageView.start.y);
                // Counts as a click when both deltas stay under 3 pixels after truncation: down at
                // (100, 100) and up at (102.8, 101) give 2 and 1, so a click.
                if (deltaX < 3 && deltaY < 3)
                    imageView.performClick();
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                imageView.mode = 0;
                break;
        }

        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();

        return true;
    }

}
