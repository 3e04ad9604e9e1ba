package app.listeners;

/**
 * Only holds the callback passed in and adds no behaviour of its own.
 */
public class ContentCallback extends c.d.aa {
	public final LoginOtpFacebookCallback callback;

	public ContentCallback(LoginOtpFacebookCallback callback) {
		this.callback = callback;
	}
}
