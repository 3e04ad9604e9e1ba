/*
 * Parses a JSON reply from a stream into a list of Ad2 objects, each with its stores and their
 * image labels. The constructor does all the work: it reads the stream with readStream, branches
 * on the ResultType prefix, and fills either ads (for "$200") or message (for "$100" or "$300").
 * The getters only report that state afterwards: getResult returns the list, getResultType the
 * message, and getResultCode 1 once a list was created.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Ad2;
import app.model.Label;
import app.model.Store;

public class AdsResponse4 extends ResponseParser {

    /**
     * Created only for a "$200" reply; stays null for any other ResultType or when the top-level
     * JSON fails to parse before that point.
     */
    public ArrayList<Ad2> ads;

    /**
     * Text after the first hyphen of a "$100" or "$300" ResultType; null for every other reply.
     */
    public String message;

    public AdsResponse4(InputStream is) {
        String result = readStream(is);
        try {
            JSONObject json = new JSONObject(result);

            if (json.getString("ResultType").startsWith("$200")) {
                ads = new ArrayList<Ad2>();
                // Response is read as a string and parsed a second time as a JSONArray; each
                // element becomes one Ad2 appended in reply order.
                String response = json.getString("Response");
                JSONArray jas = new JSONArray(response);
                for (int i = 0; i < jas.length(); i++) {
                    Ad2 ad = new Ad2();
                    try {
                        JSONObject job = jas.getJSONObject(i);
                        // These keys are required: getString and getInt throw JSONException when
                        // one is missing, which ends parsing for this ad and all later ones.
                        ad.adId = job.getString("AdId");
                        ad.title = job.getString("Title");
                        ad.adText = job.getString("AdText");
                        ad.imgTypeId = job.getString("ImgTypeId");
                        ad.imgUrl = job.getString("ImgUrl");
                        ad.rank = job.getString("Rank");
                        ad.storeImgUrl = job.getString("StoreImgUrl");
                        ad.validFrom = job.getString("ValidFrom");
                        ad.validTo = job.getString("ValidTo");
                        ad.tnc = job.getString("TNC");
                        ad.catImgUrl1 = job.getString("CatImgUrl1");
                        ad.catImgUrl2 = job.getString("CatImgUrl2");
                        ad.usrTopOffId = job.getInt("UsrTopOffId");
                        ad.isDefUsrId = job.getInt("IsDefUsrId");
                        // The keys from here on are optional; when one is absent the Ad2 field
                        // keeps whatever value the Ad2 constructor gives it.
                        if (job.has("CatalogUrl"))
                            ad.catalogUrl = job.getString("CatalogUrl");
                        if (job.has("Points"))
                            ad.points = job.getString("Points");
                        if (job.has("PurchasePoints"))
                            ad.purchasePoints = job.getString("PurchasePoints");
                        if (job.has("IsLytAd"))
                            ad.isLytAd = job.getInt("IsLytAd");
                        if (job.has("ScanPoints"))
                            ad.scanPoints = job.getString("ScanPoints");
                        if (job.has("ViewSecs"))
                            ad.viewSecs = job.getInt("ViewSecs");
                        if (job.has("ViewWhams"))
                            ad.viewWhams = job.getString("ViewWhams");
                        if (job.has("IsSeen"))
                            ad.isSeen = job.getInt("IsSeen");
                        if (job.has("Likes"))
                            ad.likes = job.getString("Likes");
                        if (job.has("VendorImgUrl"))
                            ad.vendorImgUrl = job.getString("VendorImgUrl");
                        if (job.has("IsLiked"))
                            ad.isLiked = job.getInt("IsLiked");
                        // Stores is required; each store becomes a Store appended to ad.stores,
                        // and its Storespcs entries become Labels that carry only the image URL.
                        JSONArray stores = job.getJSONArray("Stores");
                        for (int k = 0; k < stores.length(); k++) {
                            JSONObject store = stores.getJSONObject(k);
                            Store s = new Store();
                            s.id = store.getInt("Id");
                            s.name = store.getString("Name");
                            s.address = store.getString("Address");
                            s.lat = store.getString("Lat");
                            s.lng = store.getString("Long");
                            s.shoppingUrl = store.getString("StoreShoppingUrl");
                            s.runningAds = store.getInt("Runingads");
                            if (store.has("IsShop"))
                                s.isShop = store.getInt("IsShop");
                            JSONArray spcs = store.getJSONArray("Storespcs");
                            for (int v = 0; v < spcs.length(); v++) {
                                JSONObject spc = spcs.getJSONObject(v);
                                Label al = new Label();
                                // read but not kept
                                spc.getInt("StoreId");
                                spc.getString("StoreImgId");
                                al.imgUrl = spc.getString("Imgurl");
                                s.storeImages.add(al);
                            }
                            ad.stores.add(s);

                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        // Returning here leaves the constructor: ads added before the failing one
                        // are kept, this ad and all later ones are dropped, and getResultCode
                        // still returns 1 because the list exists.
                        return;
                    }
                    ads.add(ad);
                }
            } else if (json.getString("ResultType").startsWith("$100")) {
                message = json.getString("ResultType");
                // Example: "$100-No ads found" gives "No ads found"; without a hyphen indexOf
                // returns -1, so substring(0) keeps the whole ResultType.
                message = message.substring(message.indexOf("-") + 1);

            } else if (json.getString("ResultType").startsWith("$300")) {
                message = json.getString("ResultType");
                message = message.substring(message.indexOf("-") + 1);
            }
        } catch (JSONException ex) {
            // A malformed outer reply or a missing ResultType or Response ends up here; ads stays
            // null unless it was already created.
            ex.printStackTrace();
        }

    }

    @Override
    public Object getResult() {
        if (ads != null)
            return ads;
        else
            return null;
    }

    @Override
    public Object getResultType() {

        return message;
    }

    @Override
    public int getResultCode() {
        // Success is judged by whether the list was created, not by its size, so an empty "$200"
        // list also gives 1.
        if (ads != null)
            return 1;
        else
            return 0;

    }
}
