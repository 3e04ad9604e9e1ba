/*
 * Click handler that dismisses the info dialog of the how-to-use activity; infoDialog must be set
 * before any click comes in.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorHowToUseActivity;

public class EnamorDismissListener implements View.OnClickListener {

    public final EnamorHowToUseActivity activity;

    public EnamorDismissListener(EnamorHowToUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.infoDialog.dismiss();
    }
}
