/*
 * On a click, dismisses the link activity's dialog, reached through the holder's activity field;
 * unlike the share listener, it starts nothing and leaves the activity open.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.LinkSocialMediaActivity;

public class LinkSocialMediaDismissClickListener implements View.OnClickListener {
    public final LinkSocialMediaActivity.ShareHolder holder;

    public LinkSocialMediaDismissClickListener(LinkSocialMediaActivity.ShareHolder shareHolder) {
        holder = shareHolder;
    }

    @Override
    public void onClick(View view) {
        holder.activity.dialog.dismiss();
    }
}
