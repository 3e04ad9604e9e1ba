package app.listeners;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

/**
 * Waits for the profile that LoginOtpFacebookCallback found missing; once it arrives, tracking
 * stops.
 */
public class ContentCallback extends ProfileTracker {
	public final LoginOtpFacebookCallback callback;

	public ContentCallback(LoginOtpFacebookCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
		stopTracking();
	}
}
