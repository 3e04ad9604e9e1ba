/*
 * Click handler for the video controller's forward button: it jumps playback fifteen seconds
 * ahead, refreshes progress and keeps the controls visible for three seconds.
 */
package app.listeners;

import android.view.View;

public class ForwardClickListener implements View.OnClickListener {

    public final VideoController player;

    public ForwardClickListener(VideoController player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing while no player is attached.
        if (VideoController.getPlayer(this.player) == null) {
            return;
        }

        int pos = VideoController.getPlayer(this.player).getCurrentPosition();
        pos += 15000; // milliseconds
        VideoController.getPlayer(this.player).seekTo(pos);
        VideoController.updateProgress(this.player);

        this.player.show(3000);
    }
}
