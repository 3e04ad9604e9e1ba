/*
 * Parses a Graph API posts reply into the link-social activity's posts list, creating one Info per
 * entry in "data". The story becomes the title, the message the subtitle and the id the detail. It
 * only fills the list and triggers no further request.
 */
package app.listeners;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.obdarix.sandy.samples.LinkSocialMediaActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.UiHelper;
import app.model.Info;
import app.util.Logger;

public class LinkSocialPostsResponseHandler implements GraphRequest.Callback {
    public final LinkSocialMediaActivity activity;

    public LinkSocialPostsResponseHandler(LinkSocialMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(GraphResponse response) {
            
        Logger.info("SandyServiceLog", UiHelper.newBuilder("Posts Response = ").append(response.toString()).toString());
        try {
            JSONObject object = response.getJSONObject();

            // A reply with no JSON body leaves the existing posts list untouched.
            if (object == null) {
                return;
            }

            // The list is replaced only once a body exists. A failure midway leaves the entries
            // added before it.
            LinkSocialMediaActivity.setPosts(activity, new ArrayList());
            JSONArray jArray = object.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                Info mTemp = new Info();
                JSONObject tempObj = jArray.getJSONObject(i);

                // Story and message are optional and stay unset when absent.
                if (tempObj.has("story")) {
                    mTemp.title = tempObj.getString("story");
                }
                if (tempObj.has("message")) {
                    mTemp.subtitle = tempObj.getString("message");
                }
                // created_time and id are required. A missing one throws, ending the loop at that
                // entry.
                tempObj.getString("created_time");

                mTemp.detail = tempObj.getString("id");
                LinkSocialMediaActivity.getPosts(activity).add(mTemp);
            }
        }
        catch (Exception e) {
            // Errors are only printed, and the handler returns normally.
            e.printStackTrace();
        }
    }
};
