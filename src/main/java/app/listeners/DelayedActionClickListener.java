package app.listeners;

import android.view.View;

public class DelayedActionClickListener implements View.OnClickListener {
    public final VideoController target;

    public DelayedActionClickListener(VideoController target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Same show(3000) as AlternateActionClickListener, but pauses or resumes playback first
        // instead of toggling full screen.
        VideoController.doPauseResume(target);
        target.show(3000);
    }
}
