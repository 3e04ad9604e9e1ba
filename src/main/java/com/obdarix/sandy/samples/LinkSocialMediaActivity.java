/*
 * Links the user's account through the SDK's login and then reads the profile, posts and likes of
 * the account. A tap on the link row starts the login, onActivityResult passes the result to
 * callbackManager, and the SDK hands the outcome to LinkSocialMediaCallback. processFacebook fires
 * three Graph requests whose handlers get this activity and store their results through the static
 * setters, so posts, likes, counts and id strings are state shared with those handlers. When the
 * server's reply to the link request is not flagged, ShareHolder shows the success dialog, and
 * postToFacebook runs SocialMediaPointsTask with the gathered post and like ids.
 */
package com.obdarix.sandy.samples;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.LinkSocialFacebookResponseListener;
import app.listeners.LinkSocialMediaCallback;
import app.listeners.LinkSocialMediaDismissClickListener;
import app.listeners.LinkSocialMediaLikesCallback;
import app.listeners.LinkSocialMediaShareClickListener;
import app.listeners.LinkSocialPostsResponseHandler;
import app.listeners.SocialMediaPointsTask;
import app.model.Info;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obdarix.sandy.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Links the user's Facebook account: the SDK's login, then the profile goes to the server with
 * saveLinkSocialMedia, and the user's posts and likes are read so that the share dialog can claim
 * points for those that name the brand.
 */
public class LinkSocialMediaActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public LinearLayout linkView;
    public PrefStore prefStore;
    public ApiRequests socialService;
    public CallbackManager callbackManager;
    public Dialog dialog;
    /**
     * Filled by the Graph reply handlers through setPosts and setFacebookLikes; null until those
     * replies arrive.
     */
    public ArrayList<Info> posts, facebookLikes;
    public int postCount, likeCount;
    /**
     * Start empty and are replaced through setPostIds and setLikeIds.
     */
    public String postIds = "", likeIds = "";

    @Override
    public void initViews() {
        // The SDK is set up before the CallbackManager and LoginManager calls below use it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        linkView = (LinearLayout) layoutInflater.inflate(R.layout.activity_link_social_media, null);
        middleLayout.addView(linkView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        prefStore = new PrefStore(this);
        socialService = new ApiRequests(this, this);
        callbackManager = CallbackManager.Factory.create();
        // Registered once here, so each login outcome reaches LinkSocialMediaCallback through
        // callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new LinkSocialMediaCallback(this));
        linkView.findViewById(R.id.ll_facebook).setOnClickListener(this);
        ((RelativeLayout) linkView.findViewById(R.id.rlBack)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_facebook) {
            // Asks for the profile, email, posts and likes permissions that the Graph requests in
            // processFacebook read.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_posts", "user_likes"));
        } else {
            // The only other view given this listener is the back row, so any other click closes
            // the screen.
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login result comes back through this activity; without forwarding it the registered
        // callback never runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /** Reads the user's profile, posts and likes; the profile reply links the account. */
    public void processFacebook(LoginResult result) {
        GraphRequest me = GraphRequest.newMeRequest(result.getAccessToken(), new LinkSocialFacebookResponseListener(this));
        Bundle params = new Bundle();
        // Limits the profile reply to id, name and email.
        params.putString("fields", "id,name,email");
        me.setParameters(params);
        me.executeAsync();
        // Posts and likes are asked for on their own and answer in any order, separately from the
        // profile reply.
        new GraphRequest(result.getAccessToken(), "/me/posts", null, HttpMethod.GET, new LinkSocialPostsResponseHandler(this)).executeAsync();
        new GraphRequest(result.getAccessToken(), "/me/likes", null, HttpMethod.GET, new LinkSocialMediaLikesCallback(this)).executeAsync();
    }

    /** A Facebook login carries nothing to link for Twitter. */
    public void processTwitter(LoginResult result) {
    }

    /** A Facebook login carries nothing to link for Google+. */
    public void processGooglePlus(LoginResult result) {
    }

    /** Claims the points for the matching posts or likes. */
    public void postToFacebook(String postIds, String likeIds) {
        // Both id strings go to the task as given, empty when nothing matched.
        new SocialMediaPointsTask(this, postIds, likeIds).execute();
    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        // Only the link reply is handled; every other request's reply is ignored here.
        switch (holder.request) {
            case WS_SAVE_LINK_SOCIALMEDIA:
                hideLoading();
                // A flagged reply carries its message as the payload, which must be a String for
                // this cast.
                if (holder.flagged) {
                    showAlertDialog(this, "Alert!", (String) holder.payload, "Ok", "", "");
                } else {
                    // ShareHolder builds and shows a dialog, so it is posted to the UI thread.
                    runOnUiThread(new ShareHolder("facebook"));
                }
                break;
            default:
                break;
        }
    }

    /** The dialog after linking: confirming goes home and claims the points for that platform. */
    public class ShareHolder implements Runnable {
        /**
         * The outer activity, kept so the dialog's click listeners can reach it through this
         * holder.
         */
        public final LinkSocialMediaActivity activity = LinkSocialMediaActivity.this;
        public final String platform;

        public ShareHolder(String platform) {
            this.platform = platform;
        }

        public static String getPlatform(ShareHolder holder) {
            return holder.platform;
        }

        @Override
        public void run() {
            // An earlier dialog still on screen is closed first, so only one is shown.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            View view = layoutInflater.inflate(R.layout.custom_dialog, null);
            dialog = new Dialog(LinkSocialMediaActivity.this, R.style.Dialog);
            // The dialog is as wide as the stored device width, or 720 pixels when none is stored.
            dialog.setContentView(view, new ViewGroup.LayoutParams(prefStore.getInt(PrefStore.deviceWidth, 720), ViewGroup.LayoutParams.WRAP_CONTENT));
            // Not cancelable, so only its yes and no buttons close it.
            dialog.setCancelable(false);
            ((TextView) view.findViewById(R.id.tvAlertTitle)).setText(R.string.success);
            ((TextView) view.findViewById(R.id.tvAlertMessage)).setText(R.string.social_media_linked);
            ((TextView) view.findViewById(R.id.tvYesButton)).setText(R.string.ok);
            ((TextView) view.findViewById(R.id.tvNoButton)).setText(R.string.cancel);
            view.findViewById(R.id.llYesClick).setOnClickListener(new LinkSocialMediaShareClickListener(this));
            view.findViewById(R.id.llNoClick).setOnClickListener(new LinkSocialMediaDismissClickListener(this));
            // Showing a dialog on a finishing activity can fail because its window is going away,
            // so the dialog is then built but not shown.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    public static PrefStore getPrefStore(LinkSocialMediaActivity activity) {
        return activity.prefStore;
    }

    public static ApiRequests getSocialService(LinkSocialMediaActivity activity) {
        return activity.socialService;
    }

    public static ArrayList<Info> getPosts(LinkSocialMediaActivity activity) {
        return activity.posts;
    }

    /**
     * Returns the same list as getPosts.
     */
    public static ArrayList<Info> getFacebookPosts(LinkSocialMediaActivity activity) {
        return activity.posts;
    }

    public static void setPosts(LinkSocialMediaActivity activity, ArrayList<Info> posts) {
        activity.posts = posts;
    }

    public static ArrayList<Info> getFacebookLikes(LinkSocialMediaActivity activity) {
        return activity.facebookLikes;
    }

    public static void setFacebookLikes(LinkSocialMediaActivity activity, ArrayList<Info> likes) {
        activity.facebookLikes = likes;
    }

    public static int getPostCount(LinkSocialMediaActivity activity) {
        return activity.postCount;
    }

    public static void setPostCount(LinkSocialMediaActivity activity, int count) {
        activity.postCount = count;
    }

    public static String getPostIds(LinkSocialMediaActivity activity) {
        return activity.postIds;
    }

    public static void setPostIds(LinkSocialMediaActivity activity, String ids) {
        activity.postIds = ids;
    }

    public static int getLikeCount(LinkSocialMediaActivity activity) {
        return activity.likeCount;
    }

    public static void setLikeCount(LinkSocialMediaActivity activity, int count) {
        activity.likeCount = count;
    }

    public static String getLikeIds(LinkSocialMediaActivity activity) {
        return activity.likeIds;
    }

    public static void setLikeIds(LinkSocialMediaActivity activity, String ids) {
        activity.likeIds = ids;
    }
}
