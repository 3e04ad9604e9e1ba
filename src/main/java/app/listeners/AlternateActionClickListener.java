package app.listeners;

import android.view.View;

public class AlternateActionClickListener implements View.OnClickListener {
    public final VideoController target;

    public AlternateActionClickListener(VideoController target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Same show(3000) as DelayedActionClickListener, but hides the controls first instead of
        // resetting the timeout.
        VideoController.hideControls(target);
        target.show(3000);
    }
}
