package app.listeners;

import app.util.Logger;
import com.obdarix.sandy.samples.LinkSocialMediaActivity;

/**
 * Likes callback that only logs the response. The activity argument is ignored.
 */
public class LinkSocialMediaLikesLogger implements c.d.L.b_2 {
    public LinkSocialMediaLikesLogger(LinkSocialMediaActivity linksocialmediaactivity) {
    }

    @Override
    public void a(c.d.P response) {
        Logger.info("SandyServiceLog", "Likes Response1 = " + response.toString());
    }
}
