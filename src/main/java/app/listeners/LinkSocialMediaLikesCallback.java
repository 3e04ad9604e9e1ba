/*
 * Turns a Graph API likes response into Info entries on the link activity. The activity's list is
 * replaced with a fresh one. Each element of the data array then becomes an Info with name as
 * title and id as detail. A JSON error is caught and printed, and entries added before it are
 * kept.
 */
package app.listeners;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.obdarix.sandy.samples.LinkSocialMediaActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Info;
import app.util.Logger;

public class LinkSocialMediaLikesCallback implements GraphRequest.Callback {
    public final LinkSocialMediaActivity activity;

    @Override
    public void onCompleted(GraphResponse response) {
        Logger.info("SandyServiceLog", "Likes Response = " + response.toString());
        try {
            // When the response has no JSON body nothing is changed and the method just returns.
            if (response.getJSONObject() != null) {
                // The list is replaced before parsing, so likes from an earlier response do not
                // accumulate across callbacks.
                LinkSocialMediaActivity.setFacebookLikes(activity, new ArrayList());
                JSONArray jsonarray = response.getJSONObject().getJSONArray("data");
                for (int i = 0; i < jsonarray.length(); i++) {
                    Info info = new Info();
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    if (jsonobject.has("name")) {
                        info.title = jsonobject.getString("name");
                    }
                    // The created_time value is discarded, but getString still throws when the key
                    // is missing. An entry without it, like one without id, ends the loop in the
                    // catch below.
                    jsonobject.getString("created_time");
                    info.detail = jsonobject.getString("id");
                    LinkSocialMediaActivity.getFacebookLikes(activity).add(info);
                }

                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public LinkSocialMediaLikesCallback(LinkSocialMediaActivity linkSocialMediaActivity) {
        activity = linkSocialMediaActivity;
    }
}
