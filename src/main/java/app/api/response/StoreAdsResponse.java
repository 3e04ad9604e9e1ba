/*
 * Parses a stream reply into a list of Ad2 objects with their stores and store image labels, and
 * tolerates bad entries. The constructor skips parsing when the stream text is null or "0";
 * otherwise it keeps the top-level JSONObject in json, and fills ads on a "$200" ResultType or
 * message on "$100" or "$300". A failure inside one ad skips only that ad, while any other
 * exception is caught and logged, leaving the fields as they were. The getters then report ads,
 * message, and a 1 or 0 code.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Ad2;
import app.model.Label;
import app.model.Store;

public class StoreAdsResponse extends ResponseParser {

    /**
     * Null until a "$200" reply is parsed; it may stay empty when every ad fails.
     */
    public ArrayList<Ad2> ads;

    /**
     * Set before ResultType is checked, so it holds the parsed reply for non-"$200" results too.
     */
    public JSONObject json;

    public String message;

    public StoreAdsResponse(InputStream is) {
        String result = readStream(is);
        try {

            // A null result or the literal text "0" skips all parsing, leaving ads, json and
            // message null and getResultCode at 0; with the literal on the left, equals on a null
            // result returns false rather than throwing.
            if (result != null & !"0".equals(result)) {
                json = new JSONObject(result);

                if (json.getString("ResultType").startsWith("$200")) {
                    ads = new ArrayList<Ad2>();
                    String response = json.getString("Response");
                    // Response is a string holding a JSON array, so it is parsed a second time
                    // here.
                    JSONArray jas = new JSONArray(response);
                    for (int i = 0; i < jas.length(); i++) {
                        Ad2 ad = new Ad2();
                        // Any exception while reading one ad or its stores skips that ad.
                        // The failing ad is not added, and the remaining ads are still read.
                        try {
                            JSONObject job = jas.getJSONObject(i);
                            // These keys are required; a missing one throws and sends this ad to
                            // the catch below.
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
                            // CatalogUrl and the keys after the two required ints are optional;
                            // when one is absent the Ad2 field keeps its initial value.
                            if (job.has("CatalogUrl"))
                                ad.catalogUrl = job.getString("CatalogUrl");
                            ad.usrTopOffId = job.getInt("UsrTopOffId");
                            ad.isDefUsrId = job.getInt("IsDefUsrId");
                            if (job.has("CatalogUrl"))
                                ad.catalogUrl = job.getString("CatalogUrl");
                            if (job.has("Points"))
                                ad.points = job.getString("Points");
                            if (job.has("PurchasePoints"))
                                ad.purchasePoints = job
                                        .getString("PurchasePoints");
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

                            // Stores is required; each store becomes a Store appended to ad.stores
                            // in reply order.
                            JSONArray stores = job.getJSONArray("Stores");
                            for (int k = 0; k < stores.length(); k++) {
                                JSONObject store = stores.getJSONObject(k);
                                Store s = new Store();
                                s.id = store.getInt("Id");
                                s.name = store.getString("Name");
                                s.address = store.getString("Address");
                                s.lat = store.getString("Lat");
                                s.lng = store.getString("Long");
                                s.runningAds = store.getInt("Runingads");
                                s.shoppingUrl = store.getString("StoreShoppingUrl");

                                if (store.has("IsShop"))
                                    s.isShop = store.getInt("IsShop");

                                // Each Storespcs entry becomes a Label holding only its image URL;
                                // StoreId and StoreImgId are read only so that a missing key
                                // throws.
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

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            continue;
                        }
                        // Reached only when the ad and all of its stores parsed, so every listed
                        // ad has its full store list.
                        ads.add(ad);
                    }
                } else if (json.getString("ResultType").startsWith("$100")) {
                    message = json.getString("ResultType");
                    // Example: "$100-No offers" gives "No offers"; with no hyphen the whole
                    // ResultType is kept.
                    message = message.substring(message.indexOf("-") + 1);

                } else if (json.getString("ResultType").startsWith("$300")) {
                    message = json.getString("ResultType");
                    message = message.substring(message.indexOf("-") + 1);
                }

            }

        } catch (Exception ex) {
            // Failures outside a single ad, such as bad top-level JSON or a missing ResultType,
            // end here; ads keeps whatever it already held.
            ex.printStackTrace();
        }

    }

    @Override
    public Object getResult() {
        // The list is returned even when empty; null means no "$200" reply was parsed.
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
        // Returns 1 whenever a "$200" reply created ads, even if the list is empty or ads were
        // skipped.
        if (ads != null)
            return 1;
        else
            return 0;

    }
}
