package app.listeners;

import android.view.View;

public class AlternateActionClickListener implements View.OnClickListener {
    public final VideoController target;

    public AlternateActionClickListener(VideoController target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Same show(3000) as DelayedActionClickListener, but toggles full screen first instead of
        // pausing or resuming.
        VideoController.doToggleFullscreen(target);
        target.show(3000);
    }
}
