package app.listeners;

import com.obdarix.sandy.samples.LinkSocialMediaActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Info;
import app.util.Logger;

/**
 * Fills the activity's Facebook likes list from a likes response.
 */
public class LinkSocialMediaLikesCallback implements c.d.L.b_2 {
    public final LinkSocialMediaActivity activity;

    @Override
    public void a(c.d.P response) {
        Logger.info("SandyServiceLog", "Likes Response = " + response.toString());
        try {
            // When b is null nothing is changed and the method just returns.
            if (response.b != null) {
                // Each response replaces the list with a new one rather than appending to it.
                LinkSocialMediaActivity.setFacebookLikes(activity, new ArrayList());
                JSONArray jsonarray = response.b.getJSONArray("data");
                for (int i = 0; i < jsonarray.length(); i++) {
                    Info info = new Info();
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    if (jsonobject.has("name")) {
                        info.name = jsonobject.getString("name");
                    }
                    // The value is discarded, but a missing key still throws and stops the loop
                    // with only the earlier items kept.
                    jsonobject.getString("created_time");
                    // "id" is required, while "name" may be absent and then stays unset.
                    info.id = jsonobject.getString("id");
                    LinkSocialMediaActivity.getFacebookLikes(activity).add(info);
                }

                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public LinkSocialMediaLikesCallback(LinkSocialMediaActivity linksocialmediaactivity) {
        activity = linksocialmediaactivity;
    }
}
