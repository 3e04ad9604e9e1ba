package com.obdarix.sandy.webaccess;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookBroadcastReceiver;

/**
 * This class defines the behavior of the broadcast upon completion of the
 * asynchronous upload request to upload a photograph to Facebook.
 */
public class HelloFacebookBroadcastReceiver extends FacebookBroadcastReceiver {
 @Override
 public void onFailedAppCall(String callId, String appKey, Bundle extras) {
  Log.d("HelloFacebook",
    String.format("Photo uploaded by call " + callId + " failed."));

 }

 @Override
 public void onSuccessfulAppCall(String callId, String path, Bundle resultData) {
  Log.d("HelloFacebook",
    String.format("Photo uploaded by call " + callId + " succeeded."));
 }
}
