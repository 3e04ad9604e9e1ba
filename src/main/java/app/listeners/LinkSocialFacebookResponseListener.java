/*
 * Receives the Graph API user object and stores its id, name and email in preferences. If the
 * network is up, it sends them, together with the stored user id, to the social service to link
 * the account and shows a loading indicator. Otherwise it shows a no-internet alert. The
 * preferences are the hand-off: the save call reads back what was just written.
 */
package app.listeners;

import com.obdarix.sandy.samples.LinkSocialMediaActivity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.util.Logger;
import app.util.NetworkUtils;

public class LinkSocialFacebookResponseListener implements GraphRequest.GraphJSONObjectCallback {
    public final LinkSocialMediaActivity activity;

    public LinkSocialFacebookResponseListener(LinkSocialMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject user, GraphResponse response) {
                
        // This log line runs outside the try, so the user object must be non-null here.
        Logger.info("SandyServiceLog", UiHelper.newBuilder("Response = ").append(user.toString()).toString());
        try {
            // Each key is committed separately and in order. If email is missing, getString throws
            // after id and name are already committed, and the catch leaves those two stored.
            LinkSocialMediaActivity.getPrefStore(activity).editor.putString("FACEBOOK_ID", user.getString("id")).commit();
            LinkSocialMediaActivity.getPrefStore(activity).editor.putString("FACEBOOK_NAME", user.getString("name")).commit();
            LinkSocialMediaActivity.getPrefStore(activity).editor.putString("FACEBOOK_EMAIL", user.getString("email")).commit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Values are read back with empty-string defaults. A key never written is sent as
            // empty, and a key not rewritten on this call keeps its earlier stored value.
            LinkSocialMediaActivity.getSocialService(activity).saveLinkSocialMedia(LinkSocialMediaActivity.getPrefStore(activity).getString(PrefStore.userId, ""), LinkSocialMediaActivity.getPrefStore(activity).prefs.getString("FACEBOOK_ID", ""), LinkSocialMediaActivity.getPrefStore(activity).prefs.getString("FACEBOOK_NAME", ""), LinkSocialMediaActivity.getPrefStore(activity).prefs.getString("FACEBOOK_EMAIL", ""));
            activity.showLoading("");
        }
        else {
            // With no network, nothing is sent, but the values parsed above are still saved.
            activity.showNoInternetAlert();
        }
    }
};
