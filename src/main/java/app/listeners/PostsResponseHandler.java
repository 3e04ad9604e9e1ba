/*
 * Handles the Graph API reply to a posts request in two stages. First it rebuilds the activity's
 * nearby-offers list from the "data" array. Then, when the network is available, it collects the
 * ids of posts whose message or story contains a fixed brand string into a comma-separated string.
 * Once the activity's pending counter equals three, it calls fetchWhamsForPoints with that string
 * as the first argument. The counter and the string live on the activity and are extended here,
 * never reset.
 */
package app.listeners;

import java.util.ArrayList;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.UiHelper;
import app.model.Info;
import app.util.Logger;
import app.util.NetworkUtils;

public class PostsResponseHandler implements GraphRequest.Callback {
	public final BaseActivity socialActivity;

	public PostsResponseHandler(BaseActivity socialActivity) {
		this.socialActivity = socialActivity;
	}

	@Override
	public void onCompleted(GraphResponse response) {
		Logger.info("SandyServiceLog", UiHelper.newBuilder("Posts Response1 = ").append(response.toString()).toString());
		try {
			//Parses the posts contained in the response
			JSONObject object = response.getJSONObject();

			if (object == null) {
				return;
			}

			// The list is replaced before parsing. A failure midway leaves the entries already
			// added, and the return in the catch skips the second stage entirely.
			BaseActivity.setNearbyOffers(socialActivity, new ArrayList());
			JSONArray jArray = object.getJSONArray("data");
			for (int i = 0; i < jArray.length(); i++) {
				Info mTemp = new Info();
				JSONObject tempObj = jArray.getJSONObject(i);

				if (tempObj.has("story")) {
					mTemp.title = tempObj.getString("story");
				}
				if (tempObj.has("message")) {
					mTemp.subtitle = tempObj.getString("message");
				}
				// created_time and id must be present in every entry. A missing one throws and
				// abandons the whole response.
				tempObj.getString("created_time");

				mTemp.detail = tempObj.getString("id");
				BaseActivity.getNearbyOffers(socialActivity).add(mTemp);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			return;
		}


		try {
			//Collects the ids of up to 3 posts whose message or story mentions Enamor
			if (NetworkUtils.isNetworkAvailable(socialActivity)) {
				if (BaseActivity.getNearbyOffers(socialActivity) != null && BaseActivity.getNearbyOffers(socialActivity).size() > 0) {
					for (int i = 0; i < BaseActivity.getNearbyOffers(socialActivity).size(); i++) {

						// A post counts when either its message or its story contains the string.
						// Only posts matching neither are skipped.
						if (!((Info) BaseActivity.getNearbyOffers(socialActivity).get(i)).subtitle.contains("Enamor") && !((Info) BaseActivity.getNearbyOffers(socialActivity).get(i)).title.contains("Enamor")) {
							continue;
						}
						BaseActivity.setPendingWhams(socialActivity, BaseActivity.getPendingWhams(socialActivity) + 1);

						// A comma goes only between ids. With matching ids a, b and c, the string
						// grows from "" to "a", then "a,b", then "a,b,c".
						if(BaseActivity.getLastMessage(socialActivity).length() == 0) {
							BaseActivity.setLastMessage(socialActivity, BaseActivity.getLastMessage(socialActivity) + ((Info) BaseActivity.getNearbyOffers(socialActivity).get(i)).detail);
						}
						else {
							BaseActivity.setLastMessage(socialActivity, BaseActivity.getLastMessage(socialActivity) + "," + ((Info) BaseActivity.getNearbyOffers(socialActivity).get(i)).detail);
						}

						// The loop stops when the counter reaches exactly three. A counter already
						// above three never equals three, so the loop runs to the end.
						if (BaseActivity.getPendingWhams(socialActivity) == 3) {
							break;
						}
					}
				}
				// The request is sent only when the counter equals three. With fewer matches
				// nothing is sent, and the counter and string stay on the activity as they are.
				if (BaseActivity.getPendingWhams(socialActivity) == 3) {
					socialActivity.fetchWhamsForPoints(BaseActivity.getLastMessage(socialActivity), "");
				}
			}
		}
		catch(Exception e) {
			// Errors in the matching stage end the handler without logging.
			return;
		}
	}
};
