/*
 * Seek bar handler for the video controller: a user drag seeks playback and updates the time
 * label, while touch start and touch end pause and resume the progress messages and auto-hide.
 */
package app.listeners;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoController player;

    public SeekBarListener(VideoController player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
        if (VideoController.getPlayer(this.player) == null) {
            return;
        }
        if (!fromuser) {
            // Only changes made by the user move the playback position.
            return;
        }

        long duration = VideoController.getPlayer(this.player).getDuration();
        // Progress is on a 0 to 1000 scale, so a 240000 ms video at progress 250 seeks to 60000
        // ms; long arithmetic keeps the product from overflowing.
        long newposition = (duration * progress) / 1000L;
        VideoController.getPlayer(this.player).seekTo((int) newposition);
        if (VideoController.getTimeText(this.player) != null)
            VideoController.getTimeText(this.player).setText(VideoController.formatTime(this.player, (int) newposition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // 3600000 ms, one hour, keeps the controls visible for the whole drag.
        this.player.show(3600000);

        VideoController.setDragging(this.player, true);
        // Stop pending progress updates while the thumb is dragged.
        VideoController.getHandler(this.player).removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        VideoController.setDragging(this.player, false);
        VideoController.updateProgress(this.player);
        this.player.refresh();
        // The controls hide again three seconds after release.
        this.player.show(3000);

        // Restart the progress updates.
        VideoController.getHandler(this.player).sendEmptyMessage(2);
    }
}
