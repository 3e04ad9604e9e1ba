/*
 * Toggles the shopping video's audio between muted and full volume. The view's tag holds the
 * current state: true means sound is on, so a click mutes and stores false. When mediaPlayer is
 * null, the click does nothing.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ShoppingViewActivity;

public class MuteToggleClickListener implements View.OnClickListener {
    public final ShoppingViewActivity activity;

    public MuteToggleClickListener(ShoppingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mediaPlayer != null) {
            // The tag must be set to a Boolean before the first click, because a missing tag
            // throws on unboxing.
            boolean toggle = (boolean) v.getTag();
            if (toggle) {
                activity.mediaPlayer.setVolume(0, 0);
                v.setBackground(activity.getResources().getDrawable(R.mipmap.mute));
                v.setTag(false);
            } else {
                activity.mediaPlayer.setVolume(1, 1);
                v.setBackground(activity.getResources().getDrawable(R.mipmap.unmute));
                v.setTag(true);
            }
        }
    }
}
