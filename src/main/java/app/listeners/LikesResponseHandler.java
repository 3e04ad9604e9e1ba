/*
 * Handles the Graph API reply to a likes request. It rebuilds the activity's other-offers list
 * from the "data" array. Then, if the network is available, it takes the id of the first like
 * whose name contains a fixed brand string and passes it as the second argument to
 * fetchWhamsForPoints. The offers list, a daily counter and a last-action string all live on the
 * activity; this handler reads and extends them rather than resetting the counter or the string.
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

public class LikesResponseHandler implements GraphRequest.Callback {
	public final BaseActivity socialActivity;

	public LikesResponseHandler(BaseActivity socialActivity) {
		this.socialActivity = socialActivity;
	}

	@Override
	public void onCompleted(GraphResponse response) {
		Logger.info("SandyServiceLog", UiHelper.newBuilder("Likes Response1 = ").append(response.toString()).toString());
		try {
			//Parses the likes contained in the response
			JSONObject object = response.getJSONObject();

			if (object == null) {
				return;
			}

			// The list is replaced before parsing, so earlier entries are dropped. If parsing
			// fails midway, the list keeps the entries added so far.
			BaseActivity.setOtherOffers(socialActivity, new ArrayList());
			JSONArray jArray = object.getJSONArray("data");
			for (int i = 0; i < jArray.length(); i++) {
				Info mTemp = new Info();
				JSONObject tempObj = jArray.getJSONObject(i);

				if (tempObj.has("name")) {
					mTemp.title = tempObj.getString("name");
				}
				// Every entry must carry created_time and id. If either is missing, getString
				// throws and the catch abandons the rest of the response, including the matching
				// step.
				tempObj.getString("created_time");

				mTemp.detail = tempObj.getString("id");
				BaseActivity.getOtherOffers(socialActivity).add(mTemp);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			return;
		}


		try {
			//Takes the id of the first like whose name mentions Enamor
			if (NetworkUtils.isNetworkAvailable(socialActivity)){
				if (BaseActivity.getOtherOffers(socialActivity) != null && BaseActivity.getOtherOffers(socialActivity).size() > 0) {
					for (int i = 0; i < BaseActivity.getOtherOffers(socialActivity).size(); i++) {
						if (!((Info) BaseActivity.getOtherOffers(socialActivity).get(i)).title.contains("Enamor")) {
							continue;
						}
						// The counter is raised and then compared with 1. Starting from 0, the
						// first match makes it 1 and the loop stops. If a count carried over from
						// an earlier call is higher, no break occurs and every match is appended.
						BaseActivity.setDailyCount(socialActivity, BaseActivity.getDailyCount(socialActivity) + 1);

						// Ids are appended to the existing last-action string with no separator.
						BaseActivity.setLastAction(socialActivity, BaseActivity.getLastAction(socialActivity) + ((Info) BaseActivity.getOtherOffers(socialActivity).get(i)).detail);
						if (BaseActivity.getDailyCount(socialActivity) == 1) {
							break;
						}
					}
				}
				// Any non-zero count triggers the request, including one left over from an earlier
				// call.
				if (BaseActivity.getDailyCount(socialActivity) != 0) {
					socialActivity.fetchWhamsForPoints("", BaseActivity.getLastAction(socialActivity));
				}
			}
		}
		catch(Exception e) {
			// Failures in the matching step end the handler without logging.
			return;
		}
	}
};
