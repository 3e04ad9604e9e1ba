/*
 * Treats a finger lift on the search field's right-hand icon as a search request.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.obdarix.sandy.samples.IndoorNavigationActivity;

public class SearchTouchListener implements View.OnTouchListener {
    public final IndoorNavigationActivity activity;

    public SearchTouchListener(IndoorNavigationActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int DRAWABLE_RIGHT = 2;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right icon;
            // with a right edge of 1080 and an icon 64 wide, lifts at x 1016 or more count.
            if (event.getRawX() >= (IndoorNavigationActivity
                    .getSearchField(activity).getRight() - IndoorNavigationActivity
                    .getSearchField(activity).getCompoundDrawables()[DRAWABLE_RIGHT].getBounds()
                    .width())) {
                if (IndoorNavigationActivity.getSearchField(activity).length()>0) {
                    IndoorNavigationActivity.showSearching(activity);
                }else{
                    Toast.makeText(activity.getApplicationContext(), "Please Enter Something to Search", Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the lift inside the icon zone; elsewhere false lets the
                // field handle the touch normally.
                return true;
            }
        }
        return false;
    }
}
