package app.listeners;

import com.obdarix.sandy.samples.LinkSocialMediaActivity;

public class LinkSocialMediaCallback implements c.d.s {

    public final LinkSocialMediaActivity activity;

    public LinkSocialMediaCallback(LinkSocialMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object result) {

        // The result must be a c.d.d.L, or the cast throws ClassCastException. All three platforms
        // are processed from the same response.
        c.d.d.L registrationWamsResponse = (c.d.d.L) result;
        activity.processFacebook(registrationWamsResponse);
        activity.processTwitter(registrationWamsResponse);
        activity.processGooglePlus(registrationWamsResponse);
    }

    @Override
    public void a(c.d.v error) {

    }

    @Override
    public void onCancel() {

    }
}
