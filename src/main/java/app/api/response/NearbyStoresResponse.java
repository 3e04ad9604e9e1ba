/*
 * Parses a JSON reply listing stores grouped by area into one Cart holding two lists: Store
 * objects and Place objects built from them. On a "$200" ResultType the constructor walks each
 * area's ctyAreaId array, fills a Store, works out its distance from AppGlobals.currentLocation
 * through ApiHelper, and adds a matching Place; on "$100" or "$300" it keeps only the message. The
 * parsed top-level JSONObject stays in the public json field. The getters report storeData, the
 * message, and a 1 or 0 code from whether storeData was created.
 */
package app.api.response;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.notify.AppGlobals;
import app.model.Cart;
import app.model.Label;
import app.model.Place;
import app.model.Store;
import app.geo.ApiHelper;

public class NearbyStoresResponse extends ResponseParser {

    public Cart storeData;

    public JSONObject json;

    public String message;

    /**
     * power is not parsed here; it is passed unchanged into every Place built below.
     */
    public NearbyStoresResponse(InputStream is, String power) {
        String result = readStream(is);
        try {
            json = new JSONObject(result);

            if (json.getString("ResultType").startsWith("$200")) {
                storeData = new Cart();
                String response = json.getString("Response");
                JSONArray displayStores = new JSONArray(response);
                // Stores from every area are flattened into the same two Cart lists, in reply
                // order.
                for (int ab = 0; ab < displayStores.length(); ab++) {
                    JSONObject stores = displayStores.getJSONObject(ab);

                    JSONArray value = stores.getJSONArray("ctyAreaId");

                    for (int j = 0; j < value.length(); j++) {
                        JSONObject obj = value.getJSONObject(j);
                        Store s = new Store();
                        s.id = obj.getInt("Id");
                        s.name = obj.getString("Name");
                        s.address = obj.getString("Address");
                        s.lat = obj.getString("Lat");
                        s.lng = obj.getString("Long");
                        s.imgUrl = obj.getString("ImgUrl");

                        // OrgLogo is preferred; when it is missing, empty, or the text "null" in
                        // any case, ImgUrl is used instead.
                        if (obj.has("OrgLogo"))
                            s.logoUrl = obj.getString("OrgLogo");
                        else
                            s.logoUrl = obj.getString("ImgUrl");

                        if (s.logoUrl == null || s.logoUrl.equalsIgnoreCase("")
                                || s.logoUrl.equalsIgnoreCase("null")) {
                            s.logoUrl = obj.getString("ImgUrl");
                        }
                        s.runningAds = obj.getInt("Runingads");
                        s.shoppingUrl = obj.getString("StoreShoppingUrl");

                        if (obj.has("IsShop"))
                            s.isShop = obj.getInt("IsShop");

                        // distance from the current location in meters, stored in kilometres
                        double distance = ApiHelper.getInstance().distanceMeters(
                                AppGlobals.currentLocation.latitude, AppGlobals.currentLocation.longitude,
                                Double.parseDouble(s.lat), Double.parseDouble(s.lng));

                        // Example: 2000 metres becomes 2000 * 0.001 = 2.0, stored as the string
                        // "2.0" through concatenation with "".
                        s.distance = distance * 0.001 + "";
                        // Each Storespcs entry becomes a Label holding only its image URL; StoreId
                        // and StoreImgId are read only so that a missing key throws.
                        JSONArray spcs = obj.getJSONArray("Storespcs");
                        for (int v = 0; v < spcs.length(); v++) {
                            JSONObject spc = spcs.getJSONObject(v);
                            Label al = new Label();
                            // read but not kept
                            spc.getInt("StoreId");
                            spc.getString("StoreImgId");
                            al.imgUrl = spc.getString("Imgurl");
                            s.storeImages.add(al);
                        }
                        // Brand through Cusns are required; a missing one throws JSONException,
                        // which ends the whole parse with storeData keeping the stores added so
                        // far.
                        s.brand = obj.getString("Brand");
                        s.walkinPoints = obj.getString("WalkinPointsNw");
                        s.scanPoints = obj.getString("ScanPointsNw");
                        s.billPoints = obj.getString("BillPointsNw");
                        s.clickPoints = obj.getString("ClickPoints");
                        s.types = obj.getString("Types");
                        s.cuisines = obj.getString("Cusns");
                        if (obj.has("UrlOpenType"))
                            s.urlOpenType = obj.getInt("UrlOpenType");
                        if (obj.has("UrlPnts"))
                            s.urlPoints = obj.getInt("UrlPnts");
                        if (obj.has("AvgRating"))
                            s.avgRating = obj.getString("AvgRating");

                        if (obj.has("Area"))
                            s.area = obj.getString("Area");
                        storeData.stores.add(s);
                        // The Place title joins id and name with "~~~", for example id 12 and name
                        // "Cafe" give "12~~~Cafe"; its other values are copied from the Store just
                        // filled, and adding both together keeps the two lists in the same order.
                        storeData.places.add(new Place(Double.parseDouble(s.lat),
                                Double.parseDouble(s.lng), s.id + "~~~" + s.name,
                                s.address, s.logoUrl, s.runningAds, s.distance, s.storeImages, power, s.walkinPoints, s.scanPoints,
                                s.billPoints, s.clickPoints, s.types, s.cuisines, s.avgRating, s.area, s.imgUrl, s.brand));
                    }
                }

            } else if (json.getString("ResultType").startsWith("$100")) {
                message = json.getString("ResultType");
                // Example: "$300-Server busy" gives "Server busy"; with no hyphen the whole
                // ResultType is kept.
                message = message.substring(message.indexOf("-") + 1);
            } else if (json.getString("ResultType").startsWith("$300")) {
                message = json.getString("ResultType");
                message = message.substring(message.indexOf("-") + 1);
            }

        } catch (JSONException ex) {
            // A failure after storeData is created leaves it holding the stores read so far, so
            // getResultCode still returns 1.
            ex.printStackTrace();
        }

    }

    @Override
    public Object getResult() {
        if (storeData != null)
            return storeData;
        else
            return null;

    }

    @Override
    public Object getResultType() {

        return message;
    }

    @Override
    public int getResultCode() {
        if (storeData != null)
            return 1;
        else
            return 0;

    }

}
