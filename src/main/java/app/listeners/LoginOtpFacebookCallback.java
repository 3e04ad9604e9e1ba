/*
 * Receives the outcome of a Facebook login for the OTP login screen. On success it notifies the
 * activity first. If a profile is already cached, it shows that profile's name and id in an alert
 * and starts an async Graph "me" request. If no profile is cached, it starts a tracker to wait for
 * one. Cancellation shows a permission-denied dialog only when a pending action is set, and an
 * error does so only if it is also an authorization error; either way the pending action is then
 * reset to NONE.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Bundle;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.LoginOtpActivity;
import app.util.Logger;
import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;

public class LoginOtpFacebookCallback implements FacebookCallback<LoginResult>
{
	public final LoginOtpActivity activity;
	
	public LoginOtpFacebookCallback(LoginOtpActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Assigned only when no current profile exists at success, so it stays null after a success
	 * that found a cached profile.
	 */
	public ProfileTracker tracker;
	
	@Override
	public void onSuccess(LoginResult response)
	{
		
		LoginOtpActivity.onFacebookSuccess(activity);

        // With no cached profile, a ContentCallback tracker is started to wait for one instead of
        // reading profile fields here.
        if(Profile.getCurrentProfile() == null) 
        {
        	tracker = new ContentCallback(this);
        	tracker.startTracking();
        } 
        else 
        {
        	Profile profile = Profile.getCurrentProfile();
			
			Logger.debug("facebook - profile1", profile.getFirstName());
			Logger.debug("facebook - profile1", profile.getId());
			
			LoginOtpActivity.showAlertDialog(activity, activity, "Alert!", profile.getFirstName() + " " + profile.getLastName() + " " + profile.getId(), "OK", "", "");
			
			GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),new EmptyJsonCallbackAlt(this));

			Bundle params = new Bundle();
			// Limits the Graph request to the posts field, with at most 10 entries.
			params.putString("fields", "posts.limit(10)");
		    request.setParameters(params);
		    request.executeAsync();
        }

	}

	@Override
	public void onCancel() 
	{
		if (LoginOtpActivity.getPendingAction(activity) != LoginOtpActivity.PendingAction.NONE) 
		{
			showPermissionDeniedDialog();
			LoginOtpActivity.setPendingAction(activity, LoginOtpActivity.PendingAction.NONE);
		}
	}

	@Override
	public void onError(FacebookException exception) 
	{
		// Other exception types, or any error while no action is pending, are ignored without
		// showing anything.
		if (LoginOtpActivity.getPendingAction(activity) != LoginOtpActivity.PendingAction.NONE && exception instanceof FacebookAuthorizationException) 
		{
			showPermissionDeniedDialog();
			LoginOtpActivity.setPendingAction(activity, LoginOtpActivity.PendingAction.NONE);
        }
	}
	
	public final void showPermissionDeniedDialog() {
		new AlertDialog.Builder(activity)
        .setTitle(R.string.cancelled)
        .setMessage(R.string.permission_not_granted)
        .setPositiveButton(R.string.ok, null)
        .show();
		}

}
