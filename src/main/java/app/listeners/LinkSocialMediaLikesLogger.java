/*
 * Logs a likes Graph response under the service log tag with a "Likes Response1" prefix and does
 * nothing else; the constructor does not keep the activity passed to it.
 */
package app.listeners;

import app.util.Logger;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.obdarix.sandy.samples.LinkSocialMediaActivity;

public class LinkSocialMediaLikesLogger implements GraphRequest.Callback {
    public LinkSocialMediaLikesLogger(LinkSocialMediaActivity linkSocialMediaActivity) {
    }

    @Override
    public void onCompleted(GraphResponse response) {
        Logger.info("SandyServiceLog", "Likes Response1 = " + response.toString());
    }
}
