package app.listeners;

import android.view.View;

public class DelayedActionClickListener implements View.OnClickListener {
    public final VideoController target;

    public DelayedActionClickListener(VideoController target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Same show(3000) as AlternateActionClickListener, but resets the timeout first instead of
        // hiding the controls.
        VideoController.resetTimeout(target);
        target.show(3000);
    }
}
