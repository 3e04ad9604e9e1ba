/*
 * Closes the store photo screen on click by finishing the activity, without starting an upload.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.SaveUserStorePicActivity;

public class SaveStorePicCloseListener implements View.OnClickListener {
    public final SaveUserStorePicActivity activity;

    public SaveStorePicCloseListener(SaveUserStorePicActivity saveUserStorePicActivity) {
        this.activity = saveUserStorePicActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
