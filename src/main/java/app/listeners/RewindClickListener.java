/*
 * Click handler for the video controller's rewind button: it moves playback five seconds back,
 * refreshes progress and keeps the controls visible for three seconds.
 */
package app.listeners;

import android.view.View;

public class RewindClickListener implements View.OnClickListener {

    public final VideoController player;

    public RewindClickListener(VideoController player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {

        // The click does nothing while no player is attached.
        if (VideoController.getPlayer(this.player) == null) {
            return;
        }

        int pos = VideoController.getPlayer(this.player).getCurrentPosition();
        pos -= 5000; // milliseconds
        VideoController.getPlayer(this.player).seekTo(pos);
        VideoController.updateProgress(this.player);

        this.player.show(3000);
    }
}
