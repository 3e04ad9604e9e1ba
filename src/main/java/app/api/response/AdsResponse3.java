/*
 * Turns a JSON reply string into a list of Ad2 objects, each carrying the Store entries listed
 * under it. All work happens in the constructor: it skips null or "0" input, parses the object,
 * and only when ResultType starts with "$200" fills ads from the Response field. Other result
 * types leave ads null. Any exception is printed and ends parsing, so ads keeps just the ads
 * completed before the failure.
 */
package app.api.response;

import java.util.ArrayList;

import app.model.Ad2;
import app.model.Store;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdsResponse3 extends StringResponse2 {
    /**
     * Parsed reply object; stays null for null or "0" data and when the text is not a JSON object.
     */
    public JSONObject json;
    /**
     * Null unless ResultType starts with "$200"; an empty list means the Response array held no
     * elements.
     */
    public ArrayList<Ad2> ads;

    public AdsResponse3(String data) {
        super(data);

        if(data != null && !"0".equals(data)) {
            try {
                this.json = new JSONObject(data);

                if(json.getString("ResultType").startsWith("$200")) {
                    this.ads = new ArrayList<Ad2>();

                    // Response is read as a string and then parsed a second time as a JSON array.
                    String resp = json.getString("Response");
                    JSONArray arrayResponse = new JSONArray(resp);
                    for (int i = 0; i < arrayResponse.length(); i++) {
                        Ad2 ad = new Ad2();

                        JSONObject adObj = arrayResponse.getJSONObject(i);
                        // Keys read without a has() check are required: a missing key or a wrong
                        // type throws, which stops this ad and every later one.
                        ad.adId = adObj.getString("AdId");
                        ad.title = adObj.getString("Title");
                        ad.adText = adObj.getString("AdText");
                        ad.imgTypeId = adObj.getString("ImgTypeId");
                        ad.imgUrl = adObj.getString("ImgUrl");
                        ad.rank = adObj.getString("Rank");

                        ad.storeImgUrl = adObj.getString("StoreImgUrl");
                        ad.validFrom = adObj.getString("ValidFrom");
                        ad.validTo = adObj.getString("ValidTo");
                        ad.tnc = adObj.getString("TNC");
                        ad.catImgUrl1 = adObj.getString("CatImgUrl1");
                        ad.catImgUrl2 = adObj.getString("CatImgUrl2");

                        ad.userTopOfferId = adObj.getInt("UsrTopOffId");
                        ad.isDefaultUserId = adObj.getInt("IsDefUsrId");

                        // Optional keys; when absent, the Ad2 field keeps its default value.
                        if (adObj.has("CatalogUrl")) {
                            ad.catalogUrl = adObj.getString("CatalogUrl");
                        }
                        if (adObj.has("Points")) {
                            ad.points = adObj.getString("Points");
                        }
                        if (adObj.has("PurchasePoints")) {
                            ad.purchasePoints = adObj.getString("PurchasePoints");
                        }
                        if (adObj.has("IsLytAd")) {
                            ad.isLoyaltyAd = adObj.getInt("IsLytAd");
                        }

                        // Each store is appended to ad.stores directly, so that list must already
                        // exist on a new Ad2.
                        JSONArray arrayStoreResponse = adObj.getJSONArray("Stores");
                        for (int j = 0; j < arrayStoreResponse.length(); j++) {
                            JSONObject storeObj = arrayStoreResponse.getJSONObject(j);
                            Store store = new Store();
                            store.id = storeObj.getInt("Id");
                            store.name = storeObj.getString("Name");
                            store.address = storeObj.getString("Address");
                            store.lat = storeObj.getString("Lat");
                            store.lng = storeObj.getString("Long");

                            if (storeObj.has("StoreShoppingUrl")) {
                                store.shoppingUrl = storeObj.getString("StoreShoppingUrl");
                            }


                            ad.stores.add(store);

                        }

                        // The ad is added only after all its stores parsed, so a failure never
                        // leaves a half-filled ad in the list.
                        this.ads.add(ad);
                    }
                }
                else if(json.getString("ResultType").startsWith("$100")) {
                }
                else if(json.getString("ResultType").startsWith("$300")) {
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
