/*
 * Parses an ad-list reply, given as a JSON string, into Ad2 objects with their Store entries, puts
 * them in the static Registry.ads list, and then calls AdStorage.saveOfflineAds. All parsing
 * happens in the constructor, after the superclass has received the raw text. Only a ResultType
 * starting with $200 builds anything, because the $100 and $300 branches are empty. Any exception
 * is printed and swallowed, so a parse that fails partway leaves Registry.ads with the ads
 * completed before the failure.
 */
package app.api.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.database.AdStorage;
import app.model.Ad2;
import app.model.Registry;
import app.model.Store;

public class AdListResponse2 extends StringResponse2 {

    public Registry adList;
    public JSONObject response;

    public AdListResponse2(String result) {
        super(result);

        // A null result returns at once, leaving adList and response null.
        if (result == null || result == "0") {
            return;
        }

        try {

            response = new JSONObject(result);

            // ResultType is matched by prefix, so "$200" followed by any suffix takes this branch.
            // A missing ResultType key throws into the catch.
            if (response.getString("ResultType").startsWith("$200")) {

                adList = new Registry();
                // The parsed ads replace the list that loadOfflineAds left (null when no ad was kept).
                Registry.ads = new ArrayList<Ad2>();

                // Response holds the ad array as text, which is parsed a second time into a
                // JSONArray.
                String result2 = response.getString("Response");

                JSONArray jsonArray = new JSONArray(result2);

                for (int i = 0; i < jsonArray.length(); i++) {
                    Ad2 ad = new Ad2();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Every key read with getString or getInt is required. A missing or mistyped
                    // one throws and stops the loop, leaving Registry.ads with only the ads
                    // finished before it.
                    ad.adId = jsonObject.getString("AdId");
                    ad.title = jsonObject.getString("Title");
                    ad.adText = jsonObject.getString("AdText");
                    ad.imgTypeId = jsonObject.getString("ImgTypeId");
                    ad.imgUrl = jsonObject.getString("ImgUrl");
                    ad.rank = jsonObject.getString("Rank");
                    ad.storeImgUrl = jsonObject.getString("StoreImgUrl");
                    ad.validFrom = jsonObject.getString("ValidFrom");
                    ad.validTo = jsonObject.getString("ValidTo");
                    ad.tnc = jsonObject.getString("TNC");
                    ad.catImgUrl1 = jsonObject.getString("CatImgUrl1");
                    ad.catImgUrl2 = jsonObject.getString("CatImgUrl2");
                    // These two fields are read as integers, while the other ad fields stay
                    // strings.
                    ad.userTopOfferId = jsonObject.getInt("UsrTopOffId");
                    ad.isDefaultUserId = jsonObject.getInt("IsDefUsrId");

                    // Stores is required for each ad, and an empty array leaves ad.stores empty.
                    // Store coordinates are kept as the strings read from Lat and Long.
                    JSONArray jsonArray1 = jsonObject.getJSONArray("Stores");
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                        Store store = new Store();
                        store.storeId = jsonObject1.getInt("Id");

                        store.storeName = jsonObject1.getString("Name");
                        store.address = jsonObject1.getString("Address");
                        store.lat = jsonObject1.getString("Lat");
                        store.lng = jsonObject1.getString("Long");
                        store.shoppingUrl = jsonObject1.getString("StoreShoppingUrl");
                        ad.stores.add(store);

                    }

                    // An ad is added only after all its stores have parsed, so a failing store
                    // never leaves a half-built ad in the list.
                    Registry.ads.add(ad);

                }
                // Saving runs only after the whole loop has finished without an exception.
                AdStorage storage = new AdStorage();
                storage.saveOfflineAds(adList);
            } else if (response.getString("ResultType").startsWith("$100")) {

            } else if (response.getString("ResultType").startsWith("$300")) {

            }

        } catch (Exception r) {
            // Errors of every kind, JSON or otherwise, are printed and not rethrown, so callers
            // see only the fields left null.
            r.printStackTrace();
        }
    }
}
