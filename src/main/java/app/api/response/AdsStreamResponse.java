/*
 * Reads a JSON reply from a stream. When ResultType starts with "$200", it builds a Cart holding
 * two parallel lists: one Ad2 per element of the Response array, and one Place built from that
 * ad's fields plus its distance from the current location. For "$100" and "$300" replies only the
 * message after the first "-" is kept, in resultType. Any exception during parsing sets result to
 * null, so getResultCode gives 1 exactly when a Cart was completed and 0 otherwise.
 */
package app.api.response;

import java.io.InputStream;

import app.geo.ApiHelper;
import app.model.Ad2;
import app.model.Cart;
import app.model.Place;
import app.notify.AppGlobals;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdsStreamResponse extends ResponseParser {
    /**
     * Completed Cart for a "$200" reply; null for any other result type and after any failure.
     */
    public Cart result;
    /**
     * Set only for "$100" and "$300" replies; stays null when a Cart is built.
     */
    public String resultType;

    public AdsStreamResponse(InputStream stream) {
        // readStream yields "" for a null stream, which the JSONObject constructor rejects,
        // leaving result null.
        String jsonStr = readStream(stream);
        try {
            JSONObject json = new JSONObject(jsonStr);
            if(json.getString("ResultType").startsWith("$200")) {
                this.result = new Cart();

                // Response holds the ad array as a string, parsed a second time here.
                String resp = json.getString("Response");
                JSONArray arrayResponse = new JSONArray(resp);
                for (int i = 0; i < arrayResponse.length(); i++) {
                    Ad2 ad = new Ad2();
                    JSONObject adObj = arrayResponse.getJSONObject(i);
                    // Id must be an integer in text form, since it goes through Integer.parseInt
                    // for the Place below; a value such as "A1" fails the whole reply.
                    ad.id = adObj.getString("Id");
                    ad.adId = adObj.getString("AdId");
                    ad.title = adObj.getString("Title");
                    ad.adText = adObj.getString("AdText");
                    ad.imgUrl = adObj.getString("ImgUrl");
                    ad.storeImgUrl = adObj.getString("StoreImgUrl");

                    if (adObj.has("StoreImgUrl2")) {
                        ad.storeImgUrl2 = adObj.getString("StoreImgUrl2");
                    }
                    if (adObj.has("StoreImgUrl3")) {
                        adObj.getString("StoreImgUrl3");
                    }
                    if (adObj.has("BrandImgUrl")) {
                        ad.brandImgUrl = adObj.getString("BrandImgUrl");
                    }

                    ad.validFrom = adObj.getString("ValidFrom");
                    ad.validTo = adObj.getString("ValidTo");
                    ad.tnc = adObj.getString("TNC");
                    ad.catalogUrl = adObj.getString("CatalogUrl");
                    // The unguarded keys are required. A missing or wrong-typed one throws and
                    // fails the whole reply.
                    ad.vSecs = adObj.getInt("VSecs");
                    ad.vPoints = adObj.getString("VPnts");
                    ad.points = adObj.getString("WPnts");
                    ad.purchasePoints = adObj.getString("BPnts");
                    ad.sPoints = adObj.getString("SPnts");
                    ad.cPoints = adObj.getInt("CPnts");
                    ad.vdPoints = adObj.getInt("VdPnts");
                    adObj.getInt("LastId");
                    ad.isSeen = adObj.getInt("IsSeen");
                    ad.likes = adObj.getString("Likes");
                    ad.isLiked = adObj.getInt("IsLiked");
                    adObj.getInt("PTId");
                    ad.downloadUrl = adObj.getString("DwldUrl");
                    ad.isUserDownloaded = adObj.getInt("IsUsrDwld");
                    ad.downloadPoints = adObj.getInt("DPnts");
                    ad.downloadPackage = adObj.getString("DwldPkg");

                    // Keys guarded by has() are optional; when absent, the Ad2 field keeps its
                    // default, and that default is what the Place receives.
                    if (adObj.has("IsDwld")) {
                        ad.isDownload = adObj.getInt("IsDwld");
                    }
                    if (adObj.has("VendorImgUrl")) {
                        ad.vendorImgUrl = adObj.getString("VendorImgUrl");
                    }
                    if (adObj.has("IsGgl")) {
                        ad.isGoogle = adObj.getInt("IsGgl");
                    }
                    if (adObj.has("GglWhams")) {
                        ad.googleWhams = adObj.getInt("GglWhams");
                    }
                    if (adObj.has("Types")) {
                        ad.types = adObj.getString("Types");
                    }
                    if (adObj.has("Cusns")) {
                        ad.cuisines = adObj.getString("Cusns");
                    }
                    if (adObj.has("BsnsType")) {
                        ad.businessType = adObj.getInt("BsnsType");
                    }

                    // Store details are copied onto the ad itself rather than into a separate
                    // Store object.
                    ad.storeId = adObj.getString("StoreId");
                    ad.storeName = adObj.getString("StoreName");
                    ad.address = adObj.getString("Address");
                    // Lat and Long stay strings here and are parsed with Double.parseDouble for
                    // the distance and again for the Place, so a non-numeric value fails the
                    // reply.
                    ad.lat = adObj.getString("Lat");
                    ad.lng = adObj.getString("Long");
                    if (adObj.has("Area")) {
                        ad.area = adObj.getString("Area");
                    }
                    if (adObj.has("City")) {
                        adObj.getString("City");
                    }
                    ad.shopUrl = adObj.getString("ShopUrl");
                    if (adObj.has("IsShop")) {
                        adObj.getInt("IsShop");
                    }
                    if (adObj.has("Rtng")) {
                        ad.rating = adObj.getString("Rtng");
                    }

                    if (adObj.has("Brand")) {
                        ad.brand = adObj.getString("Brand");
                    }

                    if (adObj.has("UrlOpenType")) {
                        ad.urlOpenType = adObj.getInt("UrlOpenType");
                    }

                    if (adObj.has("UrlPnts")) {
                        ad.urlPoints = adObj.getInt("UrlPnts");
                    }

                    // distance from the current location, in km
                    ad.distance = "" + ((ApiHelper.getInstance().distanceMeters(AppGlobals.currentLocation.latitude, AppGlobals.currentLocation.longitude, Double.parseDouble(ad.lat), Double.parseDouble(ad.lng)))) * 0.001;
                    // The distance above needs AppGlobals.currentLocation to be set. If it is
                    // null, the throw is caught and the whole reply fails. The
                    // distance string is an unrounded double in km, e.g. 2500 m gives "2.5".
                    result.ads.add(ad);

                    // The ad is already in result.ads when this runs; if building the Place
                    // throws, the catch nulls result, so two lists out of step never reach a
                    // caller. The Place name joins store id and name, e.g. "12" and "Cafe" give
                    // "12~~~Cafe".
                    result.places.add(new Place(ad.adId, Double.parseDouble(ad.lat), Double.parseDouble(ad.lng), ad.storeId +
                            "~~~" + ad.storeName, ad.address, ad.brandImgUrl, ad.distance,
                            ad.points, ad.purchasePoints, ad.vPoints, ad.types, ad.cuisines, ad.rating,
                            ad.area, ad.storeImgUrl2, ad.brand, ad.title, ad.adText, ad.imgUrl,
                            ad.businessType, ad.sPoints, ad.downloadPoints, ad.cPoints, ad.vdPoints, Integer.parseInt(ad.id),
                            ad.urlOpenType, ad.urlPoints, ad.shopUrl));
                }
            }
            else if(json.getString("ResultType").startsWith("$100")) {
                // Keeps the text after the first "-", e.g. "$100-No data" gives "No data"; with no
                // "-", indexOf returns -1, so the whole string is kept.
                this.resultType = json.getString("ResultType");
                this.resultType = this.resultType.substring(this.resultType.indexOf("-") + 1);
            }
            else if(json.getString("ResultType").startsWith("$300")) {
                this.resultType = json.getString("ResultType");
                this.resultType = this.resultType.substring(this.resultType.indexOf("-") + 1);
            }
        }
        catch (Exception ex) {
            // parsing stops and the entries read so far are dropped, so the reply reads as failed
            this.result = null;
        }
    }
    @Override
    public Object getResult() {
        // Both branches amount to returning result, so this is null whenever getResultCode is 0.
        if (this.result != null) {
            return this.result;
        }
        else {
            return null;
        }
    }

    @Override
    public Object getResultType() {
        return this.resultType;
    }

    @Override
    public int getResultCode() {
        // 1 means a Cart was built, even one with no ads; 0 covers "$100", "$300", unknown result
        // types and failures.
        if (this.result != null)
            return 1;
        else
            return 0;
    }
}
