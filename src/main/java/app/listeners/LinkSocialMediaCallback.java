/*
 * Receives the Facebook login outcome for LinkSocialMediaActivity. On success it hands the
 * LoginResult to processFacebook, processTwitter and processGooglePlus in that order. Errors and
 * cancellation are ignored, so the activity gets no call on those paths.
 */
package app.listeners;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.obdarix.sandy.samples.LinkSocialMediaActivity;

public class LinkSocialMediaCallback implements FacebookCallback<LoginResult> {

    public final LinkSocialMediaActivity activity;

    public LinkSocialMediaCallback(LinkSocialMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult registrationWamsResponse) {

        // All three platforms are processed from the same login result.
        activity.processFacebook(registrationWamsResponse);
        activity.processTwitter(registrationWamsResponse);
        activity.processGooglePlus(registrationWamsResponse);
    }

    @Override
    public void onError(FacebookException error) {

    }

    @Override
    public void onCancel() {

    }
}
